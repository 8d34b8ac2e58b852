// Stand-in for the classic CommonAdapter (com.classic.adapter), written from the app's callers.
package com.classic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over items of type T: each row is inflated from a layout (getLayoutResId may pick
 * one per row) and filled by onUpdate through a BaseAdapterHelper.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int layoutResId;
    private final List<T> mData = new ArrayList<>();

    public CommonAdapter(Context context, @LayoutRes int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    /** The row layout; the one given to the constructor unless a subclass picks per row. */
    public int getLayoutResId(T item, int position) {
        return layoutResId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int layout = getLayoutResId(item, position);
        BaseAdapterHelper helper = convertView == null ? null : (BaseAdapterHelper) convertView.getTag();
        if (helper == null || helper.layoutResId != layout) {
            helper = new BaseAdapterHelper(LayoutInflater.from(mContext).inflate(layout, parent, false), layout);
        }
        onUpdate(helper, item, position);
        return helper.convertView;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
