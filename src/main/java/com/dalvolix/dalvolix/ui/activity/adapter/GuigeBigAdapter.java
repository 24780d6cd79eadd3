/*
 * Shows GuigeBigListBean.DataBean entries as item_guigebig rows that display only the name from
 * getTypeNmae. Each row exposes four tap targets. onBindViewHolder routes all of them to the
 * single ItemClickCallBack, each with its own type code, so the hosting screen holds the
 * behaviour. The list is kept by reference and read on every bind and count.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.GuigeBigListBean;

import java.util.List;

/**
 * 商家管理 分类列表
 */
public class GuigeBigAdapter extends RecyclerView.Adapter<GuigeBigAdapter.ViewHolder> {
    Context context;
    public List<GuigeBigListBean.DataBean> datas = null;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public GuigeBigAdapter(List<GuigeBigListBean.DataBean> datas) {
        this.datas = datas;
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_guigebig, viewGroup, false);
        return new ViewHolder(view);
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Codes sent are 0 for tv_edit, 1 for tv_creat_goods, 3 for the row and 4 for
        // tv_edit_goods. All listeners are reassigned on each bind, so a recycled holder reports
        // its newest position.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onItemClick(position, 0);
            }
        });
        viewHolder.tv_creat_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onItemClick(position, 1);
            }
        });
        // The child text views have their own listeners and consume their taps, so code 3 fires
        // only for the rest of the row.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onItemClick(position, 3);
            }
        });
        viewHolder.tv_edit_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onItemClick(position, 4);
            }
        });
        // Only tv_content is filled. tv_goods_no is looked up in the holder but given no text
        // here, so it keeps whatever the layout defines.
        viewHolder.tv_content.setText(datas.get(position).getTypeNmae());

    }

    //支持局部刷新
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The default implementation calls the two-argument onBindViewHolder, so payload updates
        // rebind everything.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // datas must be non-null. An empty list yields no rows.
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public TextView tv_creat_goods;
        public TextView tv_edit;
        public TextView tv_goods_no;
        public TextView tv_edit_goods;
        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_creat_goods = (TextView) v.findViewById(R.id.tv_creat_goods);
            tv_edit = (TextView) v.findViewById(R.id.tv_edit);
            tv_goods_no = (TextView) v.findViewById(R.id.tv_goods_no);
            tv_edit_goods = (TextView) v.findViewById(R.id.tv_edit_goods);
        }
    }

    /**
     * type is 0, 1, 3 or 4. p is the position captured when the row was bound.
     */
    public interface ItemClickCallBack {
        void onItemClick(int p, int type);
    }

}
