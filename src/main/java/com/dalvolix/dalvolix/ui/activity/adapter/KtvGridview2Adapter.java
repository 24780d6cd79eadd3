/*
 * Backs a grid of time-slot packages built from KtvGoodslistBean.DataBean entries. Each cell shows
 * the time range with its length in whole hours, the price, and a booking control whose background
 * shows whether stock remains. setList swaps the data and refreshes the grid itself.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.KtvGoodslistBean;

import java.util.List;

public class KtvGridview2Adapter extends BaseAdapter {
    private Context context;
    private List<KtvGoodslistBean.DataBean> mList;
    private LayoutInflater layoutInflater;

    public KtvGridview2Adapter(Context context, List<KtvGoodslistBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<KtvGoodslistBean.DataBean> mList) {
        this.mList = mList;
        // Notifies right away, so callers need no separate refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call, with no parent, so the root's layout_ attributes
        // in the XML are not applied.
        View v = layoutInflater.inflate(R.layout.item_gv_ktvtwo, null);
        TextView content = v.findViewById(R.id.tv_content);
        TextView tv_money = v.findViewById(R.id.tv_money);
        TextView tv_yuding = v.findViewById(R.id.tv_yuding);
        String BEGINTIME = mList.get(i).getBEGINTIME();
        String ENDTIME = mList.get(i).getENDTIME();

        // Both times must start with two-digit hours and be at least five characters long, or
        // parseInt or substring throws. Only the hours feed the count, so minutes never change it.
        int beghour = Integer.parseInt(BEGINTIME.substring(0, 2));
        // Equal hours, for example 10:00 to 10:30, take the same-day branch and report 0 hours.
        int endhour = Integer.parseInt(ENDTIME.substring(0, 2));

        // 结束时间早于开始时间时视为跨天
        if (endhour - beghour < 0) {
            // For 22:00 to 02:00, 2 - 22 is negative, so endhour becomes 26 and the text reports 4
            // hours.
            endhour += 24;
            content.setText(BEGINTIME.substring(0, 5) + "至次日"
                    + ENDTIME.substring(0, 5) + "内，" + (endhour - beghour) + "小时");
        } else
            content.setText(BEGINTIME.substring(0, 5) + "至"
                    + ENDTIME.substring(0, 5) + "内，" + (endhour - beghour) + "小时");

        // The price is shown exactly as the bean returns it, after a currency sign.
        tv_money.setText("¥" + mList.get(i).getPRICE());
        // Only the exact string "0" counts as sold out and greys the control. Any other stock
        // string gets the blue background. getSTOCK must not return null.
        if (mList.get(i).getSTOCK().equals("0")) {
            tv_yuding.setBackground(context.getResources().getDrawable(R.drawable.tvitem_bg_gray));
        } else {
            tv_yuding.setBackground(context.getResources().getDrawable(R.drawable.tv_bg_blue));
        }
        return v;
    }
}
