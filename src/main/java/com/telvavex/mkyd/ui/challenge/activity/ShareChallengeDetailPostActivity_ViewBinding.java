/*
 * Connects ShareChallengeDetailPostActivity to its layout. The constructor looks up each required
 * view by id, casts it into the matching activity field, and routes the six action views to
 * onViewClicked through debouncing listeners. unbind undoes all of that: it nulls the fields,
 * detaches the listeners, and forbids being called a second time.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the target and the click views after construction, so that unbind can later clear exactly
 * what was set.
 */
public class ShareChallengeDetailPostActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null during unbind, which is how a repeated unbind is detected.
     */
    private ShareChallengeDetailPostActivity target;

    /**
     * The six views that received click listeners, stored so unbind can remove those listeners.
     */
    private View viewShareWx;
    private View viewShareWxCircle;
    private View viewShareQq;
    private View viewShareQzone;
    private View viewShareSina;
    private View viewSaveLocal;

    @UiThread
    public ShareChallengeDetailPostActivity_ViewBinding(ShareChallengeDetailPostActivity target) {
        // Uses the window's decor view as the root for the id lookups, so the whole activity
        // layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareChallengeDetailPostActivity_ViewBinding(final ShareChallengeDetailPostActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, throws at once with the quoted field name in
        // the message, rather than leaving a null field in the activity.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
        target.tvFromClub = Utils.findRequiredViewAsType(source, R.id.tvFromClub, "field 'tvFromClub'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
        target.tDayNum = Utils.findRequiredViewAsType(source, R.id.t_day_num, "field 'tDayNum'", BoldTypeFaceNumberTextView.class);
        target.tBookNum = Utils.findRequiredViewAsType(source, R.id.t_book_num, "field 'tBookNum'", BoldTypeFaceNumberTextView.class);
        target.tReadtimeNum = Utils.findRequiredViewAsType(source, R.id.t_readtime_num, "field 'tReadtimeNum'", BoldTypeFaceNumberTextView.class);
        target.llStartEdCount = Utils.findRequiredViewAsType(source, R.id.llStartEdCount, "field 'llStartEdCount'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MainScrollView.class);
        // Every action view forwards to the same onViewClicked, which picks the action by view id;
        // the debouncing listener holds back rapid repeated clicks before they get there.
        view = Utils.findRequiredView(source, R.id.ll_share_wx, "method 'onViewClicked'");
        viewShareWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "method 'onViewClicked'");
        viewShareWxCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_qq, "method 'onViewClicked'");
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_qzone, "method 'onViewClicked'");
        viewShareQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_sina, "method 'onViewClicked'");
        viewShareSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save_local, "method 'onViewClicked'");
        viewSaveLocal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareChallengeDetailPostActivity target = this.target;
        // A second unbind fails loudly, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so that a failure part-way through still leaves
        // the binding marked as released.
        this.target = null;

        target.ivHeader = null;
        target.ivCover = null;
        target.tvName = null;
        target.ivGender = null;
        target.tvFromClub = null;
        target.tvTarget = null;
        target.tvDesc = null;
        target.imgQrcode = null;
        target.tDayNum = null;
        target.tBookNum = null;
        target.tReadtimeNum = null;
        target.llStartEdCount = null;
        target.scrollView = null;

        // Detaching each listener drops its reference to the activity, so the views no longer keep
        // the activity reachable.
        viewShareWx.setOnClickListener(null);
        viewShareWx = null;
        viewShareWxCircle.setOnClickListener(null);
        viewShareWxCircle = null;
        viewShareQq.setOnClickListener(null);
        viewShareQq = null;
        viewShareQzone.setOnClickListener(null);
        viewShareQzone = null;
        viewShareSina.setOnClickListener(null);
        viewShareSina = null;
        viewSaveLocal.setOnClickListener(null);
        viewSaveLocal = null;
    }
}
