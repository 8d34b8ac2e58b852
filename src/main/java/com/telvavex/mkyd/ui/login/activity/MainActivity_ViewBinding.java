/*
 * Fills MainActivity's view fields from a given root view and routes taps on the delete row and on
 * the select-all text to onButtomDeleteClick. It keeps both clickable views so that unbind can
 * remove their listeners. The one-argument constructor uses the window's decor view as the root.
 * unbind clears every field and may be called only once.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telvavex.mkyd.widget.MainBottomTabBar;

/** The view bindings of MainActivity (what butterknife-compiler 8.8.1 generates for its @BindView/@OnClick). */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View viewll_delete;
    private View viewcheckAll;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The whole window is searched, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.main_tab = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.main_tab, "field 'main_tab'", MainBottomTabBar.class);
        // Four of these ids come from the imsdk module's resources, so the layout must include
        // those views.
        target.checkAll = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.checkAll, "field 'checkAll'", TextView.class);
        target.layoutBottom = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        target.tvDelete = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.ll_delete = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        // ll_delete is looked up again as a plain view for its click listener, besides being bound
        // to a field.
        view = butterknife.internal.Utils.findRequiredView(source, com.dravitro.imsdk.R.id.ll_delete, "method 'onButtomDeleteClick'");
        viewll_delete = view;
        // DebouncingOnClickListener drops taps that arrive right after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtomDeleteClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.dravitro.imsdk.R.id.checkAll, "method 'onButtomDeleteClick'");
        viewcheckAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtomDeleteClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target is nulled first, so a second call fails here rather than clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_tab = null;
        target.checkAll = null;
        target.layoutBottom = null;
        target.tvDelete = null;
        target.ll_delete = null;

        viewll_delete.setOnClickListener(null);
        viewll_delete = null;

        viewcheckAll.setOnClickListener(null);
        viewcheckAll = null;
    }
}
