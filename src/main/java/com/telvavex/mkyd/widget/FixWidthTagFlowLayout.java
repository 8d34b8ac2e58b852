/*
 * Rebuilds its children from the adapter whenever the adapter is set or reports a change. It
 * clears the selection first, then applies the pre-checked positions. Each tag view gets a click
 * handler that toggles its position in the selected set within maxSelect, then tells the click
 * listener and then the select listener. setChecked is the only method that changes the set, and
 * it keeps each view's selected state and the adapter's onSelected and unSelected calls in step
 * with the set.
 */
package com.telvavex.mkyd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow of tags from a TagAdapter whose tags can be selected (toggled by a tap, up to max_select;
 * the adapter's pre-checked positions start selected). Selected tags are marked selected; the select listener
 * hears the selected positions after every change, the click listener every tap.
 */
public class FixWidthTagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnFixTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnFixSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter tagAdapter;
    /**
     * Positions of the selected tags. These are also child indexes, because changeAdapter adds one
     * view per item in order; getChildAt(previous) relies on this.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnFixTagClickListener tagClickListener;
    private OnFixSelectListener selectListener;
    /**
     * How many tags may be selected at once (layout attribute max_select); -1 for any number.
     * With 1, tapping another tag moves the selection to it.
     */
    private int maxSelect = -1;

    public FixWidthTagFlowLayout(Context context) {
        super(context);
    }

    /**
     * Reads max_select from the app namespace; the one-argument constructor keeps -1.
     */
    public FixWidthTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            maxSelect = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max_select", -1);
        }
    }

    public void setOnTagClickListener(OnFixTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setOnSelectListener(OnFixSelectListener listener) {
        this.selectListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Registering as the data listener means later adapter changes rebuild the views through
        // onChanged.
        tagAdapter.setOnDataChangedListener(this);
        selected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the selection through it.
        return new HashSet<>(selected);
    }

    @Override
    public void onChanged() {
        // A data change drops the selection; only the adapter's pre-checked positions come back.
        selected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // The tag does not take the layout's pressed or selected state, so only setChecked
            // marks it.
            tagView.setDuplicateParentStateEnabled(false);
            addView(tagView);
            if (preChecked != null && preChecked.contains(i)) {
                // Pre-checked positions skip the maxSelect limit, and no listener is told about
                // them.
                setChecked(i, tagView, true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected tag always unselects it.
                    if (selected.contains(position)) {
                        setChecked(position, tagView, false);
                    } else if (maxSelect == 1 && selected.size() == 1) {
                        int previous = selected.iterator().next();
                        setChecked(previous, getChildAt(previous), false);
                        setChecked(position, tagView, true);
                    } else if (maxSelect < 0 || selected.size() < maxSelect) {
                        setChecked(position, tagView, true);
                    }
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(tagView, position, FixWidthTagFlowLayout.this);
                    }
                    if (selectListener != null) {
                        // Receives a copy taken after this tap's change.
                        selectListener.onSelected(new HashSet<>(selected));
                    }
                }
            });
        }
    }

    /**
     * Keeps the view state, the set and the adapter in step; the adapter hears each change at
     * once.
     */
    private void setChecked(int position, View view, boolean checked) {
        view.setSelected(checked);
        if (checked) {
            selected.add(position);
            tagAdapter.onSelected(position, view);
        } else {
            selected.remove(position);
            tagAdapter.unSelected(position, view);
        }
    }
}
