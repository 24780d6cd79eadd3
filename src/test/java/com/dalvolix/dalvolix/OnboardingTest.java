/*
 * Runs new-merchant onboarding through the real screens against the StandIn server, then checks
 * the Store and Image rows in backend Db. setUp clears ShopBean's static fields and creates a
 * fresh account whose id goes into Constant.SPNAMEID, so each test starts as a user with no store.
 * A test picks a merchant type, fills the form, opens sub-pages for category, address, photos and
 * qualifications, and hands each result back with back. Photos upload before the final submit,
 * which must leave the store under review and open ShenHeActivity; two tests use the picker's
 * preview delete to check removed photos.
 */
package com.dalvolix.dalvolix;

import static com.dalvolix.dalvolix.StandIn.next;
import static com.dalvolix.dalvolix.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.bean.ShopBean;
import com.dalvolix.dalvolix.ui.activity.ChooseAddressMapActivity;
import com.dalvolix.dalvolix.ui.activity.EntityShopNoActivity;
import com.dalvolix.dalvolix.ui.activity.EntityShopYesActivity;
import com.dalvolix.dalvolix.ui.activity.FenLeiSmallActivity;
import com.dalvolix.dalvolix.ui.activity.SelectUserTypeActivity;
import com.dalvolix.dalvolix.ui.activity.ShenHeActivity;
import com.dalvolix.dalvolix.ui.activity.ShopImgActivity;
import com.dalvolix.dalvolix.ui.activity.ShopZizhiActivity;
import com.dalvolix.dalvolix.utils.Constant;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Db;

