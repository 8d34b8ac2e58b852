/*
 * Feeds fragments and text tabs to an IndicatorViewPager from two parallel lists that callers fill
 * through getFragments and getTitle. The page count follows fragments, so titles needs an entry
 * for every fragment index. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged
 * the pager rebuilds every page instead of keeping the ones it has.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

import org.geometerplus.zlibrary.ui.android.R;

public class IndicatorFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    ArrayList<Fragment> fragments;
    ArrayList<String> titles;
    Context context;

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public ArrayList<String> getTitle() {
        return titles;
    }

    public IndicatorFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when one is passed in. The tab_top root is cast to
        // TextView, so it must be a TextView, and each tab gets 10 dp of horizontal padding
        // converted to pixels.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles.get(position));
        int padding = SizeUtils.dp2px(10f);
        textView.setPadding(padding, 0, padding, 0);

        return convertView;
    }
}
