/*
 * Holds the picked images plus, when below the limit, a trailing placeholder item drawn as the add
 * icon. setImages copies the given list and appends the placeholder if room remains, and getImages
 * strips it again, so callers only see real images. Clicks reach an optional listener with the
 * real position, or -1 for the placeholder. Real images are drawn by whatever loader is set on the
 * ImagePicker singleton.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvolix.dalvolix.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的横向列表，未选满 maxImgCount 张时末尾多一个“添加”格（点击位置报 -1）
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    private int maxImgCount;
    private Context mContext;
    private List<ImageItem> mData;
    private boolean isAdded;   //是否有“添加”格
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // Copied, so later changes to the caller's list do not reach the adapter until setImages
        // is called again.
        mData = new ArrayList<>(data);
        // Measured before the placeholder is added: 3 images with a limit of 9 gives 3 < 9, so one
        // placeholder is appended and getItemCount becomes 4; 9 images get no placeholder.
        isAdded = getItemCount() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        //去掉“添加”格
        if (isAdded) {
            // Returns a new list without the last element; when no placeholder exists, the
            // internal list itself is returned.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // In the 3-of-9 example, position 3 is the add cell and positions 0 to 2 are images.
        final boolean add = isAdded && position == getItemCount() - 1;
        if (add) {
            holder.iv_img.setImageResource(R.drawable.image_add);
        } else {
            // The cast needs the adapter to be created with an Activity context.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position).path, holder.iv_img, 0, 0);
        }
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, add ? -1 : position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
