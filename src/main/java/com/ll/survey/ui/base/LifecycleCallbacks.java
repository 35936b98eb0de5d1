/*
 * Contract of two no-argument callbacks: onCreate and onDestroy.
 */
package com.ll.survey.ui.base;

public interface LifecycleCallbacks {
    public void onCreate();

    public void onDestroy();
}
