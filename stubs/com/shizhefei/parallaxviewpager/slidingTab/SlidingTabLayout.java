// Stand-in for ParallaxViewPager's slidingTab.SlidingTabLayout (com.shizhefei.parallaxviewpager),
// written from the app's callers: a scrolling row of page titles with a line under the current one.
package com.shizhefei.parallaxviewpager.slidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Titles come from the pager adapter's getPageTitle; a tap turns to that page. */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Also told of the pager's page changes, after this layout has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        strip.removeAllViews();
        viewPager = pager;
        if (pager == null) return;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                strip.moveTo(position, positionOffset);
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                strip.select(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        strip.select(pager.getCurrentItem());
    }

    /** The titles in a row, with the line drawn under the current position. */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setColor(0xFF33B5E5);
        }

        void select(int index) {
            position = index;
            offset = 0;
            for (int i = 0; i < getChildCount(); i++) {
                TextView tab = (TextView) getChildAt(i);
                tab.setTextColor(i == index ? Color.BLACK : Color.GRAY);
                tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            }
            invalidate();
        }

        void moveTo(int index, float positionOffset) {
            position = index;
            offset = positionOffset;
            invalidate();
            View tab = getChildAt(index);
            if (tab != null) smoothScrollTo(tab.getLeft() - (SlidingTabLayout.this.getWidth() - tab.getWidth()) / 2, 0);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) return;
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0 && next != null) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            float thickness = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
