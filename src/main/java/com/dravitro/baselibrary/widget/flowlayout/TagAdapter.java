package com.dravitro.baselibrary.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a tag flow layout from a list of items.
 */
public abstract class TagAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    private final Set<Integer> preChecked = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        // The list passed in is kept, not copied, so changes to it show after notifyDataChanged.
        // Null becomes an empty list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public TagAdapter(T[] data) {
        // An array is copied into a new list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(data));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Positions that start selected. */
    public Set<Integer> getPreCheckedList() {
        // Returns the live set, not a copy.
        return preChecked;
    }

    /** Sets the positions that start selected and rebuilds the layout's tags. */
    public void setSelectedList(Set<Integer> positions) {
        // Positions are copied in, and duplicates collapse in the set.
        preChecked.clear();
        if (positions != null) {
            preChecked.addAll(positions);
        }
        notifyDataChanged();
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /** Rebuilds the layout's tags after the items changed. */
    public void notifyDataChanged() {
        // Without a listener nothing is rebuilt.
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /** Called when the tag at {@code position} becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at {@code position} is no longer selected. */
    public void unSelected(int position, View view) {
    }
}
