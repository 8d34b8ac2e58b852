/*
 * Backs a ViewPager with a fixed list of fragments and a matching titles array. getItem and
 * getCount read the fragment list, while page titles and custom tab views read the titles, so the
 * array needs at least as many entries as there are fragments. getTabView builds the custom tab
 * views, and setCustomTabNum later updates the count badge on one of them.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mokafree.mkxs.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 读书会 Tab页适配器
 */

public class TabPageAdapter  extends FragmentPagerAdapter{
    private String [] titles;
    private List<Fragment> fragments;
    /**
     * 0 by default; 1 makes getPageTitle drop the first five characters of each title.
     */
    private int tabType=0;
    public TabPageAdapter(FragmentManager fm, String [] titles, List<Fragment> fragments) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
    }
    public TabPageAdapter(FragmentManager fm, String [] titles, List<Fragment> fragments, int tabtype) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
        this.tabType=tabtype;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array gives every page an empty title instead of failing.
        if(titles==null) return "";
        if (tabType == 1) {
            // For example, "abcdefgh" becomes "fgh". A title of exactly five characters yields "",
            // and a shorter one throws.
            return titles[position].substring(5);
        }
        return titles[position];
    }

    /**
     * 构建Tab页按钮
     *
     * @param context 当前Activity
     * @param position    位置
     */
    public View getTabView(Context context, int position) {
        // Inflated without a parent, so the caller attaches the view, typically to a tab.
        View tabView = LayoutInflater.from(context).inflate(R.layout.custom_tab_item, null);
        TextView txtTitle = (TextView) tabView.findViewById(R.id.txt_title);
        TextView txtNum = (TextView) tabView.findViewById(R.id.txt_num);
        //只有第1个显示数量
        if(position==0){
            txtNum.setVisibility(View.VISIBLE);
        }else{
            txtNum.setVisibility(View.GONE);
        }
        // Uses the untrimmed title, even when tabType is 1.
        txtTitle.setText(titles[position]);

        return tabView;
    }

    public void setCustomTabNum(int num,View v){
        TextView txtNum = (TextView) v.findViewById(R.id.txt_num);
        // A count of 0 hides the badge. Any other value, negatives included, is shown padded with
        // one space on each side.
        if(num==0){
            txtNum.setVisibility(View.GONE);
        }else{
            txtNum.setVisibility(View.VISIBLE);
            txtNum.setText(" "+StringUtils.formatNumToString(num)+" ");
        }
    }
}
