/*
 * Screen for adding or editing one store goods item: its name, original price, an optional
 * promotion price, stock, category, spec string and up to three pictures. A non-empty "goodsId"
 * extra switches it to edit mode, which loads the item through SelectConByID and fills the text
 * fields. The ImagePicker screens pick and preview pictures, and onActivityResult writes them into
 * selImageList, which the adapter displays. Saving reads each picture file, Base64-encodes it,
 * joins the results with "&" and posts the form. The save, load and delete requests share one
 * handler, which dismisses the dialog shown before each request and applies the reply.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.dalvolix.dalvolix.bean.AddGoodsDetailBean;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.ui.fragment.adapter.GlideImageLoader;
import com.dalvolix.dalvolix.ui.fragment.adapter.ImagePickerGoodsAdapter;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;
import com.dalvolix.dalvolix.widget.SimpleDialog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.kobjects.base64.Base64;

/**
 * Acts as the DemoView for its presenter, though those callbacks do nothing here, and as the
 * adapter's item click listener for the picture strip.
 */
public class AddGoodsActivity extends BaseActivity implements DemoView, ImagePickerGoodsAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_fenlei)
    TextView tvFenlei;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.et_yuanjia)
    EditText etYuanjia;
    @BindView(R.id.et_cuxiao)
    EditText etCuxiao;
    @BindView(R.id.et_kucun)
    EditText etKucun;
    /**
     * Stays empty until a category comes back from GoodsTypeActivity under request 1001. The load
     * reply never fills it, so each save path that checks it waits for a category to be picked on
     * this screen.
     */
    private String fenleiID = "";
    /**
     * Opaque spec string sent to FenLeiActivity under request 1002, replaced by what that screen
     * returns, and posted unchanged as "SpecCom".
     */
    private String SpecCom = "";

    /**
     * Cleared at the start of each save and rebuilt as Base64 pictures joined by "&".
     */
    String Images = "";
    /**
     * Empty means add mode. A non-empty value is the id used to load, update and delete the item.
     */
    String goodsId = "";

    /**
     * onItemClick treats position -1 as the add tile and every other position as a picture to
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Used both as the picker's selection limit and as the adapter's capacity.
     */
    private int maxImgCount = 3;               //允许选择图片最大数

    private ImagePickerGoodsAdapter adapter;
    /**
     * The adapter is built from this list, and onActivityResult changes it in place and then hands
     * it back through setImages.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_cuxiao)
    LinearLayout ll_cuxiao;
    @BindView(R.id.tv_instruction)
    TextView tv_instruction;
    @BindView(R.id.tv_bc1)
    TextView tv_bc1;
    @BindView(R.id.ll_isshow)
    LinearLayout ll_isshow;

    @BindView(R.id.ll_fenleiisshow)
    LinearLayout ll_fenleiisshow;


    @BindView(R.id.sc_iscx)
    Switch sc_iscx;

    /**
     * Mirrors the promotion switch. It starts true to match setChecked(true) in iniView, and it
     * decides whether the promotion price is validated and whether "ISPROMOTION" is sent as "1" or
     * "0".
     */
    private boolean ISPROMOTION = true;//是否促销

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields. They stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_goods;
    }

    DemopresenterImpl presenter;

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("添加商品");
        // goodsId keeps its empty default unless the extra is present and non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("goodsId"))) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // Edit mode hides tv_bc1, turns tv_instruction into a delete action and starts loading the
        // existing item.
        if (!TextUtils.isEmpty(goodsId)) {
            tv_title.setText("编辑商品");
            tv_bc1.setVisibility(View.GONE);
            tv_instruction.setVisibility(View.VISIBLE);
            tv_instruction.setText("删除");
            getGoods();
            // With isGuige "1" the ll_isshow section is hidden. bianji checks the same extra and
            // then sends only the name and pictures.
            if (getIntent().getStringExtra("isGuige") != null && getIntent().getStringExtra("isGuige").equals("1")) {
                ll_isshow.setVisibility(View.GONE);
            }
        }
        // The switch is checked before the listener is attached, so this call does not run the
        // listener. ISPROMOTION is already true to match it.
        sc_iscx.setChecked(true);
        sc_iscx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                ISPROMOTION = isChecked;
                if (isChecked) {
                    ll_cuxiao.setVisibility(View.VISIBLE);
                } else {
                    ll_cuxiao.setVisibility(View.GONE);
                }
            }
        });

        // The picker singleton is configured before the adapter that opens it is created.
        initImagePicker();
        selImageList = new ArrayList<>();
        adapter = new ImagePickerGoodsAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        // Horizontal strip of picture tiles. Vertical scrolling is turned off so the row does not
        // take vertical gestures.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        etYuanjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // 最多保留两位小数
                String temp = edt.toString();
                // indexOf is -1 with no dot and 0 with a leading dot. Both return early, so ".123"
                // is left as typed.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                // Example: "12.345" has posDot 2 and 6-2-1 = 3 decimals, so delete(5,6) leaves
                // "12.34". Editing the Editable runs the watcher again, so a pasted "1.2345"
                // becomes "1.235" and then "1.23".
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
        etCuxiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // 最多保留两位小数
                String temp = edt.toString();
                // Same two-decimal trimming as the original-price field, applied to the promotion
                // price.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    /**
     * The loading and error callbacks are empty. This screen shows progress through dialog
     * instead.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }


    /**
     * Routes the category and spec pickers, the two save buttons, back, and delete.
     */
    @OnClick({R.id.tv_fenlei, R.id.tv_guige, R.id.tv_bc1, R.id.iv_back, R.id.tv_instruction, R.id.tv_bc2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fenlei:
                Intent intent = new Intent(this, GoodsTypeActivity.class);
                intent.putExtra("from", "AddGoodsActivity");
                // Request 1001. onActivityResult reads "fenleiID" and "fenleiNAME" from the
                // result.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_guige:
                Intent intent2 = new Intent(this, FenLeiActivity.class);
                // The current spec goes along so the spec screen receives it. The edited value
                // returns under request 1002.
                intent2.putExtra("guige", SpecCom);
                startActivityForResult(intent2, 1002);
                break;
            case R.id.tv_bc1:
                // btn records which save button was used. Handler case 1 finishes only when btn is
                // 2, so after a tv_bc1 save the screen stays open.
                btn = 1;
                initdata();
                break;
            case R.id.tv_bc2:
                btn = 2;
                // tv_bc2 runs the add path while goodsId is empty and the edit path otherwise.
                if (TextUtils.isEmpty(goodsId)) {
                    initdata();
                } else {
                    bianji();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_instruction:
                // Only the right-hand "确定" button triggers deleteGoods. The left-hand button's
                // callback is empty.
                SimpleDialog simpleDialog = new SimpleDialog(this, "提示", "确定删除此商品？", "取消", "确定");
                simpleDialog.show();
                simpleDialog.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                    @Override
                    public void rightOnClick() {
                        deleteGoods();

                    }

                    @Override
                    public void leftOnClick() {

                    }
                });
                break;
        }
    }

    /**
     * The cases line up with the numbers 1, 2 and 3 that the save, load and delete requests pass
     * to MyCallBack. Each case casts msg.obj to the bean type that request supplied.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    BaseBean data1 = (BaseBean) msg.obj;
                    // A code other than "success" only shows the server message. The screen stays
                    // open with its fields intact.
                    if ("success".equals(data1.getCode())) {
                        ToastUtil.showToast(data1.getMsg());
                        // RESULT_OK is set even when the screen stays open after a tv_bc1 save, so
                        // the caller still sees OK when this screen closes later.
                        setResult(RESULT_OK);
                        if (btn == 2) {
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(data1.getMsg());
                    }
                    break;
                case 2:
                    dialog.dismiss();
                    AddGoodsDetailBean data = (AddGoodsDetailBean) msg.obj;
                    if ("success".equals(data.getCode())) {
                        // Only the name, prices and stock are filled from the reply. The category,
                        // spec and pictures stay as they are on this screen.
                        etName.setText(data.getData().getPRODUCTNAME());
                        etYuanjia.setText(data.getData().getPRODUCTPRICE());
                        etCuxiao.setText(data.getData().getPROMOTIONPRICE());
                        etKucun.setText(data.getData().getSTOCK());
                        // The reply can only turn the switch off. setChecked(false) runs the
                        // listener, which sets ISPROMOTION false and hides the promotion row.
                        if (data.getData().getISPROMOTION().equals("0")) {
                            sc_iscx.setChecked(false);
                        }


                    } else {
                        ToastUtil.showToast(data.getMsg());
                    }
                    break;
                case 3:
                    dialog.dismiss();
                    BaseBean data2 = (BaseBean) msg.obj;
                    // A successful delete returns RESULT_OK and closes the screen. A failure only
                    // shows the message.
                    if ("success".equals(data2.getCode())) {
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        ToastUtil.showToast(data2.getMsg());
                    }

                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Defaults to 1, the value for tv_bc1.
     */
    int btn = 1;
    /**
     * Holds the most recent list returned by the picker or the preview screen.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Checks run in this order: pictures, required fields, category, price above zero, then
     * promotion rules. Each rejection shows a toast and returns before dialog.show, so nothing
     * needs dismissing.
     */
    private void initdata() {
        Images = "";
        if (selImageList.size() == 0) {
            ToastUtil.showToast("请上传商品图片");
            return;
        }

        // Rejects the form when name, price or stock fails Util.isNotEmpty.
        if (!Util.isNotEmpty(etKucun.getText().toString(), etName.getText().toString(), etYuanjia.getText().toString())) {
            ToastUtil.showToast("请填写完整");
        } else if (TextUtils.isEmpty(fenleiID)) {
            ToastUtil.showToast("请选择商品分类");
        } else if (Util.price(etYuanjia) <= 0) {
            ToastUtil.showToast("商品价格需要大于零");
        } else {
            if (ISPROMOTION) {
                if (TextUtils.isEmpty(etCuxiao.getText().toString())) {
                    ToastUtil.showToast("输入促销价");
                    return;
                }
                if (Util.price(etCuxiao) <= 0) {
                    ToastUtil.showToast("促销价不能小于0");
                    return;
                }


                // Example: price 10 with promotion 10 is rejected, while promotion 9.99 passes.
                if (Util.price(etCuxiao) >= Util.price(etYuanjia)) {
                    ToastUtil.showToast("促销价不能大于等于原价");
                    return;
                }
            }
            // The dialog appears only after every check passes. Handler case 1 dismisses it.
            dialog.show();
            // 图片转为 Base64，以 & 连接
            for (int i = 0; i < selImageList.size(); i++) {
                byte[] buffer = null;
                try {
                    // Each picture's file is read in full from its path into a buffer sized from
                    // available().
                    FileInputStream fin = new FileInputStream(
                            selImageList.get(i).path);
                    int length = fin.available();
                    buffer = new byte[length];
                    fin.read(buffer);
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String imageBase64 = Base64.encode(buffer);
                Images += imageBase64 + "&";
            }
            // Removes the trailing separator, so two pictures give "A&B&" and then "A&B".
            if (!TextUtils.isEmpty(Images)) {
                Images = Images.substring(0, Images.length() - 1);
            }
            LogUtil.e("-------" + Images);
            HashMap<String, String> map = new HashMap<>();
            // This path runs with goodsId empty: tv_bc1 is hidden in edit mode and tv_bc2 calls it
            // only in add mode. So SCONPKID goes out empty.
            map.put("SCONPKID", goodsId);
            map.put("PRODUCTNAME", etName.getText().toString());
            map.put("PRODUCTPRICE", etYuanjia.getText().toString());
            map.put("PRODUCTPICTURE", Images);
            map.put("SUSER", Constant.SKID);
            // When the promotion field is empty, which is allowed with the switch off, "0" is
            // sent.
            map.put("PROMOTIONPRICE", TextUtils.isEmpty(etCuxiao.getText().toString()) ? "0" : etCuxiao.getText().toString());
            map.put("ISPROMOTION", ISPROMOTION ? "1" : "0");
            map.put("SRELEASEIDSELF", fenleiID);
            map.put("SpecCom", SpecCom);
            map.put("STOCK", etKucun.getText().toString());
            // The add request uses the same InventorySpeicManage action as the edit request.
            // Callback code 1 routes the reply to handler case 1.
            InternetAction.postData("StoreBackstage", "InventorySpeicManage",
                    map, new MyCallBack(1, AddGoodsActivity.this, new BaseBean(), handler));
        }
    }

    /**
     * Edit-mode save. The dialog is shown before most checks, so every later rejection has to
     * dismiss it itself.
     */
    private void bianji() {

        if (!Util.isNotEmpty(etKucun.getText().toString(), etName.getText().toString(), etYuanjia.getText().toString(), etKucun.getText().toString())) {
            ToastUtil.showToast("请填写完整");
        } else if (Util.price(etYuanjia) <= 0) {
            ToastUtil.showToast("商品价格需要大于零");
        } else {
            dialog.show();
            Images = "";
            // With no pictures chosen, Images stays "". The isGuige path still sends that, while
            // the other path rejects it.
            if (selImageList.size() != 0) {
                for (int i = 0; i < selImageList.size(); i++) {
                    byte[] buffer = null;
                    try {
                        FileInputStream fin = new FileInputStream(
                                selImageList.get(i).path);
                        int length = fin.available();
                        buffer = new byte[length];
                        fin.read(buffer);
                        fin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String imageBase64 = Base64.encode(buffer);
                    Images += imageBase64 + "&";
                }

                if (!TextUtils.isEmpty(Images)) {
                    Images = Images.substring(0, Images.length() - 1);
                }
                LogUtil.e("-------" + Images);
            }
            // The isGuige "1" path sends only PKID, name, pictures and store id through
            // ChangeGoods. It needs no category or promotion checks.
            if (getIntent().getStringExtra("isGuige") != null && getIntent().getStringExtra("isGuige").equals("1")) {
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.showToast("商品名称不能为空");
                    dialog.dismiss();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("PKID", goodsId);
                    map.put("PRODUCTNAME", etName.getText().toString());
                    map.put("PRODUCTPICTURE", Images);
                    map.put("StoreId", Constant.SKID);
                    InternetAction.postData("StoreBackstage", "ChangeGoods",
                            map, new MyCallBack(1, this, new BaseBean(), handler));
                }


            } else {


                // Outside the isGuige path, pictures are required, then either the promotion rules
                // plus category or the category alone.
                if (TextUtils.isEmpty(Images)) {
                    ToastUtil.showToast("请选择图片");
                    dialog.dismiss();
                } else if (ISPROMOTION) {
                    // An empty field and a non-positive value are both rejected with the same
                    // message.
                    if (TextUtils.isEmpty(etCuxiao.getText().toString()) || Util.price(etCuxiao) <= 0) {
                        ToastUtil.showToast("促销价需要大于零");
                        dialog.dismiss();
                    } else {
                        if (Util.price(etCuxiao) >= Util.price(etYuanjia)) {
                            ToastUtil.showToast("促销价不能大于等于原价");
                            dialog.dismiss();
                        } else if (TextUtils.isEmpty(fenleiID)) {
                            ToastUtil.showToast("请选择商品分类");
                            dialog.dismiss();
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            // Here SCONPKID carries goodsId, which points the shared
                            // InventorySpeicManage action at the existing item.
                            map.put("SCONPKID", goodsId);
                            map.put("PRODUCTNAME", etName.getText().toString());
                            map.put("PRODUCTPRICE", etYuanjia.getText().toString());
                            map.put("PRODUCTPICTURE", Images);
                            map.put("SUSER", Constant.SKID);
                            map.put("PROMOTIONPRICE", TextUtils.isEmpty(etCuxiao.getText().toString()) ? "0" : etCuxiao.getText().toString());
                            map.put("ISPROMOTION", ISPROMOTION ? "1" : "0");
                            map.put("SRELEASEIDSELF", fenleiID);
                            map.put("SpecCom", SpecCom);
                            map.put("STOCK", etKucun.getText().toString());
                            InternetAction.postData("StoreBackstage", "InventorySpeicManage",
                                    map, new MyCallBack(1, AddGoodsActivity.this, new BaseBean(), handler));

                        }


                    }
                } else if (TextUtils.isEmpty(fenleiID)) {
                    // The promotion switch is off here, so only the category is checked before
                    // posting.
                    ToastUtil.showToast("请选择商品分类");
                    dialog.dismiss();
                } else {
                    // Same map as the promotion branch. With ISPROMOTION false it sends "0" for
                    // that flag, and "0" for the price when the field is empty.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("SCONPKID", goodsId);
                    map.put("PRODUCTNAME", etName.getText().toString());
                    map.put("PRODUCTPRICE", etYuanjia.getText().toString());
                    map.put("PRODUCTPICTURE", Images);
                    map.put("SUSER", Constant.SKID);
                    map.put("PROMOTIONPRICE", TextUtils.isEmpty(etCuxiao.getText().toString()) ? "0" : etCuxiao.getText().toString());
                    map.put("ISPROMOTION", ISPROMOTION ? "1" : "0");
                    map.put("SRELEASEIDSELF", fenleiID);
                    map.put("SpecCom", SpecCom);
                    map.put("STOCK", etKucun.getText().toString());
                    InternetAction.postData("StoreBackstage", "InventorySpeicManage",
                            map, new MyCallBack(1, AddGoodsActivity.this, new BaseBean(), handler));

                }


            }
        }
    }

    /**
     * Loads the item by ConID with an empty SpecPicID. Callback code 2 sends the
     * AddGoodsDetailBean reply to handler case 2.
     */
    private void getGoods() {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("ConID", goodsId);
        map.put("SpecPicID", "");
        InternetAction.postData("StoreBackstage", "SelectConByID",
                map, new MyCallBack(2, AddGoodsActivity.this, new AddGoodsDetailBean(), handler));
    }

    /**
     * Deletes the item identified by goodsId for the store in Constant.SKID. Callback code 3
     * routes the reply to handler case 3.
     */
    private void deleteGoods() {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", goodsId);
        map.put("StoreId", Constant.SKID);
        InternetAction.postData("StoreBackstage", "DeleteGoods",
                map, new MyCallBack(3, AddGoodsActivity.this, new BaseBean(), handler));
    }


    /**
     * These settings go on the shared ImagePicker instance and stay there for later uses of it.
     * onItemClick later lowers the selection limit to the number of free slots.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 800x800 pixels, and the saved file is scaled to 1000x1000.
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * The add tile opens the picker grid. Any other tile opens the delete-capable preview at that
     * position.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list. What it returns replaces
                // selImageList completely.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * The picker result codes are checked first. The requestCode checks for 1001 and 1002 run only
     * when resultCode is neither of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid returns only the newly picked items, so they are appended to the pictures
        // already chosen.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the full remaining list, including deletions, so
                // selImageList is cleared and refilled from it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // Stores the category id for the save checks and shows the returned name in
                // tvFenlei.
                fenleiID = data.getStringExtra("fenleiID");
                String fenleiNAME = data.getStringExtra("fenleiNAME");
                LogUtil.e(fenleiNAME);
                tvFenlei.setText(fenleiNAME);
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // The spec is stored exactly as returned. The label only shows "已选择", not the
                // value.
                SpecCom = data.getStringExtra("guige");
                tvGuige.setText("已选择");
            }
        }
    }


}
