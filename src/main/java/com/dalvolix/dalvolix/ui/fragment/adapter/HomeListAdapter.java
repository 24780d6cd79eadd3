/*
 * Lists shops in a RecyclerView, one item_home_shop row per entry with name, units sold, distance
 * and cover image. Row clicks reach an optional ItemClickCallBack with the row's position.
 * setDatalist swaps the list without redrawing.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.utils.GlideUtil;

import java.util.ArrayList;

/**
 * 商家列表（商家确认、搜索结果），点击一行回调 (position, 0)
 */
public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {
    Context context;
    /**
     * Public and read by getItemCount, so it must not be null.
     */
    public ArrayList<HomeDataBean.DataBean> datas;
    private ItemClickCallBack clickCallBack;

    public interface ItemClickCallBack {
        void onItemClick(int pos, int type);
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public HomeListAdapter(Context context, ArrayList<HomeDataBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    //更新数据
    public void setDatalist(ArrayList<HomeDataBean.DataBean> datas) {
        // The caller must call notifyDataSetChanged afterwards; only the reference changes.
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HomeDataBean.DataBean bean = datas.get(position);
        holder.tv_name.setText(bean.getSTORENAME());
        // A SALES value of "12" shows as "已售12件", that is "12 sold".
        holder.tv_xiaoliang.setText("已售" + bean.getSALES() + "件");
        // DISTANCE is shown as given with a "km" suffix, so "1.5" becomes "1.5km"; no unit
        // conversion happens here.
        holder.tv_juli.setText(bean.getDISTANCE() + "km");
        // The cover address is built by appending FACEMAP to a fixed host prefix, and
        // dp_defaulticon is the fallback image passed to GlideUtil.
        GlideUtil.loadImageViewError(context, "http://img.example" + bean.getFACEMAP(), holder.iv_img, R.mipmap.dp_defaulticon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no callback is set.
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
        ImageView iv_img;
        TextView tv_name, tv_juli, tv_xiaoliang;

        public ViewHolder(View v) {
            super(v);
            iv_img = (ImageView) v.findViewById(R.id.iv_img);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_juli = (TextView) v.findViewById(R.id.tv_juli);
            tv_xiaoliang = (TextView) v.findViewById(R.id.tv_xiaoliang);
        }
    }
}
