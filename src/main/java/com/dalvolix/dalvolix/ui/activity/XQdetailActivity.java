/*
 * Shows one demand's details and its uploaded pictures in an auto-playing banner. The "from" extra
 * picks the request: "MyXQFragment1" uses MyDetailsDemand, and any other or missing value uses
 * DetailsDemand. Both send the PKID extra and are parsed into XQDetailBean on handler case 1. The
 * banner adapter is built in iniView before the request, starts with an empty list and is given
 * the pictures when the reply arrives.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BannerBean;
import com.dalvolix.dalvolix.bean.XQDetailBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 需求详情
 */
public class XQdetailActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.pv_homepage)
    RollPagerView rollPagerView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_note)
    TextView tvNote;
    /**
     * Pieces of the comma-separated image field from the last reply.
     */
    private String[] strings;
    /**
     * Banner items built from those pieces. Each piece is stored as the item's ALLOCATION.
     */
    List<BannerBean.DataBean> list;
    DemopresenterImpl presenter;
    private HomePagerAdapter homePagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_xq_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("需求详情");
        initBannerView();
        // The null check runs first so that equals is never called on a missing extra.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("MyXQFragment1")) {
            initdata1();
        } else {
            initdata();
        }

    }

    private void initdata() {
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", getIntent().getStringExtra("PKID"));
        InternetAction.postData("Login", "DetailsDemand", map, new MyCallBack(1, this, new XQDetailBean(), handler));
    }

    private void initdata1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", getIntent().getStringExtra("PKID"));
        InternetAction.postData("Login", "MyDetailsDemand", map, new MyCallBack(1, this, new XQDetailBean(), handler));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    XQDetailBean resultinfo = (XQDetailBean) msg.obj;
                    if ("success".equals(resultinfo.getCode())) {
                        // The head image path is appended to a fixed host prefix, and head_icon is
                        // the placeholder image.
                        GlideUtil.loadheadImageView(XQdetailActivity.this, "http://app.example" + resultinfo.getData().getHeadportrait(), ivHead, R.mipmap.head_icon);
                        tvName.setText(resultinfo.getData().getUsername());
                        tvTime.setText(resultinfo.getData().getORDERDATE());
                        tvTypeName.setText(resultinfo.getData().getOrdertype());
                        tvNote.setText(resultinfo.getData().getNote());
                        // Pictures are set only when the image field is non-null. Otherwise the
                        // banner keeps its empty list and shows no pages.
                        if (resultinfo.getData().getUploadimageurl() != null) {
                            list = new ArrayList<>();
                            // For example, "a.jpg,b.jpg,c.jpg" splits into three pieces, which
                            // become three banner pages.
                            strings = resultinfo.getData().getUploadimageurl().split(",");
                            for (int i = 0; i < strings.length; i++) {
                                BannerBean.DataBean dataBean = new BannerBean.DataBean();
                                dataBean.setALLOCATION(strings[i]);
                                list.add(dataBean);
                            }
                            // Swaps in the new list reference and then notifies, so the banner
                            // rebuilds its pages from it.
                            homePagerAdapter.setData(list);
                            homePagerAdapter.notifyDataSetChanged();
                        }


                    } else {
                        ToastUtil.showToast(resultinfo.getMsg());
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


    private void initBannerView() {
        homePagerAdapter = new HomePagerAdapter(rollPagerView);

        // 5000 ms between page turns, with a 2500 ms page animation.
        rollPagerView.setPlayDelay(5000);
        rollPagerView.setAnimationDurtion(2500);
        rollPagerView.setAdapter(homePagerAdapter);
        rollPagerView.setHintView(new IconHintView(this, R.drawable.dotfocus, R.drawable.dotnamal));
    }

    private class HomePagerAdapter extends LoopPagerAdapter {
        /**
         * Starts empty so that getRealCount returns 0 until data arrives.
         */
        List<BannerBean.DataBean> list = new ArrayList<>();

        /**
         * Keeps the caller's list object itself, so later changes to that list show up here.
         */
        public void setData(List<BannerBean.DataBean> list) {
            this.list = list;
        }

        public HomePagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(XQdetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.loadImageViewError(XQdetailActivity.this, "http://img.example" + list.get(position).getALLOCATION(), imageView, R.mipmap.bannerdefault);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return imageView;
        }

        @Override
        public int getRealCount() {
            return list.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
