/*
 * Exercises the demand hall, demand publishing and the delivery-address list by driving real
 * screens under Robolectric. Each test checks both what the screens show and the rows left in Db.
 * Screens are opened the way a user would open them: a click records the next started Intent on
 * the shadow activity, a helper builds the target activity from that Intent, and a result goes
 * back through receiveResult. Each helper must therefore run right after the click that started
 * its screen. hall and pages find the hall's page lists inside MainActivity's nested fragments.
 * fabu, open, back, category and first walk the publish screen and its pickers.
 */
package com.dalvolix.dalvolix;

import static com.dalvolix.dalvolix.StandIn.click;
import static com.dalvolix.dalvolix.StandIn.row;
import static com.dalvolix.dalvolix.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dalvolix.dalvolix.bean.AddressListBean;
import com.dalvolix.dalvolix.ui.activity.AddAddressActivity;
import com.dalvolix.dalvolix.ui.activity.AddressListActivity;
import com.dalvolix.dalvolix.ui.activity.ConfBusinessActivity;
import com.dalvolix.dalvolix.ui.activity.FabuActivity;
import com.dalvolix.dalvolix.ui.activity.FenLeiActivity;
import com.dalvolix.dalvolix.ui.activity.FenLeiSmallActivity;
import com.dalvolix.dalvolix.ui.activity.MainActivity;
import com.dalvolix.dalvolix.ui.activity.OrderXuQiuDetailActivity;
import com.dalvolix.dalvolix.ui.activity.ShopNewActivity;
import com.dalvolix.dalvolix.ui.fragment.MyXQFragment1;

