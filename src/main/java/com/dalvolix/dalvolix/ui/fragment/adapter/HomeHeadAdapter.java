/*
 * Lists the newest demands at the top of the home page, one item_home_head row per entry with
 * title and creation time. Row clicks are passed to an optional ItemClickCallBack with the
 * position and type 0. setDatalist swaps the backing list.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.HomeListHeadBean;

import java.util.ArrayList;

/**
 * 首页顶部的最新需求列表，点击一行交给 ItemClickCallBack
 */
public class HomeHeadAdapter extends RecyclerView.Adapter<HomeHeadAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    Context context;
    /**
     * Public and read by getItemCount, so it must not be null.
     */
    public ArrayList<HomeListHeadBean.DataBean> datas;

    public HomeHeadAdapter(Context context, ArrayList<HomeListHeadBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setDatalist(ArrayList<HomeListHeadBean.DataBean> datas) {
        // Only replaces the reference; callers need notifyDataSetChanged afterwards to redraw.
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_head, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tv_name.setText(datas.get(position).getTITLE());
        viewHolder.tv_time.setText(datas.get(position).getCREATETIME());
        // Set again on each bind so a recycled row reports its current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback, the click is ignored.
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

    public interface ItemClickCallBack {
        /**
         * type is always 0 from this adapter.
         */
        void onItemClick(int pos, int type);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
