/*
 * Supplies tab views to an indicator: each tab is a TextView from layout_scroll_tab that shows one
 * title and is made a little wider than its measured text.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.shizhefei.view.indicator.Indicator;

import java.util.ArrayList;

public class MyNotificationIndicatorAdapter extends Indicator.IndicatorAdapter {

    ArrayList<String> titles;
    Context context;

    /**
     * Returns the live title list; filling it is the only way to add tabs, because there is no
     * setter.
     */
    public ArrayList<String> getTitle() {
        return titles;
    }

    public MyNotificationIndicatorAdapter(Context context) {
        super();
        this.context = context;
        titles = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout root must be a TextView, because the view is cast to one right after.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_scroll_tab, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles.get(position));
        // 宽度
        textView.setWidth((int) (measureTextWidth(textView) * 1.1f));
        return convertView;
    }


    private int measureTextWidth(TextView view) {
        int width = 0;
        if (view != null) {
            Rect bounds = new Rect();
            String text = view.getText().toString();
            view.getPaint().getTextBounds(text, 0, text.length(), bounds);
            // Left plus width equals the right edge of the glyph bounds, so any left offset of the
            // first glyph is included; a null view gives 0.
            width = bounds.left + bounds.width();
        }
        return width;
    }
}
