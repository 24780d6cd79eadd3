/*
 * Drives the merchant "Mine" tab end to end under Robolectric, against the StandIn server and the
 * backend Db tables. setUp logs in, builds MainActivity, switches to the Mine tab and waits for
 * the profile to load, so each test starts from a filled profile view held in mine. Tests reach
 * each page through open, which clicks, idles the main looper and takes the next started activity
 * from StandIn.next. A child page that finishes with a result is handed back to its parent with
 * returnOk, and some tests insert Db rows first so the page under test has data.
 */
package com.dalvolix.dalvolix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.dalvolix.ui.activity.AddBanCardActivity;
import com.dalvolix.dalvolix.ui.activity.CreditScoreActivity;
import com.dalvolix.dalvolix.ui.activity.MainActivity;
import com.dalvolix.dalvolix.ui.activity.NoticeActivity;
import com.dalvolix.dalvolix.ui.activity.NoticeDetailActivity;
import com.dalvolix.dalvolix.ui.activity.PingjiaActivity;
import com.dalvolix.dalvolix.ui.activity.ReportActivity;
import com.dalvolix.dalvolix.ui.activity.ReportListActivity;
import com.dalvolix.dalvolix.ui.activity.ShenSuActivity;
import com.dalvolix.dalvolix.ui.activity.ShowImageActivity;
import com.dalvolix.dalvolix.ui.activity.WithdrawActivity;
import com.dalvolix.dalvolix.ui.activity.WithdrawDetailActivity;
import com.dalvolix.dalvolix.ui.activity.WithdrawDjActivity;
import com.dalvolix.dalvolix.ui.activity.adapter.PingjiaListAdapter;
import com.dalvolix.dalvolix.ui.fragment.UserInfoFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/** 我的：从主页“我的”标签进入各页面，对服务端替身操作。 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Built fresh in setUp for each test; open starts from it for every Mine entry.
     */
    private MainActivity main;
    /** “我的”页的根视图（其它标签页里也有 tv_name、iv_img 等同名 id） */
    private View mine;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // 与 LoginActivity 登录成功后一样
        StandIn.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        // Idling runs the queued tab switch, so the fragment manager holds UserInfoFragment and
        // its view exists before the loop below looks for it.
        shadowOf(getMainLooper()).idle();
        // The fragment is found by type rather than by tag, and its view becomes the root for
        // lookups because other tabs reuse the same ids.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoFragment) {
                mine = f.getView();
            }
        }
        // The store name showing up means the profile request has answered, and the tests'
        // assertions rely on that data.
        StandIn.waitFor(() -> "示例便利店".equals(text(mine, R.id.tv_ylmd)));
        // Clearing drops activities started during setup, so getNextStartedActivity in a test
        // returns only what that test's own clicks started.
        shadowOf(main).clearNextStartedActivities();
    }

    /** 让最后一次点击的防抖复位（它是静态的，跨测试保留）。 */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return StandIn.text(root, id);
    }

    /** 点击 id（在 from 上），打开下一个页面。 */
    private <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        return open(from, from.getWindow().getDecorView(), id, cls);
    }

    /**
     * Clicks inside root but takes the started activity from from, because the Mine views live in
     * MainActivity's window.
     */
    private <T extends Activity> T open(Activity from, View root, int id, Class<T> cls) {
        click(root, id);
        // Idling lets the click handler run and start the activity before StandIn.next looks for
        // it.
        shadowOf(getMainLooper()).idle();
        return StandIn.next(from, cls);
    }

    /** ButterKnife 的点击防抖在主线程空转前不接受下一次点击：先空转再点。 */
    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        StandIn.click(root.findViewById(id));
    }

    /**
     * Waiting for at least one item shows the list request has answered; it does not wait for a
     * particular count.
     */
    private static RecyclerView list(Activity a) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.XRecyclerView);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // RecyclerView creates and binds child views only during layout, so an exact 480 by 4000
        // pass is needed before getChildAt returns rows. The tall height leaves room for every row
        // of these short lists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /**
     * row is a child index in the laid-out list, not an adapter position; the two match only while
     * all rows fit.
     */
    private static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Checks that the child really finished with RESULT_OK, then delivers that result to the
     * parent as if the child had returned. child.getIntent is the request the parent started, and
     * the result carries no data.
     */
    private static void returnOk(Activity parent, Activity child) {
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(child.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void profileShowsStoreAndDialsService() {
        assertEquals("13800000000", text(mine, R.id.tv_name));
        assertEquals("有2条消息", text(mine, R.id.tv_msg_no));
        assertEquals("400-800-8888", text(mine, R.id.tv_gs_phone));
        ShowImageActivity image = open(main, mine, R.id.iv_img, ShowImageActivity.class);
        assertTrue(image.getIntent().getStringArrayExtra("array")[0].endsWith("/upload/store1.png"));
        // This entry is checked only by the title extra of the started intent, not by an activity
        // class.
        click(mine, R.id.ll_all_wt);
        assertEquals("常见问题", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        // CALL_PHONE is granted just before the service click so the dial intent is started; its
        // tel: URI carries the same number shown in tv_gs_phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(mine, R.id.ll_kefu);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:400-800-8888", dial.getData().toString());
    }

    @Test
    public void frozenAmountsListPendingWithdrawals() throws Exception {
        // One pending withdrawal of 30.00 with STATUS "0" for store 1 gives the frozen list a row;
        // the header is then expected to read 70.00 and the first row 30.00.
        JsonObject w = new JsonObject();
        w.addProperty("STOREID", "1");
        w.addProperty("MONEY", "30.00");
        w.addProperty("STATUS", "0");
        w.addProperty("REMARK", "提现到招商银行（审核中）");
        Db.table("Withdraw").insert(w);
        WithdrawDjActivity dj = open(main, mine, R.id.ll_u7, WithdrawDjActivity.class);
        RecyclerView rv = list(dj);
        assertEquals("70.00", text(dj, R.id.tv_all_credit));
        assertEquals("30.00", rowText(rv, 0, R.id.tv_money));
    }

    @Test
    public void withdrawalAfterBindingCard() throws Exception {
        // The balance starts at 100.00; after binding a card and withdrawing 50, the page is
        // expected to refresh to 50.00.
        WithdrawActivity withdraw = open(main, mine, R.id.ll_u3, WithdrawActivity.class);
        StandIn.waitFor(() -> "100.00".equals(text(withdraw, R.id.tv_money)));
        WithdrawDetailActivity detail = open(withdraw, R.id.tv_withdraw, WithdrawDetailActivity.class);
        AddBanCardActivity card = open(detail, R.id.tv_addcard, AddBanCardActivity.class);
        ((EditText) card.findViewById(R.id.et_name)).setText("王五");
        click(card, R.id.ll_bankname);
        // Choosing a bank starts a picker with from set to AddBanCardActivity; the test doesn't
        // run it and feeds back a result named 招商银行 directly.
        Intent pick = shadowOf(card).getNextStartedActivity();
        assertEquals("AddBanCardActivity", pick.getStringExtra("from"));
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "招商银行"));
        ((EditText) card.findViewById(R.id.et_bankcard)).setText("6225880012345678");
        ((EditText) card.findViewById(R.id.et_idcard)).setText("330100199001011234");
        click(card, R.id.tv_save);
        // Save finishes the card page only after the server answers, so the test waits for
        // finishing before returning the result.
        StandIn.waitFor(card::isFinishing);
        returnOk(detail, card);
        // The bank info block turns visible once the detail page has reloaded the bound card after
        // the result.
        StandIn.waitFor(() -> detail.findViewById(R.id.ll_bankinfo).getVisibility() == View.VISIBLE);
        assertEquals("招商银行", text(detail, R.id.tv_bankname));
        ((EditText) detail.findViewById(R.id.et_input_money)).setText("50");
        click(detail, R.id.tv_login);
        StandIn.waitFor(detail::isFinishing);
        returnOk(withdraw, detail);
        StandIn.waitFor(() -> "50.00".equals(text(withdraw, R.id.tv_money)));
    }

    @Test
    public void withdrawalAmountChecks() throws Exception {
        // The detail page is built directly with a 100.00 balance, skipping card binding, so the
        // last attempt reaches the no-card branch.
        Intent intent = new Intent(main, WithdrawDetailActivity.class).putExtra("money", "100.00");
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class, intent).setup().get();
        EditText input = detail.findViewById(R.id.et_input_money);
        // "." alone is rejected as an amount, and 98.5 exceeds the stated cap of 98.0 for a 100.00
        // balance. 50 passes both checks and stops at the missing card, whose toast appears only
        // after a server reply, hence the wait.
        input.setText(".");
        click(detail, R.id.tv_login);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        input.setText("98.5");
        click(detail, R.id.tv_login);
        assertEquals("您本次最多可提现98.0元", ShadowToast.getTextOfLatestToast());
        input.setText("50");
        click(detail, R.id.tv_login);
        StandIn.waitFor(() -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three attempts writes a Withdraw row.
        assertTrue(Db.table("Withdraw").all().isEmpty());
    }

    @Test
    public void creditScoreSumsRecords() throws Exception {
        CreditScoreActivity credit = open(main, mine, R.id.ll_u5, CreditScoreActivity.class);
        RecyclerView rv = list(credit);
        assertEquals("102", text(credit, R.id.tv_all_credit));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("-3", rowText(rv, 0, R.id.tv_money));
    }

    @Test
    public void reviewAppealMovesToAppealTab() throws Exception {
        PingjiaActivity pingjia = open(main, mine, R.id.ll_u4, PingjiaActivity.class);
        RecyclerView rv = list(pingjia);
        assertEquals("订单编号：DD20240106001", rowText(rv, 0, R.id.tv_order_no));
        // The appeal button starts ShenSuActivity with the order number; the test builds that
        // activity from the same intent instead of following the launch.
        rv.getChildAt(0).findViewById(R.id.tv_shensu).performClick();
        Intent intent = shadowOf(pingjia).getNextStartedActivity();
        assertEquals("DD20240106001", intent.getStringExtra("ORDERNUMBER"));
        ShenSuActivity shensu = Robolectric.buildActivity(ShenSuActivity.class, intent).setup().get();
        ((EditText) shensu.findViewById(R.id.et_content)).setText("商品出库时包装完好");
        click(shensu, R.id.tv_save);
        StandIn.waitFor(shensu::isFinishing);
        returnOk(pingjia, shensu);
        // 先等返回后的刷新（两个标签的应答共用 what 1，先后不定）
        StandIn.waitFor(() -> "1".equals(((PingjiaListAdapter) rv.getAdapter()).datas.get(0).getIsAppeal()));
        // The appeal tab lists only the appealed review, so exactly one row is expected.
        click(pingjia, R.id.rbt_yjd);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // After the adapter's data changes, child views are rebound only on a new layout pass;
        // without it, row 0 could still show the previous tab.
        rv.layout(0, 0, 480, 4000);
        assertEquals("申诉中", rowText(rv, 0, R.id.tv_shensu));
    }

    @Test
    public void reportsComeFromOrders() throws Exception {
        // Each pair is a status and a price, and the price also forms the order number, so
        // "DD8.00" finds the refunded order later. The completed 20.00 and 15.50 give the 35.50
        // total, and the 8.00 refund is expected in tv_no3.
        String[][] orders = {{"已完成", "20.00"}, {"已完成", "15.50"}, {"已退款", "8.00"}, {"已取消", "3.00"}};
        for (String[] o : orders) {
            JsonObject row = new JsonObject();
            row.addProperty("SKID", "1");
            row.addProperty("OrderNum", "DD" + o[1]);
            row.addProperty("OrderStatu", o[0]);
            row.addProperty("ACTUALPRICE", o[1]);
            Db.table("Orders").insert(row);
        }
        ReportActivity report = open(main, mine, R.id.ll_u6, ReportActivity.class);
        StandIn.waitFor(() -> "35.50".equals(text(report, R.id.tv_no1)));
        // The count is read back from Db because store 1 may hold other orders besides the four
        // inserted here.
        assertEquals(String.valueOf(Db.table("Orders").findAll("SKID", "1").size()), text(report, R.id.tv_no2));
        assertEquals("8.00", text(report, R.id.tv_no3));
        assertEquals("1", text(report, R.id.tv_no4));
        // ll_3 opens the refund list, which holds only the 8.00 order; tapping it passes that
        // order's PKID as orderId.
        ReportListActivity refunds = open(report, R.id.ll_3, ReportListActivity.class);
        RecyclerView rv = list(refunds);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(refunds).getNextStartedActivity();
        assertEquals(Db.str(Db.table("Orders").find("OrderNum", "DD8.00"), "PKID"), detail.getStringExtra("orderId"));
    }

    @Test
    public void noticeOpensDetail() throws Exception {
        NoticeActivity notice = open(main, mine, R.id.ll_iv_msg, NoticeActivity.class);
        RecyclerView rv = list(notice);
        assertEquals("平台公告", rowText(rv, 0, R.id.tv_name));
        rv.getChildAt(0).performClick();
        Intent intent = shadowOf(notice).getNextStartedActivity();
        // The detail page is built from the intent the row click started, and it loads its content
        // by request, hence the wait.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> "春节期间提现到账时间顺延。".equals(text(detail, R.id.tv_content)));
    }
}
