/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, with optional
 * tab titles supplied separately through setPageTitle.
 */
package org.geometerplus.android.fanleui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainMenuLeftAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    /**
     * Optional titles; while this is null or empty, every page title is "".
     */
    private String[] pageTitles;
    public MainMenuLeftAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int i) {
        if (pageTitles == null || pageTitles.length <=0){
            return "";
        }

        // Titles wrap by modulo, so with 2 titles and 3 pages, page 2 shows title 0.
        return pageTitles[i%pageTitles.length];
    }

    /**
     * Only swaps the array; this class triggers no refresh, so new titles appear only when the
     * pager next asks for them.
     */
    public void setPageTitle(String[] pageTitle){
        pageTitles = pageTitle;
    }

}
