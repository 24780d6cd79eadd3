/*
 * Lists messages in a RecyclerView, one item_notice row per entry showing title, content and
 * creation time. Each row's click is forwarded to an optional ItemClickCallBack with the row's
 * position and a type of 0. The list can be swapped with setDatas.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.MessageBean;

import java.util.ArrayList;

/**
 * 消息列表：标题、内容、时间，点击一行回调其位置
 */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    /**
     * Read directly by callers; getItemCount uses its size, so it must not be null.
     */
    public ArrayList<MessageBean.DataBean> datas;
    Context context;

    public NoticeListAdapter(Context context, ArrayList<MessageBean.DataBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    public void setDatas(ArrayList<MessageBean.DataBean> datas) {
        // Only replaces the reference; the caller has to call notifyDataSetChanged for the list to
        // redraw.
        this.datas = datas;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notice, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tv_name.setText(datas.get(position).getTITLE());
        viewHolder.tv_content.setText(datas.get(position).getCONTENT());
        viewHolder.tv_time.setText(datas.get(position).getCREATETIME());
        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, clicks are ignored.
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
        public TextView tv_name, tv_content, tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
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
