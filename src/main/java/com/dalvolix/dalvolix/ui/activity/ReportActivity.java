/*
 * Shows four summary figures for the store in Constant.SKID and opens their detail lists. iniView
 * shows the dialog and posts StoreBackstage/ReportFrom. On "success" the handler copies the four
 * values of the reply's data into tvNo1 to tvNo4. Tapping one of the four rows opens
 * ReportListActivity with a TYPE extra from "0" to "3", which that screen sends on as its TYPE
 * parameter.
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
import com.dalvolix.dalvolix.bean.ReportBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.HashMap;

public class ReportActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no1)
    TextView tvNo1;
    @BindView(R.id.tv_no2)
    TextView tvNo2;
    @BindView(R.id.tv_no3)
    TextView tvNo3;
    @BindView(R.id.tv_no4)
    TextView tvNo4;
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("报表结算");
        // The dialog is dismissed in the handler's case 1, once the reply has been handled.
        dialog.show();
        initData();
    }

    private void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("SSTOREID",Constant.SKID);
        InternetAction.postData("StoreBackstage", "ReportFrom", map, new MyCallBack(1, this, new ReportBean(), handler));
    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    // Dismissed before the code check, so a failed reply also closes the dialog.
                    dialog.dismiss();
                    ReportBean reportBean = (ReportBean) msg.obj;
                    if ("success".equals(reportBean.getCode())) {
                        // tvNo1 to tvNo4 receive, in order, the total amount, the total count, the
                        // refund amount and the cancel count from the same data object.
                        tvNo1.setText(reportBean.getData().getTOTALAMOUNT());
                        tvNo2.setText(reportBean.getData().getTOTALCOUNT());
                        tvNo3.setText(reportBean.getData().getREFOUNDAMOUNT());
                        tvNo4.setText(reportBean.getData().getCANCELCOUNT());
                    } else {
                        // On failure the four text views keep whatever the layout gave them.
                        ToastUtil.showToast(reportBean.getMsg());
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

    /**
     * Each row maps to one TYPE value: ll_1 to "0", ll_2 to "1", ll_3 to "2" and ll_4 to "3". Keep
     * this mapping in step with whatever ReportListActivity's server call expects.
     */
    @OnClick({R.id.iv_back, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_1:
                //实收金额
                Intent intent = new Intent(this,ReportListActivity.class);
                intent.putExtra("TYPE","0");
                startActivity(intent);

                break;
            case R.id.ll_2:
                Intent it = new Intent(this,ReportListActivity.class);
                it.putExtra("TYPE","1");
                startActivity(it);

                break;
            case R.id.ll_3:
                Intent it2 = new Intent(this,ReportListActivity.class);
                it2.putExtra("TYPE","2");
                startActivity(it2);
                break;
            case R.id.ll_4:
                Intent it4 = new Intent(this,ReportListActivity.class);
                it4.putExtra("TYPE","3");
                startActivity(it4);
                break;
        }
    }

}
