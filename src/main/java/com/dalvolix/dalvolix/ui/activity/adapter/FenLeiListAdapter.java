/*
 * Shows FenLeiBean.DataBean rows from item_fenlei_left as a one-choice list keyed by each row's
 * LAYERID. A click parses that LAYERID into selectTypeId, redraws all rows so that rows whose
 * LAYERID matches are highlighted, and passes the position and the parsed id to the callback. The
 * click also clears the public isRefresh flag and sets it back to true about 100 ms later on the
 * main thread. Code that reads isRefresh in that window sees false.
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
import com.dalvolix.dalvolix.bean.FenLeiBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FenLeiListAdapter extends RecyclerView.Adapter<FenLeiListAdapter.ViewHolder> {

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
     * False from a click until the timer below fires. This class writes it but does not read it.
     */
    public boolean isRefresh = true;
    public List<FenLeiBean.DataBean> datas=null;
    /**
     * Starts at 0, so before any click a row whose LAYERID is "0" is already highlighted.
     */
    public int selectTypeId;
    public FenLeiListAdapter(List<FenLeiBean.DataBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public FenLeiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei_left,parent,false);
        return new FenLeiListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FenLeiListAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = false;
                // Integer.parseInt throws NumberFormatException for a LAYERID that is not a plain
                // integer, and the click then stops before the redraw or the callback.
                selectTypeId = Integer.parseInt(datas.get(position).getLAYERID());
                notifyDataSetChanged();
                // Runs after the redraw is requested. clickCallBack must already be set, because
                // it is used without a null check.
                clickCallBack.onItemClick(position, Integer.parseInt(datas.get(position).getLAYERID()));
                // Fires once after 100 ms and delivers on the main thread, where the flag is
                // restored.
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                isRefresh = true;
                            }
                        });

            }
        });
        // Compares text, not numbers. LAYERID "12" matches selectTypeId 12 through "12", but "012"
        // parses to 12 on click and then does not match here.
        if (datas.get(position).getLAYERID().equals(""+selectTypeId)) {
            viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.base_color));
            viewHolder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color_111));
            viewHolder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.base_bg_gray));
        }

        viewHolder.tv_content.setText(datas.get(position).getLAYERIDNAME());
    }

    @Override
    public void onBindViewHolder(FenLeiListAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // Defers to the base class, which calls the two-argument bind, so any payload still causes
        // a full rebind.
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
