/*
 * Lets the user post a demand: pick a category and, for some categories, a brand, accessory and
 * model chain, then enter a title, a note, an optional commission and up to three photos, and
 * choose a delivery address. Each picker is a separate activity started for result, and
 * onActivityResult writes the choice into the ID fields that publish reads later. On start the
 * default address is fetched. A tap on tv_ok Base64-encodes the selected photos into Images and
 * then calls publish, which validates the fields and posts them. Both server replies arrive on
 * handler under the code given to MyCallBack: 1 for the publish result, 2 for the default address.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.AddressListBean;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.DefaultAddressBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.AddressListActivity;
import com.dalvolix.dalvolix.ui.activity.ConfBusinessActivity;
import com.dalvolix.dalvolix.ui.activity.FenLeiActivity;
import com.dalvolix.dalvolix.ui.activity.FenLeiSmallActivity;
import com.dalvolix.dalvolix.ui.fragment.adapter.GlideImageLoader;
import com.dalvolix.dalvolix.ui.fragment.adapter.ImagePickerAdapter;
import com.dalvolix.dalvolix.utils.AbSharedUtil;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.kobjects.base64.Base64;

public class VestFragment extends BaseFragment implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Category id returned by the category picker. Empty means no category is chosen, which
     * publish rejects with a toast.
     */
    private String Bigtype = "";
    /**
     * PKID returned with the category, passed to the brand picker as its parent key.
     */
    private String PKID = "";
    /**
     * Brand, accessory and model ids form a chain. Each level is cleared whenever a level above it
     * changes, and publish joins the filled-in prefix into Virtualtype.
     */
    private String PPID = "";
    private String PJID = "";
    private String XHID = "";
    /**
     * Base64 image payload, rebuilt from selImageList on every tv_ok tap and sent as the Images
     * field.
     */
    private String Images = "";
    /**
     * PKID of the chosen address, set either by the default-address reply or by the address list
     * result.
     */
    private String addressId = "";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_fenlei)
    TextView tv_fenlei;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.ll_pinpai)
    LinearLayout llPinpai;
    @BindView(R.id.et_input)
    EditText et_input;
    Unbinder unbinder;
    @BindView(R.id.tv_pinpai)
    TextView tvPinpai;
    @BindView(R.id.tv_peijian)
    TextView tvPeijian;
    @BindView(R.id.tv_yongjin)
    TextView tvYongjin;
    @BindView(R.id.ll_peijian)
    LinearLayout llPeijian;
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    @BindView(R.id.ll_yongjin)
    LinearLayout llYongjin;
    @BindView(R.id.tv_xinghao)
    TextView tvXinghao;
    @BindView(R.id.ll_xinghao)
    LinearLayout llXinghao;
    @BindView(R.id.ll_starttime)
    LinearLayout ll_starttime;
    @BindView(R.id.ll_endtime)
    LinearLayout ll_endtime;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * The binding actually used: created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder1;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Also the starting point for each picker launch, which is reduced by the number of images
     * already chosen.
     */
    private int maxImgCount = 3;               //允许选择图片最大数
    /**
     * The position value that onItemClick treats as the add tile; any other position opens the
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes for the picker and the preview. onActivityResult pairs each one with the
     * picker's own result code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Receives the server replies. msg.what is the code given to MyCallBack, and msg.obj is cast
     * to the bean type created alongside that code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Dismisses the dialog that publish showed before it posted.
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        Intent intent = new Intent(getActivity(), ConfBusinessActivity.class);
                        // On success the reply's data is the order number, which is handed to the
                        // confirmation screen.
                        intent.putExtra("ORDERNUMEBER", baseBean.getData().toString());
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 2:
                    DefaultAddressBean defaultAddressBean = (DefaultAddressBean) msg.obj;
                    if ("success".equals(defaultAddressBean.getCode())) {
                        // A null PKID means there is no default address, so the prompt is shown
                        // and addressId keeps its previous value.
                        if (defaultAddressBean.getData().getPKID() == null) {
                            tv_address.setText("请选择收货地址");
                        }else {
                            tv_address.setText(defaultAddressBean.getData().getADDRESS() + defaultAddressBean.getData().getSTORECOORDINATES());
                            // addressId is sent as AdressId, and publish refuses to submit while
                            // it is empty.
                            addressId = defaultAddressBean.getData().getPKID();
                        }
                    }

                    break;
            }
        }
    };

    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fabu, null);
        return view;
    }

    @Override
    public void initView(View view) {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("发布需求");
        initImagePicker();
        initWidget();
        // The phone field shows the logged-in username, taken from the in-memory user info when it
        // is loaded and from shared preferences otherwise.
        if (Constant.userInfoBean != null) {
            tv_phone.setText(Constant.userInfoBean.getData().getUsername());
        } else {
            tv_phone.setText(AbSharedUtil.getString(getActivity(), "UserName"));
        }
        //获取默认收货地址
        initdata();

    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings stay in effect for the picker
        // screens this fragment opens.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(getContext(), selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // This second call replaces the grid manager, so the thumbnails scroll in a single
        // horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initdata() {

        HashMap<String, String> map = new HashMap<>();
        map.put("SKID", Constant.SKID);

        // The 2 passed to MyCallBack pairs with case 2 in handler, which reads the
        // DefaultAddressBean.
        InternetAction.postData("Login", "OneReceivingAddress", map, new MyCallBack(2, getActivity(), new DefaultAddressBean(), handler));

    }

    private void publish() {
        // The title, the note and addressId are checked first, so a missing address gives the same
        // toast as an empty title.
        if (!Util.isNotEmpty(et_title.getText().toString().trim(), et_input.getText().toString().trim(), addressId)) {
            ToastUtil.showToast("请输入发布信息");
            return;
        }
        if (TextUtils.isEmpty(Bigtype)) {
            ToastUtil.showToast("请选择分类");
            return;
        }
        // Only category "400000" (the one showing the commission row) demands a commission. For
        // other categories Price is sent as typed, possibly empty.
        if (Bigtype.equals("400000")) {
            if (TextUtils.isEmpty(et_input_money.getText().toString().trim())) {
                ToastUtil.showToast("请输入佣金");
                return;
            }
        }
        dialog.show();
        // Joins the brand chain up to the first empty level. For example, PPID "12", PJID "34" and
        // XHID "" give "12,34", and an empty PPID gives an empty string.
        String Virtualtype = "";
        if (!TextUtils.isEmpty(PPID)) {
            if (!TextUtils.isEmpty(PJID)) {
                if (!TextUtils.isEmpty(XHID)) {
                    Virtualtype = PPID + "," + PJID + "," + XHID;
                } else {
                    Virtualtype = PPID + "," + PJID;
                }

            } else {
                Virtualtype = PPID;
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("bigtype", Bigtype);
        map.put("Virtualtype", Virtualtype);
        map.put("USERID", Constant.SKID);
        map.put("Price", et_input_money.getText().toString().trim());
        map.put("Images", Images);
        map.put("Title", et_title.getText().toString().trim());
        map.put("Note", et_input.getText().toString().trim());
        map.put("Phone", tv_phone.getText().toString().trim());
        map.put("AdressId", addressId);
        // Both reservation times are sent as empty strings.
        map.put("SRESERVATIONCREATETIME", "");
        map.put("SRESERVATIONCREATEENDTIME", "");
        // Code 1 routes the reply to handler case 1, which also dismisses the dialog shown above.
        InternetAction.postData("Login", "ReleaseRequirement", map, new MyCallBack(1, getActivity(), new BaseBean(), handler));
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            // The limit for this launch is what remains of maxImgCount: with 3 allowed and 1
            // already chosen, the picker allows 2.
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent1 = new Intent(getContext(), ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(getContext(), ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and the tapped position. It may
                // delete items, and the list it returns replaces selImageList in onActivityResult.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Holds the list most recently returned by the picker or the preview. tv_ok encodes the whole
     * selection, selImageList.
     */
    ArrayList<ImageItem> images = null;

    @OnClick({R.id.tv_ok, R.id.tv_address, R.id.tv_cancle, R.id.ll_fenlei, R.id.ll_pinpai, R.id.ll_peijian, R.id.ll_xinghao, R.id.ll_starttime})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_ok:

                // Reset first, so a second tap does not append to the previous payload.
                Images = "";
                if (selImageList.size() != 0) {
                    InputStream inputStream;
                    for (int i = 0; i < selImageList.size(); i++) {
                        byte[] buffer = null;
                        try {
                            // Each file is read whole into memory and encoded, and the encoded
                            // parts are separated by "&".
                            inputStream = new FileInputStream(selImageList.get(i).path);
                            buffer = new byte[inputStream.available()];
                            inputStream.read(buffer);
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // 读不出的图片不上传，也不发布
                            ToastUtil.showToast("图片读取失败");
                            return;
                        }
                        Images += Base64.encode(buffer) + "&";
                    }

                    if (!TextUtils.isEmpty(Images)) {

                        // Drops the trailing separator, so "A&B&" becomes "A&B".
                        Images = Images.substring(0, Images.length() - 1);
                    }
                    LogUtil.e("-------" + Images);
                }
                // Runs even when no images were picked; Images is then empty.
                publish();
                break;
            case R.id.tv_address://收货地址

                intent = new Intent(getActivity(), AddressListActivity.class);
                // Request 1005 is matched in onActivityResult, which reads the chosen address bean
                // from the result.
                intent.putExtra("from", "BuyKtvActivity");
                startActivityForResult(intent, 1005);

                break;
            case R.id.tv_cancle:
                // Clears only the category and the note. The brand ids, the visible rows, the
                // commission and the images stay as they are.
                tv_fenlei.setText("分类");
                Bigtype = "";
                et_input.setText("");
                break;
            case R.id.ll_fenlei:
                intent = new Intent(getContext(), FenLeiActivity.class);
                intent.putExtra("from", "VestFragment");
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_pinpai:
                intent = new Intent(getContext(), FenLeiSmallActivity.class);
                intent.putExtra("title", "品牌");
                // The brand list is keyed by the category's PKID, the accessory list by the brand
                // id, and the model list by the accessory id.
                intent.putExtra("PKID", PKID);
                startActivityForResult(intent, 1002);
                break;
            case R.id.ll_peijian:
                // Each level requires the one above it, so the chain can only be filled in order.
                if (TextUtils.isEmpty(PPID)) {
                    ToastUtil.showToast("请先选择品牌");
                    return;
                }
                intent = new Intent(getContext(), FenLeiSmallActivity.class);
                intent.putExtra("title", "配件");
                intent.putExtra("PKID", PPID);
                startActivityForResult(intent, 1003);
                break;
            case R.id.ll_xinghao:
                if (TextUtils.isEmpty(PJID)) {
                    ToastUtil.showToast("请先选择配件");
                    return;
                }
                intent = new Intent(getContext(), FenLeiSmallActivity.class);
                intent.putExtra("title", "型号");
                intent.putExtra("PKID", PJID);
                startActivityForResult(intent, 1004);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // The category picker signals success with result code 1001 rather than RESULT_OK.
                if (resultCode == 1001) {
                    tv_fenlei.setText(data.getStringExtra("name"));
                    PKID = data.getStringExtra("PKID");
                    Bigtype = data.getStringExtra("id");
                    // All optional rows are hidden first, then the switch shows only those for the
                    // chosen id. An id not listed shows none of them.
                    llPeijian.setVisibility(View.GONE);
                    llPinpai.setVisibility(View.GONE);
                    llXinghao.setVisibility(View.GONE);
                    ll_starttime.setVisibility(View.GONE);
                    ll_endtime.setVisibility(View.GONE);
                    llYongjin.setVisibility(View.GONE);
                    // A new category drops the brand chain of the old one.
                    PPID = "";
                    PJID = "";
                    XHID = "";
                    switch (data.getStringExtra("id")) {
                        // Category "100000" shows only the start and end time rows.
                        case "100000":
                            ll_starttime.setVisibility(View.VISIBLE);
                            ll_endtime.setVisibility(View.VISIBLE);
                            break;
                        // Categories "200000" and "300000" both show the brand and accessory rows
                        // and reset their labels. The model row stays hidden here.
                        case "200000":
                            llPeijian.setVisibility(View.VISIBLE);
                            llPinpai.setVisibility(View.VISIBLE);
                            PPID = "";
                            PJID = "";
                            XHID = "";
                            tvPinpai.setText("选择品牌");
                            tvPeijian.setText("选择配件");
                            tvXinghao.setText("选择型号");
                            break;
                        case "300000":
                            llPeijian.setVisibility(View.VISIBLE);
                            llPinpai.setVisibility(View.VISIBLE);
                            PPID = "";
                            PJID = "";
                            XHID = "";
                            tvPinpai.setText("选择品牌");
                            tvPeijian.setText("选择配件");
                            tvXinghao.setText("选择型号");
                            break;
                        case "400000"://佣金
                            llYongjin.setVisibility(View.VISIBLE);
                            break;
                    }
                    tv_fenlei.setText(data.getStringExtra("name"));
                }

                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // A new brand invalidates the accessory and model below it, so their ids and
                    // labels are reset.
                    PPID = data.getStringExtra("id");
                    tvPinpai.setText(data.getStringExtra("name"));
                    tvPeijian.setText("选择配件");
                    tvXinghao.setText("选择型号");
                    PJID = "";
                    XHID = "";
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    // A new accessory invalidates only the model.
                    PJID = data.getStringExtra("id");
                    tvPeijian.setText(data.getStringExtra("name"));
                    tvXinghao.setText("选择型号");
                    XHID = "";
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    XHID = data.getStringExtra("id");
                    tvXinghao.setText(data.getStringExtra("name"));
                }
                break;

            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    AddressListBean.DataBean addressBean = (AddressListBean.DataBean) data.getSerializableExtra("addressBean");
                    // The text here joins ADDRESS with RECEIVINGADDRESS, while the default-address
                    // path joins ADDRESS with STORECOORDINATES.
                    tv_address.setText(addressBean.getADDRESS() + addressBean.getRECEIVINGADDRESS());
                    addressId=addressBean.getPKID();
                }
                break;
            default:
                break;
        }

        // Checked after the switch because the picker's result codes are not among its cases. The
        // request code then confirms which screen replied.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {   //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended, whereas a preview result replaces the whole list,
                    // because items may have been removed in the preview.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views after the base class has inflated the layout. The returned unbinder is
        // released in onDestroyView.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }
}
