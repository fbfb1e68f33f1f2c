/*
 * Process-wide static store that any caller reads and writes without creating an instance: login
 * strings (username, password, login_name), one bitmap, the DOC_NAME and DOC_MANAGE strings, and
 * several int values. Each int field starts at zero and each reference starts at null until its
 * setter runs. Values persist only while the class stays loaded, so a new process starts again
 * from those defaults. Getters return the stored reference or value as is, and setters overwrite
 * it.
 */
package com.dalvifen.pfb.bjdoctor.bean;

import android.graphics.Bitmap;

public class Instruct {

    static private String username = null;
    static private String password = null;
    /**
     * Keeps a strong reference, so the bitmap stays reachable until setMbitmap replaces it or
     * passes null.
     */
    static private Bitmap mbitmap = null;
    /**
     * LOGIN_NEW, WEB_NUM, MAIN_FRAGMENT, LAYOUT_SET and NUM_CHANGE hold whatever callers set; this
     * class gives their values no meaning and checks no range.
     */
    static private int LOGIN_NEW = 0;
    static private int WEB_NUM = 0;
    static private int MAIN_FRAGMENT = 0;
    static private int LAYOUT_SET = 0;
    static private String login_name;//当前系统用户名
    static private String DOC_NAME;
    static private String DOC_MANAGE;
    static private int NUM_CHANGE = 0;

    public static String getDOC_NAME() {
        return DOC_NAME;
    }

    public static void setDOC_NAME(String DOC_NAME) {
        Instruct.DOC_NAME = DOC_NAME;
    }

    public static String getDOC_MANAGE() {
        return DOC_MANAGE;
    }

    public static void setDOC_MANAGE(String DOC_MANAGE) {
        Instruct.DOC_MANAGE = DOC_MANAGE;
    }

    public static int getWEB_NUM() {
        return WEB_NUM;
    }

    public static void setWEB_NUM(int WEB_NUM) {
        Instruct.WEB_NUM = WEB_NUM;
    }

    public static int getLOGIN_NEW() {
        return LOGIN_NEW;
    }

    public static void setLOGIN_NEW(int LOGIN_NEW) {
        Instruct.LOGIN_NEW = LOGIN_NEW;
    }

    public static Bitmap getMbitmap() {
        return mbitmap;
    }

    public static void setMbitmap(Bitmap mbitmap) {
        Instruct.mbitmap = mbitmap;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        Instruct.username = username;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        Instruct.password = password;
    }

    public static int getMAIN_FRAGMENT() {
        return MAIN_FRAGMENT;
    }

    public static void setMAIN_FRAGMENT(int MAIN_FRAGMENT) {
        Instruct.MAIN_FRAGMENT = MAIN_FRAGMENT;
    }

    public static String getLogin_name() {
        return login_name;
    }

    public static void setLogin_name(String login_name) {
        Instruct.login_name = login_name;
    }

    public static int getLAYOUT_SET() {
        return LAYOUT_SET;
    }

    public static void setLAYOUT_SET(int LAYOUT_SET) {
        Instruct.LAYOUT_SET = LAYOUT_SET;
    }

    public static int getNUM_CHANGE() {
        return NUM_CHANGE;
    }

    public static void setNUM_CHANGE(int NUM_CHANGE) {
        Instruct.NUM_CHANGE = NUM_CHANGE;
    }
}
