/*
 * Shows a list of category names with a single-choice icon. A tap reports the row and the list's
 * type code to ItemClickCallBack, then records that row in selectTypeId and redraws so only that
 * row shows the icon. setList replaces the data and type and clears the choice.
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
import com.dalvolix.dalvolix.bean.PullFenLeiBean;

import java.util.ArrayList;
import java.util.List;

public class PopFenleiAdapter extends RecyclerView.Adapter<PopFenleiAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Holds a row position, not an id; -1 means no row is chosen, so no icon shows.
     */
    public int selectTypeId = -1;
    int type = 0;
    Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is called.
     */
    public List<PullFenLeiBean.DataBean> datas = new ArrayList<>();

    /**
     * type is stored with the list and sent back with every click. The list is redrawn in full,
     * with no row selected.
     */
    public void setList(List<PullFenLeiBean.DataBean> arrayList, int type) {
        this.datas = arrayList;
        this.type = type;
        selectTypeId = -1;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fenlei, viewGroup, false);
        return new ViewHolder(view);
    }

    // 绑定ViewHolder，将数据和View对应起来
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The click moves the icon to this row: only the row at selectTypeId shows it.
        viewHolder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the selection changes, so it still sees the old
                // selectTypeId in the public field.
                clickCallBack.onItemClick(position, type);
                selectTypeId = position;
                // A full redraw is needed because the previously chosen row must also be rebound
                // to hide its icon.
                notifyDataSetChanged();
            }
        });
        // Both branches set visibility, so a recycled holder never keeps an icon from another row.
        viewHolder.imageView.setVisibility(position == selectTypeId ? View.VISIBLE : View.GONE);
        viewHolder.tv_content.setText(datas.get(position).getSTORETYPE());

    }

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
        public View view1;
        public TextView tv_content;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            view1 = view;
            tv_content = view.findViewById(R.id.tv_content);
            imageView = view.findViewById(R.id.iv_img);
        }

    }

    public interface ItemClickCallBack {
        void onItemClick(int index, int type);
    }
}
