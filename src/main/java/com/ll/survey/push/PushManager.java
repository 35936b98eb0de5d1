/*
 * Ties this device's push registration to user accounts. Constructing the singleton registers the
 * app with the push client, bindAccount attaches one account to the device, and the static
 * clearAccounts unsets every account the client reports. clearAccounts needs only a Context, so it
 * can run without an instance.
 */
package com.ll.survey.push;

import android.content.Context;

import com.ll.survey.repository.UserRepository;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PushManager {
    Context context;

    @Inject
    public PushManager(Context context, UserRepository userRepository) {
        this.context = context;
        MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    public void bindAccount(String account) {
        MiPushClient.setUserAccount(context, account, null);
    }

    public static void clearAccounts(Context context) {
        List<String> allUserAccounts = MiPushClient.getAllUserAccount(context);
        // A null account list means there is nothing to unset.
        if (allUserAccounts != null) {
            for (String userAccount : allUserAccounts) {
                MiPushClient.unsetUserAccount(context, userAccount, null);
            }
        }
    }
}
