/*
 * Supplies the pages and tab views of a tab indicator backed by fragments. Callers fill the lists
 * returned by getFragments and getTitle in matching order, and the page count comes from the
 * fragment list alone. Each tab view is built once as a frame holding the title text and a red
 * dot. After that it is reused and refreshed from the title list and the set of dotted positions.
 * showRedDot and hideRedDot change that set and ask the indicator to redraw.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tab indicator: callers fill {@link #getFragments()} and {@link #getTitle()} in
 * the same order. Each tab shows its title and can carry a red dot. Type "3" is the large bold
 * tab text of the reading-friend page, others the regular one.
 */
public class MyIndicatorFragmentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final Context context;
    private final String type;
    /**
     * Returned live by getFragments. Its size is the page count, so a title without a fragment is
     * never shown.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Positions that show the red dot, each stored at most once.
     */
    private final List<Integer> redDots = new ArrayList<>();

    public MyIndicatorFragmentPagerAdapter(Context context, FragmentManager fragmentManager, String type) {
        super(fragmentManager);
        this.context = context;
        this.type = type;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public List<String> getTitle() {
        return titles;
    }

    public void showRedDot(int position) {
        // Adding is skipped when the position is already present, so hideRedDot, which removes one
        // entry, clears the dot.
        if (!redDots.contains(position)) {
            redDots.add(position);
        }
        notifyDataSetChanged();
    }

    public void hideRedDot(int position) {
        // Integer.valueOf makes this remove the matching value, not the element at index position.
        // A position not in the list is ignored.
        redDots.remove(Integer.valueOf(position));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        float density = context.getResources().getDisplayMetrics().density;
        // A reused tab is one this method built earlier, so its children are the title at index 0
        // and the dot at index 1.
        FrameLayout tab = convertView instanceof FrameLayout ? (FrameLayout) convertView : null;
        TextView title;
        View dot;
        if (tab == null) {
            tab = new FrameLayout(context);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            // Size and boldness are set only when the tab is built. The type is fixed, so reused
            // tabs already match it.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, "3".equals(type) ? 18 : 15);
            title.getPaint().setFakeBoldText("3".equals(type));
            int padding = (int) (10 * density);
            title.setPadding(padding, 0, padding, 0);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            dot = new View(context);
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            int size = (int) (6 * density);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            dotParams.topMargin = (int) (8 * density);
            tab.addView(dot, dotParams);
        } else {
            title = (TextView) tab.getChildAt(0);
            dot = tab.getChildAt(1);
        }
        // A page with no title yet gets an empty label rather than an index error.
        title.setText(position < titles.size() ? titles.get(position) : "");
        dot.setVisibility(redDots.contains(position) ? View.VISIBLE : View.GONE);
        return tab;
    }
}
