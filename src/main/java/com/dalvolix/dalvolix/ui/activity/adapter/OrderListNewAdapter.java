/*
 * Shows a store's orders as cards and turns each order's status into one action button that posts
 * to the server. onBindViewHolder fills every text and image from the row's DataBean. It then
 * picks the button from the status string: refund handling, delivery confirmation or a pickup
 * code. Refund and delivery requests go out from this adapter through InternetAction, with a
 * MyCallBack built on the Handler passed in at construction. Call, message and pickup-code actions
 * go to the ItemClickCallBack set by setClickCallBack, which the owner must set before those taps
 * arrive.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.OrderListNewBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.widget.EditGuigeDialog;
import com.dalvolix.dalvolix.widget.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListNewAdapter extends RecyclerView.Adapter<OrderListNewAdapter.ViewHolder> {
    /**
     * Receives the call, message and pickup-code taps, tagged 1, 2 and 3; the call and message
     * taps are dropped while it is null.
     */
    private ItemClickCallBack clickCallBack;
    /**
     * Public and replaced whole by setDatalist; getItemCount reads its size, so it must not be
     * null once the list is shown.
     */
    public ArrayList<OrderListNewBean.DataBean> datas = null;
    Context context;
    /**
     * Given to every MyCallBack this adapter creates, so server replies to refund and delivery
     * requests are handled through it rather than here.
     */
    Handler handler;
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    // 构造方法，传入数据
    public OrderListNewAdapter( Context context, ArrayList<OrderListNewBean.DataBean> datas, Handler handler) {
        this.datas = datas;
        this.context=context;
        this.handler=handler;
    }
    /**
     * Swaps in a new list and redraws every row; the list is kept as given, not copied.
     */
    public void setDatalist(ArrayList<OrderListNewBean.DataBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_list, viewGroup, false);
        return new ViewHolder(view);
    }

    // 绑定ViewHolder，将数据和View对应起来
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Every listener below captures this bean and this position, so each tap acts on the order
        // the row showed when it was bound.
        final OrderListNewBean.DataBean orderDetailBean = datas.get(position);
        viewHolder.shName.setText("订单编号："+orderDetailBean.getOrderNum());
        viewHolder.tvShr.setText(orderDetailBean.getCustomerName());
        viewHolder.tvPhone.setText(orderDetailBean.getCustomerPhone());
        viewHolder.tvShdz.setText(orderDetailBean.getCustomerAdress());
        // For a comma-separated photo field only the first entry is loaded; for example
        // "a.jpg,b.jpg" loads "a.jpg" appended to the fixed base address, with img_default shown
        // on failure.
        if(!TextUtils.isEmpty(orderDetailBean.getOrderPhoto())){
            GlideUtil.loadImageViewError(context,"http://shop.example"+orderDetailBean.getOrderPhoto().split(",")[0],viewHolder.spImg,R.mipmap.img_default);
        }else {
            GlideUtil.loadImageViewError(context,"http://shop.example"+orderDetailBean.getOrderPhoto(),viewHolder.spImg,R.mipmap.img_default);
        }
        // The same remark fills both spTitle and tv_content.
        viewHolder.spTitle.setText(orderDetailBean.getOrderRemark());
        viewHolder.tv_content.setText(orderDetailBean.getOrderRemark());
        viewHolder.tvOrderStatus.setText(orderDetailBean.getOrderStatu());
        viewHolder.tvSpSl.setText("×"+orderDetailBean.getPRODUCTCOUNT());
        viewHolder.tvSpDj.setText("¥"+orderDetailBean.getUnPriceProduct());
        viewHolder.tvSpzj.setText("¥"+orderDetailBean.getACTUALPRICE());
        // Both deductions are prefixed with "¥-", so a value of 5 shows as "¥-5"; the other
        // amounts get a plain "¥".
        viewHolder.tvMjhb.setText("¥-"+orderDetailBean.getPRODUCTPRICE());
        viewHolder.tv_ptfwf.setText("¥-"+orderDetailBean.getPLATFORMPRICE());
        viewHolder.tv_sjzf.setText("¥"+orderDetailBean.getUSERACTUALPRICE());
        // tvSfk repeats ACTUALPRICE, the same value as tvSpzj above.
        viewHolder.tvSfk.setText("¥"+orderDetailBean.getACTUALPRICE());
        viewHolder.tvCjsj.setText("下单时间："+orderDetailBean.getORDERDATE());
        // The spec line is hidden for an empty name so a recycled row cannot keep the previous
        // order's text.
        if(!TextUtils.isEmpty(orderDetailBean.getSCATEGORYNAME())){
            viewHolder.tv_guige.setVisibility(View.VISIBLE);
            viewHolder.tv_guige.setText(orderDetailBean.getSCATEGORYNAME());
        }else {
            viewHolder.tv_guige.setVisibility(View.GONE);
        }
        viewHolder.iv_seedmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, 2, "");
                }
            }
        });
        viewHolder.iv_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, 1, "");
                }
            }
        });
        // Hidden first because holders are reused: a row whose status matches no case below must
        // not keep the button of the order bound before it.
        viewHolder.btn_receipt.setVisibility(View.GONE);
        // Java throws NullPointerException when switching on a null String, so the status must be
        // non-null; only the three exact strings below show a button.
        switch (orderDetailBean.getOrderStatu()) {
            case "退款申请中":
                viewHolder.btn_receipt.setVisibility(View.VISIBLE);
                viewHolder.btn_receipt.setText("操作退款");
                viewHolder.btn_receipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDialog simpleDialog = new SimpleDialog(context,"操作退款","确定要同意用户退款吗？若同意退款，会直接将货款原路返回给用户，若已发货建议您确认收到货之后同意退款。","不同意","同意");
                        simpleDialog.show();
                        simpleDialog.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                            @Override
                            public void rightOnClick() {
                                // The right button agrees to the refund: Type "0" with an empty
                                // reason, for the order this row was bound to.
                                tuikuan(orderDetailBean.getOrderActivi(),"0","");
                            }

                            @Override
                            public void leftOnClick() {
                                // Rejecting a refund needs a reason, so the left button opens a
                                // text dialog instead of posting at once.
                                EditGuigeDialog guigeDialog = new EditGuigeDialog(context,"请填写驳回原因");
                                guigeDialog.show();
                                guigeDialog.setMyClickedListener(new EditGuigeDialog.MyClickedListener() {
                                    @Override
                                    public void cancel() {
                                    }
                                    @Override
                                    public void confirm(String et_edit_guige) {
                                        // An empty reason shows a toast and leaves the dialog
                                        // open; only a non-empty reason is posted with Type "1"
                                        // and closes it.
                                        if(TextUtils.isEmpty(et_edit_guige)){
                                            ToastUtil.showToast("请输入驳回原因");
                                        }else {
                                            tuikuan(orderDetailBean.getOrderActivi(),"1",et_edit_guige);
                                            guigeDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });

                    }
                });
                break;
            case "待发货":
                viewHolder.btn_receipt.setVisibility(View.VISIBLE);
                viewHolder.btn_receipt.setText("确认发货");
                viewHolder.btn_receipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDialog simpleDialog = new SimpleDialog(context,"提示","确定发货？","取消","确定");
                        simpleDialog.show();
                        simpleDialog.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                            @Override
                            public void rightOnClick() {
                                // Asks for confirmation first, then posts the delivery for the
                                // order this row was bound to.
                                DeliverGoods(orderDetailBean.getOrderActivi());
                            }
                            @Override
                            public void leftOnClick() {

                            }
                        });
                    }
                });
                break;
            case "待自取":
                viewHolder.btn_receipt.setVisibility(View.VISIBLE);
                viewHolder.btn_receipt.setText("自取验证码");
                viewHolder.btn_receipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pickup code is checked outside this adapter: the entered text goes
                        // to the callback as type 3, and the dialog closes right after.
                        EditGuigeDialog guigeDialog = new EditGuigeDialog(context,"请填写自取验证码");
                        guigeDialog.show();
                        guigeDialog.setMyClickedListener(new EditGuigeDialog.MyClickedListener() {
                            @Override
                            public void cancel() {
                            }
                            @Override
                            public void confirm(String et_edit_guige) {
                                // The text is passed on unchanged, with no empty check, unlike the
                                // refund reason above.
                                clickCallBack.onItemClick(position, 3, et_edit_guige);
                                guigeDialog.dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Posts the order id as OrderID to StoreBackstage/DeliverGoods; the server's reply is handled
     * by MyCallBack with code 3 and the adapter's handler.
     */
    private void DeliverGoods(String pkid) {
        HashMap<String,String> params=new HashMap<>();
        params.put("OrderID",pkid);
        InternetAction.postData("StoreBackstage", "DeliverGoods", params, new MyCallBack(3, context, new BaseBean(), handler));
    }

    /**
     * Posts a refund decision to OrderService/RefundMoney: Type "0" agrees with an empty
     * RefundTxt, Type "1" rejects with the entered reason, both keyed by PKID.
     */
    private void tuikuan(String pkid,String type,String reason) {
        HashMap<String,String> params=new HashMap<>();
        params.put("PKID",pkid);
        params.put("Type",type);
        params.put("RefundTxt",reason);
        // Uses the same MyCallBack code 3 as the delivery request, so both replies reach the
        // handler through the same callback code.
        InternetAction.postData("OrderService", "RefundMoney", params, new MyCallBack(3, context, new BaseBean(), handler));
    }

    /**
     * Delegates to super, which calls the two-argument bind, so payload updates still rebind the
     * whole row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return datas.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView shName, tvShr, tvPhone, tvShdz, spTitle,tv_content, tvOrderStatus, tvSpSl, tvSpDj, tvSpzj,tvMjhb,tv_ptfwf,tv_sjzf, tvSfk, tvCjsj,tv_guige;
        ImageView spImg, iv_seedmsg,iv_callphone;
        Button btn_receipt;
        public ViewHolder(View view) {
            super(view);
            shName = (TextView) view.findViewById(R.id.sh_name);
            tvShr = (TextView) view.findViewById(R.id.tv_shr);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvShdz = (TextView) view.findViewById(R.id.tv_shdz);
            spTitle = (TextView) view.findViewById(R.id.sp_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            tvSpSl =  (TextView) view.findViewById(R.id.tv_sp_sl);
            tvSpDj =  (TextView) view.findViewById(R.id.tv_sp_dj);
            tvSpzj= (TextView) view.findViewById(R.id.tv_spzj);
            tvMjhb = (TextView) view.findViewById(R.id.tv_mjhb);
            tv_ptfwf = (TextView) view.findViewById(R.id.tv_ptfwf);
            tv_sjzf = (TextView) view.findViewById(R.id.tv_sjzf);
            tvSfk = (TextView) view.findViewById(R.id.tv_sfk);
            tvCjsj = (TextView) view.findViewById(R.id.tv_cjsj);
            spImg = (ImageView) view.findViewById(R.id.sp_img);
            iv_seedmsg = (ImageView) view.findViewById(R.id.iv_seedmsg);
            iv_callphone = (ImageView) view.findViewById(R.id.iv_callphone);
            btn_receipt = (Button) view.findViewById(R.id.btn_receipt);
            tv_guige = (TextView) view.findViewById(R.id.tv_guige);
        }

    }

    /**
     * index is the position at bind time; type 1 is the phone icon and 2 the message icon, both
     * with empty content, and 3 is the pickup code with the text entered.
     */
    public interface ItemClickCallBack {
        void onItemClick(int index, int type,String content);
    }
}
