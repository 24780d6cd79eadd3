/*
 * Collects identity details for a store without a physical shop: a name, phone and ID number plus
 * front and back ID photos picked with ImagePicker. Each picked photo is read from disk and kept
 * as Base64 text in Images1 or Images2, while the ImageItem lists images1 and images2 drive the
 * thumbnails and previews. Form values are copied into static ShopBean fields in onStop and read
 * back in onResume, so they survive trips to the picker. Submitting posts CheckNotPhysicalStore
 * under code 1; on success the returned id is saved and a token is requested under code 3, after
 * which ShenHeActivity opens and this screen finishes.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.GetTokenBean;
import com.dalvolix.dalvolix.bean.ShopBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.ui.fragment.adapter.GlideImageLoader;
import com.dalvolix.dalvolix.utils.AbSharedUtil;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.kobjects.base64.Base64;

/**
 * 非实体店的信息认证
 */

public class EntityShopNoActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The three text fields feed the operators, phoneNo and idnumber parameters of the submit
     * request.
     */
    @BindView(R.id.et_frmingcheng)
    EditText etFrmingcheng;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_zjhaoma)
    EditText etZjhaoma;
    /**
     * Each photo slot pairs a placeholder layout with an image view; the code shows one and hides
     * the other, the image view once a photo is chosen.
     */
    @BindView(R.id.ll_select_img_1)
    LinearLayout ll_select_img_1;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.ll_select_img_2)
    LinearLayout ll_select_img_2;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.et_jyfw)
    EditText etJyfw;

    DemopresenterImpl presenter;

    /**
     * Request codes tell onActivityResult which slot a result belongs to: 99 and 100 come from
     * picking the front and back photos, 101 and 102 from previewing them.
     */
    public static final int REQUEST_CODE_SELECT_1 = 99;
    public static final int REQUEST_CODE_SELECT_2 = 100;
    public static final int REQUEST_CODE_PREVIEW_1 = 101;
    public static final int REQUEST_CODE_PREVIEW_2 = 102;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_entityshop_no;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("信息认证");
        initImagePicker();
    }

    /**
     * Fields are checked in a fixed order and only the first missing one is toasted, so at most
     * one message appears per tap. TextUtils.isEmpty treats null and an empty string alike, so a
     * photo string restored from ShopBean counts as missing either way.
     */
    private void initdata() {
        if (TextUtils.isEmpty(etFrmingcheng.getText().toString())) {
            ToastUtil.showToast("请输入用户姓名");
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.showToast("请输入通讯号码");
        } else if (TextUtils.isEmpty(etZjhaoma.getText().toString())) {
            ToastUtil.showToast("请输入用户身份证号码");
        } else if (TextUtils.isEmpty(Images1)) {
            ToastUtil.showToast("请上传身份证正面照片");
        } else if (TextUtils.isEmpty(Images2)) {
            ToastUtil.showToast("请上传身份证反面照片");
        } else {
            dialog.show();
            HashMap paramMap = new HashMap<>();
            // The photos go up as Base64 text, Images1 as facadecard and Images2 as identitycard;
            // the reply is handled as case 1.
            paramMap.put("storeType", "3");//3：非实体店
            paramMap.put("pkidM", Constant.SPNAMEID);
            paramMap.put("operators", etFrmingcheng.getText().toString());
            paramMap.put("phoneNo", etPhone.getText().toString());
            paramMap.put("idnumber", etZjhaoma.getText().toString());
            paramMap.put("facadecard", Images1);
            paramMap.put("identitycard", Images2);
            InternetAction.postData("StoreBackstage", "CheckNotPhysicalStore", paramMap, new MyCallBack(1, this, new BaseBean(), handler));
        }
    }

    /**
     * Copies every form value, both Base64 strings and both ImageItem lists into static ShopBean
     * fields, which outlive this instance; opening the picker or preview stops this screen, so
     * this runs before each trip away.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ShopBean.operators1 = etFrmingcheng.getText().toString();
        ShopBean.phoneNo1 = etPhone.getText().toString();
        ShopBean.idnumber1 = etZjhaoma.getText().toString();
        ShopBean.Images11 = Images1;
        ShopBean.Images21 = Images2;
        ShopBean.images11 = images1;
        ShopBean.images21 = images2;
    }

    /**
     * Restores what onStop saved. Android delivers onActivityResult before onResume, and that
     * method writes its new values to ShopBean too, so this restore picks them up instead of
     * overwriting a fresh photo with the older one. A thumbnail is only redrawn when its list has
     * at least one item.
     */
    @Override
    protected void onResume() {
        super.onResume();
        etFrmingcheng.setText(ShopBean.operators1);
        etPhone.setText(ShopBean.phoneNo1);
        etZjhaoma.setText(ShopBean.idnumber1);
        Images1 = ShopBean.Images11;
        Images2 = ShopBean.Images21;
        images1 = ShopBean.images11;
        images2 = ShopBean.images21;
        if (images1 != null && images1.size() != 0) {
            ll_select_img_1.setVisibility(View.GONE);
            iv_1.setVisibility(View.VISIBLE);
            ImagePicker.getInstance().getImageLoader().displayImage(this, images1.get(0).path, iv_1, 0, 0);
        }
        if (images2 != null && images2.size() != 0) {
            ll_select_img_2.setVisibility(View.GONE);
            iv_2.setVisibility(View.VISIBLE);
            ImagePicker.getInstance().getImageLoader().displayImage(this, images2.get(0).path, iv_2, 0, 0);
        }
    }


    /**
     * Called only after a successful submit, when Constant.SKID already holds the id returned by
     * the server; the id is sent with an s prefix and the reply comes back as case 3.
     */
    private void getToken() {
        HashMap paramMap = new HashMap<>();
        paramMap.put("SKID", "s" + Constant.SKID);
        InternetAction.postData("Load", "GetToken", paramMap, new MyCallBack(3, this, new GetTokenBean(), handler));
    }

    /**
     * Created on the thread that constructs the activity; both requests pass this handler to their
     * callbacks, and their replies are told apart by msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://提交
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // On success the response data becomes the new Constant.SKID, the login status
                    // is set to 1, and both are persisted with AbSharedUtil before the token
                    // request, so getToken sends the new id.
                    if ("success".equals(baseBean.getCode())) {
                        Constant.SKID = baseBean.getData();
                        Constant.LoginStatu = "1";
                        AbSharedUtil.putString(EntityShopNoActivity.this, Constant.SKID_SP, Constant.SKID);
                        AbSharedUtil.putString(EntityShopNoActivity.this, Constant.ShenHeStatu_NAME, "1");
                        getToken();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 3://融云token
                    // The token is saved under Constant.RY_TOKEN and "RYSUCCESS" is posted on
                    // RxBus for other subscribers; only then does the screen move to
                    // ShenHeActivity and finish. On failure only a log line is written and the
                    // screen stays open.
                    GetTokenBean model = (GetTokenBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        LogUtil.e(model.getData());
                        AbSharedUtil.putString(EntityShopNoActivity.this, Constant.RY_TOKEN, model.getData());
                        RxBus.getDefault().post("RYSUCCESS");
                        Util.jumpActivity(EntityShopNoActivity.this, ShenHeActivity.class);
                        finish();
                    } else {
                        Log.e("融云初始化结果：", "失败");
                    }
                    break;

            }
        }
    };

    /**
     * These DemoView callbacks are left empty; progress on this screen is shown through the dialog
     * field instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Clicks are routed by view id. The placeholder layouts open the picker grid, and the
     * thumbnails open a preview in which the photo can be deleted.
     */
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.ll_select_img_1, R.id.iv_1, R.id.ll_select_img_2, R.id.iv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok://提交
                initdata();
                break;
            case R.id.ll_select_img_1:
                // The picker is a shared singleton, so the limit is reset to one before each pick
                // rather than relying on initImagePicker.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT_1);
                break;
            case R.id.iv_1:
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the current list with position 0 and EXTRA_FROM_ITEMS set, and
                // returns the possibly edited list under the preview request code.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images1);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW_1);
                break;
            case R.id.ll_select_img_2:
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent2, REQUEST_CODE_SELECT_2);
                break;
            case R.id.iv_2:
                Intent intentPreview2 = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview2.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images2);
                intentPreview2.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                intentPreview2.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview2, REQUEST_CODE_PREVIEW_2);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Configures the singleton ImagePicker when the view is set up: Glide-based loading, a camera
     * button, rectangular cropping with an 800 by 800 pixel frame and a 1000 by 1000 pixel saved
     * file. Cropping only applies to single selection, which the limit of maxImgCount, one,
     * provides.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(true);//允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * images1 and images2 hold the picker results used for thumbnails and previews; Images1 and
     * Images2 hold the same photos as Base64 text for the submit request, with an empty string
     * meaning no photo.
     */
    int maxImgCount = 1;//允许选择图片最大数
    ArrayList<ImageItem> images1 = null;
    ArrayList<ImageItem> images2 = null;
    private String Images1 = "";
    private String Images2 = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are split first by result code, RESULT_CODE_ITEMS from the picker grid and
        // RESULT_CODE_BACK from the preview, then by request code to pick the slot. Any other
        // result code changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT_1) {
                // Each branch writes its new list and Base64 text to ShopBean as well as to the
                // fields, so the onResume that follows keeps them.
                images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ShopBean.images11 = images1;
                if (images1 != null) {
                    ll_select_img_1.setVisibility(View.GONE);
                    iv_1.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images1.get(0).path, iv_1, 0, 0);
                    // The file is read in one call into a buffer sized by available(), then
                    // Base64-encoded; the text, not the path, is what submit sends.
                    InputStream inputStream = null;
                    byte[] data1 = null;
                    try {
                        inputStream = new FileInputStream(images1.get(0).path);
                        data1 = new byte[inputStream.available()];
                        inputStream.read(data1);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Images1 = Base64.encode(data1);
                    ShopBean.Images11 = Images1;
                } else {
                    // A null list means no selection came back, so the placeholder is shown again;
                    // Images1 keeps its previous value here.
                    iv_1.setVisibility(View.GONE);
                    ll_select_img_1.setVisibility(View.VISIBLE);
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT_2) {
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ShopBean.images21 = images2;
                if (images2 != null) {
                    ll_select_img_2.setVisibility(View.GONE);
                    iv_2.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images2.get(0).path, iv_2, 0, 0);
                    InputStream inputStream = null;
                    byte[] data1 = null;
                    try {
                        inputStream = new FileInputStream(images2.get(0).path);
                        data1 = new byte[inputStream.available()];
                        inputStream.read(data1);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Images2 = Base64.encode(data1);
                    ShopBean.Images21 = Images2;
                } else {
                    ll_select_img_2.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.GONE);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW_1) {
                images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                ShopBean.images11 = images1;
                // Preview can return an empty list once the image is deleted there. In that case
                // the placeholder is shown again and the deleted photo's Base64 text is cleared.
                if (images1 != null && images1.size() != 0) {
                    ll_select_img_1.setVisibility(View.GONE);
                    iv_1.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images1.get(0).path, iv_1, 0, 0);
                    InputStream inputStream = null;
                    byte[] data1 = null;
                    try {
                        inputStream = new FileInputStream(images1.get(0).path);
                        data1 = new byte[inputStream.available()];
                        inputStream.read(data1);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Images1 = Base64.encode(data1);
                    ShopBean.Images11 = Images1;
                } else {
                    iv_1.setVisibility(View.GONE);
                    ll_select_img_1.setVisibility(View.VISIBLE);
                    Images1 = "";
                    ShopBean.Images11 = Images1;
                }
            } else if (data != null && requestCode == REQUEST_CODE_PREVIEW_2) {
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                ShopBean.images21 = images2;
                if (images2 != null && images2.size() != 0) {
                    ll_select_img_2.setVisibility(View.GONE);
                    iv_2.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images2.get(0).path, iv_2, 0, 0);
                    InputStream inputStream = null;
                    byte[] data1 = null;
                    try {
                        inputStream = new FileInputStream(images2.get(0).path);
                        data1 = new byte[inputStream.available()];
                        inputStream.read(data1);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Images2 = Base64.encode(data1);
                    ShopBean.Images21 = Images2;
                } else {
                    ll_select_img_2.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.GONE);
                    Images2 = "";
                    ShopBean.Images21 = Images2;
                }
            }
        }


    }

}
