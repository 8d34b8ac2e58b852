// Stand-in for LMBanners (com.shizhefei.lbanners), written from the app's callers.
package com.shizhefei.lbanners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shizhefei.lbanners.adapter.LBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages from an adapter in a pager that wraps around, turned every few seconds while the
 * timer runs (it starts with setAdapter when there is more than one page), with dots at the bottom.
 */
public class LMBanners<T> extends FrameLayout {

    public interface OnPagerChangeListener {
        void onPageSelected(int position);
    }

    private static final int INTERVAL_MS = 3000;
    /** Copies of the pages on each side, so the pager can keep turning one way. */
    private static final int LOOPS = 1000;

    private final ViewPager pager;
    private final DotsView dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LBaseAdapter<T> adapter;
    private final List<T> data = new ArrayList<>();
    private OnPagerChangeListener pagerChangeListener;
    private boolean timerRunning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning || data.size() < 2) return;
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public LMBanners(Context context) {
        this(context, null);
    }

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new DotsView(context);
        int h = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (data.isEmpty()) return;
                int index = position % data.size();
                dots.setSelected(index);
                if (pagerChangeListener != null) pagerChangeListener.onPageSelected(index);
            }
        });
    }

    public void setAdapter(LBaseAdapter<T> adapter, List<T> list) {
        this.adapter = adapter;
        data.clear();
        if (list != null) data.addAll(list);
        final int size = data.size();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return size > 1 ? size * LOOPS : size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int index = position % size;
                View page = LMBanners.this.adapter.getView(LMBanners.this, getContext(), index, data.get(index));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (size > 1) pager.setCurrentItem(size * (LOOPS / 2), false);
        dots.setCount(size);
        dots.setSelected(0);
        if (size > 1) {
            startImageTimerTask();
        } else {
            stopImageTimerTask();
        }
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void showIndicatorLayout() {
        dots.setVisibility(VISIBLE);
    }

    public void hideIndicatorLayout() {
        dots.setVisibility(GONE);
    }

    public void startImageTimerTask() {
        stopImageTimerTask();
        if (data.size() < 2) return;
        timerRunning = true;
        handler.postDelayed(turn, INTERVAL_MS);
    }

    public void stopImageTimerTask() {
        timerRunning = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopImageTimerTask();
        super.onDetachedFromWindow();
    }

    /** Dots, one per page, the current one solid. */
    private static class DotsView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int count;
        private int selected;

        DotsView(Context context) {
            super(context);
        }

        void setCount(int count) {
            this.count = count;
            invalidate();
        }

        void setSelected(int selected) {
            this.selected = selected;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count < 2) return;
            float density = getResources().getDisplayMetrics().density;
            float radius = 3 * density;
            float gap = 8 * density;
            float start = (getWidth() - (count - 1) * (2 * radius + gap)) / 2;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
                canvas.drawCircle(start + i * (2 * radius + gap), getHeight() / 2f, radius, paint);
            }
        }
    }
}
