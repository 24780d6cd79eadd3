/*
 * Binds XuQiuTingBean entries to item_myxq rows. Each row shows the poster's name and avatar, a
 * category label chosen from ORDERTYPE, the creation time, the note, the first uploaded image and
 * an action button. Taps on the row, the iv_jstx icon and the iv_callphone icon go to
 * ItemClickCallBack as types 1, 2 and 3. The button either sends type 4 or shows a toast,
 * depending on IsReceipt. Every callback is null-checked at click time, so the adapter works with
 * no callback set. The list is held by reference and read by position, and setDatalist does not
 * notify the view.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.XuQiuTingBean;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyXQListAdapter extends RecyclerView.Adapter<MyXQListAdapter.ViewHolder> {
    /**
     * Type codes sent by this adapter: 1 for the row, 2 for iv_jstx, 3 for iv_callphone and 4 for
     * the receipt button.
     */
    public interface ItemClickCallBack {
        public abstract void onItemClick(int position, int type);
    }

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        public TextView sp_title, tv_order_status;
        public ImageView iv_user_img, iv_callphone,iv_jstx;

        public TextView tv_sp_dj, tv_user_name;
        public TextView sh_name, tv_time;
        public TextView tv_sp_sl;
        public TextView tv_btn, tv_type;
        public ImageView sp_img, sh_img;
        public TextView tv_money;
        public LinearLayout ll_title;

        /**
         * Looks up each child view once per inflated row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            sh_name = (TextView) itemView.findViewById(R.id.sh_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            sp_title = (TextView) itemView.findViewById(R.id.sp_title);
            tv_sp_dj = (TextView) itemView.findViewById(R.id.tv_sp_dj);
            tv_sp_sl = (TextView) itemView.findViewById(R.id.tv_sp_sl);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
            ll_title = (LinearLayout) itemView.findViewById(R.id.ll_title);
            sp_img = (ImageView) itemView.findViewById(R.id.sp_img);
            sh_img = (ImageView) itemView.findViewById(R.id.sh_img);
            iv_user_img = (ImageView) itemView.findViewById(R.id.iv_user_img);
            iv_jstx = (ImageView) itemView.findViewById(R.id.iv_jstx);
            iv_callphone = (ImageView) itemView.findViewById(R.id.iv_callphone);
        }
    }

    public ArrayList<XuQiuTingBean.DataBean> datas = null;
    Context context;
    int type = 1;

    public MyXQListAdapter(Context context, ArrayList<XuQiuTingBean.DataBean> list, int type) {
        datas = list;
        this.type = type;
        this.context = context;
    }

    /**
     * This constructor leaves context unset and type at its default of 1.
     */
    public MyXQListAdapter(ArrayList<XuQiuTingBean.DataBean> list) {
        datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myxq, parent, false);
        return new ViewHolder(view);
    }

    public void setDatalist(ArrayList<XuQiuTingBean.DataBean> list) {
        datas = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_user_name.setText(datas.get(position).getNAME());
        // HEADPORTRAIT is appended to a fixed image host prefix and loaded through the Yj variant
        // of the loader, with img_default as the fallback resource.
        GlideUtil.loadImageViewErrorYj(context, "http://img.example" + datas.get(position).getHEADPORTRAIT(), holder.iv_user_img, R.mipmap.img_default);
        // A switch on a String needs a non-null ORDERTYPE, because a null value throws
        // NullPointerException. A code outside the five listed leaves tv_type as it was, which on
        // a recycled holder means the previous row's label.
        switch (datas.get(position).getORDERTYPE()) {//订单类型
            case "100000"://休闲娱乐
                holder.tv_type.setText("休闲娱乐");
                break;
            case "200000"://汽车配件
                holder.tv_type.setText("汽车配件");
                break;
            case "300000"://摄影器材
                holder.tv_type.setText("摄影器材");
                break;
            case "400000"://虚拟
                holder.tv_type.setText("虚拟");
                break;
            case "500000"://其它
                holder.tv_type.setText("其它");
                break;
        }
        holder.tv_time.setText(datas.get(position).getCREATETIME());
        holder.sp_title.setText(datas.get(position).getNOTE());
        // UPLOADIMAGEURL is split on commas and only the first part is loaded. For example,
        // "a.jpg,b.jpg" loads "a.jpg", and a value without commas is used whole.
        String UPLOADIMAGEURL = datas.get(position).getUPLOADIMAGEURL();
        if (!TextUtils.isEmpty(UPLOADIMAGEURL)) {
            String[] arrStr = UPLOADIMAGEURL.split(",");
            GlideUtil.loadImageViewError(context, "http://img.example" + arrStr[0], holder.sp_img, R.mipmap.img_default);
            holder.sp_img.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the image's space and also hides an image that a recycled holder showed
            // for an earlier row.
            holder.sp_img.setVisibility(View.GONE);
        }
        // Each listener captures the bind-time position but reads clickCallBack only when clicked,
        // so a callback set after binding still receives taps.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, 1);
                }
            }
        });

        holder.iv_jstx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, 2);
                }
            }
        });
        holder.iv_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position, 3);
                }
            }
        });
        // isEmpty is tested first so equals is never called on null. IsReceipt "0" shows "待用户确认"
        // and a toast instead of the callback. Empty or any other value shows "接单" and sends the
        // button to type 4.
        if (TextUtils.isEmpty(datas.get(position).getIsReceipt())||!datas.get(position).getIsReceipt().equals("0")) {
            holder.tv_btn.setText(R.string.demand_receipt);
            // The listener is replaced on every bind, so a recycled button never keeps the toast
            // action from a row that was waiting for confirmation.
            holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position, 4);
                    }
                }
            });
        } else {
            holder.tv_btn.setText("待用户确认");
            // This also replaces the listener rather than clearing it, so a recycled button cannot
            // fire type 4 for a row that is waiting for the user.
            holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast("等待用户确认");
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Passes through to the base class, which calls the two-argument onBindViewHolder, so a
        // payload update redoes the full bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // RecyclerView reads this count when it lays out and after a notify call. Swapping the
        // list with setDatalist is reflected only once the caller notifies.
        return datas.size();
    }

}
