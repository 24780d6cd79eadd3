/*
 * Binds a list of store entries to item_mall_list rows for a RecyclerView, filling in name,
 * per-person price, sales count, distance, star rating, cover image and an optional activity line.
 * The caller supplies the list through the constructor or setDatalist, and each row reads datas by
 * position when it is bound, so a list must be present before the view lays out. A row tap goes to
 * the ItemClickCallBack given through setClickCallBack, with type 0.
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
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.Util;
import com.dalvolix.dalvolix.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class MallListAdapter extends RecyclerView.Adapter<MallListAdapter.ViewHolder> {
    /**
     * Receives the bound position and a type code, and this adapter only ever sends 0.
     */
    public interface ItemClickCallBack {
        public abstract void onItemClick(int position, int type);
    }

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view1;
        public TextView tv_juli;
        public TextView tv_money;
        public TextView tv_activity;
        public TextView tv_activity_life;
        public TextView mtv_name;
        public TextView tv_yishou;
        public RatingBar rtb_star;
        public ImageView iv_icon;
        public TextView tv_activitytv_yishou;

        public ViewHolder(View itemView) {
            super(itemView);
            view1 = itemView;
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mtv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_juli = (TextView) itemView.findViewById(R.id.tv_juli);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_yishou = (TextView) itemView.findViewById(R.id.tv_yishou);
            tv_activity_life = (TextView) itemView.findViewById(R.id.tv_activity_life);
            tv_activity = (TextView) itemView.findViewById(R.id.tv_activity);
            rtb_star = (RatingBar) itemView.findViewById(R.id.rtb_star);
        }
    }

    /**
     * The list is kept by reference, not copied. Neither the constructor nor setDatalist calls a
     * notify method, so the caller must tell the adapter when the contents change.
     */
    public ArrayList<HomeDataBean.DataBean> datas = null;
    Context context;

    public MallListAdapter(Context context, ArrayList<HomeDataBean.DataBean> list) {
        this.context = context;
        datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mall_list, parent, false);
        return new ViewHolder(view);
    }

    public void setDatalist(ArrayList<HomeDataBean.DataBean> list) {
        datas = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener captures position at bind time, so it reports the index the row had when it
        // was last bound.
        holder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onItemClick(position, 0);
            }
        });
        holder.mtv_name.setText(datas.get(position).getSTORENAME());
        // Example: a price of "35" is shown as "¥35/人".
        holder.tv_money.setText("¥" + datas.get(position).getPRODUCTPRICE() + "/人");
        holder.tv_yishou.setText("已售  " + datas.get(position).getSALES());
        // DISTANCE is shown as given, with "km" appended and no rounding here, so "1.2" becomes
        // "1.2km".
        holder.tv_juli.setText(datas.get(position).getDISTANCE() + "km");
        holder.rtb_star.setClickable(false);
        // EVALUATESTARNUMBER must be a numeric string. For example, "4.5" is parsed to 4.5f before
        // setStar.
        holder.rtb_star.setStar(Float.parseFloat(datas.get(position).getEVALUATESTARNUMBER()));
        // FACEMAP is a path appended to a fixed image host prefix, and dp_defaulticon is passed as
        // the fallback drawable.
        GlideUtil.loadImageViewError(context, "http://img.example" + datas.get(position).getFACEMAP(), holder.iv_icon, R.mipmap.dp_defaulticon);
        // All three activity fields are checked together, and the two activity views are shown
        // only when Util.isNotEmpty accepts them.
        if (Util.isNotEmpty(datas.get(position).getACTIVITYNAME(), datas.get(position).getACTIVITYPRICE(), datas.get(position).getTIMES())) {
            holder.tv_activity_life.setVisibility(View.VISIBLE);
            holder.tv_activity.setVisibility(View.VISIBLE);
            // Example: a name of "Happy" with TIMES "2" and ACTIVITYPRICE "30" gives
            // "Happy2小时30元".
            holder.tv_activity.setText(datas.get(position).getACTIVITYNAME() + datas.get(position).getTIMES() + "小时" + datas.get(position).getACTIVITYPRICE() + "元");
        } else {
            // INVISIBLE keeps the views' space, so rows with and without an activity keep the same
            // layout. It also hides views that a recycled holder had left visible.
            holder.tv_activity_life.setVisibility(View.INVISIBLE);
            holder.tv_activity.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the base implementation, which calls the two-argument onBindViewHolder, so
        // a payload update rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
