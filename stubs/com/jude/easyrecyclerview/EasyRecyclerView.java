// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), written from the app's callers: a
// RecyclerView inside a pull-to-refresh layout, with progress, empty and error views in front.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;

/**
 * Shows one of four faces: the list, a progress spinner (setAdapterWithProgress, until the
 * adapter's data first changes), the empty view (the adapter holds no data and an empty view was
 * set) or the error view. Pull-to-refresh stays off: the app refreshes through its own layouts and
 * only reads the refresh layout through getSwipeToRefresh.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final FrameLayout progressFrame;
    private final FrameLayout emptyFrame;
    private final FrameLayout errorFrame;
    private RecyclerView.Adapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        swipeToRefresh.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressFrame = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressFrame.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyFrame = new FrameLayout(context);
        errorFrame = new FrameLayout(context);
        for (FrameLayout frame : new FrameLayout[]{progressFrame, emptyFrame, errorFrame}) {
            frame.setVisibility(GONE);
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /** Sets the adapter and shows the list (or the empty view if there is no data). */
    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        update();
    }

    /** Sets the adapter and shows the progress view until the adapter's data changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        showProgress();
    }

    private void attach(RecyclerView.Adapter newAdapter) {
        if (adapter != null) adapter.unregisterAdapterDataObserver(observer);
        adapter = newAdapter;
        recyclerView.setAdapter(newAdapter);
        if (newAdapter != null) newAdapter.registerAdapterDataObserver(observer);
    }

    /** After a data change: the empty view for no data (when one is set), else the list. */
    private void update() {
        if (adapter == null) return;
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        if (count == 0 && emptyFrame.getChildCount() > 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void setEmptyView(@LayoutRes int layout) {
        setFace(emptyFrame, LayoutInflater.from(getContext()).inflate(layout, emptyFrame, false));
    }

    public void setEmptyView(View view) {
        setFace(emptyFrame, view);
    }

    public void setErrorView(@LayoutRes int layout) {
        setFace(errorFrame, LayoutInflater.from(getContext()).inflate(layout, errorFrame, false));
    }

    private static void setFace(FrameLayout frame, View view) {
        frame.removeAllViews();
        if (view != null) frame.addView(view);
    }

    public void showProgress() {
        show(progressFrame);
    }

    public void showEmpty() {
        show(emptyFrame.getChildCount() > 0 ? emptyFrame : null);
    }

    public void showError() {
        show(errorFrame.getChildCount() > 0 ? errorFrame : null);
    }

    public void showRecycler() {
        show(null);
    }

    /** Shows the given face in front of the list, or the list alone for null. */
    private void show(View face) {
        progressFrame.setVisibility(face == progressFrame ? VISIBLE : GONE);
        emptyFrame.setVisibility(face == emptyFrame ? VISIBLE : GONE);
        errorFrame.setVisibility(face == errorFrame ? VISIBLE : GONE);
        swipeToRefresh.setVisibility(face == null ? VISIBLE : INVISIBLE);
        if (face == null) swipeToRefresh.setRefreshing(false);
    }
}
