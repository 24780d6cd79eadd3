/*
 * Shows a side list of product groups and highlights the one whose SRELEASEIDSELF id is stored in
 * selectTypeId. A tap stores that id, clears isRefresh, redraws, then reports the row and id
 * through ItemClickCallBack. A timer sets isRefresh back to true afterwards. Both fields are
 * public, so code outside can read the choice and the flag.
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
import com.dalvolix.dalvolix.bean.ShopGoodsListBean;
import com.dalvolix.dalvolix.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {
    /**
     * Holds a group id parsed from SRELEASEIDSELF, not a row position; -1 highlights nothing
     * unless an id is "-1".
     */
    public int selectTypeId = -1;
    /**
     * False only between a tap and the timer's reset; true otherwise, including before any tap.
     */
    public boolean isRefresh = true;
    private ItemClickCallBack clickCallBack;
    public List<ShopGoodsListBean.DataBean.BusinessHomeListBean> datas = null;
    Context context;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    // 构造方法，传入数据
    public ShopListAdapter(List<ShopGoodsListBean.DataBean.BusinessHomeListBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fenlei_left, viewGroup, false);
        return new ViewHolder(view);
    }

    // 绑定ViewHolder，将数据和View对应起来
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                // SRELEASEIDSELF must parse as an int, or Integer.parseInt throws
                // NumberFormatException and the tap is lost.
                selectTypeId = Integer.parseInt(datas.get(position).getSRELEASEIDSELF());
                // Redraws before the callback runs, so every row's colours already match the new
                // selection when the owner reacts.
                notifyDataSetChanged();
                clickCallBack.onItemClick(position, Integer.parseInt(datas.get(position).getSRELEASEIDSELF()));
                // Sets isRefresh back to true 100 ms later, on the main thread.
                Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isRefresh = true;
                    }
                });
            }
        });
        // Logs the current selection each time a row is bound.
        LogUtil.e(selectTypeId + "--------");
        // Compares as text: a selection of 12 becomes "12" and matches only an id of exactly "12",
        // so "012" parses to 12 on tap yet stays unhighlighted.
        if (datas.get(position).getSRELEASEIDSELF().equals(selectTypeId + "")) {
            // Selected row: base_color text on white; the else branch restores grey colours so
            // recycled rows lose an old highlight.
            viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.base_color));
            viewHolder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color_111));
            viewHolder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.base_bg_gray));

        }
        viewHolder.tv_content.setText(datas.get(position).getPRODUCT());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        // datas is set only by the constructor and must not be null here.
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

    /**
     * index is the tapped row's position and id its SRELEASEIDSELF value as an int.
     */
    public interface ItemClickCallBack {
        void onItemClick(int index, int id);
    }
}
