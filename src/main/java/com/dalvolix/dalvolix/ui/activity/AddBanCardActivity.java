/*
 * Collects the four bank-card fields, lets the user pick the bank on another screen, and posts all
 * four as one request. iniView fills the fields from the launching intent. The bank row goes to
 * FenLeiSmallActivity and back with request code 1001, and the save button runs initData, whose
 * reply reaches handler on the main thread. On a success code the screen returns RESULT_OK and
 * closes; on any other code it shows the server message and keeps the form open. The progress
 * dialog from BaseActivity is shown before the post and dismissed when the reply arrives.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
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
 * 绑定银行卡：开户人、开户银行（FenLeiSmallActivity 选择）、卡号、身份证号；已绑定时带入原信息
 */
public class AddBanCardActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_bankname)
    TextView tv_bankname;
    @BindView(R.id.et_bankcard)
    EditText et_bankcard;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("银行卡");
        // Filled from extras when a card is already bound; a missing extra leaves the field empty,
        // because TextView shows null as empty text.
        et_name.setText(getIntent().getStringExtra("Name"));
        tv_bankname.setText(getIntent().getStringExtra("BankName"));
        et_bankcard.setText(getIntent().getStringExtra("BankCode"));
        et_idcard.setText(getIntent().getStringExtra("BankID"));
    }

    /**
     * Checks the fields in screen order and reports only the first empty one; values are sent as
     * typed, without trimming.
     */
    private void initData() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtil.showToast("请输入开户人姓名");
        } else if (TextUtils.isEmpty(tv_bankname.getText().toString())) {
            ToastUtil.showToast("请选择开户银行");
        } else if (TextUtils.isEmpty(et_bankcard.getText().toString())) {
            ToastUtil.showToast("请输入银行卡号");
        } else if (TextUtils.isEmpty(et_idcard.getText().toString())) {
            ToastUtil.showToast("请输入身份证号");
        } else {
            dialog.show();
            HashMap<String, String> map = new HashMap<>();
            // The keys are the server's: the holder's name goes under BANKNAME, the bank under
            // BANKHOME, the card number under BANKNUMBER and the ID number under BACKIDNO, and the
            // store id comes from Constant.SKID.
            map.put("StoreID", Constant.SKID);
            map.put("BANKNAME", et_name.getText().toString());
            map.put("BANKHOME", tv_bankname.getText().toString());
            map.put("BANKNUMBER", et_bankcard.getText().toString());
            map.put("BACKIDNO", et_idcard.getText().toString());
            InternetAction.postData("StoreBackstage", "InsterBank", map, new MyCallBack(1, this, new BaseBean(), handler));
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 1 is the same number passed to MyCallBack in initData; any other message code
            // is ignored and leaves the dialog showing.
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    BaseBean bean = (BaseBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                        ToastUtil.showToast("银行卡设置成功");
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

    @OnClick({R.id.iv_back, R.id.ll_bankname, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bankname:
                Intent intent = new Intent(this, FenLeiSmallActivity.class);
                intent.putExtra("title", "开户银行");
                intent.putExtra("from", "AddBanCardActivity");
                // onActivityResult matches 1001 to read the chosen bank.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_save:
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier bank name untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {//选择的银行
            tv_bankname.setText(data.getStringExtra("name"));
        }
    }
}
