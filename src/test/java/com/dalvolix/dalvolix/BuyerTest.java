/*
 * Drives the buyer screens from a logged-in MainActivity against the backend StandIn starts. It
 * checks both what the lists show and the orders, red packets and reviews written to the Db
 * tables. setUp waits until the store info has loaded. open() builds an activity from an Intent,
 * next() asserts and builds the activity just started, and StandIn.waitFor polls wherever a
 * request completes asynchronously. Some tests first edit Db rows, such as order 1001's status or
 * owner, to reach the state they need.
 */
package com.dalvolix.dalvolix;

import static com.dalvolix.dalvolix.StandIn.click;
import static com.dalvolix.dalvolix.StandIn.row;
import static com.dalvolix.dalvolix.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolix.dalvolix.ui.activity.BuyGoodsActivity;
import com.dalvolix.dalvolix.ui.activity.BuyKtvActivity;
import com.dalvolix.dalvolix.ui.activity.BuyResultActivity;
import com.dalvolix.dalvolix.ui.activity.GoodsDetailActivity;
import com.dalvolix.dalvolix.ui.activity.GoodsListActivity;
import com.dalvolix.dalvolix.ui.activity.KtvDetailActivity;
import com.dalvolix.dalvolix.ui.activity.MainActivity;
import com.dalvolix.dalvolix.ui.activity.MallActivity;
import com.dalvolix.dalvolix.ui.activity.MyOrderActivity;
import com.dalvolix.dalvolix.ui.activity.PayActivity;
import com.dalvolix.dalvolix.ui.activity.RedActivity;
import com.dalvolix.dalvolix.ui.activity.SearchActivity;
import com.dalvolix.dalvolix.ui.activity.ToPingjiaActivity;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.widget.KtvSelectDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Db;

/** 买家端：商城与商品列表、商品购买、KTV 预订、红包、支付、我的订单与评价、搜索；经 App 的界面对服务端替身操作。 */
@RunWith(RobolectricTestRunner.class)
public class BuyerTest {

