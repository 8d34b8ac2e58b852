/*
 * Connects DeskBookDetailsActivity to its layout. The constructor looks up each view by id under
 * source and stores it in the activity's fields. It then gives seven views debouncing click
 * listeners that all forward to target.bottomClick, and keeps those seven views in its own fields.
 * unbind undoes this: it clears the activity's fields, removes the seven listeners and drops its
 * own references. It works once per binding.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.VipPopupView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** The view bindings of DeskBookDetailsActivity (what butterknife-compiler 8.8.1 generates for its @BindView/@OnClick). */
public class DeskBookDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private DeskBookDetailsActivity target;
    /**
     * Each clickable view is held here as well as in the activity's fields, because unbind nulls
     * the activity's fields before it removes the listeners.
     */
    private View viewrl_back;
    private View viewrl_more;
    private View viewt_read;
    private View viewt_read_together;
    private View viewtv_add_desk;
    private View viewtv_add_club;
    private View viewrl_invite;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    @UiThread
    public DeskBookDetailsActivity_ViewBinding(DeskBookDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeskBookDetailsActivity_ViewBinding(final DeskBookDetailsActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mIvCovering = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.iv_covering, "field 'mIvCovering'", ImageView.class);
        target.mTvBookName = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
        target.mTvAuthor = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTotalWords = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.total_words, "field 'mTotalWords'", TextView.class);
        target.t_free_tag = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_free_tag, "field 't_free_tag'", TextView.class);
        target.tFocusNum = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_focus_num, "field 'tFocusNum'", TextView.class);
        target.tDynamicNum = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_dynamic_num, "field 'tDynamicNum'", TextView.class);
        target.t_read_together = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_read_together, "field 't_read_together'", TextView.class);
        target.vip_popup = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.vip_popup, "field 'vip_popup'", VipPopupView.class);
        target.mTabBook = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tab_book, "field 'mTabBook'", MagicIndicator.class);
        target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.book_view_pager, "field 'viewPager'", ViewPager.class);
        target.appBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.img_shadow = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_shadow, "field 'img_shadow'", ShadowLayout.class);
        target.tTitleName = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_title_name, "field 'tTitleName'", TextView.class);
        target.rlHeadRoot = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_head_root, "field 'rlHeadRoot'", RelativeLayout.class);
        target.tv_add_club = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tv_add_club, "field 'tv_add_club'", TextView.class);
        target.tv_add_desk = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tv_add_desk, "field 'tv_add_desk'", TextView.class);
        target.tRead = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_read, "field 'tRead'", TextView.class);
        target.ll_bottom = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.imgMore = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_more, "field 'imgMore'", ImageView.class);
        target.rlInvite = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
        target.imgInvite = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_invite, "field 'imgInvite'", ImageView.class);
        target.imgBack = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_back, "field 'imgBack'", ImageView.class);
        target.rlBack = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rlTitle = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rlMore = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
        // This id comes from a different R class than the rest, so the layout must contain a view
        // carrying that library's toolbar id.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, andes.android.net.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The same view already stored as rlBack; it is looked up again for the listener, and the
        // quoted text names bottomClick for the error if it is missing.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rl_back, "method 'bottomClick'");
        viewrl_back = view;
        // The debouncing listener drops further clicks on any debounced view until the re-enable
        // it posts to the main thread has run, so a fast double tap calls bottomClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // bottomClick receives the clicked view, the only way it can tell the seven
                // sources apart.
                target.bottomClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rl_more, "method 'bottomClick'");
        viewrl_more = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.t_read, "method 'bottomClick'");
        viewt_read = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomClick(p0);
            }
        });
        // t_read_together is both a field of the activity and a click source; the two lookups
        // return the same view.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.t_read_together, "method 'bottomClick'");
        viewt_read_together = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.tv_add_desk, "method 'bottomClick'");
        viewtv_add_desk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.tv_add_club, "method 'bottomClick'");
        viewtv_add_club = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomClick(p0);
            }
        });
        // The last of the seven views that share bottomClick; each new one needs a matching field,
        // a lookup here and a removal in unbind.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rl_invite, "method 'bottomClick'");
        viewrl_invite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local because the field is cleared before the activity's views are released.
        DeskBookDetailsActivity target = this.target;
        // A second call fails fast instead of nulling fields on an activity that may have been
        // bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing every bound view means the activity no longer holds its old view tree after
        // unbind; code that uses these fields afterwards sees null.
        target.mIvCovering = null;
        target.mTvBookName = null;
        target.mTvAuthor = null;
        target.mTotalWords = null;
        target.t_free_tag = null;
        target.tFocusNum = null;
        target.tDynamicNum = null;
        target.t_read_together = null;
        target.vip_popup = null;
        target.mTabBook = null;
        target.viewPager = null;
        target.appBar = null;
        target.img_shadow = null;
        target.tTitleName = null;
        target.rlHeadRoot = null;
        target.tv_add_club = null;
        target.tv_add_desk = null;
        target.tRead = null;
        target.ll_bottom = null;
        target.imgMore = null;
        target.rlInvite = null;
        target.imgInvite = null;
        target.imgBack = null;
        target.rlBack = null;
        target.rlTitle = null;
        target.rlMore = null;
        target.toolbar = null;

        // Removing the listener drops each view's reference to the anonymous listener, and through
        // it to the activity; the stored view is then released too.
        viewrl_back.setOnClickListener(null);
        viewrl_back = null;

        viewrl_more.setOnClickListener(null);
        viewrl_more = null;

        viewt_read.setOnClickListener(null);
        viewt_read = null;

        viewt_read_together.setOnClickListener(null);
        viewt_read_together = null;

        viewtv_add_desk.setOnClickListener(null);
        viewtv_add_desk = null;

        viewtv_add_club.setOnClickListener(null);
        viewtv_add_club = null;

        // Same removal as above for the last click source, which completes the reverse of the
        // constructor's wiring.
        viewrl_invite.setOnClickListener(null);
        viewrl_invite = null;
    }
}
