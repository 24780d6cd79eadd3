/*
 * Feeds a RecyclerView with product rows built from HomeDataBean.DataBean entries.
 * onCreateViewHolder inflates item_goods_list, the ViewHolder looks up the image and four text
 * views once, and onBindViewHolder fills them from the entry at that position and loads the cover
 * image through GlideUtil. Row taps go to the ItemClickCallBack given to setClickCallBack, which
 * must be set before any row is tapped.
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
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    Context context;
    /**
     * Kept by reference and shared with the caller. getItemCount and every bind read it directly,
     * so it must be non-null before the list is laid out.
     */
    public ArrayList<HomeDataBean.DataBean> datas = null;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public GoodsListAdapter(Context context, ArrayList<HomeDataBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Leaves context null. Context is read only when the image is loaded in onBindViewHolder.
     */
    public GoodsListAdapter(ArrayList<HomeDataBean.DataBean> datas) {
        this.datas = datas;
    }

    /**
     * Only swaps the reference. The caller must call a notify method afterwards, or the list keeps
     * showing the old rows.
     */
    public void setDatalist(ArrayList<HomeDataBean.DataBean> datas) {
        this.datas = datas;
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_goods_list, viewGroup, false);
        return new ViewHolder(view);
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // A new listener replaces the old one on each bind, so a recycled holder reports the
        // position it was last bound to. The type code is always 0 in this adapter.
        viewHolder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onItemClick(position, 0);
            }
        });

        viewHolder.mtv_name.setText(datas.get(position).getSTORENAME());
        // Values are concatenated as returned, with no formatting or rounding. For example, sales
        // of 12 give the fixed prefix, then 12, then the fixed suffix.
        viewHolder.tv_xiaoliang.setText("已售" + datas.get(position).getSALES() + "件");
        viewHolder.tv_money.setText("￥" + datas.get(position).getPRODUCTPRICE() + "");
        viewHolder.tv_juli.setText(datas.get(position).getDISTANCE() + "km");

        // The path from getFACEMAP is appended to a fixed host prefix. GlideUtil is also given
        // dp_defaulticon as the error image.
        GlideUtil.loadImageViewError(context, "http://img.example" + datas.get(position
                ).getFACEMAP(),
                viewHolder.iv_img, R.mipmap.dp_defaulticon);

    }

    //支持局部刷新
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView's default implementation calls the two-argument onBindViewHolder, so a
        // payload update rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mtv_name;
        public TextView tv_juli;
        public TextView tv_money;
        public TextView tv_xiaoliang;
        public View view1;
        public ImageView iv_img;

        public ViewHolder(View v) {
            super(v);
            // view1 is the whole item view, so a tap anywhere on the row that no child consumes
            // fires the callback.
            view1 = v;
            iv_img = (ImageView) v.findViewById(R.id.iv_img);
            mtv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_juli = (TextView) v.findViewById(R.id.tv_juli);
            tv_money = (TextView) v.findViewById(R.id.tv_money);
            tv_xiaoliang = (TextView) v.findViewById(R.id.tv_xiaoliang);
        }
    }

    /**
     * p is the position captured when the row was bound. type is 0 for the row tap in this
     * adapter.
     */
    public interface ItemClickCallBack {
        void onItemClick(int p, int type);
    }

}
