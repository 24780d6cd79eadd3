/*
 * Five-dot rating view. setStar clamps the value and redraws, and onDraw fills the first
 * round(star) dots. On finger release, a touch picks a whole number from where the finger lifted
 * and reports it to the listener.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：实心圆点表示星级，可点击时按触点改变星数
 */
public class RatingBar extends View {

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setStar(float star) {
        // Clamped to 0..5, so out-of-range input such as 7 shows five dots.
        this.star = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // Asks for a height of 16dp and a width of 1.5 dot-heights per dot; e.g. at density 2 that
        // is 32 × 240 px, unless the parent constrains it.
        setMeasuredDimension(resolveSize(size * COUNT * 3 / 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        float radius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < COUNT; i++) {
            // Because of rounding, 2.5 fills three dots and 2.4 fills two.
            paint.setColor(i < Math.round(star) ? 0xFFF5A623 : 0xFFDDDDDD);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The ceiling of x over the cell width gives the dot under the finger; e.g. with width
            // 200, x 50 → 50/40 = 1.25 → 2. An x of 0 gives 0, and a release past the right edge
            // is clamped to 5.
            setStar((float) Math.ceil(event.getX() / (getWidth() / (float) COUNT)));
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(star);
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
