/*
 * Binds order entries to item_order rows. Each row shows the store name and image, the status
 * text, the product image and title, the unit price, the count and the paid amount, plus one
 * action button. The status string decides that button's text, visibility and click action.
 * Depending on the status, the button starts ConfBusinessActivity, ToPingjiaActivity or
 * PayActivity with order fields as extras, or posts an UpdatevStatus request with Status "7"
 * through a MyCallBack that holds the Handler given at construction. A row tap goes to
 * ItemClickCallBack with type 1 when one is set. The data list is held by reference and read by
 * position, and setDatalist does not notify the view.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.MobSDK;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.OrderListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.ConfBusinessActivity;
import com.dalvolix.dalvolix.ui.activity.PayActivity;
import com.dalvolix.dalvolix.ui.activity.ToPingjiaActivity;
import com.dalvolix.dalvolix.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    public interface ItemClickCallBack {
        public abstract void onItemClick(int position, int type);
    }
    /**
     * Passed into every MyCallBack that the confirm-receipt clicks create. The adapter itself
     * never posts to it.
     */
    Handler handler;
    private ItemClickCallBack clickCallBack;
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        public TextView sp_title,tv_order_status;
        public TextView  tv_sp_dj, tv_order_money;
        public TextView sh_name;
        public TextView tv_sp_sl;
        public TextView tv_btn;
        public ImageView sp_img,sh_img;
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            sh_name = (TextView) itemView.findViewById(R.id.sh_name);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            sp_title = (TextView) itemView.findViewById(R.id.sp_title);
            tv_sp_dj = (TextView) itemView.findViewById(R.id.tv_sp_dj);
            tv_sp_sl = (TextView) itemView.findViewById(R.id.tv_sp_sl);
            tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
            sh_img = (ImageView) itemView.findViewById(R.id.sh_img);
            sp_img = (ImageView) itemView.findViewById(R.id.sp_img);
        }
    }

    public ArrayList<OrderListBean.DataBean> datas = null;
    /**
     * Used for image loading and as the target of startActivity in the button clicks.
     */
    Context context;

    public OrderListAdapter(Context context, ArrayList<OrderListBean.DataBean> list, Handler handler) {
        this.handler=handler;
        datas = list;
        this.context = context;
    }

    public void setDatalist(ArrayList<OrderListBean.DataBean> list) {
        datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.sh_name.setText(datas.get(position).getSTORENAME());
        // Both images are built from a fixed host prefix plus a path field (FACEMAP for the store,
        // PRODUCTPICTURE for the product), and both fall back to dp_defaulticon.
        GlideUtil.loadImageViewError(context,"http://img.example"+ datas.get(position).getFACEMAP(),holder.sh_img,R.mipmap.dp_defaulticon);
        // The same status text that is shown here also drives the switch below, so the label and
        // the button always come from one value.
        holder.tv_order_status.setText(datas.get(position).getOrderstatus());
        GlideUtil.loadImageViewError(context,"http://img.example"+ datas.get(position).getPRODUCTPICTURE(),holder.sp_img,R.mipmap.dp_defaulticon);
        holder.sp_title.setText(datas.get(position).getPRODUCTNAME());
        holder.tv_sp_dj.setText("¥"+datas.get(position).getPRODUCTPRICE());
        // Example: PRODUCTCOUNT "2" shows "X2". tv_sp_dj carries the unit price and tv_order_money
        // the paid USERACTUALPRICE, both prefixed with "¥".
        holder.tv_sp_sl.setText("X"+datas.get(position).getPRODUCTCOUNT());
        holder.tv_order_money.setText("¥"+datas.get(position).getUSERACTUALPRICE());

        // Cases match the exact status label, and a null status throws NullPointerException. Each
        // listed case sets the button's visibility. A status not listed leaves the text,
        // visibility and listener from whatever this recycled holder showed before.
        switch (datas.get(position).getOrderstatus()) {//订单状态
            case "待接单":
                holder.tv_btn.setText("查看商家");
                holder.tv_btn.setVisibility(View.VISIBLE);
                // Starts ConfBusinessActivity with the order number under the key "ORDERNUMEBER",
                // which the receiving screen must read by that exact key.
                holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ConfBusinessActivity.class);
                        intent.putExtra("ORDERNUMEBER",datas.get(position).getORDERNUMEBER());
                        context.startActivity(intent);
                    }
                });
                break;
            case "进行中":
                // When ORDERTYPE is missing, the button is hidden. Type "100000" gets the
                // "确认完成" text and no click action (a recycled holder's listener is cleared). Any
                // other type sends the same confirm-receipt request as 待收货 and 已发货.
                if (TextUtils.isEmpty(datas.get(position).getORDERTYPE())){
                    holder.tv_btn.setVisibility(View.GONE);
                }else {
                    if(datas.get(position).getORDERTYPE().equals("100000")){
                        holder.tv_btn.setText("确认完成");
                        holder.tv_btn.setVisibility(View.VISIBLE);
                        holder.tv_btn.setOnClickListener(null);
                    }else{
                        holder.tv_btn.setText("确认收货");
                        holder.tv_btn.setVisibility(View.VISIBLE);
                        holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds the same payload as the 待收货 branch: PKID with Status "7"
                                // is posted to UpdatevStatus under "Login". MyCallBack receives
                                // request code 2, the MobSDK context rather than this adapter's
                                // context, a fresh BaseBean and the shared handler.
                                HashMap map = new HashMap<>();
                                map.put("PKID", datas.get(position).getPKID());
                                map.put("Status", "7");
                                InternetAction.postData("Login", "UpdatevStatus", map, new MyCallBack(2, MobSDK.getContext(),
                                        new BaseBean(), handler));
                            }
                        });
                    }
                }

                break;
            case "待发货":
                // Statuses with no action only hide the button. The old listener stays attached,
                // but a GONE view receives no clicks.
                holder.tv_btn.setVisibility(View.GONE);
                break;
            case "待收货":
            // 待收货 and 已发货 fall through to one branch and get identical behaviour.
            case "已发货":
                holder.tv_btn.setText("确认收货");
                holder.tv_btn.setVisibility(View.VISIBLE);
                // The click only posts the request. The row keeps its current status until the
                // list is reloaded and rebound.
                holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap map = new HashMap<>();
                        map.put("PKID", datas.get(position).getPKID());
                        map.put("Status", "7");
                        InternetAction.postData("Login", "UpdatevStatus", map, new MyCallBack(2, MobSDK.getContext(),
                                new BaseBean(), handler));
                    }
                });
                break;
            case "待自取":
            case "待到店":
                holder.tv_btn.setVisibility(View.GONE);
                break;
            case "已完成":
                holder.tv_btn.setVisibility(View.GONE);
                break;
            case "未评价":
                holder.tv_btn.setText("去评价");
                holder.tv_btn.setVisibility(View.VISIBLE);
                holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SCONFIGURATIONID carries the KKID field, so the keys differ from the
                        // field names and both screens must agree on "SSTOREID" and
                        // "SCONFIGURATIONID".
                        Intent intent = new Intent(context, ToPingjiaActivity.class);
                        intent.putExtra("SSTOREID",datas.get(position).getSSTOREID());
                        intent.putExtra("SCONFIGURATIONID",datas.get(position).getKKID());
                        context.startActivity(intent);

                    }
                });
                break;
            case "已退货":
            case "已退款":
                holder.tv_btn.setVisibility(View.GONE);
                break;
            case "已取消":
                holder.tv_btn.setVisibility(View.GONE);
                break;
            case "待付款":
                holder.tv_btn.setText("去付款");
                holder.tv_btn.setVisibility(View.VISIBLE);
                holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "payid" carries the order number and "goodsmoney" the paid
                        // USERACTUALPRICE, and "goodsdetail" is always sent as an empty string.
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("payid", datas.get(position).getORDERNUMEBER());
                        intent.putExtra("goodsname", datas.get(position).getPRODUCTNAME());
                        intent.putExtra("goodsmoney", datas.get(position).getUSERACTUALPRICE());
                        intent.putExtra("goodsdetail", "");
                        context.startActivity(intent);
                    }
                });
                break;
            case "已到店":
                holder.tv_btn.setVisibility(View.GONE);
                break;
        }

        // Bound after the switch, so it applies to every status. The button has its own click
        // listener, so a tap on the button is handled there and does not also send type 1.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position,1);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the base class, which falls back to the full two-argument bind for payload
        // updates.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
