/*
 * Reuses ImagePickerAdapter unchanged for product pictures, taking an ArrayList of picked images.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 商品图片的横向列表（同 ImagePickerAdapter：未选满时末尾多一个“添加”格，点击位置报 -1）
 */
public class ImagePickerGoodsAdapter extends ImagePickerAdapter {

    /**
     * Adds no methods, so any implementation of it can be passed to the inherited
     * setOnItemClickListener.
     */
    public interface OnRecyclerViewItemClickListener extends ImagePickerAdapter.OnRecyclerViewItemClickListener {
    }

    public ImagePickerGoodsAdapter(Context mContext, ArrayList<ImageItem> data, int maxImgCount) {
        super(mContext, data, maxImgCount);
    }
}
