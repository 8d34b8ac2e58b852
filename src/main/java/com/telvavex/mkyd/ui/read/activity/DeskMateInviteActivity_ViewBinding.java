/*
 * Binds the two list fields of DeskMateInviteActivity to views found by id, and sets them back to
 * null on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches the root view it is given.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class DeskMateInviteActivity_ViewBinding implements Unbinder {

    private DeskMateInviteActivity target;

    @UiThread
    public DeskMateInviteActivity_ViewBinding(DeskMateInviteActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public DeskMateInviteActivity_ViewBinding(DeskMateInviteActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view has another type, so the
        // layout must contain both views.
        target.mErvInvite = Utils.findRequiredViewAsType(source,R.id.erv_invite,"field 'mErvInvite'",EasyRecyclerView.class);
        target.recycler_share = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.rv_share, "field 'recycler_share'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeskMateInviteActivity target = this.target;
        // A second unbind throws, because the first one has set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErvInvite = null;
        target.recycler_share = null;
    }
}
