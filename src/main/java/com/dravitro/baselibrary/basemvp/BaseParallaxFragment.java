package com.dravitro.baselibrary.basemvp;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.shizhefei.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.shizhefei.parallaxviewpager.ScrollTabHolder;

/**
 * A BaseFragment whose pager pages scroll under a shared header (mHeader): the page in front
 * reports its scrolling here and scrollHeader moves the header with it; when another page comes to
 * the front it is lined up with where the header now is. Subclasses set the sizes in initValues
 * (mMinHeaderTranslation, the farthest the header may move up, is negative) and the pages in
 * setupAdapter.
 */
public abstract class BaseParallaxFragment<P extends BasePresenter> extends BaseFragment<P> implements ScrollTabHolder {
    protected ViewPager mViewPager;
    protected View mHeader;
    protected int mHeaderHeight;
    protected int mMinHeaderHeight;
    protected int mMinHeaderTranslation;
    protected int mNumFragments;
    protected ParallaxFragmentPagerAdapter mAdapter;

    /** Sets the header sizes and the number of pages. */
    protected abstract void initValues();

    /** Creates mAdapter and sets it on mViewPager. */
    protected abstract void setupAdapter();

    /** Moves the header for the front page scrolled scrollY pixels down. */
    protected abstract void scrollHeader(int scrollY);

    /**
     * The listener the tab strip hands the pager's page changes to: a page that comes to the
     * front scrolls to match the header.
     */
    protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page changes before the pager and header are set are ignored.
                if (mViewPager == null || mHeader == null) {
                    return;
                }
                // Finds the page by the tag FragmentPagerAdapter gives its pages. A page added by
                // another manager or under another tag is not found and not lined up.
                Fragment page = getChildFragmentManager().findFragmentByTag(
                        "android:switcher:" + mViewPager.getId() + ":" + position);
                if (page instanceof ScrollTabHolder) {
                    ((ScrollTabHolder) page).adjustScroll(-mMinHeaderTranslation, (int) mHeader.getTranslationY());
                }
            }
        };
    }

    @Override
    public void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
        // Only the front page moves the header; pages behind it scroll without effect.
        if (isFrontPage(pagePosition)) {
            scrollHeader(view.getScrollY());
        }
    }

    /**
     * The list's first row is a placeholder as tall as the header, so while it shows the scroll is
     * how far it has moved up; past it the header is fully up.
     */
    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                 int pagePosition) {
        if (!isFrontPage(pagePosition)) {
            return;
        }
        View first = view.getChildAt(0);
        // An empty list has no row to measure, so the header stays where it is.
        if (first == null) {
            return;
        }
        // With the placeholder row's top at -150, the scroll is 150. Once that row is off screen,
        // mHeaderHeight moves the header fully up.
        scrollHeader(firstVisibleItem == 0 ? -first.getTop() : mHeaderHeight);
    }

    /**
     * This screen is the holder, not a page: it has nothing of its own to line up.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
    }

    private boolean isFrontPage(int pagePosition) {
        // Before mViewPager is set, no page counts as the front page.
        return mViewPager != null && mViewPager.getCurrentItem() == pagePosition;
    }
}
