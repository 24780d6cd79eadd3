// Replacement for com.lzy.widget:imagepicker's ImageItem: one picked image file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张图片：path 为图片文件的绝对路径。
 */
public class ImageItem implements Serializable {
    public String path;
}
