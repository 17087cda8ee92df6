/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.belvavex.tigerspider;

public  final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belvavex.tigerspider.permission.JPUSH_MESSAGE";
    }
}
