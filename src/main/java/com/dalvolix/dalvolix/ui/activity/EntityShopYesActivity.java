/*
 * Collects a merchant certification form and submits it in one request. Text comes from the edit
 * fields, and the address, shop type, shop photos and licence/ID data come back from child screens
 * through onActivityResult. Each image is read from a file, Base64-encoded and uploaded by
 * updateImg under its own message code. The handler then swaps the server's reply into the
 * matching field. The submit button runs initdata, which validates and posts the form; a success
 * reply (code 1) stores the returned id, requests a token (code 3) and opens the review screen.
 * Some values are mirrored into ShopBean statics so they outlive this instance, and onResume reads
 * the logo list back from there.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.GetTokenBean;
import com.dalvolix.dalvolix.bean.ShopBean;
import com.dalvolix.dalvolix.interfaces.MyViewOnclickListner;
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
import com.dalvolix.dalvolix.widget.PicSelectDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.kobjects.base64.Base64;

/**
 * The DemoView methods below have empty bodies, so loading is shown through the inherited dialog
 * around each request. MyViewOnclickListner routes the photo and album buttons into
 * myViewOnclickListner.
 */
public class EntityShopYesActivity extends BaseActivity implements DemoView, MyViewOnclickListner {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_select_sjzz)
    LinearLayout ll_select_sjzz;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_zizhihint)
    TextView tv_zizhihint;
    @BindView(R.id.tv_mdimghint)
    TextView tv_mdimghint;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_shop_phone)
    EditText etShopPhone;
    @BindView(R.id.tv_shopType)
    TextView tv_shopType;

    DemopresenterImpl presenter;

    /**
     * Built in the SELECT_SJDZ result as area plus address; initdata refuses to submit while it is
     * empty.
     */
    String address = "";
    String lng = "";
    String lat = "";
    String facemap = "";
    /**
     * frmc, zjhm, yyzzbh and jyfw arrive as extras from the SELECT_SJZZ screen. frmc is sent under
     * both name11 and legalpersonname, and jyfw under both ramrk and notice.
     */
    String frmc = "";
    String zjhm = "";
    String yyzzbh = "";
    String jyfw = "";
    /**
     * sfzzm, sfzfm and yyzztp first hold the Base64 of a local file. Handler cases 5, 6 and 7 then
     * replace them with the data string from a successful upload reply.
     */
    String sfzzm = "";
    String sfzfm = "";
    String yyzztp = "";
    /**
     * Holds Base64 strings joined by "&", until handler case 8 replaces it with the upload reply's
     * data.
     */
    String Images = "";//店内图片
    String shopTypeId = "";
    /**
     * iniView overwrites this default with the intent extra. "0" makes initdata require yyzzbh and
     * yyzztp, and the value is sent as Enterprise.
     */
    String MERCHANTYPE = "0";

    /**
     * Request codes are distinct so onActivityResult can tell which child screen answered.
     * REQUEST_CODE_SELECT_1 is checked outside the RESULT_OK switch because the image picker
     * reports its own result code.
     */
    private final int REQUEST_CODE_SELECT_1 = 1008;
    private final int CHOOSE_SMALL_PICTURE = 1001;
    private final int CROP_PICTURE = 1002;
    private final int TAKE_PICTURE = 1003;
    private final int SELECT_SJZZ = 1004;
    private final int SELECT_SJTP = 1005;
    private final int SELECT_SJDZ = 1006;
    private final int SELECT_JYLB = 1007;
    /**
     * Passed to the crop intent as outputX/outputY together with a 1:1 aspect ratio, so the
     * cropped logo is 400 by 400 pixels.
     */
    private final int OUT_PUTX = 400;
    private final int OUT_PUTY = 400; //输出图片大小
    /**
     * Set by openCamera and read back when the TAKE_PICTURE result arrives, so that result depends
     * on this field still holding the URI.
     */
    private Uri imageUri;
    private PicSelectDialog pdialog;
    /**
     * Kept in step with ShopBean.images4 so onResume can redisplay the chosen logo.
     */
    ArrayList<ImageItem> images1 = null;

    /**
     * First holds the Base64 of the picked logo, then the server data from handler case 4.
     * initdata only checks that it is non-empty, so either form lets the form through.
     */
    private String facemappath = "";//存储门店logo
    private boolean logoIsShow = true;//控制logo是否显示

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_entityshop_yes;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("商家认证");
        // Also forwarded to the SELECT_SJZZ screen, so both screens work with the same merchant
        // type.
        MERCHANTYPE = getIntent().getStringExtra("MERCHANTYPE");
        if (!TextUtils.isEmpty(MERCHANTYPE) && MERCHANTYPE.equals("1")) {

        }
        // ImagePicker is a singleton, so these settings stay in force for every later launch of
        // ImageGridActivity.
        initImagePicker();
    }

    /**
     * Checks fields in a fixed order, toasts the first empty one and sends nothing. For example, a
     * filled shop name with an empty operator name shows the second message and stops. Only when
     * every check passes does it post the form.
     */
    private void initdata() {
        if (TextUtils.isEmpty(etShopName.getText().toString())) {
            ToastUtil.showToast("请输入门店名称");
        } else if (TextUtils.isEmpty(etUserName.getText().toString())) {
            ToastUtil.showToast("请输入经营人姓名");
        } else if (TextUtils.isEmpty(etShopPhone.getText().toString())) {
            ToastUtil.showToast("请输入经营人手机号");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请输入门店地址");
        } else if (TextUtils.isEmpty(facemappath)) {
            ToastUtil.showToast("请选择门店logo");
        } else if (TextUtils.isEmpty(Images)) {
            ToastUtil.showToast("请选择店内图片");
        } else if (TextUtils.isEmpty(zjhm)) {
            ToastUtil.showToast("请输入身份证号");
        } else if (TextUtils.isEmpty(frmc)) {
            ToastUtil.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(sfzzm)) {
            ToastUtil.showToast("请选择手持身份证正面");
        } else if (TextUtils.isEmpty(sfzfm)) {
            ToastUtil.showToast("请选择手持身份证反面");
        } else {
            // Any type other than "0" skips the licence checks, so yyzzbh and yyzztp may go out as
            // empty strings.
            if (MERCHANTYPE.equals("0")) {
                if (TextUtils.isEmpty(yyzzbh)) {
                    ToastUtil.showToast("请输入统一社会信用代码");
                    return;
                } else if (TextUtils.isEmpty(yyzztp)) {
                    ToastUtil.showToast("请选择许可证照片");
                    return;
                } else if (TextUtils.isEmpty(yyzzbh)) {
                    ToastUtil.showToast("请选择许可证编号");
                    return;
                }
            }
            // Shown here and dismissed in handler case 1 when the reply arrives.
            dialog.show();
            HashMap<String, String> param = new HashMap<>();
            // "storeType" and "storetype" differ only in case, so the HashMap keeps them as two
            // separate entries: the fixed "2" and the chosen type id.
            param.put("storeType", "2");
            param.put("Enterprise", MERCHANTYPE);
            param.put("ManageId", Constant.SPNAMEID);
            param.put("storename", etShopName.getText().toString());//门店名称
            param.put("operators", etUserName.getText().toString());//经营人
            param.put("pkidM", etShopPhone.getText().toString());
            param.put("storetype", shopTypeId);//门店类型id
            // Fields with no source on this screen are still sent, as empty strings.
            param.put("scityid", "");
            param.put("storeadress", address);//门店地址
            param.put("storecoordinatex", lng);//经度
            param.put("storecoordinates", lat);//纬度
            param.put("facemap", facemappath);//门店logo
            // This is the server data if the code 8 upload succeeded; otherwise it is the raw
            // "&"-joined Base64.
            param.put("science", Images);//多个图片"&"分割
            param.put("storeprice", "");
            param.put("registrationnumber", yyzzbh);
            param.put("businessname", "");
            param.put("validity", "");
            param.put("idnumber", zjhm);//身份证号
            param.put("name11", frmc);//姓名
            param.put("facadecard", sfzzm);//身份证正
            param.put("identitycard", sfzfm);//身份证反
            param.put("licencename", "");//执照名称
            param.put("legalpersonname", frmc);//法人姓名
            param.put("licence", yyzztp);//营业执照图片
            param.put("licencevalidity", "");
            param.put("licencecode", yyzzbh);//社会统一代码
            param.put("licenceadress", "");//执照经营地址
            param.put("ramrk", jyfw);//备注
            param.put("notice", jyfw);//经营范围
            // Message code 1 makes MyCallBack deliver the reply, typed as BaseBean, to handler
            // case 1.
            InternetAction.postData("StoreBackstage", "CheckPhysicalStore", param, new MyCallBack(1, this, new BaseBean(), handler));
        }
    }

    //更新图片的时候
    private void updateImg(int what, String base64) {
        if (!TextUtils.isEmpty(base64)) {
            dialog.show();
            HashMap<String, String> param = new HashMap<>();
            param.put("BaseImg", base64);
            InternetAction.postData("StoreBackstage", "BaseImg", param, new MyCallBack(what, this, new BaseBean(), handler));
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Each branch except submit and back opens a child screen. Its answer comes back in
     * onActivityResult under the request code used here.
     */
    @OnClick({R.id.tv_ok, R.id.ll_updata_img, R.id.ll_select_jylb, R.id.ll_select_sjzz, R.id.ll_select_sjdz, R.id.ll_select_mdtp, R.id.iv_back})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_ok:
                initdata();
                break;
            case R.id.ll_updata_img:
                // The picker is a singleton, so the limit is set again right before launch. The
                // result branch then reads only index 0.
                ImagePicker.getInstance().setSelectLimit(1); //单选
                intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_1);
                break;
            case R.id.ll_select_jylb:
                intent = new Intent(this, FenLeiSmallActivity.class);
                intent.putExtra("title", "经营类别");
                startActivityForResult(intent, SELECT_JYLB);
                break;
            case R.id.ll_select_sjzz:
                intent = new Intent(this, ShopZizhiActivity.class);
                // Passes the merchant type on so the qualification screen can adapt to it.
                intent.putExtra("MERCHANTYPE", MERCHANTYPE);
                startActivityForResult(intent, SELECT_SJZZ);
                break;
            case R.id.ll_select_sjdz:
                intent = new Intent(this, ChooseAddressMapActivity.class);
                startActivityForResult(intent, SELECT_SJDZ);
                break;
            case R.id.ll_select_mdtp:
                intent = new Intent(this, ShopImgActivity.class);
                startActivityForResult(intent, SELECT_SJTP);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void myViewOnclickListner(int viewID) {
        switch (viewID) {

            case R.id.tv_dialog_photo://拍照
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // The Boolean is the grant result for CAMERA. Granted opens the
                                // camera; denied shows a long toast.
                                if (aBoolean) {
                                    //有权限
                                    openCamera();
                                } else {
                                    Toast.makeText(EntityShopYesActivity.this, "主人，我被禁止啦，去设置权限设置那把我打开哟", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.tv_dialog_album://从相册选取
                RxPermissions rxPermissions1 = new RxPermissions(this);
                rxPermissions1.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // The Boolean is the grant result for WRITE_EXTERNAL_STORAGE,
                                // which gates opening the gallery.
                                if (aBoolean) {
                                    //有权限
                                    openAlbum();
                                } else {
                                    Toast.makeText(EntityShopYesActivity.this, "主人，我被禁止啦，去设置权限设置那把我打开哟", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    /**
     * Set by choseSmallPic and read in the CROP_PICTURE result, because the cropped image is taken
     * from this file rather than from the returned intent.
     */
    Uri uritempFile;
    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread. All reply handling and field updates therefore run there. Cases 4 to 8 change their
     * field only on "success"; otherwise the earlier value stays.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1: {//提交商家认证
                    dialog.dismiss();
                    BaseBean model = (BaseBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        ToastUtil.showToast(model.getMsg());
                        // SKID must be stored before getToken runs, because getToken reads
                        // Constant.SKID to build its request.
                        Constant.SKID = model.getData();
                        Constant.LoginStatu = "1";
                        AbSharedUtil.putString(EntityShopYesActivity.this, Constant.SKID_SP, Constant.SKID);
                        AbSharedUtil.putString(EntityShopYesActivity.this, Constant.ShenHeStatu_NAME, "1");//1审核中
                        // The token is requested only after a successful submission; its reply
                        // arrives as case 3.
                        getToken();
                    } else {
                        ToastUtil.showToast(model.getMsg());
                    }
                    break;
                }
                case 3: {//获取融云token
                    // This case does not dismiss the dialog. On success it starts the review
                    // screen and finishes this one; on failure it only logs, and the user stays
                    // here.
                    GetTokenBean model = (GetTokenBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        AbSharedUtil.putString(EntityShopYesActivity.this, Constant.RY_TOKEN, model.getData());
                        // Broadcasts a plain string event on the app's RxBus so that subscribers
                        // elsewhere can react to the new token.
                        RxBus.getDefault().post("RYSUCCESS");
                        Util.jumpActivity(EntityShopYesActivity.this, ShenHeActivity.class);
                        finish();
                    } else {
                        Log.e("融云初始化结果：", "失败");
                    }
                    break;
                }


                case 4: {//上传完门店logo返回后
                    dialog.dismiss();
                    BaseBean model = (BaseBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        // From here on, the logo sent in initdata is the server's data instead of
                        // the local Base64.
                        facemappath = model.getData();
                    }
                    break;
                }

                case 5: {//上传完身份证正面后
                    dialog.dismiss();
                    BaseBean model = (BaseBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        sfzzm = model.getData();
                    }
                    break;
                }
                case 6: {//上传完身份证反面后
                    dialog.dismiss();
                    BaseBean model = (BaseBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        sfzfm = model.getData();
                    }
                    break;
                }
                case 7: {//上传营业执照后
                    dialog.dismiss();
                    BaseBean model = (BaseBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        yyzztp = model.getData();
                    }
                    break;
                }
                case 8: {//上传店内图片后
                    dialog.dismiss();
                    BaseBean model = (BaseBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        // Replaces the joined Base64 with the server's data, which initdata then
                        // sends as "science".
                        Images = model.getData();
                    }
                    break;
                }
            }
        }
    };


    private void openAlbum() {
        // The picked image comes back as CHOOSE_SMALL_PICTURE and is handed to choseSmallPic for
        // cropping.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_SMALL_PICTURE);
    }

    /**
     * Uses one fixed file name in the external cache and deletes and recreates it, so an earlier
     * shot is not reused. If createNewFile throws, the error is only printed and the camera still
     * starts.
     */
    private void openCamera() {
        File outputImage = new File(getExternalCacheDir(), "headImgshop.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            imageUri = FileProvider.getUriForFile(this, "com.dalvolix.zjshop.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera writes to imageUri and returns no image data, so the TAKE_PICTURE branch
        // crops from imageUri.
        startActivityForResult(intent, TAKE_PICTURE); // 启动相机程序
    }

    private void choseSmallPic(Uri uri) {
        // Both the camera and album paths end here, so every logo from these routes is cropped
        // before CROP_PICTURE encodes it.
        Intent intent = new Intent("com.android.camera.action.CROP", null);
        // On API 24 and later the input is a content URI, and the cropping app needs read
        // permission to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        //下面这个crop = true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", OUT_PUTX);
        intent.putExtra("outputY", OUT_PUTY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        // The crop is written to a fixed path in external storage, so each crop overwrites the
        // last one.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/smallshop.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_PICTURE: {//裁剪图片
                    if (data != null) {
                        Bitmap bitmap = null;
                        try {
                            // The image is read from uritempFile, the output target set in
                            // choseSmallPic, and not from data.
                            InputStream in = getContentResolver().openInputStream(uritempFile);
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            byte[] bitmapByte = Util.getBitmapByte(bitmap);
                            facemap = Base64.encode(bitmapByte);
                            LogUtil.e("-----", facemap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case TAKE_PICTURE: {//相机拍摄
                    // The camera returns no data; the photo is already in imageUri.
                    choseSmallPic(imageUri);
                    break;
                }
                case CHOOSE_SMALL_PICTURE: {
                    if (data != null) {
                        Uri newUri;
                        newUri = data.getData();
                        LogUtil.e(newUri.toString());
                        choseSmallPic(newUri);
                    }
                    break;
                }
                case SELECT_SJZZ: {
                    if (resultCode == RESULT_OK) {
                        frmc = data.getStringExtra("frmc");
                        zjhm = data.getStringExtra("zjhm");
                        // yyzzbh is only replaced by a non-empty value, so an earlier entry
                        // survives a return without one.
                        if (!TextUtils.isEmpty(data.getStringExtra("yyzzbh"))) {
                            yyzzbh = data.getStringExtra("yyzzbh");//个人营业执照
                        }
                        jyfw = data.getStringExtra("jyfw");
                        InputStream inputStream = null;
                        byte[] bytes = null;
                        try {
                            // The extra is a file path, and the whole file is read into one array
                            // sized by available(). A 120,000-byte file becomes a
                            // 160,000-character Base64 string, since every 3 bytes turn into 4
                            // characters.
                            inputStream = new FileInputStream(data.getStringExtra("sfzzm"));
                            bytes = new byte[inputStream.available()];
                            inputStream.read(bytes);
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // If opening or reading fails, bytes stays null and the field becomes "".
                        // updateImg(5) then sends nothing, and initdata later asks for the image.
                        sfzzm = bytes == null ? "" : Base64.encode(bytes);

                        inputStream = null;
                        bytes = null;
                        try {
                            inputStream = new FileInputStream(data.getStringExtra("sfzfm"));
                            bytes = new byte[inputStream.available()];
                            inputStream.read(bytes);
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        sfzfm = bytes == null ? "" : Base64.encode(bytes);
                        // The licence is re-read only when this return carries a path for it.
                        if (!TextUtils.isEmpty(data.getStringExtra("yyzztp"))) {
                            inputStream = null;
                            bytes = null;
                            try {
                                inputStream = new FileInputStream(data.getStringExtra("yyzztp"));
                                bytes = new byte[inputStream.available()];
                                inputStream.read(bytes);
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            yyzztp = bytes == null ? "" : Base64.encode(bytes);
                        }
                    }
                    tv_zizhihint.setText("已填写");
                    // These three uploads run at the same time. Each reply dismisses the shared
                    // dialog on its own, and each writes only its own field. The licence goes up
                    // only when a new photo came back; otherwise yyzztp keeps its earlier value.
                    updateImg(5, sfzzm);//上传完身份证正面后
                    updateImg(6, sfzfm);//上传完身份证反面后
                    updateImg(7, TextUtils.isEmpty(data.getStringExtra("yyzztp")) ? "" : yyzztp);//上传营业执照后
                    break;
                }
                case SELECT_SJTP: {
                    if (resultCode == RESULT_OK) {
                        // The extra is a list of file paths. Images is cleared before the loop, so
                        // earlier photos are dropped.
                        ArrayList<String> images = data.getStringArrayListExtra("Images");
                        Images = "";
                        for (int i = 0; i < images.size(); i++) {
                            InputStream inputStream = null;
                            byte[] bytes = null;
                            try {
                                inputStream = new FileInputStream(images.get(i));
                                bytes = new byte[inputStream.available()];
                                inputStream.read(bytes);
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Each photo adds its Base64 and a separator; two files A and B give
                            // "A&B&" after the loop.
                            Images = Images + Base64.encode(bytes) + "&";
                        }
                        // Removes the trailing "&", so "A&B&" becomes "A&B". An empty list leaves
                        // "", and updateImg(8) then sends nothing.
                        if (!TextUtils.isEmpty(Images)) {
                            Images = Images.substring(0, Images.length() - 1);
                        }
                        tv_mdimghint.setText("已选择");
                        updateImg(8, Images);
                        LogUtil.e("-------" + Images);
                    }
                    break;
                }
                case SELECT_SJDZ: {
                    if (resultCode == RESULT_OK) {

                        // Joined without a separator: area "A" and address "B" give "AB".
                        address = data.getStringExtra("area") + data.getStringExtra("address");
                        lng = data.getStringExtra("lng");
                        lat = data.getStringExtra("lat");
                        tv_address.setText(address);
                        // Copied to ShopBean statics, which outlive this activity instance.
                        ShopBean.storeadress2 = address;
                        ShopBean.storecoordinatex2 = lng;
                        ShopBean.storecoordinates2 = lat;
                    }
                    break;
                }
                case SELECT_JYLB: {
                    if (resultCode == RESULT_OK) {
                        // The name is only displayed; the id is what initdata sends as
                        // "storetype".
                        String shopName = data.getStringExtra("name");
                        tv_shopType.setText(shopName);
                        ShopBean.shopTypeName2 = shopName;
                        shopTypeId = data.getStringExtra("id");

                        ShopBean.storetype2 = shopTypeId;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // ImagePicker 返回选中图片时的结果码为 1004
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT_1) {
            //有数据返回，如果data为空则没有选择图片
            images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Stored in the static field so onResume can show the logo again.
            ShopBean.images4 = images1;

            // The picker was set to single selection with cropping, so item 0 holds the cropped
            // file's path.
            if (images1 != null) {
                //读取裁剪后的图片
                InputStream inputStream = null;
                byte[] bytes = null;
                try {
                    inputStream = new FileInputStream(images1.get(0).path);
                    bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Holds the local Base64 only until handler case 4 replaces it with the upload
                // reply.
                facemappath = Base64.encode(bytes);
                updateImg(4, facemappath);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        images1 = ShopBean.images4;
        if (images1 != null && logoIsShow) {
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {                             //订阅事件
                        @Override
                        public void accept(Long aLong) throws Exception {
                            ImagePicker.getInstance().getImageLoader().displayImage(EntityShopYesActivity.this, images1.get(0).path, iv_head, 0, 0);
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShopBean.storename2 = etShopName.getText().toString();
        ShopBean.operators2 = etUserName.getText().toString();
        ShopBean.pkidM2 = etShopPhone.getText().toString();
    }

    //获取融云token
    private void getToken() {
        HashMap<String, String> param = new HashMap<>();
        param.put("SKID", "s" + Constant.SKID);
        InternetAction.postData("Load", "GetToken", param, new MyCallBack(3, this, new GetTokenBean(), handler));
    }

    /**
     * Crops inside a 600 by 600 pixel rectangle and saves the result at 500 by 500. Per the
     * library comment, cropping applies only when selecting a single image.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(600);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(600);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(500);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(500);//保存文件的高度。单位像素
    }
}
