/*
 * Holds one custom permission name string, built by joining two string literals.
 */
package com.dalvifen.pfb.bjdoctor;

public final class Manifest {
    public static final class permission {
        public static final String bjdoctor = "getui.permission.GetuiService."
                + "com.dalvifen.pfb.bjdoctor";
    }
}
