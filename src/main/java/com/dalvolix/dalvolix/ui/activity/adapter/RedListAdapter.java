/*
 * Lists red packets in a RecyclerView, one item_red_list row per entry showing the name, the
 * amount with a yuan sign and the end of the validity period. Row clicks go to an optional
 * ItemClickCallBack with the position and type 0. setList swaps the data and redraws.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.RedListBean;

import java.util.ArrayList;

/**
 * 红包列表：名称、金额、有效期，点击一行回调其位置
 */
public class RedListAdapter extends RecyclerView.Adapter<RedListAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    /**
     * Must be non-null; getItemCount reads its size.
     */
    private ArrayList<RedListBean.DataBean> datas;

    public RedListAdapter(ArrayList<RedListBean.DataBean> datas) {
        this.datas = datas;
    }

    public void setList(ArrayList<RedListBean.DataBean> datas) {
        this.datas = datas;
        // Redraws every row because the whole list reference changed, so callers need not notify
        // the adapter themselves.
        notifyDataSetChanged();
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_red_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tv_name.setText(datas.get(position).getREDPACKETSNAME());
        // For example a SINGLEPACKETAMOUNT of "5" shows as "¥5".
        viewHolder.tv_money.setText("¥" + datas.get(position).getSINGLEPACKETAMOUNT());
        viewHolder.tv_time.setText("有效期至" + datas.get(position).getVALIDENDTIME());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no callback is set.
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
        TextView tv_name, tv_money, tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_money = view.findViewById(R.id.tv_money);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    public interface ItemClickCallBack {
        /**
         * pos is the adapter position at bind time; type is always 0 here.
         */
        void onItemClick(int pos, int type);
    }
}
