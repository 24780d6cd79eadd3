// Replacement for com.lzy.widget:imagepicker's ImageLoader: the image-loading hook the app implements (GlideImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 选择器界面通过它把图片文件显示到 ImageView 上。
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
