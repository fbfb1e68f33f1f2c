/*
 * Holds one list entry's two strings, read through getters; nothing in this class sets them.
 */
package com.dalvifen.pfb.bjdoctor.bean;

/**
 * One doctor of the list that Know_gcbFragment shows: the name and the speciality. Gson fills it.
 */
public class Bean {
    private String title;
    private String scly;

    public String getTitle() {
        return title;
    }

    public String getScly() {
        return scly;
    }
}
