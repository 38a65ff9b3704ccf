/*
 * Declares the app's custom permission name for JPush messages as a string constant.
 */
package com.brabevex.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brabevex.app.permission.JPUSH_MESSAGE";
    }
}
