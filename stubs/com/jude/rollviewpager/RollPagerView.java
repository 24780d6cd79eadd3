// Replacement for com.jude:rollviewpager's RollPagerView: a looping, auto-playing ViewPager banner with a dot hint.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

import java.lang.reflect.Field;

/**
 * 轮播图：ViewPager 显示适配器的页面，每隔 playDelay 毫秒自动翻到下一页，底部居中显示圆点指示。
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private IconHintView mHintView;
    private int playDelay;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            startPlay();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && getRealCount() > 0) {
                    mHintView.setCurrent(position % getRealCount());
                }
            }
        });
    }

    /** 自动翻页的间隔（毫秒），0 表示不自动翻页 */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        startPlay();
    }

    /** 翻页动画时长（毫秒） */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // 拿不到 ViewPager 的滚动器时保留默认时长
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(dataObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(dataObserver);
        dataChanged();
    }

    public void setHintView(IconHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        lp.bottomMargin = margin;
        addView(hintView, lp);
        updateHint();
    }

    private int getRealCount() {
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** 数据变化后：循环时从中间一页开始（可向两边滑），并刷新指示点 */
    private void dataChanged() {
        int real = getRealCount();
        if (mAdapter instanceof LoopPagerAdapter && real > 1) {
            int middle = mAdapter.getCount() / 2;
            mViewPager.setCurrentItem(middle - middle % real, false);
        }
        updateHint();
        startPlay();
    }

    private void updateHint() {
        if (mHintView == null) {
            return;
        }
        int real = getRealCount();
        mHintView.setCount(real);
        if (real > 0) {
            mHintView.setCurrent(mViewPager.getCurrentItem() % real);
        }
    }

    private void startPlay() {
        removeCallbacks(playNext);
        if (playDelay > 0 && getRealCount() > 1 && isAttachedToWindow()) {
            postDelayed(playNext, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动翻页，松开后重新计时
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
