// Stand-in for ParallaxViewPager (com.shizhefei.parallaxviewpager), written from the app's callers.
package com.shizhefei.parallaxviewpager;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ScrollView;

/** A pager page whose content is a NotifyingScrollView under the shared header. */
public abstract class ScrollViewFragment extends Fragment implements ScrollTabHolder {
    protected NotifyingScrollView mScrollView;
    protected int mPosition;
    protected ScrollTabHolder mScrollTabHolder;

    /** Reports the scroll view's scrolling to the holder; call once mScrollView is set. */
    protected void setScrollViewOnScrollListener() {
        mScrollView.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                if (mScrollTabHolder != null) mScrollTabHolder.onScrollViewScroll(who, l, t, oldl, oldt, mPosition);
            }
        });
    }

    /** Scrolls to match the header, unless the header is fully up and this page is already past it. */
    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
        if (mScrollView == null) return;
        if (headerTranslationY <= -scrollHeight && mScrollView.getScrollY() >= scrollHeight) return;
        mScrollView.scrollTo(0, -headerTranslationY);
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    @Override
    public void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
    }
}
