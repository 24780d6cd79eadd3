// Replacement for com.lzy.widget:imagepicker's CropImageView (only its Style enum is used).
package com.lzy.imagepicker.view;

/**
 * 裁剪框形状的取值。
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
