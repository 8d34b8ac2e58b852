/*
 * ViewPager adapter backed by two parallel lists, fragments and titles, filled separately through
 * addFragment and addTitle, so callers must keep them index-aligned. getItemPosition always
 * returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages. This is what makes
 * remove and clear show up, and those methods do not notify themselves. The update methods cast
 * pages to IBaseState and call its update.
 */
package com.dravitro.baselibrary.container;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: ViewPager 基础适配器
 */

public class BaseFragmentIndicatorAdapter<T extends IBaseState>
        extends FragmentStatePagerAdapter {

    public static final int STATUS_REFRESH = 0x1;

    public static final int STATUS_UPDATE = 0x2;

    private List<Fragment> fragments = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    public BaseFragmentIndicatorAdapter(FragmentManager fm) {
        super(fm);
    }

    public void update(int position) {
        // Throws ClassCastException if the fragment at this position does not implement
        // IBaseState.
        getFragment(position).update();
    }

    public void update() {
        // Visits every page from 0 to getCount() - 1 in order.
        for (int i = 0; i <= getCount() - 1; i++) {
            update(i);
        }
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void addTitle(String title) {
        titles.add(title);
    }

    public IBaseState getFragment(int position) {
        return (IBaseState) fragments.get(position);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager recreate pages after a data change instead
        // of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Gives an empty title when no titles were added, but a titles list shorter than the
        // fragments throws IndexOutOfBoundsException.
        return titles == null || titles.size() == 0 ? "" : titles.get(position);
    }

    public void remove(int index) {
        // An out-of-range index is ignored, checked separately for each list, so uneven lists stay
        // uneven.
        if (fragments != null && (index >= 0 && index < fragments.size())) {
            fragments.remove(index);
        }
        if (titles != null && (index >= 0 && index < titles.size())) {
            titles.remove(index);
        }

    }

    public void clear() {
        if (fragments != null) {
            fragments.clear();
        }
        if (titles != null) {
            titles.clear();
        }
    }

}
