// Stand-in for the crash-reporting library Crashlytics (com.crashlytics.android.Crashlytics): no
// reports are sent. crash() does what the library's member does: it throws a RuntimeException, so
// the app ends where its code asks for the forced crash (the unconfirmed signature check of
// AppUpdateUtils.syncCrashReporting).
package com.crashlytics.android;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public void crash() {
        throw new RuntimeException("This is a crash");
    }
}
