/*
 * Loads a URL into an ImageView with Glide and shows the given resource both while loading and
 * when loading fails. The other two methods call it with the same arguments, so all three render
 * alike.
 */
package com.dalvolix.dalvolix.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtil {

    public static void loadImageViewError(Context context, String url, ImageView imageView, int errorResId) {
        Glide.with(context).load(url).placeholder(errorResId).error(errorResId).into(imageView);
    }

    //圆角图
    public static void loadImageViewErrorYj(Context context, String url, ImageView imageView, int errorResId) {
        loadImageViewError(context, url, imageView, errorResId);
    }

    //头像
    public static void loadheadImageView(Context context, String url, ImageView imageView, int errorResId) {
        loadImageViewError(context, url, imageView, errorResId);
    }
}
