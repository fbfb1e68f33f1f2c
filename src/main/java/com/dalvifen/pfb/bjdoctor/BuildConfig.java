package com.dalvifen.pfb.bjdoctor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
