/*
 * Holds one list of Bean, null until a parser fills it.
 */
package com.dalvifen.pfb.bjdoctor.bean;

import java.util.List;

/**
 * Wraps one Bean list, as List_gcb wraps Gcb_bk.
 */
public class ListSs {
    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }
}
