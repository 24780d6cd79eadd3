/*
 * Lists the options of one specification group in item_goods_gg cells, styling each cell from the
 * option's isok flag. The flags live on the option beans rather than in the adapter. Code that
 * changes them calls setList to redraw.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.GuiGeBean;
import com.dalvolix.dalvolix.utils.LogUtil;

import java.util.List;

public class GoodsGridview2Adapter extends BaseAdapter {
    private Context context;
    private List<GuiGeBean.DataBean.SpecificationsBean.SpecificationSmalldataClassBean> mList;
    private LayoutInflater layoutInflater;

    public GoodsGridview2Adapter(Context context, List<GuiGeBean.DataBean.SpecificationsBean.SpecificationSmalldataClassBean> data) {
        this.context = context;
        this.mList = data;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Callers may pass the same list object again. The refresh still re-reads every flag.
     */
    public void setList(List<GuiGeBean.DataBean.SpecificationsBean.SpecificationSmalldataClassBean> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot, not the option, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused. With a null root,
        // the layout_ attributes on the item's root are not applied.
        View v;
        //得到布局对象
        v = layoutInflater.inflate(R.layout.item_goods_gg, null);

        //加载控件
        TextView content = (TextView) v.findViewById(R.id.tv_content);

        //设置值
        content.setText(mList.get(position).getTypeNmae());
        // Logs the flag once for each cell drawn.
        LogUtil.e(mList.get(position).isIsok() + "-----");
        // A flagged option gets white text on tvitem_bg_blue. Any other option gets text_color_999
        // on tvitem_bg_gray. Both text and background are set in each branch.
        if (mList.get(position).isIsok()) {
            content.setTextColor(context.getResources().getColor(R.color.white));
            content.setBackground(context.getResources().getDrawable(R.drawable.tvitem_bg_blue));
        } else {
            content.setTextColor(context.getResources().getColor(R.color.text_color_999));
            content.setBackground(context.getResources().getDrawable(R.drawable.tvitem_bg_gray));
        }

        return v;
    }
}
