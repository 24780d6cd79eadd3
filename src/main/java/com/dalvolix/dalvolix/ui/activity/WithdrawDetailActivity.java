/*
 * Shows the store's withdrawable balance, which arrives as the "money" intent extra, loads the
 * store's bank card and submits a withdrawal request. Each request posts through InternetAction
 * with a MyCallBack that carries a `what` code, and the shared handler switches on it: 1 for the
 * ApplyPresent submit and 2 for the SelectBank card lookup. The loading dialog is shown before
 * each request and dismissed in the matching handler case. Editing or adding a card opens
 * AddBanCardActivity with request code 1001, and a RESULT_OK return reloads the card.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BankInfoBean;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.HashMap;

/**
 * 申请提现详情
 */
public class WithdrawDetailActivity extends BaseActivity implements DemoView {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_bankname)
    TextView tvBankname;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_bankinfo)
    LinearLayout ll_bankinfo;
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    
    DemopresenterImpl presenter;
    /**
     * Balance available for withdrawal. It stays 0.00 when the "money" extra is missing or empty,
     * so every submit then stops at the balance-above-2 check.
     */
    Double money = 0.00;
    /**
     * Last SelectBank response, replaced on each reload; the card-row click reads its fields to
     * prefill the card editor.
     */
    BankInfoBean bankInfoBean;
    @BindView(R.id.tv_addcard)
    TextView tvAddcard;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("申请提现");
        // Start in the no-card state, with the card row hidden and the add-card prompt shown,
        // until SelectBank reports a card is set.
        ll_bankinfo.setVisibility(View.GONE);
        tvAddcard.setVisibility(View.VISIBLE);
        String m = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(m)) {
            money = Double.parseDouble(m);
        }
        // Plain double concatenation, so a balance extra of "100" is shown as "100.0元".
        tv_money.setText(money + "元");
        getBankInfo();
    }

    /**
     * Checks run in this order: empty input, not a number, non-positive amount, balance of 2 or
     * less, then over balance minus 2. 2元 is always held back. With a balance of 100.5 the most you
     * can take is 98.5, so an input of 98.6 gets "您本次最多可提现98.5元".
     */
    private void initData() {
        if (TextUtils.isEmpty(et_input_money.getText().toString())) {
            ToastUtil.showToast("请输入提现金额");
        } else {
            double inputMoney;
            try {
                inputMoney = Double.parseDouble(et_input_money.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入正确的提现金额");
                return;
            }
            if (inputMoney <= 0) {
                ToastUtil.showToast("提现金额不能小于0元");
            } else if (money <= 2) {
                ToastUtil.showToast("可提现金额需大于2元");
            } else if (inputMoney > money-2) {
                ToastUtil.showToast("您本次最多可提现" + (money-2) + "元");
            } else {
                dialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("SSTOREID", Constant.SKID);
                // The amount goes out as Java's double text, so an input of "50" is sent as
                // "50.0".
                map.put("MONEY", inputMoney+"");
                // The reply is parsed into a BaseBean and comes back on handler case 1.
                InternetAction.postData("StoreBackstage", "ApplyPresent", map, new MyCallBack(1, this, new BaseBean(), handler));
            }
        }

    }

    /**
     * Created with the activity, so its cases run on the thread that owns the views. The `what`
     * value tells which request's reply arrived.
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
                        ToastUtil.showToast("提现申请提交成功");
                        // RESULT_OK tells the screen that opened this one that the request was
                        // accepted.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 2:
                    dialog.dismiss();
                    bankInfoBean = (BankInfoBean) msg.obj;
                    if ("success".equals(bankInfoBean.getCode())) {
                        // A card counts as set only when the type is "已设置". Any other value falls
                        // back to the add-card prompt.
                        if (bankInfoBean.getData().getType().equals("已设置")) {
                            ll_bankinfo.setVisibility(View.VISIBLE);
                            tvAddcard.setVisibility(View.GONE);
                            tvBankname.setText(bankInfoBean.getData().getBANKHOME());
                            tvBankcard.setText(bankInfoBean.getData().getBANKNUMBER());
                        }else {
                            ll_bankinfo.setVisibility(View.GONE);
                            tvAddcard.setVisibility(View.VISIBLE);

                        }
                    }else {
                        ToastUtil.showToast(bankInfoBean.getMsg());
                    }
                    break;
            }
        }
    };


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    private void getBankInfo() {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("StoreID", Constant.SKID);
        // The reply is parsed into a BankInfoBean and comes back on handler case 2, which also
        // dismisses the dialog shown above.
        InternetAction.postData("StoreBackstage", "SelectBank", map, new MyCallBack(2, this, new BankInfoBean(), handler));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.ll_bankinfo,R.id.tv_addcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                initData();
                break;
            case R.id.ll_bankinfo:
                // Passes the current card fields so the editor opens prefilled. The add-card click
                // below opens the same screen with no extras.
                Intent intent = new Intent(this, AddBanCardActivity.class);
                intent.putExtra("Name", bankInfoBean.getData().getBANKNAME());
                intent.putExtra("BankName", bankInfoBean.getData().getBANKHOME());
                intent.putExtra("BankCode", bankInfoBean.getData().getBANKNUMBER());
                intent.putExtra("BankID", bankInfoBean.getData().getBACKIDNO());
                // Both card paths use request code 1001, so onActivityResult reloads the card
                // after either one.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_addcard:
                Intent intent1 = new Intent(this, AddBanCardActivity.class);
                startActivityForResult(intent1, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001://银行卡设置返回
                // Only a RESULT_OK return refetches the card. Backing out of the editor leaves the
                // shown card unchanged.
                if (resultCode == RESULT_OK) {
                    getBankInfo();
                }
                break;
        }
    }
}
