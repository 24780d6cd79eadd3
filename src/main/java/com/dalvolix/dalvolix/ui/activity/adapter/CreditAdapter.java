/*
 * Reuses the frozen-amount row layout and binding for credit score records, then replaces the
 * amount column with the record's score change.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;

import com.dalvolix.dalvolix.bean.CreditScoreBean;

import java.util.ArrayList;

/**
 * 信用积分记录：与冻结金额列表同一行布局，金额处显示积分变化
 */
public class CreditAdapter extends WithdrawAdapter {

    public CreditAdapter(Context context, ArrayList<CreditScoreBean.DataBean.ListBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Must run first so the base binding fills remark and time; the line below then overwrites
        // its money text.
        super.onBindViewHolder(viewHolder, position);
        viewHolder.tv_money.setText(datas.get(position).getSCORE());
    }
}
