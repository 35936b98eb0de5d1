// Stand-in for the Tencent QQ SDK (com.tencent.connect.UserInfo): answers the signed-in profile
// (nickname and avatar URL) locally, posted to the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!token.isSessionValid()) {
                listener.onError(new UiError(100030, "session invalid", null));
                return;
            }
            JSONObject info = new JSONObject();
            try {
                info.put("nickname", "QQ" + token.getOpenId().substring(0, 6));
                // A framework resource, so the avatar loads without network.
                info.put("figureurl_qq_2", "android.resource://android/drawable/sym_def_app_icon");
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
                return;
            }
            listener.onComplete(info);
        });
    }
}
