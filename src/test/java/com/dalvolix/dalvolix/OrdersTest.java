/*
 * Robolectric tests that drive the app's home tab, order tab and the two order detail screens
 * against the local Backend that StandIn starts. Each test begins from the same backend data and a
 * faked logged-in store 1. A test builds an activity, clicks views through StandIn.click and polls
 * with StandIn.waitFor until the server's reply has been run on the main looper. It then checks
 * the views, the toasts, the started intents and the rows of Db directly. The helpers tab, dialog,
 * status and waitRow are shared by the tests, and tab also waits for the first load of the chosen
 * tab.
 */
package com.dalvolix.dalvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static com.dalvolix.dalvolix.StandIn.click;
import static com.dalvolix.dalvolix.StandIn.row;
import static com.dalvolix.dalvolix.StandIn.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvolix.dalvolix.ui.activity.MainActivity;
import com.dalvolix.dalvolix.ui.activity.OrderDetailActivity;
import com.dalvolix.dalvolix.ui.activity.OrderXuQiuDetailActivity;
import com.dalvolix.dalvolix.ui.fragment.HomeFragment;
import com.dalvolix.dalvolix.ui.fragment.OrderFragment;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.widget.EditGuigeDialog;
import com.dalvolix.dalvolix.widget.SimpleDialog;
import com.dalvolix.dalvolix.widget.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/** 首页、接单、接单模式、版本更新、订单管理、订单详情：经 App 的界面对服务端替身操作。 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // start() sets MyApplication.isLogin to false and clears Constant.userInfoBean, so logIn
        // must run after it or every test would begin logged out.
        StandIn.logIn();
    }

    /** 已登录时打开 App（MainActivity），点到某个标签页，返回该页的界面。 */
    private static View tab(int tabId, Class<? extends Fragment> type) {
        // setup() takes MainActivity through create, start and resume, so its fragments exist
        // before the tab button is clicked.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.findViewById(tabId));
        // 让标签页首次加载的应答先到：之后再切换子标签，晚到的首次应答就不会覆盖列表
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // tab declares no checked exception, so an interrupt becomes an AssertionError and
            // fails the test instead of going on with a half-loaded list.
            throw new AssertionError(e);
        }
        // The sleep only lets the worker thread finish; its reply is posted to the main looper and
        // runs only when the looper is idled here.
        shadowOf(getMainLooper()).idle();
        // The first attached fragment of the requested class wins; if the click did not attach
        // one, the error names the missing class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("没有 " + type.getSimpleName());
    }

    /**
     * Scans every dialog ShadowDialog recorded as shown and skips those already dismissed, so a
     * closed dialog of the same class is never returned. It gives null when none is open, which is
     * why forcedUpdate polls it until it is non-null.
     */
    private static <D extends Dialog> D dialog(Class<D> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static String status(String pkid) {
        // Reads OrderStatu straight from the backend's Orders table, so the assertions check what
        // the server stored and not what the list shows.
        return Db.str(Db.table("Orders").get(pkid), "OrderStatu");
    }

    /** 列表第 0 行的文字等于 expected（等应答）。 */
    private static void waitRow(RecyclerView rv, int id, String expected) throws Exception {
        // The count check comes first, so row(rv, 0) is only laid out once the adapter holds data;
        // the condition is re-read on every poll until row 0 shows expected.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0 && expected.equals(text(row(rv, 0), id)));
    }

    @Test
    public void homeListsByTabAndOpensDetails() throws Exception {
        View v = tab(R.id.rb_home, HomeFragment.class);
        RecyclerView rv = v.findViewById(R.id.XRecyclerView);
        waitRow(rv, R.id.tv_name, "代办年检");
        // The seeded data gives exactly one demand in the default sub-tab.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("接单", text(row(rv, 0), R.id.btn_receipt));
        // getNextStartedActivity removes the intent it returns, so the later call in this test
        // sees only the activity started by the second row click.
        click(row(rv, 0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderXuQiuDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("orderId"));

        click(v.findViewById(R.id.rbt_yjd));
        waitRow(rv, R.id.tv_name, "求购整箱矿泉水");
        // On the rbt_yjd sub-tab the same button is shown but disabled.
        assertFalse(row(rv, 0).findViewById(R.id.btn_receipt).isEnabled());

        click(v.findViewById(R.id.rbt_jxz));
        waitRow(rv, R.id.tv_name, "矿泉水");
        assertEquals("待配送", text(row(rv, 0), R.id.btn_receipt));
        click(row(rv, 0));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("orderId"));

        // 顶部最新需求
        RecyclerView head = v.findViewById(R.id.headXRecyclerView);
        // The head list loads on its own request, so its count needs a separate wait.
        StandIn.waitFor(() -> head.getAdapter().getItemCount() == 2);
    }

    @Test
    public void homeLoadMoreFetchesTheNextPage() throws Exception {
        // The 25 extra demands push the list past one page. The expected 26 is these 25 rows plus
        // the one row the default sub-tab already lists in homeListsByTabAndOpensDetails.
        for (int i = 0; i < 25; i++) {
            com.google.gson.JsonObject d = new com.google.gson.JsonObject();
            d.addProperty("TITLE", "需求" + i);
            d.addProperty("ORDERTYPE", "400000");
            d.addProperty("ORDERSTATUS", "1");
            Db.table("Demand").insert(d);
        }
        View v = tab(R.id.rb_home, HomeFragment.class);
        com.jcodecraeer.xrecyclerview.XRecyclerView rv = v.findViewById(R.id.XRecyclerView);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == Constant.Max);
        // Laying out up to row Max - 1 makes the last row of the first page visible. The direct
        // SCROLL_STATE_IDLE call then lets XRecyclerView see the end of the list and request the
        // next page.
        row(rv, Constant.Max - 1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 26);
    }

    @Test
    public void orderModeCloseAndReopen() throws Exception {
        View v = tab(R.id.rb_home, HomeFragment.class);
        RadioButton manual = v.findViewById(R.id.rbt_sd);
        // The mode shown after loading starts with rbt_sd checked.
        StandIn.waitFor(manual::isChecked);
        click(v.findViewById(R.id.tv_instruction));
        StandIn.waitFor(() -> v.findViewById(R.id.tv_instruction).getVisibility() == View.GONE);
        assertFalse(manual.isChecked());
        // Store 1 is the store logIn sets through Constant.SKID, so its RECEIPTSTATUS is what the
        // mode clicks change on the server.
        assertEquals("0", Db.str(Db.table("Store").get("1"), "RECEIPTSTATUS"));

        click(v.findViewById(R.id.rbt_zd));
        StandIn.waitFor(() -> v.findViewById(R.id.tv_instruction).getVisibility() == View.VISIBLE);
        assertEquals("2", Db.str(Db.table("Store").get("1"), "RECEIPTSTATUS"));
        assertTrue(((RadioButton) v.findViewById(R.id.rbt_zd)).isChecked());
    }

    @Test
    public void acceptDemandFromHomeMovesItToAccepted() throws Exception {
        View v = tab(R.id.rb_home, HomeFragment.class);
        RecyclerView rv = v.findViewById(R.id.XRecyclerView);
        waitRow(rv, R.id.tv_name, "代办年检");
        click(row(rv, 0).findViewById(R.id.btn_receipt));
        // An accepted demand leaves the default list; the empty view appearing proves the list was
        // reloaded or emptied after the reply.
        StandIn.waitFor(() -> v.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("恭喜您接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getAdapter().getItemCount());
        click(v.findViewById(R.id.rbt_yjd));
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void acceptDemandFromDetailThenWaitsForUser() throws Exception {
        List<Object> bus = new ArrayList<>();
        // The subscription is made before the activity exists, so the Constant.refreshOrder event
        // sent after accepting is collected into bus.
        RxBus.getDefault().toObservable(String.class).subscribe(bus::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderXuQiuDetailActivity.class).putExtra("orderId", "1");
        OrderXuQiuDetailActivity a = Robolectric.buildActivity(OrderXuQiuDetailActivity.class, intent).setup().get();
        TextView btn = a.findViewById(R.id.tv_btn);
        // tv_btn becomes visible only once the detail reply has filled the screen, so the text
        // checks below run on loaded data.
        StandIn.waitFor(() -> btn.getVisibility() == View.VISIBLE);
        assertEquals("标题：代办年检", ((TextView) a.findViewById(R.id.sp_title)).getText().toString());
        assertEquals("金额：¥50", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        click(btn);
        StandIn.waitFor(() -> "待用户确认".contentEquals(btn.getText()));
        assertTrue(bus.contains(Constant.refreshOrder));
        // 已接的单：按钮只提示，不再发接单请求
        int receipts = Db.table("DemandReceipt").all().size();
        click(btn);
        assertEquals("等待用户确认", ShadowToast.getTextOfLatestToast());
        assertEquals(receipts, Db.table("DemandReceipt").all().size());
    }

    @Test
    public void forcedUpdateDownloadsThroughTheService() throws Exception {
        // Robolectric 默认不真的绑定服务：这里让 bindService 创建 DownLoadService 并调用它的 onBind
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            forcedUpdate();
        } finally {
            // The property is cleared in finally so later tests in the same JVM keep Robolectric's
            // default of not binding real services, even when forcedUpdate fails.
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    private void forcedUpdate() throws Exception {
        // Db rows are the JsonObjects the server answers from, so this in-place edit makes the
        // version check report ISUPDATE "2" until the next StandIn.start() reset.
        Db.table("Version").all().get(0).addProperty("ISUPDATE", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab(R.id.rb_home, HomeFragment.class);
        StandIn.waitFor(() -> dialog(UpdateDialog.class) != null);
        UpdateDialog d = dialog(UpdateDialog.class);
        assertEquals("发现新版本", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        // In this update dialog tv_transfersuccess_know is hidden and the progress bar is visible
        // from the start.
        assertEquals(View.GONE, d.findViewById(R.id.tv_transfersuccess_know).getVisibility());
        android.widget.ProgressBar pb = d.findViewById(R.id.pb_show);
        assertEquals(View.VISIBLE, pb.getVisibility());
        click(d.findViewById(R.id.dialog_btn_update));
        StandIn.waitFor(() -> pb.getProgress() == 100);
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "update.apk");
        // The downloaded file must hold all 256 * 1024 = 262144 bytes the server sends, and the
        // dialog stays open after the download ends.
        assertEquals(256 * 1024, apk.length());
        assertTrue(d.isShowing());
        // 下载完成后不再轮询进度
        StandIn.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains(HomeFragment.class.getName())));
    }

    @Test
    public void closingTheAppWhileTheHomeLoadsLeavesNothingBehind() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // 服务端替身还没应答（占住它的数据）时点“已接单”，随即关闭 App：应答在首页关闭后才到
        synchronized (Db.class) {
            c.get().findViewById(R.id.rbt_yjd).performClick();
            // pause, stop and destroy all run while Db.class is held, so the screen is gone before
            // any reply can be produced.
            c.pause().stop().destroy();
        }
        Thread.sleep(1000);
        // After the lock is released, the sleep and idle let the late reply run against the
        // destroyed screen.
        shadowOf(getMainLooper()).idle();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // No registered receiver may still listen for "changeAddress" once the app has closed,
            // even with the reply arriving late.
            assertFalse(w.intentFilter.hasAction("changeAddress"));
        }
    }

    @Test
    public void orderManagementDeliverRefundAndDial() throws Exception {
        View v = tab(R.id.rb_order, OrderFragment.class);
        RecyclerView rv = v.findViewById(R.id.XRecyclerView);
        // The default order sub-tab lists the three seeded orders.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 3);

        click(v.findViewById(R.id.rbt_yjd));
        waitRow(rv, R.id.tv_order_status, "待发货");
        click(row(rv, 0).findViewById(R.id.btn_receipt));
        // phone_call is the confirm button of SimpleDialog; confirming ships order 1001, which
        // then leaves this sub-tab.
        click(dialog(SimpleDialog.class).findViewById(R.id.phone_call));
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("待收货", status("1001"));

        click(v.findViewById(R.id.rbt_4));
        waitRow(rv, R.id.tv_order_status, "退款申请中");
        click(row(rv, 0).findViewById(R.id.iv_callphone));
        // The call icon opens the dialer with a tel: URI taken from the order, and starts no call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        click(row(rv, 0).findViewById(R.id.btn_receipt));
        // Confirming in the same kind of dialog on a refund row accepts the refund, and the row
        // then shows "已退款".
        click(dialog(SimpleDialog.class).findViewById(R.id.phone_call));
        waitRow(rv, R.id.tv_order_status, "已退款");
    }

    @Test
    public void deliverAfterTheListReloadsShipsTheRowTapped() throws Exception {
        View v = tab(R.id.rb_order, OrderFragment.class);
        com.jcodecraeer.xrecyclerview.XRecyclerView rv = v.findViewById(R.id.XRecyclerView);
        click(v.findViewById(R.id.rbt_yjd));
        waitRow(rv, R.id.tv_order_status, "待发货");
        click(row(rv, 0).findViewById(R.id.btn_receipt));
        // 对话框开着时列表重新载入：又来了一单待发货，排在第一行
        com.google.gson.JsonObject o = Db.table("Orders").get("1001").deepCopy();
        // Removing PKID makes insert assign a new key, which is read back from the returned row as
        // next.
        o.remove("PKID");
        String next = Db.str(Db.table("Orders").insert(o), "PKID");
        rv.refresh();
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The dialog was opened for order 1001 before the reload put another order at row 0, so
        // confirming must ship 1001 and leave next untouched.
        click(dialog(SimpleDialog.class).findViewById(R.id.phone_call));
        StandIn.waitFor(() -> "待收货".equals(status("1001")));
        assertEquals("待发货", status(next));
    }

    @Test
    public void refundRejectNeedsAReason() throws Exception {
        View v = tab(R.id.rb_order, OrderFragment.class);
        RecyclerView rv = v.findViewById(R.id.XRecyclerView);
        click(v.findViewById(R.id.rbt_4));
        waitRow(rv, R.id.tv_order_status, "退款申请中");
        click(row(rv, 0).findViewById(R.id.btn_receipt));
        // phone_cancel on the refund dialog opens the reason dialog instead of accepting the
        // refund.
        click(dialog(SimpleDialog.class).findViewById(R.id.phone_cancel));
        EditGuigeDialog reason = dialog(EditGuigeDialog.class);
        click(reason.findViewById(R.id.tv_qd));
        // An empty reason is refused with a toast and the dialog stays open, so no request is
        // sent.
        assertEquals("请填写驳回原因", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.et_edit_guige)).setText("货已发出");
        click(reason.findViewById(R.id.tv_qd));
        StandIn.waitFor(() -> "待发货".equals(status("1003")));
        // Rejecting sets order 1003 back to "待发货" and stores the reason text in RefundTxt.
        assertEquals("货已发出", Db.str(Db.table("Orders").get("1003"), "RefundTxt"));
    }

    @Test
    public void pickupCodeIsChecked() throws Exception {
        View v = tab(R.id.rb_order, OrderFragment.class);
        RecyclerView rv = v.findViewById(R.id.XRecyclerView);
        click(v.findViewById(R.id.rbt_jxz));
        waitRow(rv, R.id.tv_order_status, "待自取");
        // The loop reopens the code dialog on each pass: "111111" is refused and "246810" is
        // accepted for order 1002.
        for (String code : new String[]{"111111", "246810"}) {
            click(row(rv, 0).findViewById(R.id.btn_receipt));
            EditGuigeDialog d = dialog(EditGuigeDialog.class);
            ((EditText) d.findViewById(R.id.et_edit_guige)).setText(code);
            click(d.findViewById(R.id.tv_qd));
            StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            if (code.equals("111111")) {
                assertEquals("自取验证码错误", ShadowToast.getTextOfLatestToast());
                assertEquals("待自取", status("1002"));
                // Clearing the toast after the wrong code lets the next pass wait for a new toast,
                // because the wait only checks that a toast exists.
                ShadowToast.reset();
            }
        }
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("已完成", status("1002"));
    }

    @Test
    public void orderDetailDeliverAndCancel() throws Exception {
        List<Object> bus = new ArrayList<>();
        RxBus.getDefault().toObservable(String.class).subscribe(bus::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "1001");
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView state = a.findViewById(R.id.tv_order_status);
        StandIn.waitFor(() -> "待发货".contentEquals(state.getText()));
        assertEquals("订单编号：DD202401100001", ((TextView) a.findViewById(R.id.sh_name)).getText().toString());
        assertEquals("¥4.00", ((TextView) a.findViewById(R.id.tv_spzj)).getText().toString());
        click(a.findViewById(R.id.tv_qrfh));
        click(dialog(SimpleDialog.class).findViewById(R.id.phone_call));
        StandIn.waitFor(() -> "待收货".contentEquals(state.getText()));
        assertEquals(View.GONE, a.findViewById(R.id.tv_qrfh).getVisibility());
        assertFalse(a.findViewById(R.id.tv_cancel_order).isEnabled());
        assertTrue(bus.contains(Constant.refreshOrder));

        // putExtra replaces orderId on the same Intent, so the second activity opens order 1002
        // with the rest of the intent unchanged.
        intent.putExtra("orderId", "1002");
        a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView state2 = a.findViewById(R.id.tv_order_status);
        StandIn.waitFor(() -> "待自取".contentEquals(state2.getText()));
        click(a.findViewById(R.id.tv_cancel_order));
        // Cancelling goes through ConfBusinessDialog, not SimpleDialog, and tv_qd is its confirm
        // button.
        click(dialog(com.dalvolix.dalvolix.widget.ConfBusinessDialog.class).findViewById(R.id.tv_qd));
        StandIn.waitFor(() -> "已取消".contentEquals(state2.getText()));
    }

    @Test
    public void unknownDemandDetailIgnoresCallAndChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderXuQiuDetailActivity.class).putExtra("orderId", "999");
        OrderXuQiuDetailActivity a = Robolectric.buildActivity(OrderXuQiuDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(a.findViewById(R.id.iv_callphone));
        click(a.findViewById(R.id.iv_jstx));
        // For an order the server does not know, the call and chat icons start nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownOrderShowsNoData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "999");
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // For an unknown id the no-data view replaces the scroll view sv_all, and the server's
        // message is shown as a toast.
        assertEquals(View.GONE, a.findViewById(R.id.sv_all).getVisibility());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
