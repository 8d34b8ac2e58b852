// Stand-in for the classic CommonAdapter (com.classic.adapter), written from the app's callers.
package com.classic.adapter;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** One row's view, with its child views looked up once and shortcuts to set them. */
public class BaseAdapterHelper {
    final View convertView;
    final int layoutResId;
    private final SparseArray<View> views = new SparseArray<>();

    BaseAdapterHelper(View convertView, int layoutResId) {
        this.convertView = convertView;
        this.layoutResId = layoutResId;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(@IdRes int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setImageResource(@IdRes int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Sets the view's visibility (View.VISIBLE, INVISIBLE or GONE). */
    public BaseAdapterHelper setVisible(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
