/*
 * Drives the login, logout, saved-login and password-reset screens under Robolectric against a
 * local server process that the class starts before any test runs. Each test opens MainActivity or
 * a screen directly, types into its fields and taps through AppTestSupport.click. It then runs the
 * main looper with idleUntil until the server's reply shows as a toast, a finished activity or a
 * changed login flag. Codes the server prints on its console, the captcha and the SMS code, are
 * read back from those lines. That is why a test notes the console size before creating the screen
 * that asks for them.
 */
package com.example.administrator.nxpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.nxpolice.api.ApiManage;
import com.example.administrator.nxpolice.prefs.SharePrefManager;
import com.example.administrator.nxpolice.ui.ForgetPwdActivity;
import com.example.administrator.nxpolice.ui.LoginActivity;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人中心's account jobs against the server stand-in: log in, log out, saved login, reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() throws Exception {
        // startServer returns at once when its process already runs, so every test class that
        // calls it shares one server for the JVM.
        AppTestSupport.startServer();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String loginLabel(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_login_id)).getText().toString();
    }

    /**
     * Reaches the login screen the way a user does: open the 个人中心 tab, tap the login label, then
     * build LoginActivity from the very intent MainActivity started.
     */
    private static LoginActivity openLogin(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_grzx)).setChecked(true);
        // Idling lets the tab switch take effect, so the login label is laid out and clickable
        // before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.click(main.findViewById(R.id.tv_login_id));
        // peekNextStartedActivity leaves the intent queued, so a later getNextStartedActivity can
        // still hand it to receiveResult.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void wrongPasswordToastsAndStaysLoggedOut() {
        LoginActivity login = openLogin(AppTestSupport.launchMain());
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "wrong99");
        AppTestSupport.click(login.findViewById(R.id.btn_login));
        // The toast only appears once the io thread's login reply reaches the main looper, hence
        // the polling instead of a single idle.
        AppTestSupport.idleUntil(() -> "账户或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must neither close the screen nor set the saved login flag.
        assertFalse(login.isFinishing());
        assertFalse(SharePrefManager.isLogin());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin(AppTestSupport.launchMain());
        // No idleUntil follows: the toast is read right after the click's single looper pass, so
        // the empty phone has to be refused on the main thread without waiting for any reply.
        AppTestSupport.click(login.findViewById(R.id.btn_login));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginShowsRealNameAndLogoutShowsLoginAgain() {
        MainActivity main = AppTestSupport.launchMain();
        LoginActivity login = openLogin(main);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "abc123");
        AppTestSupport.click(login.findViewById(R.id.btn_login));
        AppTestSupport.idleUntil(login::isFinishing);
        // 1000 is the result code the test expects the login screen to set on success.
        assertEquals(1000, shadowOf(login).getResultCode());

        // Robolectric does not return results on its own, so the result is fed back to
        // MainActivity with the intent taken from the queue, which makes it show the account's
        // name.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 1000, null);
        assertEquals("张三", loginLabel(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login_out).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_suc).getVisibility());

        // Logging out first asks for confirmation; the positive action of the latest
        // MaterialDialog confirms it.
        AppTestSupport.click(main.findViewById(R.id.btn_login_out));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("登录/注册", loginLabel(main));
        assertEquals(View.GONE, main.findViewById(R.id.btn_login_out).getVisibility());
        assertFalse(SharePrefManager.isLogin());
    }

    @Test
    public void savedLoginIsCheckedAgainOnStart() {
        // Writes a saved login straight into the preferences before launch, so MainActivity starts
        // already holding credentials.
        SharePrefManager.saveLoginInfo("13800000000", "abc123", "张三");
        AppTestSupport.launchMain();
        AppTestSupport.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // auth_login in the nxpolice preferences file is read directly to check that the flag was
        // written, not only that the accessor reports it.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("nxpolice", Context.MODE_PRIVATE)
                .getBoolean("auth_login", false));

        // Same account with a password the server does not accept: the check at start must clear
        // the login and put the label back.
        SharePrefManager.saveLoginInfo("13800000000", "stale1", "张三");
        MainActivity main = AppTestSupport.launchMain();
        AppTestSupport.idleUntil(() -> !SharePrefManager.isLogin());
        assertEquals("登录/注册", loginLabel(main));
    }

    /**
     * Logs in straight through the API, outside any screen, so the test can see which password the
     * server now holds.
     */
    private static boolean serverAccepts(String phone, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("acountId", phone);
        params.put("password", password);
        // blockingFirst waits on the test thread for the first reply, so no looper idling is
        // needed here.
        return ApiManage.getInstance().getMainApi().login(ApiManage.toJsonBody(params)).blockingFirst().isSucc();
    }

    @Test
    public void passwordResetWithTheSmsCodeChangesTheLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra("title", "重置密码");
        // Marked before the activity is built, because building it already asks for a captcha, and
        // that console line must fall after the mark.
        int mark = AppTestSupport.CONSOLE.size();
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.idleUntil(() -> ((ImageView) reset.findViewById(R.id.iv_verify_code)).getDrawable() != null);

        type(reset, R.id.et_phone, "13900000000");
        // console waits for the line "captcha ...: value" after the mark and returns the part
        // after the last ": ".
        type(reset, R.id.et_img_code, AppTestSupport.console("captcha ", mark));
        AppTestSupport.click(reset.findViewById(R.id.btn_get_code));
        // The SMS code is read from the console line the server prints for this phone number.
        String sms = AppTestSupport.console("sms 13900000000", mark);
        // The button no longer being clickable is taken as the sign that the code request went
        // through.
        AppTestSupport.idleUntil(() -> !reset.findViewById(R.id.btn_get_code).isClickable());

        // Picks a six-digit code that surely differs from the real one: if the real code is 000000
        // it types 111111, otherwise 000000.
        type(reset, R.id.et_sms_code, sms.equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_password, "new789");
        type(reset, R.id.et_password_again, "new789");
        AppTestSupport.click(reset.findViewById(R.id.btn_submit));
        AppTestSupport.idleUntil(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        // The same form, now with the real SMS code, is submitted again; only the code field
        // changes.
        type(reset, R.id.et_sms_code, sms);
        AppTestSupport.click(reset.findViewById(R.id.btn_submit));
        AppTestSupport.idleUntil(reset::isFinishing);
        assertTrue(serverAccepts("13900000000", "new789"));
        // A different password has to be refused, so the reset really replaced the stored one.
        assertFalse(serverAccepts("13900000000", "qwe456"));
    }
}
