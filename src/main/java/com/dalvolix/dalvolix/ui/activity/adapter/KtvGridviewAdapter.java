/*
 * Backs a grid of KtvGvBean product names, each drawn as selected or not according to the bean's
 * isIsok flag. getView inflates an item_gv_ktv cell for each call and picks the text colour and
 * frame from that flag. setList replaces the list and refreshes the grid.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.KtvGvBean;

import java.util.List;

public class KtvGridviewAdapter extends BaseAdapter{
    private Context context;
    private List<KtvGvBean> mList;
    private LayoutInflater layoutInflater;

    public KtvGridviewAdapter(Context context, List<KtvGvBean> mList) {
        this.context=context;
        this.mList=mList;
        layoutInflater=LayoutInflater.from(context);
    }
    public void setList(List<KtvGvBean> mList) {
        this.mList=mList;
        // Refreshes immediately after the swap, so callers need not notify.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int p) {
        return mList.get(p);
    }
    @Override
    public long getItemId(int p) {
        // Ids are just positions, so they change whenever the list order changes.
        return p;
    }
    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied.
        View view = layoutInflater.inflate(R.layout.item_gv_ktv, null);
        TextView content=view.findViewById(R.id.tv_content);
        content.setText(mList.get(p).getPRODUCTNAME());
        // A true flag gives base_color text in a blue frame, and false gives the grey text and
        // grey frame. Both branches set both properties.
        if (mList.get(p).isIsok()) {
            content.setTextColor(context.getResources().getColor(R.color.base_color));
            content.setBackground(context.getResources().getDrawable(R.drawable.tv_frame_blue));
        }else {
            content.setTextColor(context.getResources().getColor(R.color.text_color_999));
            content.setBackground(context.getResources().getDrawable(R.drawable.tv_frame_gray));
        }
        return view;
    }
}
