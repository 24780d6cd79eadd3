/*
 * Prints the text each screen shows on launch and saves a 480×800 PNG of it: MainActivity first,
 * then whatever activity it starts, each after two seconds of main-looper time. show() lays out
 * the window's decor view and draws it into a bitmap. collect() walks the view tree depth-first,
 * gathering the non-empty text of visible TextViews.
 */
package com.dalvolix.dalvolix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the backend stand-in, then the launcher activity as a new user opens it; prints
 * what each screen shows and saves target/start-*.png. Not a test: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An address already set in dalvolix.url is used as it is; otherwise StandIn.start()
        // provides one.
        if (System.getProperty("dalvolix.url") == null) {
            StandIn.start();
        }
        System.out.println("backend stand-in at " + System.getProperty("dalvolix.url"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor advances the looper clock, so work posted with delays of up to two seconds runs
        // before the screen is captured.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(main, "start-main");
        Intent next = shadowOf(main).getNextStartedActivity();
        // This is null when MainActivity started nothing; otherwise the next screen is built from
        // the class name in its Intent.
        if (next != null) {
            Activity first = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(first, "start-first");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:" + texts);
        // The window is never attached to a display, so it is measured and laid out explicitly at
        // exactly 480×800 before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        // mkdirs creates target/ when it is missing, and try-with-resources closes the stream even
        // if compress fails.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
