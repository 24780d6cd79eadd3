/*
 * Shows one custom order's details fetched from the server, and lets the store accept the order,
 * dial the customer or open a chat. iniView reads the order id from the launching Intent, sets up
 * the looping photo banner, then initData posts a SelectOrderById request whose MyCallBack hands
 * the parsed OrderDetailBean to handler as message 1, which fills the views. Tapping the action
 * button posts a Receipt request that comes back as message 2; on success the detail is fetched
 * again and a refresh event goes out on RxBus. Until the first detail arrives, orderDetailBean is
 * null, and the call and chat clicks return early.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.OrderDetailBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定制订单详情页
 */
public class OrderXuQiuDetailActivity extends BaseActivity implements DemoView {
    /**
     * Order id from the "orderId" Intent extra, sent as pkidO in the detail request; the accept
     * request reads the extra again instead of this field.
     */
    String orderId = "";
    @BindView(R.id.iv_head_img)
    ImageView iv_head_img;
    @BindView(R.id.iv_jstx)
    ImageView ivJstx;
    @BindView(R.id.iv_callphone)
    ImageView ivCallphone;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.sh_name)
    TextView shName;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.sp_title)
    TextView spTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.pv_homepage)
    RollPagerView rollPagerView;
    /**
     * Created once in iniView; only its list is swapped when a detail response arrives.
     */
    private HomePagerAdapter homePagerAdapter;
    List<BannerBean.DataBean> list;
    private String[] strings;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Stays null until the first response; every later read of the customer's data depends on it.
     */
    OrderDetailBean orderDetailBean;
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_xuqiu;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        homePagerAdapter = new HomePagerAdapter(rollPagerView);
        // Pages auto-advance every 5000 ms, with a 2500 ms slide animation.
        rollPagerView.setPlayDelay(5000);
        rollPagerView.setAnimationDurtion(2500);
        rollPagerView.setAdapter(homePagerAdapter);
        rollPagerView.setHintView(new IconHintView(this, R.drawable.dotfocus, R.drawable.dotnamal));
        initData();
    }

    /**
     * Feeds the looping pager one ImageView per order photo; getRealCount gives the true page
     * count, and the list starts empty so the banner has no pages before data loads.
     */
    private class HomePagerAdapter extends LoopPagerAdapter {
        List<BannerBean.DataBean> list = new ArrayList<>();

        public HomePagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(OrderXuQiuDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page prefixes the image host to the relative path stored in ALLOCATION, and
            // shows bannerdefault if loading fails.
            GlideUtil.loadImageViewError(OrderXuQiuDetailActivity.this, "http://img.example" + list.get(position).getALLOCATION(), imageView, R.mipmap.bannerdefault);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return imageView;
        }

        /**
         * Only replaces the reference; the caller must follow with notifyDataSetChanged for the
         * pager to rebuild.
         */
        public void setData(List<BannerBean.DataBean> list) {
            this.list = list;
        }

        @Override
        public int getRealCount() {
            return list.size();
        }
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
//定制详情页展示

    private void initData() {
        // The progress dialog is dismissed only when a message-1 response reaches handler.
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        // pkidO is the order id and StorePkid the store id taken from Constant.SKID.
        map.put("pkidO", orderId);
        map.put("StorePkid", Constant.SKID);
        // Request code 1 and an empty OrderDetailBean tell MyCallBack which message to send and
        // what to parse the reply into.
        InternetAction.postData("StoreBackstage", "SelectOrderById", map, new MyCallBack(1, this, new OrderDetailBean(), handler));
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    orderDetailBean = (OrderDetailBean) msg.obj;
                    // Any code other than "success" leaves the views as they are and only shows
                    // the server's message.
                    if ("success".equals(orderDetailBean.getCode())) {

                        GlideUtil.loadImageViewErrorYj(OrderXuQiuDetailActivity.this, "http://img.example" + orderDetailBean.getData().getCustomerPhoto(), iv_head_img, R.mipmap.xuqiuhead);
                        tv_user_name.setText(orderDetailBean.getData().getCustomerName());
                        tv_time.setText(orderDetailBean.getData().getORDERDATE());
                        // The amount row shows only for a non-empty price other than the literal
                        // "0": "12.5" shows 金额：¥12.5, while "" or "0" hides the row.
                        if ((!TextUtils.isEmpty(orderDetailBean.getData().getPRODUCTPRICE())) && (!orderDetailBean.getData().getPRODUCTPRICE().equals("0"))) {
                            tvMoney.setText("金额：¥" + orderDetailBean.getData().getPRODUCTPRICE());
                        } else {
                            tvMoney.setVisibility(View.GONE);
                        }
                        spTitle.setText("标题：" + orderDetailBean.getData().getOrderName());
                        tv_content.setText(orderDetailBean.getData().getOrderRemark());
                        tv_type.setText(orderDetailBean.getData().getORDERTYPE());

                        // OrderPhoto is a comma-separated list of paths: "a.jpg,b.jpg" yields two
                        // banner pages; an empty value hides the banner.
                        if (!TextUtils.isEmpty(orderDetailBean.getData().getOrderPhoto())) {
                            list = new ArrayList<>();
                            strings = orderDetailBean.getData().getOrderPhoto().split(",");
                            for (int i = 0; i < strings.length; i++) {
                                BannerBean.DataBean data = new BannerBean.DataBean();
                                data.setALLOCATION(strings[i]);
                                list.add(data);
                            }
                            homePagerAdapter.setData(list);
                            homePagerAdapter.notifyDataSetChanged();
                        } else {
                            rollPagerView.setVisibility(View.GONE);
                        }

                        // The action button appears only while the status text is exactly 待接单.
                        if (orderDetailBean.getData().getOrderStatu().equals("待接单")) {
                            tvBtn.setVisibility(View.VISIBLE);
                        } else {
                            tvBtn.setVisibility(View.GONE);
                        }
                        // This listener replaces the one ButterKnife bound to tv_btn, so once the
                        // receipt flag is "1" a tap only shows a toast and sends no new Receipt
                        // request.
                        if (orderDetailBean.getData().getIsReceipt().equals("1")) {
                            tvBtn.setText("待用户确认");
                            tvBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtil.showToast("等待用户确认");
                                }
                            });
                        }

                    } else {
                        ToastUtil.showToast(orderDetailBean.getMsg());
                    }
                    break;
                // Reply to the Receipt request; reloading the detail refreshes the status, price
                // and button state shown here.
                case 2:
                    BaseBean baseBean2 = (BaseBean) msg.obj;
                    if ("success".equals(baseBean2.getCode())) {
                        initData();
                        RxBus.getDefault().post(Constant.refreshOrder);

                    } else {
                        ToastUtil.showToast(baseBean2.getMsg());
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


    @OnClick({R.id.iv_back, R.id.iv_callphone, R.id.iv_jstx, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_callphone:
                // Before a detail has loaded there is no phone number or user id, so the click is
                // ignored.
                if (orderDetailBean == null || orderDetailBean.getData() == null) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri data = Uri.parse("tel:" + orderDetailBean.getData().getCustomerPhone());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.iv_jstx:
                if (orderDetailBean == null || orderDetailBean.getData() == null) {
                    break;
                }
                // The chat target id is "u" plus the customer's USERID, e.g. USERID 42 opens a
                // chat with "u42", titled with the customer's name.
                RongIM.getInstance().startPrivateChat(OrderXuQiuDetailActivity.this, "u" + orderDetailBean.getData().getUSERID(), orderDetailBean.getData().getCustomerName());
                break;
            case R.id.tv_btn:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("pkidO", getIntent().getStringExtra("orderId"));
                // pkidM is the id held in Constant.SPNAMEID; request code 2 routes the reply to
                // the second handler case.
                map2.put("pkidM", Constant.SPNAMEID);
                InternetAction.postData("StoreBackstage", "Receipt", map2, new MyCallBack(2, this, new BaseBean(), handler));
                break;

        }
    }

}
