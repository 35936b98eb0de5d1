/*
 * Shows a modal consent dialog with clickable agreement and privacy links until the user accepts;
 * accepting stores a flag, and refusing finishes the activity.
 */
package com.ll.survey.cmpts.utils;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.preferences.AppPreferences;

public class PrivacyPolicyDialog {

    public static void showPrivacyAgreement(AppCompatActivity activity, AppPreferences preferences) {
        // The dialog appears on every call until acceptance is stored; refusing leaves the flag
        // false, so it is shown again next time.
        if (!preferences.isUserAcceptPrivacy()) {
            TextView tips = new TextView(activity);
            // setPadding takes raw pixels, so the margins do not scale with screen density.
            tips.setPadding(64, 16, 64, 16);
            SpanUtils.with(tips)
                    .append("欢迎使用本应用！为了保证您的相关权益，根据相关法律法规要求，请您仔细阅读")
                    .append("《用户协议》")
                    .setClickSpan(new LinkSpan("https://survey-app.example/agreement", "用户协议"))
                    .append("与")
                    .append("《隐私政策》")
                    .setClickSpan(new LinkSpan("https://survey-app.example/privacy", "隐私政策"))
                    .append("相关条款。在您同意并接受后，方可正常使用本应用为您提供的全部功能。")
                    .create();

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                    .setTitle("提示")
                    .setView(tips)
                    .setCancelable(false);
            builder.setPositiveButton("同意", (d, w) -> preferences.setUserAcceptPrivacy(true));
            // Refusing closes only this activity and stores nothing.
            builder.setNegativeButton("拒绝并退出", (d, w) -> activity.finish());

            builder.show();
        }
    }

}
