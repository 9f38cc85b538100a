/*
 * Tests MainActivity with its four tabs, the 首页 icon grids, the back-key exit, the permission
 * dialog, and the web and query screens the icons open. Most tests start from
 * AppTestSupport.launchMain, which grants every permission first. The permission test instead
 * builds the activity without them so it has to ask. Screens opened by a tap are built from the
 * intent MainActivity started, since Robolectric records intents but starts nothing. None of these
 * tests starts the server, so no test here waits on a server reply.
 */
package com.example.administrator.nxpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.nxpolice.ui.WebActivity;
import com.example.administrator.nxpolice.ui.grzx.GrzxFragment;
import com.example.administrator.nxpolice.ui.home.CxzxActivity;
import com.example.administrator.nxpolice.ui.home.HomeFragment;
import com.example.administrator.nxpolice.ui.sxzx.SxzxFragment;
import com.example.administrator.nxpolice.ui.zxzx.ZxzxFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity, its tabs, the 首页 grids and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the one fragment that has a view and is not hidden, and fails if two qualify, so
     * every check doubles as a check that tabs hide each other.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && !fragment.isHidden()) {
                assertNull("only one tab shows", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private static RecyclerView list(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void startShowsHomeGridsAndTabsSwitchScreens() {
        MainActivity activity = AppTestSupport.launchMain();
        assertTrue(shown(activity) instanceof HomeFragment);
        // Item counts of the three 首页 grids: 4 guide, 8 query and 6 convenience entries.
        assertEquals(4, list(activity, R.id.rv_guide_service).getAdapter().getItemCount());
        assertEquals(8, list(activity, R.id.rv_query_service).getAdapter().getItemCount());
        assertEquals(6, list(activity, R.id.rv_convenience_service).getAdapter().getItemCount());
        assertEquals("交通违法", ((TextView) list(activity, R.id.rv_query_service).getChildAt(0)
                .findViewById(R.id.tv_icon)).getText().toString());
        ImageView icon = list(activity, R.id.rv_guide_service).getChildAt(3).findViewById(R.id.iv_icon);
        // The fourth guide icon is loaded asynchronously, so the test polls until its drawable is
        // set.
        AppTestSupport.idleUntil(() -> icon.getDrawable() != null);
        // GridDivider: a line right of and below each cell but the last column and row.
        RecyclerView convenience = list(activity, R.id.rv_convenience_service);
        RecyclerView.LayoutManager grid = convenience.getLayoutManager();
        assertEquals(1, grid.getRightDecorationWidth(convenience.getChildAt(2)));
        assertEquals(1, grid.getBottomDecorationHeight(convenience.getChildAt(3)));
        // The sixth and last convenience cell gets neither line: the right width plus the bottom
        // height must sum to 0.
        assertEquals(0, grid.getRightDecorationWidth(convenience.getChildAt(5)) + grid.getBottomDecorationHeight(convenience.getChildAt(5)));

        // tabs and screens are parallel arrays; ending on rb_home also checks that switching back
        // shows the home fragment again.
        int[] tabs = {R.id.rb_sxzx, R.id.rb_zxzx, R.id.rb_grzx, R.id.rb_home};
        Class<?>[] screens = {SxzxFragment.class, ZxzxFragment.class, GrzxFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) activity.findViewById(tabs[i])).setChecked(true);
            idle();
            assertEquals(screens[i], shown(activity).getClass());
        }
    }

    @Test
    public void backOnceToastsTwiceWithinTwoSecondsCloses() {
        MainActivity activity = AppTestSupport.launchMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly, and its true return means the first back press was
        // consumed instead of closing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Advances the looper clock by 3 seconds, past the two-second window, so the next press
        // counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("a press after two seconds only asks again", activity.isFinishing());

        // Comes with no time passed after the previous press, so this pair falls inside two
        // seconds and closes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsShowDialogWhoseCancelCloses() {
        // Built without grantPermissions, so the activity has to request its six permissions
        // itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6, request.requestedPermissions.length);
        // A new int array is all zeros, which is PERMISSION_GRANTED; setting the third entry to -1
        // (PERMISSION_DENIED) denies only that one.
        int[] denied = new int[6];
        denied[2] = -1;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限申请", dialog.getTitleView().getText().toString());
        // The negative action of the permission dialog is expected to close MainActivity.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconsOpenWebScreenAndEmptyUrlOnlyToasts() {
        MainActivity activity = AppTestSupport.launchMain();
        // performClick is called directly, not through AppTestSupport.click, so no looper pass
        // follows; the started intent is already recorded.
        list(activity, R.id.rv_query_service).getChildAt(0).findViewById(R.id.ll_icon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("交通违法", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The query icon's address is the matter service base followed by #/vehicle.
        assertEquals("https://service.example/nxwebchat/#/vehicle",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page's own title is not taken, since the icons open it without autoTitle.
        shadowOf((WebView) web.findViewById(R.id.web_view)).getWebChromeClient()
                .onReceivedTitle(web.findViewById(R.id.web_view), "页面自己的标题");
        assertEquals("交通违法", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        list(activity, R.id.rv_convenience_service).getChildAt(4).findViewById(R.id.ll_icon).performClick();
        // The fifth convenience icon has no address, so it must start nothing and only show a
        // toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("页面开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webScreenWithAutoTitleFollowsThePage() {
        MainActivity activity = AppTestSupport.launchMain();
        // Opens WebActivity through its Builder with setAutoTitle(true), the opposite of the icon
        // case above.
        WebActivity.open(new WebActivity.Builder().setTitle("起始").setUrl("https://service.example/a")
                .setAutoTitle(true).setContext(activity));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        // Calls the chrome client as a page load would; with auto-title on, the page's title must
        // replace the starting one.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "页面自己的标题");
        assertEquals("页面自己的标题", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void moreListsAllQueriesAndBackArrowCloses() {
        MainActivity activity = AppTestSupport.launchMain();
        AppTestSupport.click(activity.findViewById(R.id.tv_query_more));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CxzxActivity cxzx = Robolectric.buildActivity(CxzxActivity.class, intent).setup().get();
        assertEquals("查询中心", ((TextView) cxzx.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(13, ((RecyclerView) cxzx.findViewById(R.id.rv_query_service)).getAdapter().getItemCount());
        // android.R.id.home is the toolbar's back arrow, and clicking it as a menu item must
        // finish the query screen.
        shadowOf(cxzx).clickMenuItem(android.R.id.home);
        assertTrue(cxzx.isFinishing());
    }

    /**
     * The loop checks the SxzxFragment among the fragments MainActivity holds at start; the test
     * does not switch to that tab first.
     */
    @Test
    public void sxzxTabLoadsTheMatterPage() {
        MainActivity activity = AppTestSupport.launchMain();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SxzxFragment) {
                assertEquals("事项中心", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
                assertEquals("https://service.example/nxwebchat/#/matter",
                        shadowOf((WebView) fragment.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
            }
        }
    }

    /**
     * Simulates a vertical drag at x=100: down at fromY, a move 50 ms later to toY, then up 100 ms
     * after the down; fromY < toY pulls down.
     */
    private static void pull(View layout, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        // Moves the looper clock on by a second so delayed refresh or load work posted by the drag
        // runs before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void zxzxPullDownAddsRowAndOnlyFirstPullUpDoes() {
        MainActivity activity = AppTestSupport.launchMain();
        ((RadioButton) activity.findViewById(R.id.rb_zxzx)).setChecked(true);
        idle();
        View refresh = activity.findViewById(R.id.refresh);
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        // Pull down from 100 to 300 refreshes and leaves exactly one row.
        pull(refresh, 100, 300);
        assertEquals(1, rows.getAdapter().getItemCount());
        pull(refresh, 300, 100);
        // The second pull up adds nothing: after two pulls up the count is 2, not 3.
        pull(refresh, 300, 100);
        assertEquals(2, rows.getAdapter().getItemCount());
        // A new pull down adds a row again, giving 3, whose third child must read 3.
        pull(refresh, 100, 300);
        assertEquals(3, rows.getAdapter().getItemCount());
        // An extra pass lets the RecyclerView lay out the new third row before its text is read.
        idle();
        assertEquals("3", ((TextView) rows.getChildAt(2)).getText().toString());
    }
}
