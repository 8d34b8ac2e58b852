/*
 * Feeds a view pager from two lists that callers fill through the getters: ready-made page views
 * and their tab titles, matched by index. A page's view is added to the container when the pager
 * asks for it and removed when the pager drops it. The view itself serves as the page key.
 */
package com.dravitro.baselibrary.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of plain views, each with a title for the tab indicator.
 */
public class MyIndicatorPagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public List<String> getTitle() {
        return titles;
    }

    public List<View> getViews() {
        return views;
    }

    @Override
    public int getCount() {
        // Only the views list sets the page count, so titles without a matching view are never
        // asked for.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the views gives the last pages a null title instead of
        // throwing.
        return position < titles.size() ? titles.get(position) : null;
    }
}
