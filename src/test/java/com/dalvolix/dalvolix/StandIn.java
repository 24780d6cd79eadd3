/*
 * Helpers shared by the UI tests. In @Before a test calls start() and then logIn() to reset the
 * server data and the app's static login state. During a test, click and waitFor idle the main
 * looper so that replies posted there by worker threads actually run. row forces a layout so view
 * holders exist. next, back and pickPhotos move between activities through the intents Robolectric
 * has recorded.
 */
package com.dalvolix.dalvolix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import com.dalvolix.dalvolix.utils.Constant;

import com.lzy.imagepicker.ui.ImageGridActivity;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 测试共用的服务端替身：每个 JVM 只启动一次（端口任选），并用系统属性 dalvolix.url 把 App 指向它
 * （InternetAction 是单例，只在第一次创建时读取地址）；每次 start() 都把数据恢复为 seed.json。
 */
public class StandIn {

    /**
     * One Backend per JVM: the first start() creates it and later calls only reset its data.
     */
    private static Backend backend;

    public static Backend start() throws Exception {
        // ButterKnife 的防连点开关是静态的：上一个测试结束时还没复位（复位任务随主 Looper 一起被丢弃），这里复位
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // 每个测试像新启动的 App：未登录，没有门店资料
        MyApplication.isLogin = false;
        Constant.userInfoBean = null;
        if (backend == null) {
            // Port 0 lets the system choose a free port, and url() then reports the address
            // actually bound.
            backend = Backend.start(0);
            System.setProperty("dalvolix.url", backend.url());
        } else {
            backend.reset();
        }
        return backend;
    }

    /** LoginActivity 登录成功后留下的状态：门店 1（审核通过），店长账号 1。 */
    public static void logIn() {
        Constant.SKID = "1";
        Constant.SPNAMEID = "1";
        Constant.LoginStatu = "2";
        MyApplication.isLogin = true;
    }

    /** 请求在工作线程完成后才投递到主线程：反复让主 Looper 空转，直到条件成立（最多 10 秒）。 */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any sleep, so a condition that is already true returns
        // without idling. Otherwise each round sleeps 20 ms and idles, which gives about 500
        // checks before the 10000 ms deadline.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("10 秒内没有收到服务端替身的应答");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** 等 activity 启动下一个界面（等应答），返回其 Intent。 */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array carries out the intent
        // that ended the wait; getNextStartedActivity removes it from the queue.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** 当前界面启动的下一个界面（建好并显示）。 */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // If nothing was started, started is null and getComponent throws a NullPointerException
        // rather than failing the assertion.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** 把 child 的结果交回 parent（按 child 的 Intent 找回 parent 启动它时的请求码）。 */
    public static void back(Activity parent, Activity child) {
        // The request code is matched through child.getIntent(), so child must be the activity
        // built from the intent that parent started.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** 布局后取列表第 i 行（没有则 null）。 */
    public static View row(RecyclerView rv, int i) {
        // An exact 1080 by 4000 pixel measure and layout binds holders for the rows that fit; rows
        // outside that area give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /** 点击前后都让主线程跑完：ButterKnife 的点击在主线程空转前不再响应下一次点击。 */
    public static void click(View v) {
        shadowOf(getMainLooper()).idle();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * 设备图库里放 n 张真实的图片文件，在 from 刚打开的图片选择页（ImageGridActivity）里
     * 逐张勾选、点“完成”，再把选择页的结果交回 from。
     */
    public static void pickPhotos(Activity from, int n) throws Exception {
        MatrixCursor gallery = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = 0; i < n; i++) {
            File file = File.createTempFile("photo", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            gallery.addRow(new Object[]{file.getAbsolutePath()});
        }
        // The provider answers every query with the same cursor whatever the URI or selection, so
        // the picker sees exactly the n files.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return gallery; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        ImageGridActivity picker = next(from, ImageGridActivity.class);
        shadowOf(getMainLooper()).idle();
        // The view paths depend on the picker layout's child order: child 1 then 0 is taken as the
        // grid, and child 0 then 2 as the done button.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) ((ViewGroup) screen.getChildAt(1)).getChildAt(0);
        assertEquals(n, grid.getChildCount());
        for (int i = 0; i < n; i++) {
            // Passing i as both position and id selects each image in grid order.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        click(((ViewGroup) screen.getChildAt(0)).getChildAt(2));
        back(from, picker);
    }

    public static String text(View v, int id) {
        // A missing id gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
