package com.ll.survey;

/**
 * Process-wide switches kept in memory.
 */
public class Flags {
    /**
     * Night mode on: set from the stored setting at start (App) and by AppPreferences.setNightMode,
     * read by the screens that pick dark colours.
     */
    public static boolean enabled;
}
