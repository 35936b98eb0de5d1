/*
 * Starts the system content picker for images or for any file, and checks whether an intent has a
 * handler. Both pickers share one helper that builds an openable GET_CONTENT intent for the given
 * MIME type.
 */
package com.ll.survey.cmpts.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Opens the system pickers; the result arrives in the activity's onActivityResult with
 * requestCode.
 */
public class FilePickerUtils {

    public static void pickImage(Activity activity, int requestCode) {
        pick(activity, "image/*", requestCode);
    }

    public static void pickFile(Activity activity, int requestCode) {
        pick(activity, "*/*", requestCode);
    }

    private static void pick(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // A chooser with a null title, so the system's default title is used; CATEGORY_OPENABLE
        // limits results to Uris that can be opened as streams.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /**
     * Whether some installed activity can handle intent.
     */
    public static boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities with the default category, the ones that can
        // take an implicit intent.
        return !AppUtils.getApplication().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
