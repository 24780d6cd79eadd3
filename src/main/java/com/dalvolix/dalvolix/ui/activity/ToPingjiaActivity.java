/*
 * Sends a star rating and a written review for a store. A RatingBar listener keeps the latest
 * rating in star; tapping tv_ok shows the inherited dialog and posts the store and configuration
 * ids from the launching intent together with the text, the rating and Constant.SKID. The handler
 * closes the dialog when message 1 arrives.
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
import com.dalvolix.dalvolix.bean.PingjiaListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.widget.RatingBar;

import java.util.HashMap;
import java.util.Map;

public class ToPingjiaActivity extends BaseActivity implements DemoView {
    DemopresenterImpl presenter;
    /**
     * Defaults to 4, so a review sent without touching the bar carries 4 stars.
     */
    float star = 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_to_pingjia;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("评价发表");
        rtbStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                star = ratingCount;
                LogUtil.e(ratingCount + "");
            }
        });
    }

    /**
     * 主要参数
     * 门店id     SSTOREID
     * 配置id     SCONFIGURATIONID
     * 评价内容    EVALUATE
     * 评价星数    EVALUATESTARNUMBER
     */
    private void initdata() {
        HashMap<String, String> map = new HashMap<>();
        // Both ids are read from the intent at send time; an extra that is absent puts null into
        // the map.
        map.put("SSTOREID", getIntent().getStringExtra("SSTOREID"));
        map.put("SCONFIGURATIONID", getIntent().getStringExtra("SCONFIGURATIONID"));
        map.put("EVALUATE", etContent.getText().toString());
        // The cast truncates rather than rounds: 3.5 is sent as "3" and 4.0 as "4".
        map.put("EVALUATESTARNUMBER", (int) star + "");
        map.put("SKID", Constant.SKID);
        // MyCallBack gets code 1 and this screen's handler; handleMessage acts only on what == 1,
        // the same value.
        InternetAction.postData("Load", "Evaluation", map, new MyCallBack(1, this, new PingjiaListBean(), handler));
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rtb_star)
    RatingBar rtbStar;
    @BindView(R.id.tv_miaoshu)
    TextView tvMiaoshu;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Created while the activity is constructed on the main thread, so it is bound to that Looper.
     * Case 1 only dismisses the dialog and leaves the screen open.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Only the back button is bound to this overload; tv_ok has its own overload below.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // The dialog is shown before the post starts so it covers the whole request until the
        // handler dismisses it.
        dialog.show();
        initdata();
    }
}
