/*
 * Collects a merchant's qualification entries in four text fields and three single-photo slots,
 * then hands them back to the calling screen as result extras. The MERCHANTYPE intent extra picks
 * the form: "1" hides ll_yyzz and changes two hints, "0" demands every field and all three photos,
 * and any other value gets the shorter check. Static ShopBean fields keep the entries between
 * visits: onStop writes them, onResume reads them back, and onActivityResult updates them as soon
 * as a picker or preview returns. Each slot opens the shared ImagePicker grid when empty or its
 * preview screen when filled, and the result handler redraws that slot.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.dalvolix.dalvolix.bean.ShopBean;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.ui.fragment.adapter.GlideImageLoader;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import java.util.ArrayList;

public class ShopZizhiActivity extends BaseActivity implements DemoView {
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_zizhi;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("提交资质");
        // MERCHANTYPE comes from the launching intent and is read once here; "1" hides the ll_yyzz
        // block and swaps the hints of the first two fields, and onViewClicked later compares the
        // same value with "0" to choose its check.
        MERCHANTYPE = getIntent().getStringExtra("MERCHANTYPE");
        if (MERCHANTYPE.equals("1")) {
            ll_yyzz.setVisibility(View.GONE);
            etFrmingcheng.setHint("请填写姓名");
            etZjhaoma.setHint("请填写身份证号");
        }
        // The ImagePicker singleton is configured before any slot can be tapped, so every later
        // picker launch uses these options.
        initImagePicker();
    }

    /**
     * Runs every time the screen comes back into view, including after a picker or preview closes.
     * Android calls onActivityResult before onResume, so the result handler writes ShopBean first
     * and the fresh selection is what gets read here. For each slot a null or empty list shows the
     * select button, while a filled list shows its first image and copies that path into ImagesN.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Text typed before opening a picker comes back here because onStop saved it into
        // ShopBean.
        etFrmingcheng.setText(ShopBean.frmc2);
        etZjhaoma.setText(ShopBean.zjhm2);
        etYyzhizhao.setText(ShopBean.yyzzbh2);
        etJyfw.setText(ShopBean.jyfw2);
        images1 = ShopBean.images31;
        images2 = ShopBean.images32;
        images3 = ShopBean.images33;

        if (images1 == null || images1.size() == 0) {
            iv_1.setVisibility(View.GONE);
            ll_select_img_1.setVisibility(View.VISIBLE);
        } else {
            ll_select_img_1.setVisibility(View.GONE);
            iv_1.setVisibility(View.VISIBLE);
            ImagePicker.getInstance().getImageLoader().displayImage(this, images1.get(0).path, iv_1, 0, 0);
            // Only the first path is kept; it is the value onViewClicked checks and returns.
            Images1 = images1.get(0).path;
        }
        if (images2 == null || images2.size() == 0) {
            ll_select_img_2.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.GONE);
        } else {
            ll_select_img_2.setVisibility(View.GONE);
            iv_2.setVisibility(View.VISIBLE);
            ImagePicker.getInstance().getImageLoader().displayImage(this, images2.get(0).path, iv_2, 0, 0);
            Images2 = images2.get(0).path;
        }
        if (images3 == null || images3.size() == 0) {
            ll_select_img_3.setVisibility(View.VISIBLE);
            iv_3.setVisibility(View.GONE);
        } else {
            ll_select_img_3.setVisibility(View.GONE);
            iv_3.setVisibility(View.VISIBLE);
            ImagePicker.getInstance().getImageLoader().displayImage(this, images3.get(0).path, iv_3, 0, 0);
            Images3 = images3.get(0).path;
        }
    }

    /**
     * Saves the lists and the four texts into ShopBean whenever the screen leaves view, so the
     * next onResume, on this instance or a later one in the same process, shows the same entries.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ShopBean.images31 = images1;
        ShopBean.images32 = images2;
        ShopBean.images33 = images3;
        ShopBean.frmc2 = etFrmingcheng.getText().toString();
        ShopBean.zjhm2 = etZjhaoma.getText().toString();
        ShopBean.yyzzbh2 = etYyzhizhao.getText().toString();
        ShopBean.jyfw2 = etJyfw.getText().toString();
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_select_img_1)
    LinearLayout ll_select_img_1;
    @BindView(R.id.ll_select_img_2)
    LinearLayout ll_select_img_2;
    @BindView(R.id.ll_select_img_3)
    LinearLayout ll_select_img_3;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_frmingcheng)
    EditText etFrmingcheng;
    @BindView(R.id.et_zjhaoma)
    EditText etZjhaoma;
    @BindView(R.id.et_yyzhizhao)
    EditText etYyzhizhao;
    @BindView(R.id.et_jyfw)
    EditText etJyfw;
    @BindView(R.id.ll_yyzz)
    LinearLayout ll_yyzz;
    /**
     * Passed to setSelectLimit in initImagePicker; the click handlers also set the limit to 1
     * right before each launch.
     */
    int maxImgCount = 1;               //允许选择图片最大数
    /**
     * Six distinct codes let onActivityResult tell which slot and which screen is returning:
     * picker codes 99, 100 and 98, preview codes 101 to 103, with no value shared.
     */
    public static final int REQUEST_CODE_SELECT_1 = 99;
    public static final int REQUEST_CODE_SELECT_2 = 100;
    public static final int REQUEST_CODE_SELECT_3 = 98;
    public static final int REQUEST_CODE_PREVIEW_1 = 101;
    public static final int REQUEST_CODE_PREVIEW_2 = 102;
    public static final int REQUEST_CODE_PREVIEW_3 = 103;

    /**
     * Current selection per slot as returned by the picker or preview; null means nothing chosen
     * yet, and the same list objects are stored into ShopBean.
     */
    ArrayList<ImageItem> images1 = null;
    ArrayList<ImageItem> images2 = null;
    ArrayList<ImageItem> images3 = null;
    /***********
     *  0 企业  1  个人
     ***********/
    private String Images1 = "";
    /**
     * First-image paths of slots 2 and 3; an empty string means no photo, and they are sent as
     * sfzfm and yyzztp.
     */
    private String Images2 = "";
    private String Images3 = "";
    /**
     * Set in iniView from the intent; compared with "1" there and with "0" in onViewClicked.
     */
    private String MERCHANTYPE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the annotated views up in the activity's content view, so it runs
        // after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Handles confirm, back and the six photo-slot taps. An empty slot's ll_select_img_N opens the
     * picker grid and a filled slot's iv_N opens the preview of its list; both answer through
     * onActivityResult with their own request code.
     */
    @OnClick({R.id.ll_select_img_1, R.id.iv_1, R.id.ll_select_img_2, R.id.iv_2, R.id.iv_back, R.id.ll_select_img_3, R.id.iv_3, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Type "0" checks all four texts and all three photo paths; every other type
                // checks only the first two texts and photos 1 and 2. Example: type "1" with a
                // name, an ID number and two photos passes, and yyzzbh, jyfw and yyzztp are still
                // sent with whatever they hold, possibly "".
                if (MERCHANTYPE.equals("0")) {
                    if (Util.isNotEmpty(etFrmingcheng.getText().toString(), etZjhaoma.getText().toString(), etYyzhizhao.getText().toString(), etJyfw.getText().toString(), Images1, Images2, Images3)) {
                        // Both branches send the same seven extras so the caller reads one format;
                        // setResult is called before finish so the result reaches the caller.
                        Intent intent = new Intent();
                        intent.putExtra("frmc", etFrmingcheng.getText().toString());
                        intent.putExtra("zjhm", etZjhaoma.getText().toString());
                        intent.putExtra("yyzzbh", etYyzhizhao.getText().toString());
                        intent.putExtra("jyfw", etJyfw.getText().toString());
                        intent.putExtra("sfzzm", Images1);
                        intent.putExtra("sfzfm", Images2);
                        intent.putExtra("yyzztp", Images3);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showToast("请填写完整");
                    }
                } else {//个人
                    if (Util.isNotEmpty(etFrmingcheng.getText().toString(), etZjhaoma.getText().toString(), Images1, Images2)) {
                        Intent intent = new Intent();
                        intent.putExtra("frmc", etFrmingcheng.getText().toString());
                        intent.putExtra("zjhm", etZjhaoma.getText().toString());
                        intent.putExtra("yyzzbh", etYyzhizhao.getText().toString());
                        intent.putExtra("jyfw", etJyfw.getText().toString());
                        intent.putExtra("sfzzm", Images1);
                        intent.putExtra("sfzfm", Images2);
                        intent.putExtra("yyzztp", Images3);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showToast("请填写完整");
                    }
                }
                break;
            case R.id.ll_select_img_1:
                // ImagePicker is a singleton, so the limit is set to 1 again right before each
                // launch instead of relying on the value from initImagePicker.
                ImagePicker.getInstance().setSelectLimit(1);    //允许选择图片最大数
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT_1);
                break;
            case R.id.iv_1:
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets this slot's list starting at index 0 and answers with
                // RESULT_CODE_BACK and the list left after any deletion.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images1);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW_1);
                break;
            case R.id.ll_select_img_2:
                ImagePicker.getInstance().setSelectLimit(1);    //允许选择图片最大数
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
            case R.id.ll_select_img_3:
                ImagePicker.getInstance().setSelectLimit(1);    //允许选择图片最大数
                Intent intent3 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent3, REQUEST_CODE_SELECT_3);
                break;
            case R.id.iv_3:
                Intent intentPreview3 = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview3.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images3);
                intentPreview3.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                intentPreview3.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview3, REQUEST_CODE_PREVIEW_3);
                break;
        }
    }

    /**
     * Sets process-wide ImagePicker options used by every later launch from this screen: single
     * selection with a rectangular crop frame of 800 by 800 pixels, saved at 500 by 500.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                  //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(500);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(500);                         //保存文件的高度。单位像素
    }

    /**
     * Branches on resultCode first and requestCode second, so a picker code arriving with
     * RESULT_CODE_BACK is ignored, as is any call with null data. Each branch stores the returned
     * list in both the field and ShopBean, because onResume runs next and reloads the fields from
     * ShopBean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CODE_ITEMS is the picker returning a new selection; RESULT_CODE_BACK is the
        // preview screen returning, possibly with images deleted.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT_1) {
                // EXTRA_RESULT_ITEMS carries the new selection; with the limit at 1 it holds one
                // item, whose path becomes Images1.
                images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ShopBean.images31 = images1;
                if (images1 == null) {
                    iv_1.setVisibility(View.GONE);
                    ll_select_img_1.setVisibility(View.VISIBLE);
                } else {
                    ll_select_img_1.setVisibility(View.GONE);
                    iv_1.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images1.get(0).path, iv_1, 0, 0);
                    Images1 = images1.get(0).path;
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT_2) {
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ShopBean.images32 = images2;
                if (images2 == null) {
                    ll_select_img_2.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.GONE);
                } else {
                    ll_select_img_2.setVisibility(View.GONE);
                    iv_2.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images2.get(0).path, iv_2, 0, 0);
                    Images2 = images2.get(0).path;
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT_3) {
                images3 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ShopBean.images33 = images3;
                if (images3 == null) {
                    ll_select_img_3.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.GONE);
                } else {
                    ll_select_img_3.setVisibility(View.GONE);
                    iv_3.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images3.get(0).path, iv_3, 0, 0);
                    Images3 = images3.get(0).path;
                }
            }
        }
        /** 预览图片返回 */
        else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW_1) {
                // After a preview the list arrives under EXTRA_IMAGE_ITEMS; an empty list means
                // the photo was deleted, so Images1 is cleared to "" and the select button comes
                // back, leaving the slot empty for the confirm check.
                images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                ShopBean.images31 = images1;
                if (images1 == null || images1.size() == 0) {
                    iv_1.setVisibility(View.GONE);
                    ll_select_img_1.setVisibility(View.VISIBLE);
                    Images1 = "";
                } else {
                    ll_select_img_1.setVisibility(View.GONE);
                    iv_1.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images1.get(0).path, iv_1, 0, 0);
                    Images1 = images1.get(0).path;
                }
            } else if (data != null && requestCode == REQUEST_CODE_PREVIEW_2) {
                images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                ShopBean.images32 = images2;
                if (images2 == null || images2.size() == 0) {
                    ll_select_img_2.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.GONE);
                    Images2 = "";
                } else {
                    ll_select_img_2.setVisibility(View.GONE);
                    iv_2.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images2.get(0).path, iv_2, 0, 0);
                    Images2 = images2.get(0).path;
                }
            } else if (data != null && requestCode == REQUEST_CODE_PREVIEW_3) {
                images3 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                ShopBean.images33 = images3;
                if (images3 == null || images3.size() == 0) {
                    ll_select_img_3.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.GONE);
                    Images3 = "";
                } else {
                    ll_select_img_3.setVisibility(View.GONE);
                    iv_3.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images3.get(0).path, iv_3, 0, 0);
                    Images3 = images3.get(0).path;
                }
            }

        }
    }
}
