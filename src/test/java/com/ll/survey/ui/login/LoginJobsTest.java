/*
 * Covers sign-in under Robolectric: accepting or refusing the privacy terms, anonymous sign-in
 * with a nickname, sign-in through QQ, and binding QQ to an anonymous account, including an
 * identity that already has an account. Each test starts activities through the Jobs helpers,
 * presses dialog buttons and waits on what the main screen, the toasts or the backend show.
 */
package com.ll.survey.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.main.MainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Reads the nickname label on the main screen; tests poll it because it is filled in
     * asynchronously.
     */
    private static String text(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvNickname)).getText().toString();
    }

    /**
     * The editable field sits inside the TextInputLayout, which also carries the error message
     * checked below.
     */
    private static EditText nickname(LoginActivity login) {
        return ((TextInputLayout) login.findViewById(R.id.etNickNameLayout)).getEditText();
    }

    /**
     * J1 (agree), J2, J5, J13: privacy accepted, anonymous sign-in, nickname set; the main screen
     * labels the anonymous user and the push account is bound to the user.
     */
    @Test
    public void signInAnonymouslyWithNickname() {
        MainActivity main = Jobs.signIn("小明");
        Jobs.waitUntil("anonymous label shown", () -> "匿名用户".equals(text(main)));
        // The packageName + "_preferences" file is the app's default shared preferences; "?" is
        // only the fallback when user_id was never stored.
        String userId = main.getSharedPreferences(main.getPackageName() + "_preferences", 0).getString("user_id", "?");
        // Binding the push account happens after sign-in, so the test waits for the signed-in id
        // to appear among the push client's accounts.
        Jobs.waitUntil("push account bound", () -> MiPushClient.getAllUserAccount(main).contains(userId));
    }

    /** J1 (refuse): refusing closes the screen and stores nothing, so the terms come back. */
    @Test
    public void refusingPrivacyTermsCloses() {
        // Starting the main screen without a signed-in user is expected to hand over to the login
        // screen, which shows the terms dialog.
        LoginActivity login = Jobs.next(Jobs.start(MainActivity.class), LoginActivity.class);
        android.app.Dialog terms = ShadowDialog.getLatestDialog();
        // The negative button refuses the terms.
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(login.isFinishing());
        // A new login screen shows a different, showing terms dialog, which shows that the refusal
        // stored nothing.
        Jobs.start(LoginActivity.class);
        assertNotSame(terms, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J3, J5: a new QQ user; a blank nickname hides Done, then the QQ nickname is kept. */
    @Test
    public void signInWithQQ() {
        LoginActivity login = Jobs.start(LoginActivity.class);
        // The positive button accepts the terms before QQ sign-in.
        Jobs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Jobs.click(login, R.id.btnQQLogin);
        Jobs.waitUntil("nickname field shown", () -> login.findViewById(R.id.etNickNameLayout).isShown());
        // The nickname field is prefilled from the QQ profile, and that value is reused to check
        // the main screen.
        String qqName = nickname(login).getText().toString();
        // Whitespace only counts as blank: it sets the error and hides Done as INVISIBLE, not
        // GONE.
        nickname(login).setText("  ");
        assertEquals("昵称不能为空", ((TextInputLayout) login.findViewById(R.id.etNickNameLayout)).getError().toString());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.tvDone).getVisibility());
        // Putting the QQ name back has to bring Done back before it can be clicked.
        nickname(login).setText(qqName);
        Jobs.click(login, R.id.tvDone);
        MainActivity main = Jobs.next(login, MainActivity.class);
        Jobs.waitUntil("QQ nickname shown", () -> qqName.equals(text(main)));
    }

    /** J4: an anonymous user binds QQ from the main screen and then shows the QQ nickname. */
    @Test
    public void upgradeAnonymousToQQ() {
        MainActivity main = Jobs.signIn("小明");
        Jobs.click(main, R.id.tvNickname);
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        // For an anonymous user the QQ button's label switches to the bind text, which is compared
        // as a CharSequence.
        Jobs.waitUntil("bind button", () -> login.getString(R.string.update_anonymous_user)
                .contentEquals(((TextView) login.findViewById(R.id.btnQQLogin)).getText()));
        Jobs.click(login, R.id.btnQQLogin);
        Jobs.waitUntil("nickname field shown", () -> login.findViewById(R.id.etNickNameLayout).isShown());
        String qqName = nickname(login).getText().toString();
        // The QQ name is passed as the message so a failure shows the actual value.
        assertTrue(qqName, qqName.startsWith("QQ"));
        Jobs.click(login, R.id.tvDone);
        Jobs.handsOn(login, MainActivity.class);
        Jobs.waitUntil("QQ nickname shown", () -> qqName.equals(text(main)));
    }

    /** J4 error path: a QQ identity that already has its own account cannot be bound. */
    @Test
    public void upgradeWithBoundQQFails() throws Exception {
        // A random openid, 32 uppercase hex characters, gives each run a QQ identity that no
        // earlier run has used.
        String openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        // A separate account holding that QQ identity is created on the backend first, so binding
        // it later must fail.
        Jobs.backend("POST", "users", "{\"authData\":{\"qq\":{\"openid\":\"" + openid + "\",\"access_token\":\"T\",\"expires_in\":\"1\"}}}");
        // commit writes synchronously, so the preferences file named stub_qq_sdk holds the openid
        // before the QQ sign-in below runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("stub_qq_sdk", 0).edit().putString("openid", openid).commit();
        MainActivity main = Jobs.signIn("小明");
        Jobs.click(main, R.id.tvNickname);
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        Jobs.click(login, R.id.btnQQLogin);
        // Failure is shown only as a toast, so the test waits for the toast text to match the
        // bound-error string.
        Jobs.waitUntil("bound error", () -> login.getString(R.string.error_auth_token_has_bound).equals(ShadowToast.getTextOfLatestToast()));
    }
}
