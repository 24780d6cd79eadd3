/*
 * Shows the store's available withdrawal balance and opens the withdrawal request screen. iniView
 * shows the inherited progress dialog and calls initData, which posts the store id to the backend.
 * MyCallBack delivers the parsed CreditScoreBean to handler as message 1, which hides the dialog
 * and then either stores and shows the available amount or toasts the server message. Tapping
 * withdraw passes the last loaded amount to WithdrawDetailActivity, and a successful result from
 * it runs initData again to refresh the balance.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.CreditScoreBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.HashMap;

/**
 * 提现：显示可用余额，进入申请提现
 */
public class WithdrawActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    DemopresenterImpl presenter;
    /**
     * Holds the last successfully loaded available amount; it stays empty until the first
     * successful response, so an early tap on withdraw passes "".
     */
    String money = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("提现");
        dialog.show();
        initData();
    }

    //可用金额与冻结金额同一接口
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("SSTOREID", Constant.SKID);
        // The 1 given to MyCallBack is the what value the handler switches on below.
        InternetAction.postData("StoreBackstage", "Freeze", map, new MyCallBack(1, this, new CreditScoreBean(), handler));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; any other message is ignored.
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    CreditScoreBean bean = (CreditScoreBean) msg.obj;
                    // Any code other than "success" leaves money and the displayed amount
                    // unchanged.
                    if ("success".equals(bean.getCode())) {
                        money = bean.getData().getAvabelAmount();
                        tv_money.setText(money);
                    } else {
                        ToastUtil.showToast(bean.getMsg());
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

    @OnClick({R.id.iv_back, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw:
                Intent intent = new Intent(this, WithdrawDetailActivity.class);
                intent.putExtra("money", money);
                // Request code 1001 is matched again in onActivityResult.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {//提现成功，刷新余额
            // A refresh started here does not show the progress dialog, since only iniView calls
            // dialog.show().
            initData();
        }
    }
}
