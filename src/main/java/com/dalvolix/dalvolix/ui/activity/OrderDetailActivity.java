/*
 * Shows one store order's details, lets the store cancel the order or mark it shipped, and lets
 * staff dial or message the customer. iniView reads the order id from the launching intent and
 * calls initData, whose reply arrives in handler as what = 1; cancelOrder and DeliverGoods send
 * requests answered as what = 2 and 3. The handler fills the views from the reply. After a
 * successful cancel or ship it reloads the details and posts a refresh on RxBus. The inherited
 * dialog is shown before each request and dismissed in each handler case.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.OrderDetailBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.widget.ConfBusinessDialog;
import com.dalvolix.dalvolix.widget.SimpleDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;

public class OrderDetailActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_shr)
    TextView tvShr;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_shdz)
    TextView tvShdz;
    @BindView(R.id.sh_name)
    TextView shName;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.sp_img)
    ImageView spImg;
    @BindView(R.id.sp_title)
    TextView spTitle;
    @BindView(R.id.tv_sp_dj)
    TextView tvSpDj;
    @BindView(R.id.tv_sp_sl)
    TextView tvSpSl;
    @BindView(R.id.tv_spzj)
    TextView tvSpzj;
    @BindView(R.id.tv_mjhb)
    TextView tvMjhb;
    @BindView(R.id.tv_sfk)
    TextView tvSfk;
    @BindView(R.id.tv_mjly)
    TextView tvMjly;
    @BindView(R.id.tv_ptfwf)
    TextView tv_ptfwf;
    @BindView(R.id.tv_sjzf)
    TextView tv_sjzf;
    @BindView(R.id.tv_guige)
    TextView tv_guige;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_cjsj)
    TextView tvCjsj;
    @BindView(R.id.tv_cancel_order)
    Button tv_cancel_order;
    @BindView(R.id.tv_qrfh)
    Button tv_qrfh;
    @BindView(R.id.sv_all)
    ScrollView sv_all;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    DemopresenterImpl presenter;
    /**
     * Replaced in iniView by the intent's "orderId" extra, which is null when the extra is absent;
     * sent as pkidO when loading and as OrderID when shipping.
     */
    String orderId = "";
    /**
     * Set from every what = 1 reply, successful or not, and null until the first reply arrives;
     * cancelOrder and the call and chat clicks read it, so they need a loaded order.
     */
    OrderDetailBean orderDetailBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("订单详情");
        // Must be set before initData below, which sends it.
        orderId = getIntent().getStringExtra("orderId");

        initData();
    }

    /**
     * Created with the no-argument constructor during field setup, so it handles messages on the
     * thread that builds the activity; each case number matches the first argument of the
     * MyCallBack that sent that request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1://订单详情
                    dialog.dismiss();
                    orderDetailBean = (OrderDetailBean) msg.obj;
                    // The reply is stored before the code check, so a failed reply also replaces
                    // any earlier loaded order.
                    if ("success".equals(orderDetailBean.getCode())) {
                        shName.setText("订单编号：" + orderDetailBean.getData().getOrderNum());
                        tvShr.setText(orderDetailBean.getData().getCustomerName());
                        tvPhone.setText(orderDetailBean.getData().getCustomerPhone());
                        tvShdz.setText(orderDetailBean.getData().getCustomerAdress());

                        // Only the first entry of a comma-separated photo list is loaded, e.g.
                        // "a.jpg,b.jpg" gives the host followed by "a.jpg".
                        if (!TextUtils.isEmpty(orderDetailBean.getData().getOrderPhoto())) {
                            GlideUtil.loadImageViewError(OrderDetailActivity.this, "http://img.shop.example" + orderDetailBean.getData().getOrderPhoto().split(",")[0], spImg, R.mipmap.img_default);
                        } else {
                            GlideUtil.loadImageViewError(OrderDetailActivity.this, "http://img.shop.example" + orderDetailBean.getData().getOrderPhoto(), spImg, R.mipmap.img_default);
                        }

                        // The order remark fills both the title and the content views.
                        spTitle.setText(orderDetailBean.getData().getOrderRemark());
                        tv_content.setText(orderDetailBean.getData().getOrderRemark());
                        tvOrderStatus.setText(orderDetailBean.getData().getOrderStatu());

                        // The count gets a multiplication sign, e.g. a count of 3 shows "×3".
                        tvSpSl.setText("×" + orderDetailBean.getData().getPRODUCTCOUNT());
                        tvSpDj.setText("¥" + orderDetailBean.getData().getUnPriceProduct());
                        tvSpzj.setText("¥" + orderDetailBean.getData().getACTUALPRICE());
                        // The product and platform amounts show as deductions with a "¥-" prefix,
                        // e.g. 5 becomes "¥-5"; tvSpzj and tvSfk both show ACTUALPRICE.
                        tvMjhb.setText("¥-" + orderDetailBean.getData().getPRODUCTPRICE());
                        tv_ptfwf.setText("¥-" + orderDetailBean.getData().getPLATFORMPRICE());
                        tv_sjzf.setText("¥" + orderDetailBean.getData().getUSERACTUALPRICE());
                        tvSfk.setText("¥" + orderDetailBean.getData().getACTUALPRICE());
                        tvCjsj.setText("下单时间：" + orderDetailBean.getData().getORDERDATE());

                        // The spec line is only made visible here when a spec name exists;
                        // otherwise its visibility is left as it was.
                        if (!TextUtils.isEmpty(orderDetailBean.getData().getSCATEGORYNAME())) {
                            tv_guige.setVisibility(View.VISIBLE);
                            tv_guige.setText(orderDetailBean.getData().getSCATEGORYNAME());
                        }
                        // 待发货 enables cancel and shows the ship button; any other status disables
                        // cancel and hides the ship button.
                        if (orderDetailBean.getData().getOrderStatu().equals("待发货")) {
                            tv_cancel_order.setEnabled(true);
                            tv_qrfh.setVisibility(View.VISIBLE);
                        } else {
                            tv_cancel_order.setEnabled(false);
                            tv_qrfh.setVisibility(View.GONE);
                        }

                        // Runs after the check above, so 待自取 re-enables cancel while the ship
                        // button stays hidden.
                        if (orderDetailBean.getData().getOrderStatu().equals("待自取")) {
                            tv_cancel_order.setEnabled(true);
                        }
                    } else {
                        // On a non-success code the details are swapped for the no-data layout and
                        // the server message is shown.
                        ll_no_data.setVisibility(View.VISIBLE);
                        sv_all.setVisibility(View.GONE);
                        ToastUtil.showToast(orderDetailBean.getMsg());

                    }
                    break;
                case 2://取消订单
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // On success the details are reloaded and Constant.refreshOrder is posted on
                    // RxBus for any subscriber; on failure only the server message is shown and
                    // the screen is left unchanged.
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast(baseBean.getMsg());
                        initData();
                        RxBus.getDefault().post(Constant.refreshOrder);
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 3://确认发货
                    dialog.dismiss();
                    BaseBean baseBean2 = (BaseBean) msg.obj;
                    // Handled the same way as the cancel reply above.
                    if ("success".equals(baseBean2.getCode())) {
                        ToastUtil.showToast(baseBean2.getMsg());
                        initData();
                        RxBus.getDefault().post(Constant.refreshOrder);
                    } else {
                        ToastUtil.showToast(baseBean2.getMsg());
                    }
                    break;
            }
        }
    };

    private void initData() {

        // Shown before the request and dismissed in the handler's case 1, whatever code comes
        // back.
        dialog.show();
        HashMap map = new HashMap<>();
        map.put("pkidO", orderId);
        // The store is identified by Constant.SKID alongside the order id.
        map.put("StorePkid", Constant.SKID);

            // The reply is parsed into a new OrderDetailBean and delivered to handler as what = 1.
            InternetAction.postData("StoreBackstage", "SelectOrderById", map, new MyCallBack(1, this, new OrderDetailBean(), handler));
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        dialog.show();
        HashMap map = new HashMap<>();
        // Uses the order number from the loaded details rather than orderId, so orderDetailBean
        // must hold a reply with data.
        map.put("OrderNumber", orderDetailBean.getData().getOrderNum());
        InternetAction.postData("StoreBackstage", "OderCancel", map, new MyCallBack(2, this, new BaseBean(), handler));
    }

    /**
     * 确认发货
     */
    private void DeliverGoods() {
        dialog.show();
        HashMap map = new HashMap<>();
        // Sends the intent's order id, not the order number that cancel uses.
        map.put("OrderID", orderId);
        InternetAction.postData("StoreBackstage", "DeliverGoods", map, new MyCallBack(3, this, new BaseBean(), handler));
    }

    /**
     * These DemoView callbacks do nothing; the request methods show loading through dialog
     * instead.
     */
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
        // Binds the annotated view fields and the click handler after the base onCreate returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel_order, R.id.tv_qrfh,R.id.iv_callphone, R.id.iv_seedmsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_callphone:
                // ACTION_DIAL opens the dialer with the number filled in and places no call, e.g.
                // phone 12345 becomes "tel:12345".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + orderDetailBean.getData().getCustomerPhone());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.iv_seedmsg:
                // The chat target id is "u" plus the customer's user id, e.g. USERID 42 opens
                // "u42", titled with the customer name.
                RongIM.getInstance().startPrivateChat(this, "u" + orderDetailBean.getData().getUSERID(), orderDetailBean.getData().getCustomerName());

                break;
            case R.id.tv_qrfh:
                final SimpleDialog simpleDialog = new SimpleDialog(this, "提示",
                        "确定发货？", "取消", "确定");
                simpleDialog.show();
                // Only the right button ships the order; the left button's callback does nothing.
                simpleDialog.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                    @Override
                    public void rightOnClick() {
                        DeliverGoods();
                    }

                    @Override
                    public void leftOnClick() {

                    }
                });
                break;
            case R.id.tv_cancel_order://取消订单
                ConfBusinessDialog businessDialog = new ConfBusinessDialog(this, R.style.MyDialogStyle);
                businessDialog.show();
                businessDialog.setMyClickedListener(new ConfBusinessDialog.MyClickedListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        cancelOrder();
                        businessDialog.dismiss();
                    }
                });
                break;
        }
    }
}