import com.dalvolix.dalvolix.ui.fragment.adapter.ImagePickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Db;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** 需求厅、发布需求、收货地址：经 App 的界面对服务端替身操作。 */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    @Before
    public void setUp() throws Exception {
        // start must run before logIn, so every test begins logged in against the same seeded
        // data, which the fixed counts below rely on.
        StandIn.start();
        StandIn.logIn();
    }

    /** 主界面的需求厅标签：各页（全部、虚拟、实物、其他）的列表。 */
    static List<RecyclerView> hall(MainActivity main) throws Exception {
        // The hall's child pages attach after the click, so the wait is for all four before any
        // list is read; callers index the result as 0 all, 1 virtual, 2 physical.
        main.findViewById(R.id.rb_xuqiu).performClick();
        StandIn.waitFor(() -> pages(main).size() == 4);
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : pages(main)) {
            // getView is non-null here because pages only returns pages that already have a view.
            lists.add(f.getView().findViewById(R.id.XRecyclerView));
        }
        return lists;
    }

    /**
     * Returns only MyXQFragment1 pages whose view exists, so while the hall is still loading the
     * size can be below four.
     */
    static List<Fragment> pages(MainActivity main) {
        List<Fragment> list = new ArrayList<>();
        // 各页是需求厅标签页（MyXuQiuFragment）的子页面
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof MyXQFragment1 && f.getView() != null) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** 从地址列表点开的新增/编辑页：填写、保存，再把结果交回列表。 */
    private void saveAddress(Activity list, String name, String phone) throws Exception {
        // getNextStartedActivity consumes the Intent from the preceding click. The same Intent is
        // passed to receiveResult so Robolectric can match the result to that launch.
        Intent started = shadowOf(list).getNextStartedActivity();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_area)).setText("示例市新区");
        ((EditText) add.findViewById(R.id.et_address)).setText("新路8号");
        // Saving waits for the server, so the screen finishes only after the reply. RESULT_OK is
        // asserted before it is forwarded to the list with no data Intent.
        add.findViewById(R.id.tv_save).performClick();
        StandIn.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
    }

    @Test
    public void addressListAddEditDefaultDeletePick() throws Exception {
        // The from extra puts the list in pick mode, where tapping a row finishes the screen with
        // that address as the result; the seed holds one address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("from", "BuyKtvActivity");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.XRecyclerView);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);

        list.findViewById(R.id.tv_add_adderss).performClick();
        saveAddress(list, "王五", "13700000000");
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The new address is appended as row 1, and its area and street fields are joined with no
        // separator in tv_address.
        assertEquals("示例市新区新路8号", text(row(rv, 1), R.id.tv_address));

        // 设为默认：默认地址排在第一行
        row(rv, 1).findViewById(R.id.tv_setdefault).performClick();
        // The reorder happens only after the server answers, so the test polls until the new
        // default moves to row 0.
        StandIn.waitFor(() -> "王五".equals(text(row(rv, 0), R.id.text)));

        row(rv, 0).findViewById(R.id.tv_addressedit).performClick();
        saveAddress(list, "王五五", "13700000001");
        StandIn.waitFor(() -> "13700000001".equals(text(row(rv, 0), R.id.tv_phone)));

        // Row 1 is now the seeded address; the Db check confirms that only one Address row remains
        // for SKID 1.
        row(rv, 1).findViewById(R.id.tv_delete).performClick();
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, Db.table("Address").findAll("SKID", "1").size());

        // 从别的界面来（from）时点一行即选中它
        row(rv, 0).performClick();
        // Picking finishes synchronously, and the chosen row comes back as a serializable DataBean
        // under addressBean.
        assertTrue(list.isFinishing());
        AddressListBean.DataBean picked = (AddressListBean.DataBean) shadowOf(list).getResultIntent().getSerializableExtra("addressBean");
        assertEquals("王五五", picked.getUSERNAME());
    }

    @Test
    public void demandHallTabsAndAccept() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<RecyclerView> hall = hall(main);
        // 种子需求：虚拟类（400000）一条，另一条（300000）本店已接单；“实物商城”里没有
        StandIn.waitFor(() -> hall.get(0).getAdapter().getItemCount() == 2 && hall.get(1).getAdapter().getItemCount() == 1);
        assertEquals("待用户确认", text(row(hall.get(0), 0), R.id.tv_btn));
        // “实物商城”页的应答可能晚到：等它显示无数据
        View noData = pages(main).get(2).getView().findViewById(R.id.ll_no_data);
        StandIn.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, hall.get(2).getAdapter().getItemCount());
        ViewPager pager = main.findViewById(R.id.view_pager);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // Row 1 is the virtual demand that has not been accepted yet.
        View row = row(hall.get(0), 1);
        assertEquals("需要代办车辆年检", text(row, R.id.sp_title));
        row.findViewById(R.id.iv_callphone).performClick();
        // The call button starts a dial Intent whose data is a tel: URI. Tapping the row itself
        // opens the detail screen, with the order id passed as a string.
        assertEquals("tel:13900000000", shadowOf(main).getNextStartedActivity().getDataString());
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderXuQiuDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("orderId"));

        row.findViewById(R.id.tv_btn).performClick();
        // Accepting writes a DemandReceipt for order 1 first. The button label changes only after
        // the list reloads, hence two separate waits.
        StandIn.waitFor(() -> Db.table("DemandReceipt").find("ORDERID", "1") != null);
        StandIn.waitFor(() -> "待用户确认".equals(text(row(hall.get(0), 1), R.id.tv_btn)));
        assertEquals("1", Db.str(Db.table("DemandReceipt").find("ORDERID", "1"), "SKID"));
    }

    @Test
    public void hallRowOfANewDemandOffersReceipt() throws Exception {
        List<RecyclerView> hall = hall(Robolectric.buildActivity(MainActivity.class).setup().get());
        StandIn.waitFor(() -> hall.get(0).getAdapter().getItemCount() == 2);
        assertEquals("待用户确认", text(row(hall.get(0), 0), R.id.tv_btn));
        // 用户又发了一条需求：下拉刷新后它排第一行，用的是原先“待用户确认”那一行
        com.google.gson.JsonObject d = Db.table("Demand").get("1").deepCopy();
        d.remove("PKID");
        Db.table("Demand").insert(d);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) hall.get(0)).refresh();
        StandIn.waitFor(() -> hall.get(0).getAdapter().getItemCount() == 3);
        assertEquals("接单", text(row(hall.get(0), 0), R.id.tv_btn));
    }

    @Test
    public void demandHallPageKeepsItsTypeWhenRebuilt() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        List<RecyclerView> hall = hall(c.get());
        StandIn.waitFor(() -> hall.get(1).getAdapter().getItemCount() == 1);
        // 系统重建主界面（如旋转屏幕）：重建出的“虚拟”页仍只列虚拟类需求
        c.recreate();
        Fragment[] page = new Fragment[1];
        StandIn.waitFor(() -> {
            for (Fragment tab : c.get().getSupportFragmentManager().getFragments()) {
                // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
                // position 1 is the rebuilt virtual page. The array lets the lambda keep the first
                // match that has a view.
                Fragment f = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
                page[0] = page[0] == null && f != null && f.getView() != null ? f : page[0];
            }
            return page[0] != null;
        });
        RecyclerView rv = page[0].getView().findViewById(R.id.XRecyclerView);
        // The sleep gives a late reply time to land, so a page that lists every type would reach 2
        // before the exact count of 1 is asserted.
        Thread.sleep(1000);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** 主界面“发布”进入的发布页（FabuActivity 承载 VestFragment），等默认地址载入。 */
    static FabuActivity fabu(MainActivity main) throws Exception {
        // The publish screen loads the default address asynchronously; waiting for it means later
        // steps see a fully loaded screen.
        click(main.findViewById(R.id.tv_fabu));
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> "示例市示例区示例路2号".equals(text(fabu.findViewById(android.R.id.content), R.id.tv_address)));
        return fabu;
    }

    /** 打开发布页点出的选择页，等它选完关闭，结果交回发布页。 */
    static <T extends Activity> T open(FabuActivity fabu, int id, Class<T> type) {
        // Asserts that the click started the expected picker before building it, so a wrong target
        // fails here and not later.
        click(fabu.findViewById(id));
        Intent started = shadowOf(fabu).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static void back(FabuActivity fabu, Activity pick) throws Exception {
        StandIn.waitFor(pick::isFinishing);
        // Returns the picker's own launching Intent together with its result code and data, as set
        // when the picker finished.
        shadowOf(fabu).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** 分类页（FenLeiActivity）点第 i 个分类（种子：0 KTV包厢/100000，2 相机/300000，3 代办跑腿/400000）。 */
    static void category(FabuActivity fabu, int i) throws Exception {
        FenLeiActivity pick = open(fabu, R.id.ll_fenlei, FenLeiActivity.class);
        StickyListHeadersListView list = pick.findViewById(R.id.product_list_ptrListView);
        // The picker list loads asynchronously; the test waits for it to reach five entries. The
        // click passes i as both position and id.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        list.getWrappedList().performItemClick(null, i, i);
        back(fabu, pick);
    }

    /** 品牌、配件、型号（FenLeiSmallActivity）点第一项。 */
    static void first(FabuActivity fabu, int id) throws Exception {
        FenLeiSmallActivity pick = open(fabu, id, FenLeiSmallActivity.class);
        RecyclerView rv = pick.findViewById(R.id.XRecyclerView);
        // Waits for any rows to load, then taps row 0 and returns the picker's result.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).performClick();
        back(fabu, pick);
    }

    static void fill(FabuActivity fabu, int id, String s) {
        // Delegates to StandIn.type; callers use it only for text fields on the publish screen.
        StandIn.type(fabu, id, s);
    }

    @Test
    public void publishDemandThenMatchingBusinessesAndHall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FabuActivity fabu = fabu(main);
        category(fabu, 2);
        first(fabu, R.id.ll_pinpai);
        first(fabu, R.id.ll_peijian);
        // Picking the first brand and then the first accessory shows the accessory's name on the
        // publish screen.
        assertEquals("镜头", text(fabu.findViewById(android.R.id.content), R.id.tv_peijian));
        fill(fabu, R.id.et_title, "租相机");
        fill(fabu, R.id.et_input, "周末租一台单反");
        // 从图片选择页选一张图
        RecyclerView photos = fabu.findViewById(R.id.recyclerView);
        // Before the pick, row 0 is the picker cell. Afterwards the grid holds the picked image
        // plus that cell, giving 2.
        row(photos, 0).findViewById(R.id.iv_img).performClick();
        StandIn.pickPhotos(fabu, 1);
        assertEquals(2, photos.getAdapter().getItemCount());

        click(fabu.findViewById(R.id.tv_ok));
        // Publishing uploads before saving and then starts the business-confirmation screen, whose
        // Intent carries the order number used to find the saved demand.
        StandIn.waitFor(() -> shadowOf(fabu).peekNextStartedActivity() != null);
        Intent conf = shadowOf(fabu).getNextStartedActivity();
        com.google.gson.JsonObject d = Db.table("Demand").find("ORDERNUMEBER", conf.getStringExtra("ORDERNUMEBER"));
        // Category index 2 gives ORDERTYPE 300000, and Virtualtype joins the brand and accessory
        // ids with a comma.
        assertEquals("300000", Db.str(d, "ORDERTYPE"));
        assertEquals("311,3111", Db.str(d, "Virtualtype"));
        assertTrue(Db.str(d, "UPLOADIMAGEURL").startsWith("/upload/demand/"));

        ConfBusinessActivity business = Robolectric.buildActivity(ConfBusinessActivity.class, conf).setup().get();
        RecyclerView shops = business.findViewById(R.id.XRecyclerView);
        // Exactly one seeded shop matches; tapping it opens that shop with PKID "1".
        StandIn.waitFor(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("示例便利店", text(row(shops, 0), R.id.tv_name));
        assertEquals("已售3件", text(row(shops, 0), R.id.tv_xiaoliang));
        row(shops, 0).performClick();
        Intent shop = shadowOf(business).getNextStartedActivity();
        assertEquals(ShopNewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("PKID"));

        // 新需求在需求厅最前，可以接单
        List<RecyclerView> hall = hall(main);
        StandIn.waitFor(() -> hall.get(0).getAdapter().getItemCount() == 3);
        assertEquals("周末租一台单反", text(row(hall.get(0), 0), R.id.sp_title));
        row(hall.get(0), 0).findViewById(R.id.tv_btn).performClick();
        StandIn.waitFor(() -> "待用户确认".equals(text(row(hall.get(0), 0), R.id.tv_btn)));
    }

    @Test
    public void publishChecksCategoryAndCommission() throws Exception {
        FabuActivity fabu = fabu(Robolectric.buildActivity(MainActivity.class).setup().get());
        int before = Db.table("Demand").all().size();
        fill(fabu, R.id.et_title, "代购");
        fill(fabu, R.id.et_input, "代购一张游戏卡");
        click(fabu.findViewById(R.id.tv_ok));
        // Validation runs before any request is sent, so the toast can be read right after the
        // click.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // 虚拟类显示佣金一栏，须填佣金；休闲娱乐类不须
        category(fabu, 3);
        assertEquals(View.VISIBLE, fabu.findViewById(R.id.ll_yongjin).getVisibility());
        click(fabu.findViewById(R.id.tv_ok));
        assertEquals("请输入佣金", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Db.table("Demand").all().size());
        // Switching to category 0 drops the commission check, so the same form now publishes one
        // more demand.
        category(fabu, 0);
        click(fabu.findViewById(R.id.tv_ok));
        StandIn.waitFor(() -> Db.table("Demand").all().size() == before + 1);
    }

    @Test
    public void publishSendsEveryPickedImageUnderTheLastCategory() throws Exception {
        FabuActivity fabu = fabu(Robolectric.buildActivity(MainActivity.class).setup().get());
        // 先在相机类选了品牌，再改选 KTV包厢：品牌不随新分类发出
        category(fabu, 2);
        first(fabu, R.id.ll_pinpai);
        category(fabu, 0);
        fill(fabu, R.id.et_title, "订包厢");
        fill(fabu, R.id.et_input, "周五晚上订包厢");
        // 分两次从图片选择页选图
        RecyclerView photos = fabu.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2; i++) {
            row(photos, i).findViewById(R.id.iv_img).performClick();
            StandIn.pickPhotos(fabu, 1);
        }
        click(fabu.findViewById(R.id.tv_ok));
        StandIn.waitFor(() -> shadowOf(fabu).peekNextStartedActivity() != null);
        com.google.gson.JsonObject d = Db.table("Demand").find("ORDERNUMEBER", shadowOf(fabu).getNextStartedActivity().getStringExtra("ORDERNUMEBER"));
        // Only the last category is sent: ORDERTYPE 100000 and an empty Virtualtype, even though a
        // brand was picked under the camera category. Images from both picks are joined with
        // commas, giving 2 parts.
        assertEquals("100000", Db.str(d, "ORDERTYPE"));
        assertEquals("", Db.str(d, "Virtualtype"));
        assertEquals(2, Db.str(d, "UPLOADIMAGEURL").split(",").length);
    }

    @Test
    public void publishStopsOnAnImageThatCannotBeRead() throws Exception {
        FabuActivity fabu = fabu(Robolectric.buildActivity(MainActivity.class).setup().get());
        int before = Db.table("Demand").all().size();
        category(fabu, 0);
        fill(fabu, R.id.et_title, "订包厢");
        fill(fabu, R.id.et_input, "周五晚上订包厢");
        RecyclerView photos = fabu.findViewById(R.id.recyclerView);
        row(photos, 0).findViewById(R.id.iv_img).performClick();
        StandIn.pickPhotos(fabu, 1);
        // 选好的图片随后从设备上删掉了
        new File(((ImagePickerAdapter) photos.getAdapter()).getImages().get(0).path).delete();
        click(fabu.findViewById(R.id.tv_ok));
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling the main looper gives any late request time to finish, so the
        // unchanged count shows that nothing was saved.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, Db.table("Demand").all().size());
    }
}
