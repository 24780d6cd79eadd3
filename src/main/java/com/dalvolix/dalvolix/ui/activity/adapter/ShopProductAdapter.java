/*
 * Binds a list of shop product records to rows of a sticky-header list. getView fills a recycled
 * row with the name, monthly sales, price, first picture and two action labels, while
 * getHeaderView and getHeaderId group rows under headers keyed by each record's numeric
 * SRELEASEIDSELF. Taps on the two labels go to the ItemClickCallBack with the row position and a
 * type code, so setClickCallBack has to be called before any label can be tapped. The adapter
 * reads the list passed to its constructor directly, so that list is the live data source.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.ShopGoodsListBean;
import com.dalvolix.dalvolix.utils.GlideUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ShopProductAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Set through setClickCallBack, and called directly by the label listeners that getView
     * attaches.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Type 1 is sent for the tv_sxjia label and type 2 for the tv_bjgg label, each with the
     * adapter position of the tapped row.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position, int type);
    }

    private List<ShopGoodsListBean.DataBean.BusinessHomeListBean> mDataset;
    /**
     * Holds the record of whichever row getView bound last and is overwritten on every call, so it
     * only means something inside a single getView run.
     */
    private ShopGoodsListBean.DataBean.BusinessHomeListBean listEntity;
    private Context context;
    private ImageView buyImg;
    private ViewGroup anim_mask_layout;
    int type = 0;


    public ShopProductAdapter(Context context, List<ShopGoodsListBean.DataBean.BusinessHomeListBean> myDataset) {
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
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        listEntity = mDataset.get(position);
        ViewHolder holder = null;

        // A null view means there is no row to recycle, so one is inflated and its child views are
        // cached in a ViewHolder tag. Otherwise the cached holder is reused, which is why every
        // field below is set again for each position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopgoods_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_xiaoliang = (TextView) view.findViewById(R.id.tv_xiaoliang);
            holder.tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            holder.tv_sxjia = (TextView) view.findViewById(R.id.tv_sxjia);
            holder.tv_bjgg = (TextView) view.findViewById(R.id.tv_bjgg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(listEntity.getPRODUCTNAME());
        holder.tv_xiaoliang.setText("月售：" + listEntity.getSALES());
        // A promotion flag of exactly "1" shows the promotional price, and any other value shows
        // the regular price; both get a ¥ prefix.
        if (listEntity.getISPROMOTION().equals("1")) {
            holder.tv_jiage.setText("¥" + listEntity.getPROMOTIONPRICE());
        } else {
            holder.tv_jiage.setText("¥" + listEntity.getPRODUCTPRICE());
        }
        // show the first of the comma-separated pictures
        if (!TextUtils.isEmpty(listEntity.getPRODUCTPICTURE())) {
            // For example, a value "a.jpg,b.jpg" loads the fixed host prefix followed by "a.jpg",
            // with R.mipmap.dp_defaulticon passed to GlideUtil along with the view.
            GlideUtil.loadImageViewError(context, "http://a.shop.example" + listEntity.getPRODUCTPICTURE().split(",")[0], holder.iv_img, R.mipmap.dp_defaulticon);
        } else {
            GlideUtil.loadImageViewError(context, "http://a.shop.example" + listEntity.getPRODUCTPICTURE(), holder.iv_img, R.mipmap.dp_defaulticon);
        }

        // The tv_bjgg label is hidden when isSpec is "0" and shown for any other value. Visibility
        // is set in both branches because a recycled row keeps its old state.
        if (listEntity.getIsSpec().equals("0")) {
            holder.tv_bjgg.setVisibility(View.GONE);
        } else {
            holder.tv_bjgg.setVisibility(View.VISIBLE);

        }
        // A valid value of "0" shows 上架 in red with a red frame, and any other value shows 下架 in
        // the base colour with a blue frame. Text, colour and background are all reset because
        // rows are recycled.
        if (listEntity.getValid().equals("0")) {
            holder.tv_sxjia.setText("上架");
            holder.tv_sxjia.setTextColor(context.getResources().getColor(R.color.text_color_red));
            holder.tv_sxjia.setBackground(context.getResources().getDrawable(R.drawable.tv_frame_red));
        } else {
            holder.tv_sxjia.setText("下架");
            holder.tv_sxjia.setTextColor(context.getResources().getColor(R.color.base_color));
            holder.tv_sxjia.setBackground(context.getResources().getDrawable(R.drawable.tv_frame_blue));
        }

        // Listeners are replaced on each bind, so a recycled row reports its current position,
        // which the listener captures through the final parameter.
        holder.tv_sxjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onItemClick(position, 1);
            }
        });

        holder.tv_bjgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onItemClick(position, 2);

            }
        });


        return view;
    }

    /**
     * Caches the child views found once at inflation, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView title;
        public TextView tv_xiaoliang;
        public TextView tv_jiage;
        public ImageView iv_img;
        public TextView tv_bjgg;
        public TextView tv_sxjia;
        public LinearLayout ll_item;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        // The header layout is inflated only when there is no header view to reuse. Its root is
        // then cast straight to a TextView, so that layout's root has to be one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_header_view, parent,
                    false);
        }

        TextView view = (TextView) convertView;
        // The header text comes from the PRODUCT field of the row whose position the list passes
        // in.
        view.setText(mDataset.get(position).getPRODUCT());


        return convertView;
    }

    @Override
    public long getHeaderId(int position) {

        // SRELEASEIDSELF is parsed as an int, so adjacent rows with equal values, such as "3" and
        // "3", fall under one sticky header. A non-numeric value throws NumberFormatException.
        return Integer.parseInt(mDataset.get(position)
                .getSRELEASEIDSELF());
    }
}
