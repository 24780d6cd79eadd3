/*
 * Shows SelectShopTypeBean.DataBean names in item_fenlei rows as a single-choice list in which the
 * chosen row shows its check image. The mark is kept as a row position in selectTypeId rather than
 * on the data. If the list is changed, the mark stays on whichever row now sits at that position.
 * A click tells the callback first and then redraws all rows.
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
import com.dalvolix.dalvolix.bean.SelectShopTypeBean;

import java.util.List;

public class FenLeiShopListAdapter extends RecyclerView.Adapter<FenLeiShopListAdapter.ViewHolder> {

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
     * Must be non-null before the RecyclerView asks for the count, because getItemCount and the
     * bind read it directly.
     */
    public List<SelectShopTypeBean.DataBean> datas=null;
    /**
     * -1 matches no position, so no row is marked until the first click.
     */
    public int selectTypeId = -1;
    public FenLeiShopListAdapter(List<SelectShopTypeBean.DataBean> datas) {
        this.datas = datas;
    }

    @Override
    public FenLeiShopListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei,parent,false);
        return new FenLeiShopListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FenLeiShopListAdapter.ViewHolder viewHolder, final int position) {
        // setClickCallBack must be called before any click. The position passed is the one
        // captured at this bind. The click moves the check mark to this row (selectTypeId).
        viewHolder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onItemClick(position, 0);
                selectTypeId = position;
                notifyDataSetChanged();
            }
        });
        // Set both ways on each bind because holders are recycled. A reused row would otherwise
        // keep a stale check image.
        viewHolder.imageView.setVisibility(position == selectTypeId ? View.VISIBLE : View.GONE);

        viewHolder.tv_content.setText(datas.get(position).getName());
    }

    @Override
    public void onBindViewHolder(FenLeiShopListAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // The base class calls the two-argument bind, so payloads are ignored and the row is
        // rebound in full.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * 对外公开的Click回调接口
     */
    public interface ItemClickCallBack {
        void onItemClick(int p, int id);
    }
}
