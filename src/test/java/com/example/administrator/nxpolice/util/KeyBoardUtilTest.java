package com.example.administrator.nxpolice.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.nxpolice.ui.grzx.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Keyboard detection from the root view's height. */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardUtilTest {

    private static void layOut(View root, int height) {
        root.layout(0, 0, root.getWidth(), height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void bindingAfterLayoutSeesNoKeyboardUntilTheViewShrinks() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int height = root.getHeight();
        assertTrue(height > 400);
        try {
            KeyBoardUtil.bindRootKeyBoard(activity);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(root, height);
            assertFalse(KeyBoardUtil.isShowing());
            layOut(root, height - 400);
            assertTrue(KeyBoardUtil.isShowing());
            layOut(root, height);
            assertFalse(KeyBoardUtil.isShowing());
        } finally {
            KeyBoardUtil.removeListener();
        }
    }
}
