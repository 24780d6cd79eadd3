/*
 * Shows the payment summary for a store package and submits the order. iniView fills the fields
 * and views from the intent extras. Choosing a red packet in RedActivity (request 1001) sets
 * REDTYPEID, REDTYPEPRICE and the reduced shijimoney in onActivityResult. goPay posts all of these
 * fields with callback tag 1. The handler's case 1 then either opens PayActivity with the returned
 * data as payid or toasts the server message.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.BuyKtvpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.BuyKtvView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;

public class BuyKtvActivity extends BaseActivity implements BuyKtvView {
    BuyKtvpresenterImpl presenter;

    /**
     * These start as empty strings, but iniView assigns getStringExtra results, which are null for
     * absent keys; only ORDERNUMEBER keeps its empty default when its extra is missing.
     */
    String Suser = "";
    String PKID = "";
    String bao = "";
    String miaoshu = "";
    String taocan = "";
    String SSTORENAME = "";
    String ACTUALPRICE = "";
    /**
     * REDTYPEID and REDTYPEPRICE stay empty until a red packet is chosen, so goPay sends empty
     * strings when no discount applies.
     */
    String REDTYPEID = "";
    String REDTYPEPRICE = "";
    String ORDERNUMEBER = "";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_bao)
    TextView tvBao;
    @BindView(R.id.tv_miaoshu)
    TextView tvMiaoshu;
    @BindView(R.id.tv_taocan)
    TextView tvTaocan;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_redname)
    TextView tvRedname;
    @BindView(R.id.tv_redmoney)
    TextView tvRedmoney;
    /**
     * The amount actually charged: ACTUALPRICE minus the chosen red packet. It is sent as NOWPRICE
     * and passed to PayActivity as goodsmoney.
     */
    Double shijimoney = 0.0;
    @BindView(R.id.tv_shijimoney)
    TextView tvShijimoney;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_ktv;
    }

    @Override
    protected void initPresenter() {
        presenter = new BuyKtvpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText("支付详情");
        Suser = getIntent().getStringExtra("Suser");
        PKID = getIntent().getStringExtra("PKID");
        bao = getIntent().getStringExtra("bao");
        miaoshu = getIntent().getStringExtra("miaoshu");
        taocan = getIntent().getStringExtra("taocan");
        SSTORENAME = getIntent().getStringExtra("SSTORENAME");
        ACTUALPRICE = getIntent().getStringExtra("ACTUALPRICE");
        // The null check keeps the empty default, so the request map never gets null for
        // ORDERNUMEBER.
        if (getIntent().getStringExtra("ORDERNUMEBER") != null) {
            ORDERNUMEBER = getIntent().getStringExtra("ORDERNUMEBER");
        }
        // parseDouble throws if ACTUALPRICE is missing or not numeric; for example, "88.00"
        // becomes 88.0 and is shown as "¥88.0".
        shijimoney = Double.parseDouble(ACTUALPRICE);
        tvShopname.setText(SSTORENAME);
        tvBao.setText(bao);
        tvMiaoshu.setText(miaoshu);
        tvTaocan.setText(taocan);
        tvMoney.setText("¥" + ACTUALPRICE);
        tvPhone.setText(Constant.userInfoBean.getData().getUsername());
        tvShijimoney.setText("¥" + shijimoney);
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
     * Request code 1001 must match the check in onActivityResult, or the chosen red packet is
     * ignored.
     */
    @OnClick({R.id.tv_ok, R.id.ll_gored,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                goPay();
                break;
            case R.id.ll_gored:
                Intent intent = new Intent(this, RedActivity.class);
                intent.putExtra("from", "BuyKtvActivity");
                startActivityForResult(intent, 1001);
                break;
                case R.id.iv_back:
                    finish();
                    break;
        }
    }

    private void goPay() {
        // Keys are the server's field names; the two reservation times are always sent empty.
        HashMap map = new HashMap();
        map.put("TUSERID", Constant.SKID);
        map.put("SSTOREID", Suser);
        map.put("SSTORENAME", SSTORENAME);
        map.put("productid", PKID);
        map.put("title", bao);
        map.put("SRESERVATIONCREATETIME", "");
        map.put("SRESERVATIONCREATEENDTIME", "");
        map.put("ACTUALPRICE", ACTUALPRICE);
        map.put("REDTYPEID", REDTYPEID);
        map.put("REDTYPEPRICE", REDTYPEPRICE);
        map.put("NOWPRICE", shijimoney + "");
        map.put("PHONE", Constant.userInfoBean.getData().getUsername());
        map.put("ORDERNUMEBER", ORDERNUMEBER);
        // The 1 given to MyCallBack matches case 1 in the handler, which reads msg.obj as a
        // BaseBean.
        InternetAction.postData("Login", "InsertRecreationEntertainment", map, new MyCallBack(1, this, new BaseBean(), handler));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 1001 changes the discount, so cancelling
        // RedActivity keeps any earlier choice.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            tvRedname.setText(data.getStringExtra("redname"));
            REDTYPEPRICE = data.getStringExtra("redmoney");
            tvRedmoney.setText("-¥" + data.getStringExtra("redmoney"));
            REDTYPEID = data.getStringExtra("redId");
            // BigDecimal subtracts the decimal strings exactly, e.g. "100" minus "10.5" gives
            // 89.5. Because it always starts from ACTUALPRICE, choosing a second red packet
            // replaces the first instead of stacking.
            BigDecimal b1 = new BigDecimal(data.getStringExtra("redmoney"));
            BigDecimal b2 = new BigDecimal(ACTUALPRICE);
            shijimoney = b2.subtract(b1).doubleValue();
            tvShijimoney.setText("¥" + shijimoney);
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
    }

    /*=============================
    消息传递
    ============================*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // On success, the response data, converted with toString, becomes payid, and
                    // the package title, final amount and description go to PayActivity for
                    // display.
                    if ("success".equals(baseBean.getCode())) {
                        Intent intent = new Intent(BuyKtvActivity.this, PayActivity.class);
                        intent.putExtra("payid", baseBean.getData().toString());
                        intent.putExtra("goodsname", bao);
                        intent.putExtra("goodsmoney", shijimoney + "");
                        intent.putExtra("goodsdetail", miaoshu);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
