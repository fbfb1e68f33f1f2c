/*
 * Wraps one List of Gcb_bk, stored and returned as given, null until set.
 */
package com.dalvifen.pfb.bjdoctor.bean;

import java.util.List;

public class List_gcb {
    private List<Gcb_bk> list;

    public List<Gcb_bk> getList() {
        return list;
    }

    public void setList(List<Gcb_bk> list) {
        this.list = list;
    }
}
