/*
 * Builds four equal-width tabs in code, each a vertical stack of an icon in a small frame above an
 * 11sp title. An index into TITLES, ICONS, icons or titles always means the same tab, so these
 * arrays must keep the same length and order. Taps and outside calls both go through setSelect,
 * which asks the listener first and only then moves the selected state. The desk tab can switch
 * between its usual look and a refresh look without changing the selection.
 */
package com.telvavex.mkyd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * Bottom tab bar of the main screen: desk, dynamics, bookstore and mine. A tab shows an icon over
 * its title; the dynamics tab carries a message-count badge and the mine tab a red point. The
 * selected tab is marked selected, and the listener decides whether a selection is taken.
 */
public class MainBottomTabBar extends LinearLayout {

    public interface OnSelectChangedListener {
        /**
         * fromUser is true for a tap. Returning false keeps the previous tab selected.
         */
        boolean onSelectChanged(int position, boolean fromUser);
    }

    /**
     * Index 0 is the desk tab, 1 dynamics, 2 bookstore and 3 mine. buildTab, getImgMine and the
     * refresh methods rely on these indexes.
     */
    private static final String[] TITLES = {"书桌", "动态", "书城", "我的"};
    private static final int[] ICONS = {R.drawable.tab_desk, R.drawable.tab_dynamic,
            R.drawable.tab_bookstore, R.drawable.tab_mine};

    private final ImageView[] icons = new ImageView[TITLES.length];
    private final TextView[] titles = new TextView[TITLES.length];
    /**
     * Created only for tab 1, just as mineRedPoint is created only for tab 3.
     */
    private TextView readerMsgNum;
    private View mineRedPoint;
    /**
     * Stays -1 until the first accepted setSelect, so no tab is selected after construction.
     */
    private int selected = -1;
    private OnSelectChangedListener listener;

    public MainBottomTabBar(Context context) {
        this(context, null);
    }

    public MainBottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            // A width of 0 with weight 1 splits the bar's width evenly among the tabs.
            addView(buildTab(context, i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View buildTab(Context context, final int position) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = dp(4);
        tab.setPadding(0, pad, 0, pad);

        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(ICONS[position]);
        iconBox.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        // Both badges are 8dp squares pinned to the top end corner of the icon frame. They stay
        // hidden until the visibility setters below show them.
        if (position == 1) {
            readerMsgNum = new TextView(context);
            readerMsgNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            readerMsgNum.setTextColor(Color.WHITE);
            readerMsgNum.setBackgroundColor(Color.RED);
            readerMsgNum.setVisibility(GONE);
            iconBox.addView(readerMsgNum, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
        } else if (position == 3) {
            mineRedPoint = new View(context);
            mineRedPoint.setBackgroundColor(Color.RED);
            mineRedPoint.setVisibility(GONE);
            iconBox.addView(mineRedPoint, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
        }
        // The frame is 32dp wide around the 24dp icon, so the corner badge sits partly outside the
        // icon.
        tab.addView(iconBox, new LayoutParams(dp(32), dp(28)));

        TextView title = new TextView(context);
        title.setText(TITLES[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        icons[position] = icon;
        titles[position] = title;
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(position, true);
            }
        });
        return tab;
    }

    /**
     * Converts dp to pixels for this screen. The cast truncates, so at density 1.5, 4dp gives 6
     * and 3dp gives 4 (4.5 cut down).
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the tab at position and tells the listener; a position outside the tabs is ignored.
     */
    public void setSelect(int position, boolean fromUser) {
        if (position < 0 || position >= TITLES.length) {
            return;
        }
        // A veto returns before anything changes, so selected and the marked views stay on the old
        // tab. With no listener, every selection is accepted. Reselecting the current tab still
        // asks the listener.
        if (listener != null && !listener.onSelectChanged(position, fromUser)) {
            return;
        }
        selected = position;
        // Clears every other tab, so exactly one tab is marked selected.
        for (int i = 0; i < TITLES.length; i++) {
            icons[i].setSelected(i == position);
            titles[i].setSelected(i == position);
        }
    }

    public int getSelect() {
        return selected;
    }

    /**
     * Index 3 is the mine tab.
     */
    public ImageView getImgMine() {
        return icons[3];
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setMineRedPointVisible(int visibility) {
        mineRedPoint.setVisibility(visibility);
    }

    public void setReaderMsgNumVisible(int visibility) {
        readerMsgNum.setVisibility(visibility);
    }

    /**
     * The desk tab turns into a refresh button while its list is scrolled down.
     */
    public void changeToRefresh() {
        // Only the desk tab's look changes. The selection and the click handler stay as they are,
        // so a tap still calls setSelect(0, true).
        icons[0].setImageResource(R.drawable.tab_refresh);
        titles[0].setText("刷新");
    }

    public void changeToOrigin() {
        // Restores the icon and title from the same arrays the constructor used.
        icons[0].setImageResource(ICONS[0]);
        titles[0].setText(TITLES[0]);
    }
}
