/*
 * Loads one message by the PKID extra and shows its title, time and content. iniView shows the
 * progress dialog and posts the Load/Details request at once. The reply reaches handler, which
 * hides the dialog and either fills the three text views or shows the server message. The DemoView
 * callbacks are empty.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.MessageDetailBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.HashMap;

/**
 * 消息详情：按 PKID 加载
 */
public class NoticeDetailActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("消息详情");
        // Shown before the request so that it covers the whole load; only the reply at case 1
        // dismisses it.
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The id comes straight from the launching intent; this screen has no other way to choose
        // a message.
        map.put("PKID", getIntent().getStringExtra("PKID"));
        InternetAction.postData("Load", "Details", map, new MyCallBack(1, this, new MessageDetailBean(), handler));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Matches the 1 given to MyCallBack in iniView.
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    MessageDetailBean bean = (MessageDetailBean) msg.obj;
                    // On failure the text views keep their layout defaults and the server's msg is
                    // shown.
                    if ("success".equals(bean.getCode())) {
                        tv_name.setText(bean.getData().getTITLE());
                        tv_time.setText(bean.getData().getCREATETIME());
                        tv_content.setText(bean.getData().getCONTENT());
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

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
