/*
 * Exercises the shop's goods management by driving real screens under Robolectric: goods list and
 * shelf state, creating, editing and deleting goods, categories, spec names and their values, and
 * per-goods spec variants. setUp opens the goods list from the Mine tab and keeps it in shop and
 * goods for every test. Screens are entered with StandIn.next right after the click that started
 * them, and results are returned with StandIn.back. Each check reads the screen and the matching
 * Db table.
 */
package com.dalvolix.dalvolix;

import static com.dalvolix.dalvolix.StandIn.back;
import static com.dalvolix.dalvolix.StandIn.click;
import static com.dalvolix.dalvolix.StandIn.next;
import static com.dalvolix.dalvolix.StandIn.row;
import static com.dalvolix.dalvolix.StandIn.text;
import static com.dalvolix.dalvolix.StandIn.type;
import static com.dalvolix.dalvolix.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvolix.dalvolix.ui.activity.*;
import com.dalvolix.dalvolix.utils.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.Db;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** 商品管理：商品列表与上下架、增改删商品、分类、规格名称与规格值、商品的规格组合、选择规格，经 App 的界面对服务端替身操作。 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Both are set in setUp; each test starts from this goods list.
     */
    private ShopNewActivity shop;
    private StickyListHeadersListView goods;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn();
        // 我的 → 商品管理（UserInfoFragment 的 ll_u2，门店资料加载后才响应）
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_mine));
        waitFor(() -> Constant.userInfoBean != null);
        click(main.findViewById(R.id.ll_u2));
        shop = next(main, ShopNewActivity.class);
        goods = shop.findViewById(R.id.product_list_ptrListView);
        // The adapter stays null until the first load; the seed holds two goods.
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
    }

    /** 对话框里点一个按钮（SimpleDialog 的右键 phone_call，EditGuigeDialog 的确定 tv_qd）。 */
    static void dialogClick(int id, String input) {
        // Acts on the most recently shown dialog, so it must follow the click that opened it. A
        // null input leaves the edit field untouched.
        Dialog d = ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) d.findViewById(R.id.et_edit_guige)).setText(input);
        }
        click(d.findViewById(id));
    }

    private View goodsRow(int i) {
        // Builds a fresh row with no convertView each time, so the text read reflects the
        // adapter's current data. Clicks on the row go to listeners bound in getView.
        return goods.getAdapter().getView(i, null, goods.getWrappedList());
    }

    /** 商品编辑页：选第 pos 个分类，并从图片选择器选 photos 张真实的图片。 */
    private static void pickCategoryAndPhoto(Activity add, int pos, int photos) throws Exception {
        click(add.findViewById(R.id.tv_fenlei));
        Activity types = next(add, GoodsTypeActivity.class);
        RecyclerView rv = types.findViewById(R.id.XRecyclerView);
        // At least two categories must be loaded because callers pick row 0 or row 1.
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        click(row(rv, pos));
        // Picking a category finishes the screen synchronously, before its result is handed back
        // to the edit screen.
        assertTrue(types.isFinishing());
        back(add, types);

        RecyclerView pics = add.findViewById(R.id.recyclerView);
        // The last cell of the photo grid opens the picker, whatever number of images is already
        // chosen.
        click(row(pics, pics.getAdapter().getItemCount() - 1).findViewById(R.id.iv_img));
        StandIn.pickPhotos(add, photos);
    }

    @Test
    public void goodsListAndShelf() throws Exception {
        assertEquals("矿泉水", text(goodsRow(0), R.id.tv_name));
        assertEquals("¥5.50", text(goodsRow(1), R.id.tv_jiage));
        click(goodsRow(0).findViewById(R.id.tv_sxjia));
        // Toggling writes valid 0 or 1 on the server, and the button label flips between the
        // off-shelf and on-shelf texts after the reload.
        waitFor(() -> "0".equals(Db.str(Db.table("Goods").get("1"), "valid")));
        waitFor(() -> "上架".equals(text(goodsRow(0), R.id.tv_sxjia)));
        click(goodsRow(0).findViewById(R.id.tv_sxjia));
        waitFor(() -> "下架".equals(text(goodsRow(0), R.id.tv_sxjia)));
        assertEquals("1", Db.str(Db.table("Goods").get("1"), "valid"));
    }

    @Test
    public void addEditDeleteGoodsWithPhoto() throws Exception {
        click(shop.findViewById(R.id.tv_add_goods));
        AddGoodsActivity add = next(shop, AddGoodsActivity.class);
        type(add, R.id.et_name, "可乐");
        type(add, R.id.et_yuanjia, "3.5");
        type(add, R.id.et_cuxiao, "3");
        type(add, R.id.et_kucun, "40");
        pickCategoryAndPhoto(add, 0, 2);
        click(add.findViewById(R.id.tv_bc2));
        waitFor(add::isFinishing);
        JsonObject cola = Db.table("Goods").find("PRODUCTNAME", "可乐");
        // The expected string is shop 1, price 3.5, promotion price 3, ISPROMOTION 1 because a
        // promotion price was given, stock 40, and category 1 from picker row 0.
        assertEquals("1|3.5|3|1|40|1", Db.str(cola, "SKID") + "|" + Db.str(cola, "PRODUCTPRICE") + "|" + Db.str(cola, "PROMOTIONPRICE")
                + "|" + Db.str(cola, "ISPROMOTION") + "|" + Db.str(cola, "STOCK") + "|" + Db.str(cola, "SRELEASEIDSELF"));
        String[] paths = Db.str(cola, "PRODUCTPICTURE").split(",");
        assertEquals(2, paths.length);
        for (String path : paths) {
            // Every stored path must point to an uploaded file whose second byte is 'P', as in the
            // PNG signature, so real image bytes were sent.
            assertTrue(java.util.Base64.getDecoder().decode(Db.str(Db.table("Upload").find("path", path), "data"))[1] == 'P');
        }
        back(shop, add);
        waitFor(() -> goods.getAdapter().getCount() == 3);

        // 点商品进编辑：改名、关促销再保存（编辑时要重选分类与图片）
        goods.getWrappedList().performItemClick(null, 1, 1);
        AddGoodsActivity edit = next(shop, AddGoodsActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        waitFor(() -> "可乐".equals(name.getText().toString()));
        assertEquals("编辑商品", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        name.setText("冰可乐");
        ((Switch) edit.findViewById(R.id.sc_iscx)).setChecked(false);
        pickCategoryAndPhoto(edit, 0, 1);
        click(edit.findViewById(R.id.tv_bc2));
        waitFor(edit::isFinishing);
        assertEquals("冰可乐|0", Db.str(cola, "PRODUCTNAME") + "|" + Db.str(cola, "ISPROMOTION"));

        // 同一件商品再点开，删除
        goods.getWrappedList().performItemClick(null, 1, 1);
        edit = next(shop, AddGoodsActivity.class);
        // Deleting asks for confirmation first; the right-hand dialog button confirms and closes
        // the edit screen.
        click(edit.findViewById(R.id.tv_instruction));
        dialogClick(R.id.phone_call, null);
        waitFor(edit::isFinishing);
        assertEquals(null, Db.table("Goods").find("PRODUCTNAME", "冰可乐"));
    }

    @Test
    public void goodsChecks() throws Exception {
        click(shop.findViewById(R.id.tv_add_goods));
        AddGoodsActivity add = next(shop, AddGoodsActivity.class);
        click(add.findViewById(R.id.tv_bc2));
        // The checks run in a fixed order: image, then required fields (name empty here), then
        // price above zero, then promotion price below price. Each failure shows a toast without
        // saving.
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());
        pickCategoryAndPhoto(add, 1, 1);
        type(add, R.id.et_yuanjia, "0");
        type(add, R.id.et_kucun, "5");
        click(add.findViewById(R.id.tv_bc2));
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "饼干");
        click(add.findViewById(R.id.tv_bc2));
        assertEquals("商品价格需要大于零", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_yuanjia, "4");
        type(add, R.id.et_cuxiao, "4");
        click(add.findViewById(R.id.tv_bc2));
        assertEquals("促销价不能大于等于原价", ShadowToast.getTextOfLatestToast());
        // A lone "." counts as a price that is not above zero.
        type(add, R.id.et_yuanjia, ".");
        click(add.findViewById(R.id.tv_bc2));
        assertEquals("商品价格需要大于零", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts saved a goods row.
        assertEquals(2, Db.table("Goods").all().size());
        type(add, R.id.et_yuanjia, "4");
        type(add, R.id.et_cuxiao, "3.99");
        // 再打开选择器添一张：两次选的图片都提交
        RecyclerView pics = add.findViewById(R.id.recyclerView);
        // After one picked image, row 1 is the picker cell; both picks are sent as two
        // comma-joined paths, and picker row 1 maps to category 2.
        click(row(pics, 1).findViewById(R.id.iv_img));
        StandIn.pickPhotos(add, 1);
        click(add.findViewById(R.id.tv_bc2));
        waitFor(add::isFinishing);
        JsonObject biscuit = Db.table("Goods").find("PRODUCTNAME", "饼干");
        assertEquals("2", Db.str(biscuit, "SRELEASEIDSELF"));
        assertEquals(2, Db.str(biscuit, "PRODUCTPICTURE").split(",").length);
    }

    @Test
    public void categories() throws Exception {
        click(shop.findViewById(R.id.tv_add_fl));
        Activity types = next(shop, GoodsTypeActivity.class);
        RecyclerView rv = types.findViewById(R.id.XRecyclerView);
        // The seed holds two categories; the first one has one goods item.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("1个商品", text(row(rv, 0), R.id.tv_goods_no));

        click(types.findViewById(R.id.tv_instruction));
        Activity add = next(types, AddGoodsTypeActivity.class);
        type(add, R.id.et_name, "日用品");
        click(add.findViewById(R.id.tv_instruction));
        waitFor(add::isFinishing);
        back(types, add);
        // The new category is appended as row 2 after the server reply.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && "日用品".equals(text(row(rv, 2), R.id.tv_content)));

        click(row(rv, 0).findViewById(R.id.tv_edit));
        Activity rename = next(types, AddGoodsTypeActivity.class);
        // The rename screen opens prefilled with the current name, and the save updates the
        // GoodsType row.
        assertEquals("饮料", ((EditText) rename.findViewById(R.id.et_name)).getText().toString());
        type(rename, R.id.et_name, "酒水饮料");
        click(rename.findViewById(R.id.tv_instruction));
        waitFor(rename::isFinishing);
        back(types, rename);
        waitFor(() -> "酒水饮料".equals(text(row(rv, 0), R.id.tv_content)));
        assertEquals("酒水饮料", Db.str(Db.table("GoodsType").get("1"), "PRODUCT"));
    }

    @Test
    public void specNamesAndValues() throws Exception {
        click(shop.findViewById(R.id.tv_instruction));
        Activity names = next(shop, GuigeActivity.class);
        RecyclerView rv = names.findViewById(R.id.XRecyclerView);
        // One spec name is seeded; adding another appends it as row 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        type(names, R.id.et_guige_name, "尺寸");
        click(names.findViewById(R.id.tv_add_guige));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        click(row(rv, 1).findViewById(R.id.tv_edit_goods));
        // Editing asks for confirmation first, then opens an edit dialog where the new name is
        // typed and confirmed.
        dialogClick(R.id.phone_call, null);
        dialogClick(R.id.tv_qd, "大小");
        waitFor(() -> "大小".equals(text(row(rv, 1), R.id.tv_content)));

        click(row(rv, 1).findViewById(R.id.tv_edit));
        Activity values = next(names, GuigeZiActivity.class);
        RecyclerView vs = values.findViewById(R.id.XRecyclerView);
        for (String v : new String[]{"大", "小"}) {
            type(values, R.id.et_guige_name, v);
            click(values.findViewById(R.id.tv_add_guige));
            // The field clears only after each add succeeds, so waiting for it stops the second
            // value from being sent before the first is done.
            waitFor(() -> ((EditText) values.findViewById(R.id.et_guige_name)).getText().length() == 0);
        }
        waitFor(() -> vs.getAdapter().getItemCount() == 2);
        click(row(vs, 0).findViewById(R.id.tv_creat_goods));
        dialogClick(R.id.phone_call, null);
        // Deleting the first value leaves only the second one.
        waitFor(() -> vs.getAdapter().getItemCount() == 1 && "小".equals(text(row(vs, 0), R.id.tv_content)));

        // Values are stored with LAYERID equal to their name's PKID. Deleting the name removes its
        // remaining value too.
        String big = Db.str(Db.table("Spec").find("SPECIFICATIONNAME", "大小"), "PKID");
        assertEquals(1, Db.table("Spec").findAll("LAYERID", big).size());
        click(row(rv, 1).findViewById(R.id.tv_creat_goods));
        dialogClick(R.id.phone_call, null);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(0, Db.table("Spec").findAll("LAYERID", big).size());
    }

    @Test
    public void goodsWithSpecVariants() throws Exception {
        // 新商品选规格：同一规格名称下只能选一个值，选中的带回添加页
        click(shop.findViewById(R.id.tv_add_goods));
        AddGoodsActivity add = next(shop, AddGoodsActivity.class);
        click(add.findViewById(R.id.tv_guige));
        Activity pick = next(add, FenLeiActivity.class);
        StickyListHeadersListView values = pick.findViewById(R.id.product_list_ptrListView);
        waitFor(() -> values.getAdapter() != null && values.getAdapter().getCount() == 2);
        values.getWrappedList().performItemClick(null, 0, 0);
        values.getWrappedList().performItemClick(null, 1, 1);
        // Both entries belong to one spec name, so picking the second clears the first one's check
        // mark; the picker returns the selection as a comma-wrapped id string.
        assertEquals(View.GONE, values.getAdapter().getView(0, null, values.getWrappedList()).findViewById(R.id.iv_img).getVisibility());
        click(pick.findViewById(R.id.tv_instruction));
        assertEquals(",1,3,", shadowOf(pick).getResultIntent().getStringExtra("guige"));
        back(add, pick);
        assertEquals("已选择", ((TextView) add.findViewById(R.id.tv_guige)).getText().toString());
        type(add, R.id.et_name, "薯条");
        type(add, R.id.et_yuanjia, "6");
        type(add, R.id.et_cuxiao, "5");
        type(add, R.id.et_kucun, "30");
        pickCategoryAndPhoto(add, 1, 1);
        click(add.findViewById(R.id.tv_bc2));
        waitFor(add::isFinishing);
        back(shop, add);
        waitFor(() -> goods.getAdapter().getCount() == 3);
        // The new third row shows the spec-edit button, which opens this goods item's variants.
        assertEquals(View.VISIBLE, goodsRow(2).findViewById(R.id.tv_bjgg).getVisibility());

        // 该商品的规格组合：再加一个“原味”，然后改价
        click(goodsRow(2).findViewById(R.id.tv_bjgg));
        Activity variants = next(shop, GuigeGoodsActivity.class);
        RecyclerView rv = variants.findViewById(R.id.XRecyclerView);
        // The variant created along with the goods item is listed first.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && "番茄味".equals(text(row(rv, 0), R.id.tv_content)));
        click(variants.findViewById(R.id.tv_add_guige));
        Activity addSpec = next(variants, AddGuigeGoodsActivity.class);
        click(addSpec.findViewById(R.id.tv_guige));
        Activity pick2 = next(addSpec, FenLeiActivity.class);
        StickyListHeadersListView values2 = pick2.findViewById(R.id.product_list_ptrListView);
        waitFor(() -> values2.getAdapter() != null && values2.getAdapter().getCount() == 2);
        values2.getWrappedList().performItemClick(null, 0, 0);
        click(pick2.findViewById(R.id.tv_instruction));
        back(addSpec, pick2);
        type(addSpec, R.id.et_yuanjia, "7");
        type(addSpec, R.id.et_kucun, "20");
        click(addSpec.findViewById(R.id.tv_bc2));
        // An empty promotion price is rejected before saving.
        assertEquals("促销价需要大于零", ShadowToast.getTextOfLatestToast());
        type(addSpec, R.id.et_cuxiao, "6");
        click(addSpec.findViewById(R.id.tv_bc2));
        waitFor(addSpec::isFinishing);
        back(variants, addSpec);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "原味".equals(text(row(rv, 1), R.id.tv_content)));

        click(row(rv, 1).findViewById(R.id.tv_edit_goods));
        Activity edit = next(variants, AddGuigeGoodsActivity.class);
        // The edit screen opens prefilled with the saved promotion price; only the price is
        // changed.
        assertEquals("6", ((EditText) edit.findViewById(R.id.et_cuxiao)).getText().toString());
        type(edit, R.id.et_yuanjia, "8");
        click(edit.findViewById(R.id.tv_bc2));
        waitFor(edit::isFinishing);
        // The variant is found by its sumscategoryprice key: price 8, promotion price 6 and stock
        // 20 kept, and ConID links it to the goods item's PKID.
        JsonObject plain = Db.table("GoodsSpec").find("sumscategoryprice", ",1,2,");
        assertEquals("8|6|20", Db.str(plain, "SPECMONEY") + "|" + Db.str(plain, "PROMOTIONPRICE") + "|" + Db.str(plain, "STOCK"));
        assertEquals(Db.str(Db.table("Goods").find("PRODUCTNAME", "薯条"), "PKID"), Db.str(plain, "ConID"));
    }
}
