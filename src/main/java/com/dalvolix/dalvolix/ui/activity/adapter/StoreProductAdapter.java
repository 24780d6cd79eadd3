/*
 * Feeds a sticky-header list of specification values: getView shows each value's name with a mark
 * when it is selected, and getHeaderView shows the specification group name. The sticky list
 * groups consecutive rows that return the same getHeaderId, so rows of one group need to be
 * adjacent in the data to share one header.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.FenLeiBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 选择规格：按规格名称分组（吸顶标题）的规格值列表，选中的显示标记
 */
public class StoreProductAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private List<FenLeiBean.DataBean> mDataset;

    public StoreProductAdapter(Context context, List<FenLeiBean.DataBean> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when one is given; its child views are still looked up on every
        // call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fenlei, parent, false);
        }
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        tv_content.setText(mDataset.get(position).getTypeNmae());
        // GONE rather than INVISIBLE, so an unselected row leaves no space for the mark.
        iv_img.setVisibility(mDataset.get(position).isSelelct() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Inflates item_header_view on first use; its root view must be a TextView, because the
        // header text is set through a cast.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_view, parent, false);
        }
        ((TextView) convertView).setText(mDataset.get(position).getLAYERIDNAME());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // LAYERID must be a numeric string: "12" gives header id 12, while a non-numeric or null
        // value makes parseInt throw NumberFormatException.
        return Integer.parseInt(mDataset.get(position).getLAYERID());
    }
}
