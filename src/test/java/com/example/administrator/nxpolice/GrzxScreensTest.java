/*
 * Covers the rest of the 个人中心 screens: the captcha image, sending feedback, the cache size in
 * system settings and the menu entries with their titles and toasts. Screens that talk to the
 * server run against the local server process started once in the class set-up. Their replies are
 * awaited with AppTestSupport.idleUntil, and codes the server prints are read back from its
 * console. Native graphics mode is set so decoded captcha bitmaps have real sizes and pixels that
 * can be compared. One test points the API at a closed port and puts the server address back
 * afterwards, so tests running later still reach the server.
 */
package com.example.administrator.nxpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.nxpolice.api.ApiManage;
import com.example.administrator.nxpolice.ui.grzx.FeedBackActivity;
import com.example.administrator.nxpolice.ui.grzx.PhoneBindActivity;
import com.example.administrator.nxpolice.ui.grzx.SysSetupActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人中心's other screens: 意见反馈, the captcha, 系统设置 and the menu entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrzxScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        // Shares the one server process with the other test classes; a second call returns at
        // once.
        AppTestSupport.startServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the captcha reply has been decoded into the ImageView, then returns the bitmap
     * behind its drawable.
     */
    private static Bitmap captcha(Activity activity) {
        AppTestSupport.idleUntil(() -> ((ImageView) activity.findViewById(R.id.iv_verify_code)).getDrawable() != null);
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_verify_code)).getDrawable()).getBitmap();
    }

    @Test
    public void captchaShowsTheServersImageAndATapBringsANewOne() {
        // The console size is marked before the screen is built, since building it already
        // requests the first captcha.
        int mark = AppTestSupport.CONSOLE.size();
        PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        Bitmap first = captcha(bind);
        // The server's captcha image is expected to be 100 pixels wide after decoding.
        assertEquals(100, first.getWidth());
        AppTestSupport.console("captcha ", mark);

        mark = AppTestSupport.CONSOLE.size();
        // A tap on the image asks for a fresh captcha, so the console must show a second captcha
        // line after the new mark.
        AppTestSupport.click(bind.findViewById(R.id.iv_verify_code));
        AppTestSupport.console("captcha ", mark);
        // Compares by reference first to wait until a new Bitmap is in place; the next line then
        // checks that its pixels differ too.
        AppTestSupport.idleUntil(() -> captcha(bind) != first);
        assertFalse(captcha(bind).sameAs(first));
    }

    @Test
    public void feedbackNeedsContentAndTheRightCaptchaBeforeItIsSent() {
        int mark = AppTestSupport.CONSOLE.size();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("意见反馈", text(feedback, R.id.tv_title));
        captcha(feedback);
        // The code the server printed for this screen's captcha; the ImageView is filled first, so
        // the console line is known to be there.
        String code = AppTestSupport.console("captcha ", mark);

        AppTestSupport.click(feedback.findViewById(R.id.btn_feedback));
        // Read right after the click with no waiting: empty content must be refused before any
        // request.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.et_accountname)).setText("张三");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("办事指南不全");
        ((EditText) feedback.findViewById(R.id.et_verificationcode)).setText(code.equals("AAAA") ? "BBBB" : "AAAA");
        AppTestSupport.click(feedback.findViewById(R.id.btn_feedback));
        AppTestSupport.idleUntil(() -> "验证码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // No console line starting with "suggestion" may follow the mark, so a wrong captcha must
        // stop the feedback from reaching the server.
        assertTrue(AppTestSupport.CONSOLE.subList(mark, AppTestSupport.CONSOLE.size()).stream()
                .noneMatch(line -> line.startsWith("suggestion")));

        ((EditText) feedback.findViewById(R.id.et_verificationcode)).setText(code.toLowerCase());
        AppTestSupport.click(feedback.findViewById(R.id.btn_feedback));
        AppTestSupport.idleUntil(feedback::isFinishing);
        // The server prints the content after "suggestion from <mobile> (<name>)", so this checks
        // all three fields arrived.
        assertEquals("办事指南不全", AppTestSupport.console("suggestion from 13800000000 (张三)", mark));
    }

    @Test
    public void failedRequestToastsRequestFailed() throws Exception {
        // Saved to restore later; startServer in the class set-up has set it, so it is not null
        // here.
        String server = System.getProperty(ApiManage.SERVER_PROPERTY);
        // Binding port 0 gets a free port; closing the socket at once leaves nothing listening
        // there, so requests to it fail.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty(ApiManage.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            // Building FeedBackActivity starts its captcha request at once, which is enough to
            // reach the failure toast.
            Robolectric.buildActivity(FeedBackActivity.class).setup();
            AppTestSupport.idleUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so later tests reach the real server even when the wait above
            // fails.
            System.setProperty(ApiManage.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void sysSetupShowsCacheSizeAndClearsIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages/page.html");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 * 1024 / 2 = 1572864 bytes, which is exactly 1.5 MB when a megabyte is 1024
            // * 1024 bytes.
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        SysSetupActivity setup = Robolectric.buildActivity(SysSetupActivity.class).setup().get();
        assertEquals("系统设置", text(setup, R.id.tv_title));
        // Expects the 1.5 MB written under the cache directory to show with one decimal as 1.5MB.
        assertEquals("清除缓存(1.5MB)", text(setup, R.id.tv_cache_size));

        // Clearing asks for confirmation; the positive action of the latest MaterialDialog runs
        // it.
        AppTestSupport.click(setup.findViewById(R.id.rl_clear_cache));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After clearing, the label is expected to read 0.0KB, and the written file has to be gone
        // from disk.
        assertEquals("清理缓存(0.0KB)", text(setup, R.id.tv_cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void menuEntriesOpenTheirScreensWithTitles() {
        MainActivity main = AppTestSupport.launchMain();
        ((RadioButton) main.findViewById(R.id.rb_grzx)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // entries and titles are parallel arrays: entry i must open a screen whose title reads
        // titles[i].
        int[] entries = {R.id.rl_id_auth, R.id.ll_about_us, R.id.ll_bind_info_change, R.id.ll_my_business};
        String[] titles = {"实名认证", "关于我们", "修改绑定", "我的业务"};
        Activity[] screens = new Activity[entries.length];
        for (int i = 0; i < entries.length; i++) {
            AppTestSupport.click(main.findViewById(entries[i]));
            // getNextStartedActivity removes the intent from the queue, so each pass of the loop
            // sees only the screen its own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            screens[i] = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            assertEquals(titles[i], text(screens[i], R.id.tv_title));
        }
        // screens[2] is the 修改绑定 screen and screens[3] the 我的业务 screen, by their place in entries.
        AppTestSupport.click(screens[2].findViewById(R.id.btn_phone_bind));
        assertEquals("功能完善中，敬请期待", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(screens[3].findViewById(R.id.rl_wdyy));
        assertEquals("页面开发中，敬请期待", ShadowToast.getTextOfLatestToast());

        // The version check only has to bring up a showing dialog; its content is not checked.
        AppTestSupport.click(main.findViewById(R.id.rl_version_check));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.click(main.findViewById(R.id.ll_friend_recommend));
        assertEquals("页面开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The cast is unchecked because Class.forName returns Class<?>; the class named in the intent
     * is taken to be an Activity.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
