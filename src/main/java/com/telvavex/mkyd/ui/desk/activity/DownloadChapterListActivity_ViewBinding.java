/*
 * Connects the activity's view fields and the delete-row click to views looked up in the layout,
 * and undoes this in unbind. The one-argument constructor uses the window's decor view as the root
 * for the lookups. unbind nulls every field and detaches the click listener, and calling it a
 * second time throws.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class DownloadChapterListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the bindings as already released.
     */
    private DownloadChapterListActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View llDeleteView;

    @UiThread
    public DownloadChapterListActivity_ViewBinding(DownloadChapterListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadChapterListActivity_ViewBinding(final DownloadChapterListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // layout changes surface at bind time.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
        target.rvdownloaded = Utils.findRequiredViewAsType(source, R.id.rvdownloaded, "field 'rvdownloaded'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.ll_delete, "field 'll_delete' and method 'onViewClicked'");
        target.ll_delete = Utils.castView(view, com.dravitro.imsdk.R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        llDeleteView = view;
        // Debounced so that taps arriving close together trigger onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        target.layoutChoose = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.layoutChoose, "field 'layoutChoose'", RelativeLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.checkAll = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.checkAll, "field 'checkAll'", TextView.class);
        target.tvBookNum = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvBookNum, "field 'tvBookNum'", TextView.class);
        target.tvBookUnit = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvBookUnit, "field 'tvBookUnit'", TextView.class);
        target.tvBookSize = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvBookSize, "field 'tvBookSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadChapterListActivity target = this.target;
        // A second unbind fails here rather than touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.rvdownloaded = null;
        target.ll_delete = null;
        target.layoutBottom = null;
        target.layoutChoose = null;
        target.tvDelete = null;
        target.checkAll = null;
        target.tvBookNum = null;
        target.tvBookUnit = null;
        target.tvBookSize = null;

        // Detaching the listener drops its reference to the activity.
        llDeleteView.setOnClickListener(null);
        llDeleteView = null;
    }
}
