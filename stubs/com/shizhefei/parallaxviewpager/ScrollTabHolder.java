// Stand-in for ParallaxViewPager (com.shizhefei.parallaxviewpager), written from the app's callers.
package com.shizhefei.parallaxviewpager;

import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Links the pages of a pager under a shared header: a page reports its scrolling to the holder
 * (the screen that moves the header), and the holder asks each page to line up with the header.
 */
public interface ScrollTabHolder {
    /** Scroll so the page lines up with a header moved by headerTranslationY (0 to -scrollHeight). */
    void adjustScroll(int scrollHeight, int headerTranslationY);

    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition);
}
