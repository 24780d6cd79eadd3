// Replacement for com.jude:rollviewpager's IconHintView: a row of dots, the current page's dot in the focus drawable.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图的页码指示：每页一个图标，当前页用 focusResId，其余用 normalResId。
 */
public class IconHintView extends LinearLayout {

    private final int focusResId;
    private final int normalResId;
    private int current = -1;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        setOrientation(HORIZONTAL);
    }

    /** 重新生成 count 个圆点（RollPagerView 在数据变化时调用） */
    public void setCount(int count) {
        removeAllViews();
        current = -1;
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(normalResId);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
    }

    /** 高亮第 position 个圆点 */
    public void setCurrent(int position) {
        if (current >= 0 && current < getChildCount()) {
            ((ImageView) getChildAt(current)).setImageResource(normalResId);
        }
        if (position >= 0 && position < getChildCount()) {
            ((ImageView) getChildAt(position)).setImageResource(focusResId);
            current = position;
        }
    }
}
