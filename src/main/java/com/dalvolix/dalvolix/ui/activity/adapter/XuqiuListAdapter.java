/*
 * Lists posted demands in a RecyclerView, one item_xuqiu row per entry with avatar, nickname, time
 * and content. The avatar is loaded through GlideUtil with the default head icon as fallback. Row
 * clicks reach an optional ItemClickCallBack as the position and type 0. The list is fixed at
 * construction, with no setter to swap it.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.FriendModel;
import com.dalvolix.dalvolix.utils.GlideUtil;

import java.util.List;

/**
 * 需求列表：头像、昵称、时间、内容，点击一行回调其位置
 */
public class XuqiuListAdapter extends RecyclerView.Adapter<XuqiuListAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    /**
     * Kept by reference from the constructor, so the caller can change it and then notify the
     * adapter.
     */
    private List<FriendModel.DataBean.ListBean> datas;
    private Context context;

    public XuqiuListAdapter(Context context, List<FriendModel.DataBean.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_xuqiu, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Fetched once per bind rather than calling datas.get for each field.
        FriendModel.DataBean.ListBean bean = datas.get(position);
        GlideUtil.loadheadImageView(context, bean.getIcon(), viewHolder.iv_icon, R.mipmap.head_icon);
        viewHolder.tv_name.setText(bean.getNickname());
        viewHolder.tv_time.setText(bean.getCreateTime());
        viewHolder.tv_content.setText(bean.getContent());
        // A fresh listener per bind keeps a recycled row reporting the position it currently
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setClickCallBack is given a non-null callback.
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
        ImageView iv_icon;
        TextView tv_name, tv_time, tv_content;

        public ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    public interface ItemClickCallBack {
        /**
         * type is always 0 from this adapter.
         */
        void onItemClick(int pos, int type);
    }
}