/** 商家入驻：新账号选择商家类型后做实体店认证 / 非实体店身份认证，经 App 的界面提交到服务端替身，进入审核页。 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * PKID of the account created in setUp; stores are looked up by it as ManagerId.
     */
    private String managerId;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Setting with a null target works only for static fields, so this clears onboarding state
        // in ShopBean statics that would otherwise carry over between tests in one JVM.
        for (Field f : ShopBean.class.getFields()) {
            f.set(null, null);
        }
        // 新注册、还没有门店的账号（登录返回 LoginStatu "0"，LoginActivity 转到 SelectUserTypeActivity）
        JsonObject acc = new JsonObject();
        acc.addProperty("account", "13900000009");
        // The new row's PKID becomes the user id in Constant.SPNAMEID, and assertUnderReview later
        // finds the store by it.
        managerId = Db.str(Db.table("Account").insert(acc), "PKID");
        Constant.SPNAMEID = managerId;
    }

    private static void click(Activity a, int id) {
        StandIn.click(a.findViewById(id)); // ButterKnife 的防连点在下一轮才恢复
    }

    /** 依次填写：id, 文字, id, 文字 ... */
    private static void fill(Activity a, Object... idText) {
        // idText must alternate an Integer id with a String text; any other order fails the casts.
        for (int i = 0; i < idText.length; i += 2) {
            type(a, (Integer) idText[i], (String) idText[i + 1]);
        }
    }

    /** 新账号在选择商家类型页点 button，进入认证表单。 */
    private static <T extends Activity> T chooseType(int button, Class<T> form) {
        // A fresh type page on each call, so every test starts from the choice a new account sees.
        SelectUserTypeActivity select = Robolectric.setupActivity(SelectUserTypeActivity.class);
        click(select, button);
        return next(select, form);
    }

    /**
     * The child must already be finishing before StandIn.back hands its result to the parent.
     */
    private static void back(Activity parent, Activity child) throws Exception {
        StandIn.waitFor(child::isFinishing);
        StandIn.back(parent, child);
    }

    /** 点 id 打开图片选择器，选 n 张设备上的图片。 */
    private static void pickPhotos(Activity a, int id, int n) throws Exception {
        click(a, id);
        StandIn.pickPhotos(a, n);
    }

    /**
     * View holders exist only for laid-out positions, so this measures and lays out at 1080 by
     * 4000. Tests call it again after each click so holders reflect the latest bind.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Reads a private field declared on the object's own class. String.valueOf turns null into
     * "null", so an unset path just fails the prefix check in uploaded; reflection errors become
     * assertion failures.
     */
    private static String field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return String.valueOf(f.get(o));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True only when every named field holds a server path under /upload/; with no names it
     * returns true.
     */
    private static boolean uploaded(Object o, String... names) {
        for (String name : names) {
            if (!field(o, name).startsWith("/upload/")) {
                return false;
            }
        }
        return true;
    }

    /** 提交后门店进入审核中，App 记下门店并打开审核页。 */
    private JsonObject assertUnderReview(Activity form) throws Exception {
        // Submitting finishes the form only after the server answers, so the store row is read
        // after that.
        StandIn.waitFor(form::isFinishing);
        JsonObject store = Db.table("Store").find("ManagerId", managerId);
        // Here, under review means LoginStatu "1" and Constant.SKID set to the store's PKID.
        assertEquals("1", Db.str(store, "LoginStatu"));
        assertEquals(Db.str(store, "PKID"), Constant.SKID);
        ShenHeActivity shenHe = next(form, ShenHeActivity.class);
        assertEquals("资料审核中，请耐心等待", ((TextView) shenHe.findViewById(R.id.tv_state)).getText().toString());
        return store;
    }

    @Test
    public void physicalStoreCertification() throws Exception {
        EntityShopYesActivity yes = chooseType(R.id.tv_enterprise, EntityShopYesActivity.class);
        fill(yes, R.id.et_shop_name, "街角超市", R.id.et_user_name, "王五", R.id.et_shop_phone, "13900000009");

        click(yes, R.id.ll_select_jylb);
        FenLeiSmallActivity types = next(yes, FenLeiSmallActivity.class);
        // All five categories must be listed before rows are clicked.
        StandIn.waitFor(() -> ((RecyclerView) types.findViewById(R.id.XRecyclerView)).getAdapter().getItemCount() == 5);
        // 点了一行又改点“影视器材”：勾只在后点的一行，选中的也是它
        laidOut(types, R.id.XRecyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        laidOut(types, R.id.XRecyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Laying out again before reading row 1 makes its check mark reflect the second click.
        View first = laidOut(types, R.id.XRecyclerView).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.iv_img).getVisibility());
        // Waiting for this exact name rules out the value set by the first click.
        StandIn.waitFor(() -> shadowOf(types).getResultIntent() != null
                && "影视器材".equals(shadowOf(types).getResultIntent().getStringExtra("name")));
        back(yes, types);
        assertEquals("影视器材", ((TextView) yes.findViewById(R.id.tv_shopType)).getText().toString());

        click(yes, R.id.ll_select_sjdz);
        ChooseAddressMapActivity map = next(yes, ChooseAddressMapActivity.class);
        fill(map, R.id.choose_address_et, "示例路8号");
        click(map, R.id.choose_address_tvSure);
        back(yes, map);

        // One shop face photo, picked on the form itself.
        pickPhotos(yes, R.id.ll_updata_img, 1);

        click(yes, R.id.ll_select_mdtp);
        ShopImgActivity shopImg = next(yes, ShopImgActivity.class);
        RecyclerView pics = laidOut(shopImg, R.id.recyclerView);
        // Tapping the first cell's image opens the picker, where two photos are chosen.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        StandIn.pickPhotos(shopImg, 2);
        click(shopImg, R.id.tv_ok);
        back(yes, shopImg);

        click(yes, R.id.ll_select_sjzz);
        ShopZizhiActivity zizhi = next(yes, ShopZizhiActivity.class);
        fill(zizhi, R.id.et_frmingcheng, "王五", R.id.et_zjhaoma, "110101199001011234",
                R.id.et_yyzhizhao, "91330100MA2ABCDE1X", R.id.et_jyfw, "日用百货");
        // The three photos picked here fill sfzzm, sfzfm and yyzztp on the main form once it
        // returns.
        pickPhotos(zizhi, R.id.ll_select_img_1, 1);
        pickPhotos(zizhi, R.id.ll_select_img_2, 1);
        pickPhotos(zizhi, R.id.ll_select_img_3, 1);
        click(zizhi, R.id.tv_ok);
        back(yes, zizhi);

        // 各图片先经 BaseImg 上传，应答的路径取代本地 Base64
        StandIn.waitFor(() -> uploaded(yes, "facemappath", "Images", "sfzzm", "sfzfm", "yyzztp"));
        click(yes, R.id.tv_ok);
        JsonObject store = assertUnderReview(yes);
        assertEquals("街角超市", Db.str(store, "STORENAME"));
        assertEquals("300000", Db.str(store, "STORETYPE"));
        assertEquals("示例路8号", Db.str(store, "STOREADRESS"));
        assertEquals("91330100MA2ABCDE1X", Db.str(store, "LICENCECODE"));
        // SCIENCE holds one path per shop photo, joined by &, so the two photos picked above give
        // two parts.
        assertEquals(2, Db.str(store, "SCIENCE").split("&").length);
        assertTrue(Db.str(store, "FACEMAP").startsWith("/upload/"));
    }

    @Test
    public void nonPhysicalIdentityCheck() throws Exception {
        EntityShopNoActivity no = chooseType(R.id.tv_no_entity, EntityShopNoActivity.class);
        fill(no, R.id.et_frmingcheng, "赵六", R.id.et_phone, "13900000009", R.id.et_zjhaoma, "110101199202021234");
        pickPhotos(no, R.id.ll_select_img_1, 1);
        pickPhotos(no, R.id.ll_select_img_2, 1);
        click(no, R.id.tv_ok);
        JsonObject store = assertUnderReview(no);
        // The no-entity type is expected to store STORECLASS "3", with OPERATORS taken from the
        // entered name.
        assertEquals("3", Db.str(store, "STORECLASS"));
        assertEquals("赵六", Db.str(store, "OPERATORS"));
        assertTrue(Db.str(store, "IDENTITYCARD").startsWith("/upload/"));
    }

    /** 个体商家再进资质页、删掉许可证照片后确定：已上传的许可证照片不被当作图片数据再传一次。 */
    @Test
    public void licenceKeptOnSecondQualificationPass() throws Exception {
        EntityShopYesActivity yes = chooseType(R.id.tv_personal, EntityShopYesActivity.class);
        // Image row count before any upload, so the final check counts only this test's uploads.
        int images = Db.table("Image").all().size();
        click(yes, R.id.ll_select_sjzz);
        ShopZizhiActivity zizhi = next(yes, ShopZizhiActivity.class);
        fill(zizhi, R.id.et_frmingcheng, "王五", R.id.et_zjhaoma, "110101199001011234");
        pickPhotos(zizhi, R.id.ll_select_img_1, 1);
        pickPhotos(zizhi, R.id.ll_select_img_2, 1);
        pickPhotos(zizhi, R.id.ll_select_img_3, 1);
        click(zizhi, R.id.tv_ok);
        back(yes, zizhi);
        StandIn.waitFor(() -> uploaded(yes, "sfzzm", "sfzfm", "yyzztp"));
        // Server path of the first licence upload, compared after the second pass.
        String licence = field(yes, "yyzztp");

        click(yes, R.id.ll_select_sjzz);
        ShopZizhiActivity again = next(yes, ShopZizhiActivity.class);
        // Tapping the third image opens the picker's preview, where the licence photo is deleted.
        click(again, R.id.iv_3);
        ImagePreviewDelActivity preview = next(again, ImagePreviewDelActivity.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        StandIn.click(((ViewGroup) screen.getChildAt(0)).getChildAt(2)); // 删除
        back(again, preview);
        fill(again, R.id.et_frmingcheng, "王五", R.id.et_zjhaoma, "110101199001011234");
        click(again, R.id.tv_ok);
        back(yes, again);
        StandIn.waitFor(() -> uploaded(yes, "sfzzm", "sfzfm"));
        // A short pause so that a stray licence upload, if one were sent, would land before the
        // checks.
        Thread.sleep(300);
        assertEquals(licence, field(yes, "yyzztp"));
        // Five uploads are expected: front, back and licence on the first pass, then front and
        // back again on the second.
        assertEquals(images + 5, Db.table("Image").all().size());
    }

    /** 预览里删掉的身份证正面照片不再提交：提示补传，不建门店。 */
    @Test
    public void deletedIdPhotoIsAskedAgain() throws Exception {
        EntityShopNoActivity no = chooseType(R.id.tv_no_entity, EntityShopNoActivity.class);
        fill(no, R.id.et_frmingcheng, "赵六", R.id.et_phone, "13900000009", R.id.et_zjhaoma, "110101199202021234");
        pickPhotos(no, R.id.ll_select_img_1, 1);
        pickPhotos(no, R.id.ll_select_img_2, 1);
        // Tapping the front photo opens its preview, where it is deleted, leaving only the back
        // photo for submission.
        click(no, R.id.iv_1);
        ImagePreviewDelActivity preview = next(no, ImagePreviewDelActivity.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        StandIn.click(((ViewGroup) screen.getChildAt(0)).getChildAt(2)); // 删除
        back(no, preview);
        click(no, R.id.tv_ok);
        // The toast is checked at once, with no wait, because the missing photo is caught before
        // any request; no Store row exists for the account.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        assertNull(Db.table("Store").find("ManagerId", managerId));
    }
}
