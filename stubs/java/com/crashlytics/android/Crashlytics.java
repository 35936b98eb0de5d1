// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): crash() forces a crash.
package com.crashlytics.android;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public void crash() {
        throw new RuntimeException("Forced crash");
    }
}
