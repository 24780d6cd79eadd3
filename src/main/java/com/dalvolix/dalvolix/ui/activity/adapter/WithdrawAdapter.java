/*
 * Shows frozen-amount records in a RecyclerView, one item_withdraw row per entry with its remark,
 * creation time and amount, with no click handling. CreditAdapter extends it and uses datas and
 * the holder's views directly.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.CreditScoreBean;

import java.util.ArrayList;

/**
 * 冻结金额列表：说明、时间、金额
 */
public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.ViewHolder> {
    /**
     * Used by subclasses and callers; getItemCount reads its size, so it must not be null.
     */
    public ArrayList<CreditScoreBean.DataBean.ListBean> datas;
    Context context;

    public WithdrawAdapter(Context context, ArrayList<CreditScoreBean.DataBean.ListBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_withdraw, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Overridden in CreditAdapter, which calls this first and then overwrites tv_money.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_content.setText(datas.get(position).getREMARK());
        viewHolder.tv_time.setText(datas.get(position).getCREATETIME());
        viewHolder.tv_money.setText(datas.get(position).getMONEY());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content, tv_time, tv_money;

        public ViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            tv_money = view.findViewById(R.id.tv_money);
        }
    }
}
