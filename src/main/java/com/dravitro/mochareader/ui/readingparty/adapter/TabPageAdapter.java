/*
 * Pages a fixed list of fragments with matching titles. The ViewPager takes pages and titles from
 * getItem, getCount and getPageTitle. The host can build custom tab views with getTabView and
 * update the count badge on the first tab with setCustomTabNum. titles is indexed by the same
 * position as fragments, so it must be at least as long as fragments.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravitro.mochareader.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class TabPageAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;
    /**
     * This defaults to 0 when the three-argument constructor is used, so titles are shown
     * unchanged.
     */
    private int titleStyle;

    public TabPageAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * @param titleStyle 标题样式，为1时去除标题前面的5位字符
     */
    public TabPageAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments, int titleStyle) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.titleStyle = titleStyle;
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
        if (titles == null) {
            return "";
        }
        // With style 1 the first five characters are cut off, so "12345Books" becomes "Books". A
        // title shorter than five characters makes substring throw.
        return (titleStyle == 1) ? titles[position].substring(5) : titles[position];
    }

    public View getTabView(Context context, int position) {
        // Inflating with a null root means the layout's own root layout params are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab_item, null);
        TextView tv = (TextView) v.findViewById(R.id.txt_title);
        TextView tvNum = (TextView) v.findViewById(R.id.txt_num);
        // 只有第一个tab显示数字
        if (0 == position) {
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
        }
        // This uses the raw title, without the titleStyle trimming or the null check done in
        // getPageTitle.
        tv.setText(titles[position]);
        return v;
    }

    /**
     * The view must be one returned by getTabView, since only that layout is known to hold
     * txt_num. A count of 0 hides the badge; any other count is formatted and padded with a space
     * on each side.
     */
    public void setCustomTabNum(int num, View view) {
        TextView txtNum = (TextView) view.findViewById(R.id.txt_num);
        if (num == 0) {
            txtNum.setVisibility(View.GONE);
        } else {
            txtNum.setVisibility(View.VISIBLE);
            txtNum.setText(" " + StringUtils.formatNumToString(num) + " ");
        }
    }

}