    /**
     * The main screen built in setUp; tests start from its entry buttons.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // 登录后的状态：门店 1（同时是买家），账号 13800000000；主页面启动时加载门店资料
        StandIn.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting here means every test begins after the store info request has completed.
        StandIn.waitFor(() -> Constant.userInfoBean != null);
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setClass overrides the component, so a started Intent's extras are kept while the target
        // class is set explicitly.
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails at once when the started screen is not the expected one, instead of building the
        // wrong activity.
        assertEquals(c.getName(), started.getComponent().getClassName());
        return open(c, started);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.XRecyclerView);
    }

    private static JsonObject lastOrder() {
        // Takes the last entry of Orders.all(), where the tests expect to find the order just
        // placed.
        return Db.table("Orders").all().get(Db.table("Orders").all().size() - 1);
    }

    @Test
    public void mallFilterAndGoodsListSearch() throws Exception {
        // 从主界面顶部的“娱乐商城”入口进入
        StandIn.click(main.findViewById(R.id.tv_mall));
        MallActivity mall = next(main, MallActivity.class);
        StandIn.waitFor(() -> list(mall).getAdapter().getItemCount() == 1);
        assertEquals("欢唱KTV", text(row(list(mall), 0), R.id.tv_name));

        // 价格区间点 200-300 又改点 300-500（都没有人均 88 的这家）：勾只在后点的一行
        click(mall.findViewById(R.id.ll_gg));
        // The filter opens as a PopupWindow; Robolectric keeps the latest one, so its RecyclerView
        // of price bands is read from there.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView bands = pop.getContentView().findViewById(R.id.popRecyclerView);
        click(row(bands, 3));
        click(row(bands, 4));
        assertEquals(View.GONE, row(bands, 3).findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.VISIBLE, row(bands, 4).findViewById(R.id.iv_img).getVisibility());
        StandIn.waitFor(() -> list(mall).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.ll_no_data).getVisibility());

        // bigtype 300000 is expected to list two goods, and searching a name narrows the list to
        // one.
        GoodsListActivity goods = open(GoodsListActivity.class, new Intent().putExtra("bigtype", "300000"));
        StandIn.waitFor(() -> list(goods).getAdapter().getItemCount() == 2);
        ((EditText) goods.findViewById(R.id.et_input)).setText("薯片");
        click(goods.findViewById(R.id.tv_sousuo));
        StandIn.waitFor(() -> list(goods).getAdapter().getItemCount() == 1);
        click(row(list(goods), 0));
        // Tapping the result opens goods detail with its PKID, 2.
        assertEquals("2", shadowOf(goods).getNextStartedActivity().getStringExtra("PKID"));
    }

    @Test
    public void goodsDetailSpecDialogBuy() throws Exception {
        // 从需求的商家确认页进来时带着需求单号，下单时随单提交
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("PKID", "1").putExtra("ORDERNUMEBER", "XQ1"));
        // The buy button is clicked repeatedly inside waitFor because it opens the spec dialog
        // only once the detail has loaded.
        StandIn.waitFor(() -> {
            click(detail.findViewById(R.id.tv_buy));
            return ShadowDialog.getLatestDialog() instanceof KtvSelectDialog;
        });
        assertEquals("矿泉水", ((TextView) detail.findViewById(R.id.tv_goodsname)).getText().toString());
        KtvSelectDialog spec = (KtvSelectDialog) ShadowDialog.getLatestDialog();
        click(spec.findViewById(R.id.tv_add));
        click(spec.findViewById(R.id.tv_ok));

        BuyGoodsActivity buy = next(detail, BuyGoodsActivity.class);
        // Waits until tv_ad_phone shows a phone line, i.e. the contact data has arrived.
        StandIn.waitFor(() -> ((TextView) buy.findViewById(R.id.tv_ad_phone)).getText().toString().startsWith("电话"));
        click(buy.findViewById(R.id.tv_ok));
        // Submitting with no delivery option picked is refused on the page with a toast; rb1 then
        // selects one.
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());
        click(buy.findViewById(R.id.rb1));
        click(buy.findViewById(R.id.tv_ok));
        Intent pay = StandIn.waitForStart(buy);
        JsonObject order = lastOrder();
        // The pay screen receives the new order number and total as extras, and the stored order
        // matches them.
        assertEquals(Db.str(order, "OrderNum"), pay.getStringExtra("payid"));
        assertEquals("4.00", pay.getStringExtra("goodsmoney"));
        // 商家的订单表里即是这一单
        assertEquals("1", Db.str(order, "SKID"));
        assertEquals("待付款", Db.str(order, "OrderStatu"));
        // The total and store are stored on the order, and SOURCEORDER keeps the demand number
        // passed in through ORDERNUMEBER.
        assertEquals("4.00", Db.str(order, "USERACTUALPRICE"));
        assertEquals("XQ1", Db.str(order, "SOURCEORDER"));
    }

    /** 详情没取到（商品已下架）：点评价、点商铺都不离开本页，也不崩溃。 */
    @Test
    public void goodsDetailNotLoaded() throws Exception {
        // Marking goods 1 invalid makes its detail request fail with the not-found toast.
        Db.table("Goods").get("1").addProperty("valid", "0");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("PKID", "1"));
        StandIn.waitFor(() -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.ll_pingjia));
        click(detail.findViewById(R.id.tv_sp));
        // Neither click starts anything because the detail never loaded.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** 娱乐商城 → 欢唱KTV 详情，选时段进预订页。 */
    private BuyKtvActivity bookSlot() throws Exception {
        StandIn.click(main.findViewById(R.id.tv_mall));
        MallActivity mall = next(main, MallActivity.class);
        StandIn.waitFor(() -> list(mall).getAdapter().getItemCount() == 1);
        click(row(list(mall), 0));
        KtvDetailActivity ktv = next(mall, KtvDetailActivity.class);
        // Waits for both time slots to arrive before tapping them.
        GridView slots = ktv.findViewById(R.id.gridview2);
        StandIn.waitFor(() -> slots.getAdapter().getCount() == 2);
        assertEquals("欢唱KTV", ((TextView) ktv.findViewById(R.id.tv_shopname)).getText().toString());
        click(ktv.findViewById(R.id.iv_share)); // 分享走 ShareSDK 替身
        slots.performItemClick(null, 1, 1); // 库存为 0 的时段：不能订
        assertNull(shadowOf(ktv).getNextStartedActivity());
        slots.performItemClick(null, 0, 0);
        return next(ktv, BuyKtvActivity.class);
    }

    @Test
    public void ktvDetailBook() throws Exception {
        BuyKtvActivity buy = bookSlot();
        // The booking page shows the slot's price of 88.0 before any red packet is applied.
        assertEquals("¥88.0", ((TextView) buy.findViewById(R.id.tv_shijimoney)).getText().toString());
        click(buy.findViewById(R.id.tv_ok));
        assertEquals(PayActivity.class.getName(), StandIn.waitForStart(buy).getComponent().getClassName());
        // The KTV order is stored under store 2, the venue's store, at 88.00.
        assertEquals("2", Db.str(lastOrder(), "SKID"));
        assertEquals("88.00", Db.str(lastOrder(), "USERACTUALPRICE"));
    }

    @Test
    public void redPacketPick() throws Exception {
        BuyKtvActivity buy = bookSlot();
        click(buy.findViewById(R.id.ll_gored));
        Intent pick = shadowOf(buy).getNextStartedActivity();
        RedActivity red = open(RedActivity.class, pick);
        StandIn.waitFor(() -> list(red).getAdapter().getItemCount() == 2); // 过期的不列出

        // 满 100 减 10 用不到 88 元的单上：服务端拒绝
        click(row(list(red), 1));
        // receiveResult hands the picked packet back to the booking page, as onActivityResult
        // would.
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, shadowOf(red).getResultIntent());
        click(buy.findViewById(R.id.tv_ok));
        StandIn.waitFor(() -> "未达到红包的使用金额".equals(ShadowToast.getTextOfLatestToast()));

        // Reusing the pick Intent lets receiveResult match the original request.
        RedActivity red2 = open(RedActivity.class, pick);
        StandIn.waitFor(() -> list(red2).getAdapter().getItemCount() == 2);
        click(row(list(red2), 0));
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, shadowOf(red2).getResultIntent());
        // Packet 0 lowers 88 to 87; submitting then stores 87.00 and marks red packet 1 as used.
        assertEquals("¥87.0", ((TextView) buy.findViewById(R.id.tv_shijimoney)).getText().toString());
        click(buy.findViewById(R.id.tv_ok));
        // Waits only until the next screen has been started, peeking so that the Intent stays
        // queued.
        StandIn.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals("87.00", Db.str(lastOrder(), "USERACTUALPRICE"));
        assertEquals("1", Db.str(Db.table("RedPacket").get("1"), "USED"));
    }

    @Test
    public void payUnpaidThenPaidResult() throws Exception {
        // Order 1001 is set back to unpaid so the pay screen has something to pay.
        Db.table("Orders").get("1001").addProperty("OrderStatu", "待付款");
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("payid", "DD202401100001")
                .putExtra("goodsname", "矿泉水").putExtra("goodsmoney", "4.00"));
        assertEquals("¥4.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        click(pay.findViewById(R.id.tv_ok)); // 支付宝替身答未支付
        // A failed payment leaves the user on the pay screen.
        StandIn.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // 测试代码把结果设为已支付
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        // The private handler is reached by reflection and given the message that a finished
        // payment would deliver.
        java.lang.reflect.Field f = PayActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        ((Handler) f.get(pay)).handleMessage(Message.obtain(null, 1, paid));
        BuyResultActivity result = next(pay, BuyResultActivity.class);
        // The result page loads the order by its number, then shows its amount and shop name.
        StandIn.waitFor(() -> "DD202401100001".equals(((TextView) result.findViewById(R.id.tv_payid)).getText().toString()));
        assertEquals("支付金额：¥4.00", ((TextView) result.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("示例便利店", ((TextView) result.findViewById(R.id.tv_shopname)).getText().toString());
        click(result.findViewById(R.id.iv_back));
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOrdersConfirmAndReview() throws Exception {
        JsonObject o = Db.table("Orders").get("1001");
        // Order 1001 is assigned to buyer 1 and waits for receipt, so it appears in this user's
        // list with a confirm button.
        o.addProperty("USERID", "1");
        o.addProperty("OrderStatu", "待收货");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView rv = orders.findViewById(R.id.view_pager).findViewById(R.id.XRecyclerView);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("确认收货", text(row(rv, 0), R.id.tv_btn));
        click(row(rv, 0).findViewById(R.id.tv_btn));
        // After confirming, the list reloads and the row may be rebuilt, hence the null check
        // inside the wait.
        StandIn.waitFor(() -> row(rv, 0) != null && "未评价".equals(text(row(rv, 0), R.id.tv_order_status)));

        click(row(rv, 0).findViewById(R.id.tv_btn));
        Intent started = shadowOf(orders).getNextStartedActivity();
        ToPingjiaActivity review = open(ToPingjiaActivity.class, started);
        ((EditText) review.findViewById(R.id.et_content)).setText("很好");
        click(review.findViewById(R.id.tv_ok));
        StandIn.waitFor(() -> Db.table("Evaluate").find("ORDERNUMBER", "DD202401100001") != null);
        // The stars were not touched, so the review is stored with 4, the rating the page starts
        // with.
        assertEquals("4", Db.str(Db.table("Evaluate").find("ORDERNUMBER", "DD202401100001"), "EVALUATESTARNUMBER"));
    }

    @Test
    public void myOrdersKtvRowTakesNoActionOfTheRowBefore() throws Exception {
        JsonObject o = Db.table("Orders").get("1001");
        o.addProperty("USERID", "1");
        o.addProperty("OrderStatu", "待付款");
        click(main.findViewById(R.id.tv_my_order));
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        com.jcodecraeer.xrecyclerview.XRecyclerView rv = orders.findViewById(R.id.view_pager).findViewById(R.id.XRecyclerView);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("去付款", text(row(rv, 0), R.id.tv_btn));
        // 欢唱KTV 的一单进行中（最新）：刷新后排第一行，用的是原先“去付款”那一行
        JsonObject ktv = o.deepCopy();
        ktv.remove("PKID");
        ktv.addProperty("SKID", "2");
        ktv.addProperty("ORDERTYPE", "100000");
        ktv.addProperty("OrderStatu", "进行中");
        Db.table("Orders").insert(ktv);
        rv.refresh();
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("确认完成", text(row(rv, 0), R.id.tv_btn));
        click(row(rv, 0).findViewById(R.id.tv_btn));
        // 确认完成 on a KTV row must not start the screen that this row's previous order would have
        // opened.
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void myOrderTabKeepsItsStatusWhenRebuilt() throws Exception {
        Db.table("Orders").get("1001").addProperty("USERID", "1");
        Db.table("Orders").get("1002").addProperty("USERID", "1");
        click(main.findViewById(R.id.tv_my_order));
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ((ViewPager) c.get().findViewById(R.id.view_pager)).setCurrentItem(3);
        // 系统重建界面（如旋转屏幕）：“待发货”页仍只列待发货的订单
        c.recreate();
        // The rebuilt page is found by the tag FragmentPagerAdapter gives position 3:
        // android:switcher:<pager id>:3.
        Fragment page = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
        RecyclerView rv = page.getView().findViewById(R.id.XRecyclerView);
        // Sleeping a second before waiting gives late replies time to arrive, so the exact count
        // below is meaningful.
        Thread.sleep(1000);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The list holds exactly one order, the one in 待发货, although the user owns two.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("待发货", text(row(rv, 0), R.id.tv_order_status));
    }

    @Test
    public void searchStoresAndHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent());
        GridView hot = search.findViewById(R.id.gridview1);
        // Hot searches load asynchronously, and the adapter stays null until they arrive.
        StandIn.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
        ((EditText) search.findViewById(R.id.et_input)).setText("矿泉水");
        click(search.findViewById(R.id.tv_search));
        StandIn.waitFor(() -> list(search).getAdapter().getItemCount() == 1);
        assertEquals("示例便利店", text(row(list(search), 0), R.id.tv_name));

        // A new search screen lists the earlier term as history.
        SearchActivity again = open(SearchActivity.class, new Intent());
        GridView history = again.findViewById(R.id.gridview2);
        StandIn.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        // performItemClick on the history grid reruns that search without typing.
        history.performItemClick(null, 0, 0);
        StandIn.waitFor(() -> list(again).getAdapter().getItemCount() == 1);
    }
}
