/*
 * Read-only record of an id, title and description; without setters, only reflective parsing such
 * as Gson's fills its fields.
 */
package com.dalvifen.pfb.bjdoctor.bean;

/**
 * One article of the list that ExpertFragment shows; Gson fills the fields from the server's answer.
 */
public class Gcb_bk {
    private int aid;
    private String title;
    private String description;

    public int getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
