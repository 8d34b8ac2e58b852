/*
 * Supplies the tab views for a scrolling indicator, one TextView per title. Each view is widened
 * to fit its measured text. The title list starts empty and is filled through getTitle, and
 * getCount reads it live.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.imsdk.R;
import com.shizhefei.view.indicator.Indicator;

import java.util.ArrayList;

public class MyNotificationIndicatorAdapter extends Indicator.IndicatorAdapter {

    ArrayList<String> titles;
    Context context;

    /**
     * Returns the live list rather than a copy, so titles added here change what getCount and
     * getView report.
     */
    public ArrayList<String> getTitle() {
        return titles;
    }

    public MyNotificationIndicatorAdapter(Context context) {
        this.context = context;
        titles = new ArrayList<>();
    }

    @Override
    public int getCount() {

        return titles != null ? titles.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            // The root of layout_scroll_tab must be a TextView, because it is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_scroll_tab, parent, false);

        }

        textView = (TextView) convertView;
        textView.setText(titles.get(position));
        // Width is the measured text width plus 10 percent: 100 px of text gives 110.
        textView.setWidth((int)(measureTextWidth(textView)*1.1f));
        return convertView;

    }

    private int measureTextWidth(TextView textView) {
        int width = 0;
        if(textView != null) {
            Rect mTextBound=new Rect();
            String text = textView.getText().toString();
            TextPaint paint = textView.getPaint();
            // getTextBounds measures the ink bounds, and adding left gives the right edge from the
            // text origin.
            paint.getTextBounds(text, 0, text.length(), mTextBound);
            width = mTextBound.left + mTextBound.width();
        }
        return width;
    }
}
