/*
 * Loads a local file path into the picker's ImageView with Glide, showing the default image while
 * loading and on error; width and height are ignored and clearMemoryCache does nothing.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvolix.dalvolix.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器用 Glide 显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
