package com.dravitro.baselibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of tab pages: the callers fill getFragmentList() and getTitleList() (one title per
 * page, in the same order) before setting it on the ViewPager.
 */
public class BaseMagicIndicatorFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The getters hand out these final lists to be filled in place. After changing them, call
     * notifyDataSetChanged on this adapter.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public BaseMagicIndicatorFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives null rather than an exception, so a short title list only leaves
        // some tabs blank.
        return position < titleList.size() ? titleList.get(position) : null;
    }
}
