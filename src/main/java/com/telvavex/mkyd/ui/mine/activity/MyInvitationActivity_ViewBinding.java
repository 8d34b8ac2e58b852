/*
 * Holds nine views of a MyInvitationActivity in its fields, then clears them. The constructor
 * finds each view by resource id under a source view and casts it to the field's type. unbind
 * nulls those fields and may run only once per binding.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.ObservableWebView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class MyInvitationActivity_ViewBinding implements Unbinder {
    private MyInvitationActivity target;

    @UiThread
    public MyInvitationActivity_ViewBinding(MyInvitationActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInvitationActivity_ViewBinding(MyInvitationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.llInviteWx = Utils.findRequiredViewAsType(source, R.id.ll_invite_wx, "field 'llInviteWx'", LinearLayout.class);
        target.llInviteWxCircle = Utils.findRequiredViewAsType(source, R.id.ll_invite_wx_circle, "field 'llInviteWxCircle'", LinearLayout.class);
        target.llInviteQq = Utils.findRequiredViewAsType(source, R.id.ll_invite_qq, "field 'llInviteQq'", LinearLayout.class);
        target.llInviteQqCircle = Utils.findRequiredViewAsType(source, R.id.ll_invite_qq_circle, "field 'llInviteQqCircle'", LinearLayout.class);
        target.llInviteWb = Utils.findRequiredViewAsType(source, R.id.ll_invite_wb, "field 'llInviteWb'", LinearLayout.class);
        target.ll_make_image = Utils.findRequiredViewAsType(source, R.id.ll_make_image, "field 'll_make_image'", LinearLayout.class);
        // The web view and progress bar ids come from the com.dravitro.imsdk R class, not the
        // app's own.
        target.mWebView = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.webView, "field 'mWebView'", ObservableWebView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInvitationActivity target = this.target;
        // A second unbind throws, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views.
        target.llInviteWx = null;
        target.llInviteWxCircle = null;
        target.llInviteQq = null;
        target.llInviteQqCircle = null;
        target.llInviteWb = null;
        target.ll_make_image = null;
        target.mWebView = null;
        target.title_bar = null;
        target.progressBar = null;
    }
}
