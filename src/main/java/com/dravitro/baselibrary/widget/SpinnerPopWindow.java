/*
 * A popup holding a list whose rows show each item's String.valueOf text, centred with 12dp
 * padding. Clicks go straight to the caller's item listener; the popup itself neither highlights
 * the clicked row nor closes. setSelectPosition marks one row in orange by redrawing the list.
 * Type 1 switches the divider, the background and the row text to the dark colours.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down list of choices (each shown by its toString()) under a filter bar; the chosen
 * one is highlighted. Type 1 is the dark season list of the rankings, others are light.
 */
public class SpinnerPopWindow<T> extends PopupWindow {

    /**
     * Kept as given, not copied. It may be null, which shows no rows.
     */
    private final List<T> items;
    private final ListView listView;
    private final ItemAdapter adapter;
    private final int type;
    /**
     * -1, the starting value, highlights no row.
     */
    private int selectPosition = -1;

    public SpinnerPopWindow(Context context, List<T> items, AdapterView.OnItemClickListener listener) {
        this(context, items, listener, 0);
    }

    public SpinnerPopWindow(Context context, List<T> items, AdapterView.OnItemClickListener listener, int type) {
        super(context);
        this.items = items;
        this.type = type;
        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(type == 1 ? Color.parseColor("#33FFFFFF") : Color.parseColor("#EEEEEE")));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(type == 1 ? Color.parseColor("#E6333333") : Color.WHITE);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a touch outside the list
        // dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Highlights the choice at the position. */
    public void setSelectPosition(int position) {
        selectPosition = position;
        adapter.notifyDataSetChanged();
    }

    /** Caps the list's height; longer lists scroll. */
    public void setListViewHeight(int height) {
        // The height replaces wrap content; rows beyond it scroll inside the list.
        setHeight(height);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so any recycled row is reused as it is and restyled below.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // String.valueOf turns a null item into the text "null" instead of failing.
            text.setText(String.valueOf(items.get(position)));
            int normal = type == 1 ? Color.WHITE : Color.parseColor("#333333");
            // Orange marks the selected row in place of the type's normal colour.
            text.setTextColor(position == selectPosition ? Color.parseColor("#FF8A00") : normal);
            return text;
        }
    }
}
