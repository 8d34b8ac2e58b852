/*
 * Binds views from the desk-mate screen's layout onto fields of a SpellDeskMateActivity. Clicks on
 * three of those views all go to the activity's onSortClick, which gets the clicked view so one
 * handler can serve all three. The constructor does every lookup at once and keeps each clickable
 * view in a field. unbind must then run exactly once to clear the activity's fields and detach
 * every listener.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class SpellDeskMateActivity_ViewBinding implements Unbinder {
    private SpellDeskMateActivity target;

    /**
     * Each clickable view is held here, even those with no activity field, so unbind can remove
     * its listener.
     */
    private View viewIvSearchDelete;
    private View viewTvReadSort;
    private View viewRlSearch;

    /**
     * Searches from the window's decor view, so every id must be somewhere in the activity's
     * inflated content.
     */
    @UiThread
    public SpellDeskMateActivity_ViewBinding(SpellDeskMateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpellDeskMateActivity_ViewBinding(final SpellDeskMateActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException naming the quoted field or method when
        // the id is absent. castView also throws when the view is of another type.
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete' and method 'onSortClick'");
        target.iv_search_delete = Utils.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'", ImageView.class);
        viewIvSearchDelete = view;
        // Debounced listener: a click is ignored while an earlier debounced click is still waiting
        // to run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortClick(v);
            }
        });
        target.mErvDeskmate = Utils.findRequiredViewAsType(source, R.id.erv_deskmate, "field 'mErvDeskmate'", EasyRecyclerView.class);
        // There is no activity field for this view; it is kept only so its click can be bound now
        // and unbound later.
        view = Utils.findRequiredView(source, R.id.tv_read_sort, "method 'onSortClick'");
        viewTvReadSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onSortClick'");
        viewRlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpellDeskMateActivity target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInfo = null;
        target.iv_search_delete = null;
        target.mErvDeskmate = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer keep it reachable.
        viewIvSearchDelete.setOnClickListener(null);
        viewIvSearchDelete = null;
        viewTvReadSort.setOnClickListener(null);
        viewTvReadSort = null;
        viewRlSearch.setOnClickListener(null);
        viewRlSearch = null;
    }
}
