/*
 * Binds MateDetailActivity's view fields to their views by id, and wires three clickable views to
 * the activity's handler methods through debouncing listeners. unbind drops every field and
 * detaches those listeners, and it may run only once, because the target is cleared on the first
 * call. Each lookup is required, so a layout without one of these ids, or with a view of another
 * type, fails when the constructor runs.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.ObservableWebView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.R;

public class MateDetailActivity_ViewBinding implements Unbinder {
    private MateDetailActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View rvBookLayoutView;
    private View tvNoJoinView;
    private View tvSendView;

    @UiThread
    public MateDetailActivity_ViewBinding(MateDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MateDetailActivity_ViewBinding(final MateDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different class.
        // The text passed in names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebView.class);
        // Everything from here on is looked up through com.mokafree.mkxs.R, while progressBar and
        // webView use the com.dravitro.imsdk R imported above; an id moved between the two modules
        // breaks the lookup.
        target.title_bar = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
        target.ivBookImg = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivBookImg, "field 'ivBookImg'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvBookName, "field 'tvBookName'", TextView.class);
        target.tvBookAuthor = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvBookAuthor, "field 'tvBookAuthor'", TextView.class);
        View view;
        // findRequiredView and castView are used separately because the raw view is also needed
        // for the listener and for unbind.
        view = Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rvBookLayout, "field 'rvBookLayout' and method 'onBookViewClicked'");
        target.rvBookLayout = Utils.castView(view, com.mokafree.mkxs.R.id.rvBookLayout, "field 'rvBookLayout'", RelativeLayout.class);
        rvBookLayoutView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so onBookViewClicked is not run
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBookViewClicked();
            }
        });
        target.lvChat = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.lvChat, "field 'lvChat'", ListView.class);
        // tvNoJoin forwards its taps to onJoinViewClicked.
        view = Utils.findRequiredView(source, com.mokafree.mkxs.R.id.tvNoJoin, "field 'tvNoJoin' and method 'onJoinViewClicked'");
        target.tvNoJoin = Utils.castView(view, com.mokafree.mkxs.R.id.tvNoJoin, "field 'tvNoJoin'", TextView.class);
        tvNoJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJoinViewClicked();
            }
        });
        target.editInput = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.editInput, "field 'editInput'", EditText.class);
        // tvSend forwards its taps to onViewClicked, not to a method named after the send button.
        view = Utils.findRequiredView(source, com.mokafree.mkxs.R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, com.mokafree.mkxs.R.id.tvSend, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llJoined = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llJoined, "field 'llJoined'", LinearLayout.class);
        target.llChat = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llChat, "field 'llChat'", LinearLayout.class);
        target.lvNojoinChat = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.lvNojoinChat, "field 'lvNojoinChat'", ListView.class);
        target.flChat = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.flChat, "field 'flChat'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MateDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any field is reset, so a second unbind fails at the check
        // above.
        this.target = null;

        target.progressBar = null;
        target.webView = null;
        target.title_bar = null;
        target.ivBookImg = null;
        target.tvBookName = null;
        target.tvBookAuthor = null;
        target.rvBookLayout = null;
        target.lvChat = null;
        target.tvNoJoin = null;
        target.editInput = null;
        target.tvSend = null;
        target.llJoined = null;
        target.llChat = null;
        target.lvNojoinChat = null;
        target.flChat = null;

        // The listeners hold the activity, so they are removed so that the views no longer reach
        // it.
        rvBookLayoutView.setOnClickListener(null);
        rvBookLayoutView = null;
        tvNoJoinView.setOnClickListener(null);
        tvNoJoinView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
