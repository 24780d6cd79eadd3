/*
 * Lists report entries in a RecyclerView, one item_report row per order showing the labelled order
 * number, the price and the creation time. Row clicks are passed to an optional ItemClickCallBack
 * as the position with type 0. setDatas swaps the list without redrawing.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.ReportListBean;

import java.util.ArrayList;

/**
 * 报表明细：订单编号、金额、时间，点击一行回调其位置
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    /**
     * Public so callers can read or change the rows; getItemCount needs it non-null.
     */
    public ArrayList<ReportListBean.DataBean> datas;
    Context context;

    public ReportAdapter(Context context, ArrayList<ReportListBean.DataBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    public void setDatas(ArrayList<ReportListBean.DataBean> datas) {
        // The caller must call notifyDataSetChanged afterwards, since only the reference changes.
        this.datas = datas;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // An ORDERNUMBER of "123" shows as "订单编号：123", that is "Order number: 123".
        viewHolder.tv_order_no.setText("订单编号：" + datas.get(position).getORDERNUMBER());
        viewHolder.tv_money.setText(datas.get(position).getPRICE());
        viewHolder.tv_time.setText(datas.get(position).getCREATETIME());
        // Set again on every bind so recycled rows report their current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, clicks do nothing.
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_no, tv_money, tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_order_no = view.findViewById(R.id.tv_order_no);
            tv_money = view.findViewById(R.id.tv_money);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    public interface ItemClickCallBack {
        /**
         * type is always 0 from this adapter.
         */
        void onItemClick(int pos, int type);
    }
}
