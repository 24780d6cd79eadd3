/*
 * Lets the user save a goods category name and then closes with RESULT_OK once the server accepts
 * it. iniView pre-fills the name field and the category id from intent extras. The save button
 * calls initData, which posts the name, the id and Constant.SKID to the UpdateManagClass action.
 * The reply comes back to the handler as message 1.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

public class AddGoodsTypeActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_instruction)
    TextView tvInstruction;
    @BindView(R.id.et_name)
    EditText et_name;
    DemopresenterImpl presenter;
    /**
     * Category id sent as SRELEASEIDSELF. It stays "" unless iniView receives a "fenleiNAME"
     * extra, in which case it takes the "fenleiID" extra, which may itself be null.
     */
    String SRELEASEIDSELF = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addgoodstype;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("编辑分类");
        tvInstruction.setText("保存");
        tvInstruction.setVisibility(View.VISIBLE);
        // The id is copied only when a name extra is present, so a caller that passes an id
        // without a name still sends an empty id.
        if (getIntent().getStringExtra("fenleiNAME") != null) {
            et_name.setText(getIntent().getStringExtra("fenleiNAME"));
            SRELEASEIDSELF = getIntent().getStringExtra("fenleiID");

        }


    }

    /**
     * Reads the name field at click time and sends it without any check, so an empty name is
     * posted as "". The dialog shown here is dismissed only by the handler's case 1.
     */
    private void initData() {
        dialog.show();
        HashMap hashMap = new HashMap();
        hashMap.put("SRELEASEIDSELF", SRELEASEIDSELF);
        hashMap.put("PRODUCT", et_name.getText().toString());
        hashMap.put("STOREID", Constant.SKID);
        InternetAction.postData("StoreBackstage", "UpdateManagClass", hashMap, new MyCallBack(1, this, new BaseBean(), handler));
    }

    /**
     * Case 1 matches the first argument given to MyCallBack, and msg.obj is cast to the BaseBean
     * passed with it. On a non-success code the server message is shown and the screen stays open,
     * so the user can edit and save again.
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
                        ToastUtil.showToast("操作成功");
                        // RESULT_OK is set before finish() so it reaches the activity that started
                        // this one for a result.
                        setResult(RESULT_OK);
                        finish();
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


    @OnClick({R.id.iv_back, R.id.tv_instruction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
              finish();
                break;
            case R.id.tv_instruction:
                initData();
                break;
        }
    }
}
