/*
 * Runs the app under Robolectric as its host: it launches MainActivity, waits for first replies,
 * prints every visible text on screen and writes the rendered window to target/launch.png. The
 * FileOutputStream throws if the target directory does not exist.
 */
package com.example.administrator.nxpolice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric as its host, prints the texts on screen and saves
 * target/launch.png. Start the server stand-in first and pass its address (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppTestSupport.launchMain();
        // idleUntil with a condition that is already true runs exactly one looper pass; the sleep
        // between two passes gives io threads time to answer, and the second pass delivers their
        // replies.
        AppTestSupport.idleUntil(() -> true);
        Thread.sleep(1500);
        AppTestSupport.idleUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Native graphics mode makes draw render real pixels into a bitmap the size of the decor
        // view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/launch.png");
    }

    private static void printTexts(View view) {
        // Only a shown TextView with non-blank text is printed; a blank or hidden one falls to the
        // else branch, which skips it as it is no ViewGroup.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
