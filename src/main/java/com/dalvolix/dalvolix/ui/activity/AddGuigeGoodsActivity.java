/*
 * Adds or edits one specification entry of a goods item: original price, promotion price, stock
 * and a chosen spec string. Without an "SRELEASEIDSELF" extra it runs in add mode, where tv_bc1
 * and tv_bc2 both call initdata and post to InventorySpeicManage. With that extra it runs in edit
 * mode: the fields are pre-filled from extras, tv_bc1 is hidden and tv_bc2 calls updatedata, which
 * posts to UpdateSpeicManage. Both paths validate, show the dialog, wait one second on an
 * io-scheduler timer, then post. The handler's reply sets RESULT_OK and finishes only when btn is
 * 2. Image picks and the category choice update local lists and views through onActivityResult.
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

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AddGuigeGoodsActivity extends BaseActivity implements DemoView, ImagePickerGoodsAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_fenlei)
    TextView tvFenlei;
    @BindView(R.id.et_yuanjia)
    EditText etYuanjia;
    @BindView(R.id.et_cuxiao)
    EditText etCuxiao;
    @BindView(R.id.et_kucun)
    EditText etKucun;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bc1)
    TextView tv_bc1;
    @BindView(R.id.sc_iscx)
    Switch sc_iscx;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.tv_instruction)
    TextView tvInstruction;
    @BindView(R.id.ll_cuxiao)
    LinearLayout ll_cuxiao;//信息代码块

    DemopresenterImpl presenter;
    private String fenleiID = "";
    /**
     * Spec selection string, required to be non-empty by both initdata and updatedata. It is
     * filled from the "sumscategoryprice" extra in edit mode or from the "guige" result of request
     * 1002.
     */
    private String SpecCom = "";
    String Images = "";
    /**
     * A non-empty value selects edit mode: a different title, tv_bc1 hidden, spec reselection
     * blocked, and tv_bc2 routed to updatedata. TextUtils.isEmpty treats a missing (null) extra as
     * empty.
     */
    String SRELEASEIDSELF = "";
    private ImagePickerGoodsAdapter adapter;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * onItemClick treats this position as the add tile and opens the picker. Any other position is
     * treated as an index into the current images for preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The same limit goes to the adapter and to ImagePicker, and onItemClick subtracts the current
     * selection count from it.
     */
    private int maxImgCount = 3;                //允许选择图片最大数
    /**
     * Mirrors the promotion switch. When true, the promotion price is validated and sent with
     * ISPROMOTION "1"; when false, "0" is sent.
     */
    private boolean ISPROMOTION = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addguige_goods;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("添加商品");
        etName.setText(getIntent().getStringExtra("goodsname"));
        // The switch is checked before its listener is attached, so this call does not run the
        // listener and ll_cuxiao keeps its layout visibility.
        sc_iscx.setChecked(true);
        sc_iscx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                ISPROMOTION = b;
                if (b) {
                    ll_cuxiao.setVisibility(View.VISIBLE);
                } else {
                    ll_cuxiao.setVisibility(View.GONE);
                }
            }
        });

        SRELEASEIDSELF = getIntent().getStringExtra("SRELEASEIDSELF");
        if (!TextUtils.isEmpty(SRELEASEIDSELF)) {
            tv_title.setText("编辑商品");
            tv_bc1.setVisibility(View.GONE);
            etYuanjia.setText(getIntent().getStringExtra("SPECMONEY"));
            etCuxiao.setText(getIntent().getStringExtra("PROMOTIONPRICE"));
            etKucun.setText(getIntent().getStringExtra("STOCK"));
            tvGuige.setText(getIntent().getStringExtra("ConSpec"));
            SpecCom = getIntent().getStringExtra("sumscategoryprice");
            // Edit mode needs an "ISPROMOTION" extra, since equals is called on it directly. Only
            // "1" counts as promoting.
            ISPROMOTION = getIntent().getStringExtra("ISPROMOTION").equals("1");
            // The switch is already checked here, so only setChecked(false) changes its state and
            // runs the listener, which hides ll_cuxiao and stores false again.
            if (ISPROMOTION) {
                sc_iscx.setChecked(true);
            } else {
                sc_iscx.setChecked(false);
            }

        }
        initImagePicker();
        // The list is created before the adapter because the adapter is built around this same
        // list, which onActivityResult later fills.
        selImageList = new ArrayList<ImageItem>();
        adapter = new ImagePickerGoodsAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止竖直方向滑动
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);       //使RecyclerView保持初始的大小
        recyclerView.setAdapter(adapter);
        etYuanjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Keeps at most two decimal places. Example: "12.345" gives posDot 2 and 6-2-1 = 3
                // digits after the dot, so the character at index 5 is deleted, leaving "12.34".
                // No dot (-1) or a leading dot (0) returns early. Only one character is removed
                // per change, which covers typing one digit at a time.
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0)
                    return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
        // Same two-decimal limit as the original price field, applied to the promotion price.
        etCuxiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0)
                    return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });

    }

    /**
     * Checks run in order, and the first failure shows a toast and returns before dialog.show(),
     * so a rejected input never leaves the dialog open. The two promotion checks run only when
     * ISPROMOTION is true. The original-price check runs in every case, after them.
     */
    private void initdata() {
        Images = "";

        if (TextUtils.isEmpty(SpecCom)) {
            ToastUtil.showToast("请选择规格");
            return;
        }
        if (!Util.isNotEmpty(etKucun.getText().toString(), etYuanjia.getText().toString())) {
            ToastUtil.showToast("请填写完整");
            return;
        }
        if (ISPROMOTION && Util.price(etCuxiao) <= 0) {
            ToastUtil.showToast("促销价需要大于零");
            return;
        }
        // Example: a promotion price of 10 against an original price of 8 stops here. The
        // promotion price must be strictly below the original price.
        if (ISPROMOTION && Util.price(etCuxiao) >= Util.price(etYuanjia)) {
            ToastUtil.showToast("促销价不能大于等于原价");
            return;
        }
        if (Util.price(etYuanjia) <= 0) {
            ToastUtil.showToast("商品价格需要大于零");
            return;
        }
        dialog.show();
        // The request is built inside the timer callback on an io thread, one second after the
        // click. It therefore reads the EditText contents and ISPROMOTION as they are at that
        // moment, not at click time.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        HashMap hashMap = new HashMap();
                        hashMap.put("SCONPKID", getIntent().getStringExtra("SCONPKID"));
                        hashMap.put("PRODUCTNAME", "");
                        hashMap.put("PRODUCTPRICE", etYuanjia.getText().toString());
                        hashMap.put("PRODUCTPICTURE", "");
                        hashMap.put("SUSER", Constant.SKID);
                        // A blank promotion field is sent as "0", for example when the switch is
                        // off and nothing was typed.
                        hashMap.put("PROMOTIONPRICE", TextUtils.isEmpty(etCuxiao.getText().toString()) ? "0" : etCuxiao.getText().toString());
                        hashMap.put("ISPROMOTION", ISPROMOTION ? "1" : "0");
                        // An empty SRELEASEIDSELF is sent on this add path, even though the field
                        // itself is not cleared.
                        hashMap.put("SRELEASEIDSELF", "");
                        hashMap.put("SpecCom", SpecCom);
                        hashMap.put("STOCK", etKucun.getText().toString());
                        InternetAction.postData("StoreBackstage", "InventorySpeicManage", hashMap, new MyCallBack(1, AddGuigeGoodsActivity.this, new BaseBean(), handler));

                    }
                });


    }

    /**
     * Unlike initdata, this requires a non-empty promotion field when promoting, and checks the
     * original price above zero only inside the promotion branch.
     */
    private void updatedata() {


        if (TextUtils.isEmpty(SpecCom)) {
            ToastUtil.showToast("请选择规格");
            return;
        }
        if (!Util.isNotEmpty(etKucun.getText().toString(), etYuanjia.getText().toString())) {
            ToastUtil.showToast("请填写完整");
            return;
        }
        if (ISPROMOTION) {
            if (TextUtils.isEmpty(etCuxiao.getText().toString())) {
                ToastUtil.showToast("输入促销价");
                return;
            }
            if (Util.price(etCuxiao) <= 0) {
                ToastUtil.showToast("促销价不能小于0");
                return;
            }
            if (Util.price(etYuanjia) <= 0) {
                ToastUtil.showToast("商品价格需要大于零");
                return;
            }
            if (Util.price(etCuxiao) >= Util.price(etYuanjia)) {
                ToastUtil.showToast("促销价不能大于等于原价");
                return;
            }
        }

        dialog.show();

        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        HashMap hashMap = new HashMap();
                        hashMap.put("SCONPKID", getIntent().getStringExtra("SCONPKID"));
                        hashMap.put("PRODUCTNAME", "");
                        hashMap.put("PRODUCTPRICE", etYuanjia.getText().toString());
                        hashMap.put("PRODUCTPICTURE", "");
                        hashMap.put("SUSER", Constant.SKID);
                        hashMap.put("PROMOTIONPRICE", TextUtils.isEmpty(etCuxiao.getText().toString()) ? "0" : etCuxiao.getText().toString());
                        hashMap.put("ISPROMOTION", ISPROMOTION ? "1" : "0");
                        // The existing entry's id from the intent is sent here, which is what
                        // separates this request from the add request apart from the action name.
                        hashMap.put("SRELEASEIDSELF", SRELEASEIDSELF);
                        hashMap.put("SpecCom", SpecCom);
                        hashMap.put("STOCK", etKucun.getText().toString());
                        InternetAction.postData("StoreBackstage", "UpdateSpeicManage", hashMap, new MyCallBack(1, AddGuigeGoodsActivity.this, new BaseBean(), handler));
                    }
                });

    }

    /**
     * Case 1 carries the BaseBean reply for both actions, and the dialog is dismissed whatever the
     * result. On success the result is set, but only btn 2 (tv_bc2) finishes. After tv_bc1 the
     * screen stays open with its fields unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast(baseBean.getMsg());
                        setResult(RESULT_OK);
                        if (btn == 2) {
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());

                    }
                    break;
            }
        }
    };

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
     * Configures the shared ImagePicker instance with a square 800-pixel rectangular crop box and
     * 1000x1000 output, capped at maxImgCount selections. onItemClick later lowers that cap before
     * each pick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Holds the last list returned by the picker or the preview screen, and is overwritten on each
     * result.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                // Limits a new pick to the free slots. Example: with 3 allowed and 1 already
                // chosen, the picker allows 2.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());

                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                break;
            default:
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results are told apart by the picker's own result codes first, and then by the
        // request code that started them.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended, so earlier selections are kept.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview screen returns the whole remaining list after any deletions, so
                    // the list is replaced rather than appended to.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        // These request-code checks run whether or not an image branch matched. A RESULT_OK for
        // 1001 or 1002 is expected to carry a data Intent.
        if (requestCode == 1001) {//选择分类
            if (resultCode == RESULT_OK) {
                fenleiID = data.getStringExtra("fenleiID");
                String fenleiNAME = data.getStringExtra("fenleiNAME");
                LogUtil.e(fenleiNAME);
                tvFenlei.setText(fenleiNAME);
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                SpecCom = data.getStringExtra("guige");
                // The label only shows that a spec was chosen. The chosen string itself is kept in
                // SpecCom.
                tvGuige.setText("已选择");
            }
        }

    }

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    /**
     * Records which save button was pressed: 1 for tv_bc1 and 2 for tv_bc2. The handler reads it
     * when the reply arrives.
     */
    int btn = 1;

    @OnClick({R.id.tv_bc2,R.id.tv_fenlei, R.id.tv_guige, R.id.tv_bc1, R.id.iv_back, R.id.tv_instruction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fenlei:
                Intent intent = new Intent(AddGuigeGoodsActivity.this, GoodsTypeActivity.class);
                intent.putExtra("from", "AddGoodsActivity");
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_guige:
                // In edit mode the spec cannot be changed, so no picker is opened.
                if (!TextUtils.isEmpty(SRELEASEIDSELF)) {
                    ToastUtil.showToast("不能重新选择规格");
                    return;
                }
                intent = new Intent(AddGuigeGoodsActivity.this, FenLeiActivity.class);
                // The current selection and the incoming "ConBigSpec" extra are forwarded to the
                // spec screen.
                intent.putExtra("guige", SpecCom);
                intent.putExtra("ConBigSpec", getIntent().getStringExtra("ConBigSpec"));
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_bc1:
                btn = 1;
                initdata();
                break;
            case R.id.tv_bc2:
                btn = 2;
                // Only tv_bc2 can update; it picks the add or update request depending on whether
                // an edit id is present.
                if (TextUtils.isEmpty(SRELEASEIDSELF)) {
                    initdata();
                } else {
                    updatedata();
                }

                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
