/*
 * Binds the views of EditBookStoreSearchActivity: the constructor looks up each required view
 * under the given root and assigns it to the activity's package-private fields, and unbind clears
 * those fields and may run only once per binding.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class EditBookStoreSearchActivity_ViewBinding implements Unbinder {
    private EditBookStoreSearchActivity target;

    @UiThread
    public EditBookStoreSearchActivity_ViewBinding(EditBookStoreSearchActivity target) {
        // Without an explicit root, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditBookStoreSearchActivity_ViewBinding(EditBookStoreSearchActivity target, View source) {
        // The target is kept so unbind can later clear its fields.
        this.target = target;

        // ll_search is looked up in com.dravitro.imsdk.R, the same id the activity's onClick switches
        // on.
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        // The remaining ids come from com.mokafree.mkxs.R, the R class the activity itself uses
        // for its layout and bindings; a missing view or wrong type throws here.
        target.easyRecyclerviewMy = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.easyRecyclerview_my, "field 'easyRecyclerviewMy'", EasyRecyclerView.class);
        target.llMyDesk = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_my_desk, "field 'llMyDesk'", LinearLayout.class);
        target.mRvHotBook = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rv_hot_book, "field 'mRvHotBook'", RecyclerView.class);
        target.mLlHotBook = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_hot_book, "field 'mLlHotBook'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditBookStoreSearchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSearch = null;
        target.easyRecyclerviewMy = null;
        target.llMyDesk = null;
        target.mRvHotBook = null;
        target.mLlHotBook = null;
    }
}
