/*
 * Order confirmation screen for one product. It reads product, quantity, price and order extras
 * from the launching intent, shows the line total and fetches the default delivery address. The
 * user can pick another address in AddressListActivity (request 1002) or a red packet in
 * RedActivity (request 1001); the red packet sets redprice and REDTYPEID, which lower the payable
 * amount. placeOrder sends the state gathered in the fields, and a success reply opens PayActivity
 * with the returned id and the discounted amount. Replies reach the handler under tag 1 (default
 * address) or 2 (order).
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.AddressListBean;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.DefaultAddressBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.BuyKtvpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.BuyKtvView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;

public class BuyGoodsActivity extends BaseActivity implements BuyKtvView {

    BuyKtvpresenterImpl presenter;


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;



    @BindView(R.id.tv_ad_name)
    TextView tvAdName;
    @BindView(R.id.tv_ad_phone)
    TextView tvAdPhone;
    @BindView(R.id.tv_ad_ads)
    TextView tvAdAds;
    @BindView(R.id.ll_go_red)
    LinearLayout ll_go_red;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rg_select)
    RadioGroup rgSelect;


    /**
     * Delivery method: empty until a radio button is chosen, then "0" for rb1 or "1" for rb2;
     * submit is refused while it is empty.
     */
    String isSelflifting = "";
    /**
     * Discount as a decimal string; starting at "0" means totalPrice minus it equals totalPrice
     * until a red packet is picked.
     */
    String redprice="0";
    String REDTYPEID="";
    /**
     * Empty until an address is loaded or picked; submit is refused while it is empty.
     */
    String adressid = "";
    String  phone="";
    String OrderType="";
    String ORDERNUMEBER="";
    String productcount;
    String title;
    String img;
    String ACTUALPRICE;
    String guige;
    String productid;

    /**
     * Price times quantity, computed once in iniView; every payable amount shown or sent is this
     * value minus redprice.
     */
    BigDecimal totalPrice;




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_goods;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initPresenter() {
        presenter = new BuyKtvpresenterImpl(this, this);
    }

    @Override
        protected void iniView() {
        tvTitle.setText("支付详情");

        productcount =getIntent().getStringExtra("productcount");
        title =getIntent().getStringExtra("title");
        ACTUALPRICE =getIntent().getStringExtra("ACTUALPRICE");
        guige =getIntent().getStringExtra("guige");
        img =getIntent().getStringExtra("img");
        OrderType =getIntent().getStringExtra("OrderType");
        productid =getIntent().getStringExtra("productid");

        // Overwritten only when the extra is present, so without it the field stays "" and the
        // order map sends "".
        if(getIntent().getStringExtra("ORDERNUMEBER") != null){
            ORDERNUMEBER = getIntent().getStringExtra("ORDERNUMEBER");
        }
        //赋值
        GlideUtil.loadImageViewError(this, "http://images.example" + img, ivImg, R.mipmap.bannerdefault);
        tvGoodsName.setText(title);
        tvGoodsPrice.setText("￥" + ACTUALPRICE +"");
        tvNum.setText("X" + productcount +"");

        // 计算商品总价
        BigDecimal price = new BigDecimal(ACTUALPRICE);
        BigDecimal count = new BigDecimal(productcount);
        totalPrice = price.multiply(count);

        tvAllPrice.setText("￥" + totalPrice.toString() +"");
        // The payable amount starts as the full total; onActivityResult lowers it after a red
        // packet is chosen.
        tvMoney.setText("￥" + totalPrice.toString() +"");

        initLien();

        //获取地址列表的默认地址
        initdata();
    }

    private void initLien() {
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        isSelflifting = "0";
                        break;
                    case R.id.rb2:
                        isSelflifting = "1";
                        break;
                }
            }
        });
    }




    private void initdata() {
        HashMap map = new HashMap<>();
        map.put("SKID", Constant.SKID);
        // The reply is parsed into a DefaultAddressBean and reaches the handler under tag 1.
        InternetAction.postData("Login", "OneReceivingAddress",
                map, new MyCallBack(1, this, new DefaultAddressBean(), handler));
    }

    private void placeOrder() {
        HashMap map = new HashMap<>();
        map.put("TUSERID",Constant.SKID);
        map.put("productcount",productcount);
        map.put("adressid",adressid);
        map.put("isSelflifting",isSelflifting);
        map.put("phone",phone);
        map.put("productid",productid);
        map.put("title",title);
        map.put("ACTUALPRICE",ACTUALPRICE);
        map.put("REDTYPEID",REDTYPEID);
        map.put("REDTYPEPRICE",redprice);
        // Sent as a BigDecimal, for example 37.50 minus redprice "5" gives 32.50; the handler
        // computes the same value for goodsmoney.
        map.put("NOWPRICE", totalPrice.subtract(new BigDecimal(redprice)));
        map.put("sumscategoryprice",guige);
        map.put("OrderNumber",ORDERNUMEBER);
        map.put("OrderType",OrderType);

        // The submission reply reaches the handler under tag 2.
        InternetAction.postData("Login", "SubmissionShoppingMall",
                map, new MyCallBack(2, this, new BaseBean(), handler));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DefaultAddressBean bean = (DefaultAddressBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                        // A success reply with a null PKID means there is no default address; only
                        // the prompt is shown, and adressid stays empty so ordering stays blocked.
                        if(bean.getData().getPKID()==null){
                            tvAdPhone.setText("请选择收货地址");
                        }else{
                            tvAdName.setText("收货人：" + bean.getData().getUSERNAME());
                            tvAdPhone.setText("电话：" + bean.getData().getTELEPHONE());
                            phone = bean.getData().getTELEPHONE();
                            // phone and adressid are kept for placeOrder, which sends them with
                            // the order.
                            adressid =bean.getData().getPKID();
                            tvAdAds.setText("地址：" + bean.getData().getADDRESS()+bean.getData().getSTORECOORDINATES());
                        }
                    }
                    break;
                case 2:
                    BaseBean bean1 = (BaseBean) msg.obj;
                    if ("success".equals(bean1.getCode())) {
                        Intent intent = new Intent(BuyGoodsActivity.this, PayActivity.class);
                        // The reply's data, converted to a string, is passed to PayActivity as the
                        // payment id.
                        intent.putExtra("payid", bean1.getData().toString());
                        intent.putExtra("goodsname", title);
                        intent.putExtra("goodsmoney", totalPrice.subtract(new BigDecimal(redprice)) + "");
                        intent.putExtra("goodsdetail", "");
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(bean1.getMsg());
                    }
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.ll_go_select, R.id.ll_go_red})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                //购买并提交订单
                if(TextUtils.isEmpty(adressid)){
                    ToastUtil.showToast("请选择配送地址");
                }else if(TextUtils.isEmpty(isSelflifting)){
                    ToastUtil.showToast("请选择配送方式");
                }else{
                    placeOrder();
                }
                break;
            case R.id.ll_go_select:
                //选择地址
                Intent intent = new Intent(this, AddressListActivity.class);
                // The "from" extra makes AddressListActivity return the tapped address (its click
                // type 4) instead of ignoring the tap.
                intent.putExtra("from","BuyKtvActivity");
                startActivityForResult(intent, 1002);
                break;
            case R.id.ll_go_red:
                //去选择红包
                Intent intent1 = new Intent(this, RedActivity.class);
                intent1.putExtra("from","BuyKtvActivity");
                startActivityForResult(intent1, 1001);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // redmoney must be a numeric string, since it is parsed to BigDecimal on the
                    // next line and again when the order is submitted.
                    redprice = data.getStringExtra("redmoney");
                    REDTYPEID = data.getStringExtra("redId");
                    tvRed.setText("￥" + redprice);
                    tvMoney.setText("￥"+totalPrice.subtract(new BigDecimal(redprice)));
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    // The bean comes back under "addressBean"; phone and adressid are updated too,
                    // so placeOrder sends the picked address rather than the default.
                    AddressListBean.DataBean bean = (AddressListBean.DataBean) data.getSerializableExtra("addressBean");
                    phone = bean.getTELEPHONE();
                    adressid =bean.getPKID();
                    tvAdName.setText("收货人：" + bean.getUSERNAME());
                    tvAdPhone.setText("电话：" + bean.getTELEPHONE());
                    tvAdAds.setText("地址：" + bean.getADDRESS()+bean.getRECEIVINGADDRESS());
                }
                break;
        }
    }
}
