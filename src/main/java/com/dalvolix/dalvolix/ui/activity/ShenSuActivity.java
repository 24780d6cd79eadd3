/*
 * Sends an appeal against the review of one order, named by the ORDERNUMBER extra. iniView shows
 * the order number, and the save button runs initData, which checks the reason and posts
 * StoreBackstage/Appeal. handler closes the screen with RESULT_OK once the server answers success.
 * The progress dialog from BaseActivity covers the request and is dismissed on the reply.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.HashMap;

/**
 * 评价申诉：对订单 ORDERNUMBER 的评价填写申诉理由
 */
public class ShenSuActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.et_content)
    EditText et_content;
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shensu;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("申诉");
        // A missing extra shows as "null" after the label, because string concatenation turns null
        // into that text.
        tv_order_no.setText("订单编号：" + getIntent().getStringExtra("ORDERNUMBER"));
    }

    private void initData() {
        // Only an empty box is rejected; the text is not trimmed, so a reason made only of spaces
        // is sent.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtil.showToast("请输入申诉理由");
        } else {
            dialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("SSTOREID", Constant.SKID);
            // The order number is read from the intent again rather than from tv_order_no, so the
            // label prefix is not sent.
            map.put("ORDERNUMBER", getIntent().getStringExtra("ORDERNUMBER"));
            map.put("CONTENT", et_content.getText().toString());
            InternetAction.postData("StoreBackstage", "Appeal", map, new MyCallBack(1, this, new BaseBean(), handler));
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 1 is the number given to MyCallBack in initData.
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    BaseBean bean = (BaseBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                        ToastUtil.showToast("申诉已提交");
                        // RESULT_OK tells the caller the appeal went through; on failure the typed
                        // reason stays for another try.
                        setResult(RESULT_OK);
                        finish();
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

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                initData();
                break;
        }
    }
}
