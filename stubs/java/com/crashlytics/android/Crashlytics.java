// Stand-in for the crash-reporting service Crashlytics (com.crashlytics.android.Crashlytics): a
// plain stand-in that lets the code run. crash() asks the service for a forced crash report; with
// no service here it is written to Logcat as an error instead.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public void crash() {
        Log.e("Crashlytics", "forced crash requested", new RuntimeException("Forced crash"));
    }
}
