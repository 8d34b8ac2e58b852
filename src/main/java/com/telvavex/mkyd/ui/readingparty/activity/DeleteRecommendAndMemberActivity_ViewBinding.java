/*
 * Binds DeleteRecommendAndMemberActivity's views: the constructor looks up each id in the source
 * view, stores it in the activity's package-visible fields and routes clicks on the type label and
 * delete button to onViewClicked. unbind reverses this by clearing the fields and detaching both
 * click listeners, and it may run only once.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class DeleteRecommendAndMemberActivity_ViewBinding implements Unbinder {
    private DeleteRecommendAndMemberActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners after the activity
     * fields are cleared.
     */
    private View typeView;
    private View deleteButtonView;

    @UiThread
    public DeleteRecommendAndMemberActivity_ViewBinding(DeleteRecommendAndMemberActivity target) {
        // Using the window's decor view as the source lets every id in the activity's content be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteRecommendAndMemberActivity_ViewBinding(final DeleteRecommendAndMemberActivity target, View source) {
        this.target = target;

        View view;
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
        // findRequiredView throws if the id is missing, with a message naming the field and the
        // click method it serves.
        view = Utils.findRequiredView(source, R.id.t_type, "field 'tType' and method 'onViewClicked'");
        target.tType = Utils.castView(view, R.id.t_type, "field 'tType'", TextView.class);
        typeView = view;
        // DebouncingOnClickListener collapses rapid repeated taps so onViewClicked is not run
        // twice for one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tNum = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_num, "field 'tNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_root = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteRecommendAndMemberActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.tType = null;
        target.etContent = null;
        target.tNum = null;
        target.btnDelete = null;
        target.ll_root = null;
        target.ll_bottom = null;

        // Detaching the listeners drops their references to the target activity.
        typeView.setOnClickListener(null);
        typeView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}
