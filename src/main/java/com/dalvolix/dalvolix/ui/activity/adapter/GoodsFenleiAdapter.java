/*
 * Feeds one RecyclerView of item_fenlei rows from one of two lists: datas when type is 1, datas1
 * for any other value. setList or setList1 stores a list, sets type, clears the mark and redraws.
 * After that, getItemCount and the bind both read the list that type selects. A click passes the
 * position and the current type to the callback and moves the check image to that row by position.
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
import com.dalvolix.dalvolix.bean.GoodsFenLeiBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsFenleiAdapter extends RecyclerView.Adapter<GoodsFenleiAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public ImageView imageView;
        public View view1;
        public ViewHolder(View v) {
            super(v);
            view1 = v;
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            imageView = (ImageView) v.findViewById(R.id.iv_img);
        }
    }

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack){
        this.clickCallBack =clickCallBack;
    }

    Context context;
    /**
     * Both lists start empty, so the count is 0 until a setter is called.
     */
    public List<GoodsFenLeiBean.DataBean.LeftDDListBean> datas=new ArrayList<>();
    public List<GoodsFenLeiBean.DataBean.RightDDListBean> datas1=new ArrayList<>();
    public int selectTypeId = -1;
    /**
     * Only 1 selects datas. Any other value selects datas1.
     */
    int type = 1;
    /**
     * The list and the mode are replaced together before the refresh, so getItemCount and
     * onBindViewHolder always read the same list. Either list starts with no row selected.
     */
    public void setList(List<GoodsFenLeiBean.DataBean.LeftDDListBean> datas,int type){
        this.datas = datas;
        this.type = type;
        selectTypeId = -1;
        notifyDataSetChanged();
    }

    /**
     * The type argument decides which list is shown, not which setter runs. For example,
     * setList1(list, 1) stores list in datas1 but the view keeps showing datas.
     */
    public void setList1(List<GoodsFenLeiBean.DataBean.RightDDListBean> datas,int type){
        this.datas1 = datas;
        this.type = type;
        selectTypeId = -1;
        notifyDataSetChanged();
    }

    @Override
    public GoodsFenleiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei,parent,false);
        return new GoodsFenleiAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final GoodsFenleiAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current type is passed as id, so the callback can tell which list was
                // clicked. setClickCallBack must be called first. The check mark moves to this row.
                clickCallBack.onItemClick(position, type);
                selectTypeId = position;
                notifyDataSetChanged();
            }
        });
        // Set both ways on each bind so that recycled holders drop an old check image.
        viewHolder.imageView.setVisibility(position == selectTypeId ? View.VISIBLE : View.GONE);

        // The same type test as getItemCount, so the position is always within the list being
        // counted.
        if (type==1){
            viewHolder.tv_content.setText(datas.get(position).getSTORETYPE());
        }
        else
        {
            viewHolder.tv_content.setText(datas1.get(position).getSTORETYPE());
        }

    }

    @Override
    public void onBindViewHolder(GoodsFenleiAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // The base class forwards to the two-argument bind, so payloads lead to a full rebind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return type==1? datas.size():datas1.size();
    }


    /**
     * 对外公开的Click回调接口
     */
    public interface ItemClickCallBack {
        void onItemClick(int p, int id);
    }
}
