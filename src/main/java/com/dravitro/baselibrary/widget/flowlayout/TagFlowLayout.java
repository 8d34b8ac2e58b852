/*
 * Rebuilds one child view per adapter item whenever the adapter is set or reports a change, and
 * passes a tap on a tag to the click listener with that tag's position. The adapter keeps this
 * layout as its data-changed listener, so calling notifyDataChanged or setSelectedList on the
 * adapter runs fill again and recreates every tag.
 */
package com.dravitro.baselibrary.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow layout whose tags come from a {@link TagAdapter}; a tap on a tag is reported to the
 * click listener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter must not be null, because it is registered as the listener before fill reads it.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        fill();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        fill();
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        // Clears the earlier tags first, so repeated fills, such as one after each
        // notifyDataChanged, do not stack duplicate views.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            // The index is copied into a final local so that each click listener keeps the
            // position of its own tag.
            final int position = i;
            addView(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }
}
