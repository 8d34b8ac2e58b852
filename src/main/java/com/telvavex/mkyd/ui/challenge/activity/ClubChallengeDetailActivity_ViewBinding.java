/*
 * Binds the club challenge detail screen's views to fields on the activity and sends taps on
 * eleven of them to its single onViewClicked method, then undoes all of it on unbind. The
 * constructor looks up each view by id under a root view, checks its type and assigns it to the
 * matching field on the target. Each tappable view is also kept in this binding's own fields, so
 * its listener can be removed later. The expected order is one constructor call after the layout
 * exists, then one unbind call. unbind clears the target's fields, detaches every listener and
 * drops the references.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubChallengeDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. It stays set until unbind, which nulls it and
     * uses that null to refuse a second unbind.
     */
    private ClubChallengeDetailActivity target;

    /**
     * References to the views that got click listeners, kept only so unbind can detach those
     * listeners. The rl_invite and rl_back views exist only here, since the activity has no fields
     * for them.
     */
    private View tvUserProtocalView;
    private View tvEnterView;
    private View tvExitChallengeView;
    private View tvInviteJoinView;
    private View tvStartedLeftView;
    private View tvStartedRightView;
    private View tvFinishShareView;
    private View tvSponsorView;
    private View tvRankMoreView;
    private View rlInviteView;
    private View rlBackView;

    /**
     * Binds against the whole window of the activity.
     */
    @UiThread
    public ClubChallengeDetailActivity_ViewBinding(ClubChallengeDetailActivity target) {
        // Uses the window's decor view as the lookup root, so every id in the activity's content
        // is reachable. The layout must already be set; otherwise the required lookups below find
        // nothing and fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view whose hierarchy contains all the ids below. Every lookup is
     * required, so one missing id stops binding at that point with an exception that names the
     * field.
     */
    @UiThread
    public ClubChallengeDetailActivity_ViewBinding(final ClubChallengeDetailActivity target, View source) {
        // Stored before any lookup, so the click handlers and unbind work on the same activity.
        this.target = target;

        // Scratch variable reused for every view that needs both a field and a click listener.
        View view;
        // findRequiredViewAsType finds the view by id and casts it to the given class in one step.
        // The quoted text only labels the field in the error raised when the view is missing or
        // has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivTemp = Utils.findRequiredViewAsType(source, R.id.ivTemp, "field 'ivTemp'", ImageView.class);
        target.flHeader = Utils.findRequiredViewAsType(source, R.id.flHeader, "field 'flHeader'", FrameLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.t_title_name = Utils.findRequiredViewAsType(source, R.id.t_title_name, "field 't_title_name'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.img_invite = Utils.findRequiredViewAsType(source, R.id.img_invite, "field 'img_invite'", ImageView.class);
        target.tvHeaderChallengeTarget = Utils.findRequiredViewAsType(source, R.id.tvHeaderChallengeTarget, "field 'tvHeaderChallengeTarget'", TextView.class);
        // This field's type is the library's BoldTypeFaceNumberTextView, so the view with this id
        // must be that widget, not a plain TextView.
        target.tvHeaderChallengeFee = Utils.findRequiredViewAsType(source, R.id.tvHeaderChallengeFee, "field 'tvHeaderChallengeFee'", BoldTypeFaceNumberTextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        // Views that also take clicks are looked up untyped first, then cast, so the same View
        // object can be assigned to the field and stored locally for listener removal. The quoted
        // text names both uses so a failure message points at either.
        view = Utils.findRequiredView(source, R.id.tvUserProtocal, "field 'tvUserProtocal' and method 'onViewClicked'");
        target.tvUserProtocal = Utils.castView(view, R.id.tvUserProtocal, "field 'tvUserProtocal'", TextView.class);
        tvUserProtocalView = view;
        // DebouncingOnClickListener is ButterKnife's listener that drops repeat clicks. All its
        // instances share one enabled flag, which is reset by a post to the main thread. A second
        // tap on any of these views before that reset is therefore ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards the clicked view itself.
                // onViewClicked must branch on v.getId(): tapping tvEnter, for example, calls
                // onViewClicked with the tvEnter view.
                target.onViewClicked(v);
            }
        });
        target.tvFeeUnit2 = Utils.findRequiredViewAsType(source, R.id.tvFeeUnit2, "field 'tvFeeUnit2'", TextView.class);
        target.tvFeeUnit1 = Utils.findRequiredViewAsType(source, R.id.tvFeeUnit1, "field 'tvFeeUnit1'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tvLastTime, "field 'tvLastTime'", TextView.class);
        // Same two-step pattern as tvUserProtocal: a typed field for the activity, a raw reference
        // here for unbind, and a click routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvEnter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tvEnter, "field 'tvEnter'", TextView.class);
        tvEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivNoStartHead = Utils.findRequiredViewAsType(source, R.id.ivNoStartHead, "field 'ivNoStartHead'", ImageView.class);
        target.rlNoStart = Utils.findRequiredViewAsType(source, R.id.rlNoStart, "field 'rlNoStart'", RelativeLayout.class);
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rlFinish, "field 'rlFinish'", RelativeLayout.class);
        target.rlStart = Utils.findRequiredViewAsType(source, R.id.rlStart, "field 'rlStart'", RelativeLayout.class);
        target.tvNoStartName = Utils.findRequiredViewAsType(source, R.id.tvNoStartName, "field 'tvNoStartName'", TextView.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
        target.tvWaitStart = Utils.findRequiredViewAsType(source, R.id.tvWaitStart, "field 'tvWaitStart'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        // tvExitChallenge and tvInviteJoin sit among the not-started widgets, and both get the
        // shared click handler.
        view = Utils.findRequiredView(source, R.id.tvExitChallenge, "field 'tvExitChallenge' and method 'onViewClicked'");
        target.tvExitChallenge = Utils.castView(view, R.id.tvExitChallenge, "field 'tvExitChallenge'", TextView.class);
        tvExitChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvInviteJoin, "field 'tvInviteJoin' and method 'onViewClicked'");
        target.tvInviteJoin = Utils.castView(view, R.id.tvInviteJoin, "field 'tvInviteJoin'", TextView.class);
        tvInviteJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to tvStartedEndTime the fields are display-only and have no listeners.
        target.ivStartedHead = Utils.findRequiredViewAsType(source, R.id.ivStartedHead, "field 'ivStartedHead'", ImageView.class);
        target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tvStartName, "field 'tvStartName'", TextView.class);
        target.tvSatrtedRank = Utils.findRequiredViewAsType(source, R.id.tvSatrtedRank, "field 'tvSatrtedRank'", TextView.class);
        target.llStartProgress = Utils.findRequiredViewAsType(source, R.id.llStartProgress, "field 'llStartProgress'", LinearLayout.class);
        target.tvStartProgress = Utils.findRequiredViewAsType(source, R.id.tvStartProgress, "field 'tvStartProgress'", TextView.class);
        target.tvStartReadTime = Utils.findRequiredViewAsType(source, R.id.tvStartReadTime, "field 'tvStartReadTime'", TextView.class);
        target.tvStartTodayTargetStatus = Utils.findRequiredViewAsType(source, R.id.tvStartTodayTargetStatus, "field 'tvStartTodayTargetStatus'", TextView.class);
        target.llStartedToday = Utils.findRequiredViewAsType(source, R.id.llStartedToday, "field 'llStartedToday'", LinearLayout.class);
        target.tvStartReadTimeTarget = Utils.findRequiredViewAsType(source, R.id.tvStartReadTimeTarget, "field 'tvStartReadTimeTarget'", TextView.class);
        target.tvStartReadTimeTargettatus = Utils.findRequiredViewAsType(source, R.id.tvStartReadTimeTargettatus, "field 'tvStartReadTimeTargettatus'", TextView.class);
        target.llStartedReadTime = Utils.findRequiredViewAsType(source, R.id.llStartedReadTime, "field 'llStartedReadTime'", LinearLayout.class);
        target.tvStartStareTargetStatus = Utils.findRequiredViewAsType(source, R.id.tvStartStareTargetStatus, "field 'tvStartStareTargetStatus'", TextView.class);
        target.llStartedShareResult = Utils.findRequiredViewAsType(source, R.id.llStartedShareResult, "field 'llStartedShareResult'", LinearLayout.class);
        target.tvStartedEndTime = Utils.findRequiredViewAsType(source, R.id.tvStartedEndTime, "field 'tvStartedEndTime'", TextView.class);
        // tvStartedLeft and tvStartedRight both route to the same handler, so onViewClicked must
        // tell them apart by id.
        view = Utils.findRequiredView(source, R.id.tvStartedLeft, "field 'tvStartedLeft' and method 'onViewClicked'");
        target.tvStartedLeft = Utils.castView(view, R.id.tvStartedLeft, "field 'tvStartedLeft'", TextView.class);
        tvStartedLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStartedRight, "field 'tvStartedRight' and method 'onViewClicked'");
        target.tvStartedRight = Utils.castView(view, R.id.tvStartedRight, "field 'tvStartedRight'", TextView.class);
        tvStartedRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views in the finished section. Only tvFinishShare below reacts to taps.
        target.ivFinishedHead = Utils.findRequiredViewAsType(source, R.id.ivFinishedHead, "field 'ivFinishedHead'", ImageView.class);
        target.tvFinishName = Utils.findRequiredViewAsType(source, R.id.tvFinishName, "field 'tvFinishName'", TextView.class);
        target.tvFinishRank = Utils.findRequiredViewAsType(source, R.id.tvFinishRank, "field 'tvFinishRank'", TextView.class);
        target.llFiniehedProgress = Utils.findRequiredViewAsType(source, R.id.llFiniehedProgress, "field 'llFiniehedProgress'", LinearLayout.class);
        target.tvFinisfProgress = Utils.findRequiredViewAsType(source, R.id.tvFinisfProgress, "field 'tvFinisfProgress'", TextView.class);
        // Bound as a field and as a click source, like the other tappable TextViews.
        view = Utils.findRequiredView(source, R.id.tvFinishShare, "field 'tvFinishShare' and method 'onViewClicked'");
        target.tvFinishShare = Utils.castView(view, R.id.tvFinishShare, "field 'tvFinishShare'", TextView.class);
        tvFinishShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // RecyclerViews and the empty-state text are only assigned here. Adapters and visibility
        // are left to the activity.
        target.RvSponsor = Utils.findRequiredViewAsType(source, R.id.RvSponsor, "field 'RvSponsor'", RecyclerView.class);
        target.tvSponsorEmpty = Utils.findRequiredViewAsType(source, R.id.tvSponsorEmpty, "field 'tvSponsorEmpty'", TextView.class);
        // tvSponsor is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.tvSponsor, "field 'tvSponsor' and method 'onViewClicked'");
        target.tvSponsor = Utils.castView(view, R.id.tvSponsor, "field 'tvSponsor'", TextView.class);
        tvSponsorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRankPersonNum = Utils.findRequiredViewAsType(source, R.id.tvRankPersonNum, "field 'tvRankPersonNum'", TextView.class);
        // tvRankMore is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.tvRankMore, "field 'tvRankMore' and method 'onViewClicked'");
        target.tvRankMore = Utils.castView(view, R.id.tvRankMore, "field 'tvRankMore'", TextView.class);
        tvRankMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining lookups are display-only containers and texts, and none of them gets a
        // listener.
        target.RvRank = Utils.findRequiredViewAsType(source, R.id.RvRank, "field 'RvRank'", RecyclerView.class);
        target.tvClub = Utils.findRequiredViewAsType(source, R.id.tvClub, "field 'tvClub'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
        target.RvOther = Utils.findRequiredViewAsType(source, R.id.RvOther, "field 'RvOther'", RecyclerView.class);
        // Cast to the support-library NestedScrollView, so the layout must use that class for this
        // id, or the cast check fails.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.llNoEnter = Utils.findRequiredViewAsType(source, R.id.llNoEnter, "field 'llNoEnter'", LinearLayout.class);
        target.llNoStart = Utils.findRequiredViewAsType(source, R.id.llNoStart, "field 'llNoStart'", LinearLayout.class);
        target.llStartEd = Utils.findRequiredViewAsType(source, R.id.llStartEd, "field 'llStartEd'", LinearLayout.class);
        target.llFinished = Utils.findRequiredViewAsType(source, R.id.llFinished, "field 'llFinished'", LinearLayout.class);
        target.llSponsor = Utils.findRequiredViewAsType(source, R.id.llSponsor, "field 'llSponsor'", LinearLayout.class);
        target.llRankList = Utils.findRequiredViewAsType(source, R.id.llRankList, "field 'llRankList'", LinearLayout.class);
        target.llNote = Utils.findRequiredViewAsType(source, R.id.llNote, "field 'llNote'", LinearLayout.class);
        target.llOtherChallener = Utils.findRequiredViewAsType(source, R.id.llOtherChallener, "field 'llOtherChallener'", LinearLayout.class);
        target.llOtherChallenerFooter = Utils.findRequiredViewAsType(source, R.id.llOtherChallenerFooter, "field 'llOtherChallenerFooter'", LinearLayout.class);
        // Bound only for its click, so the description mentions just the method and the activity
        // gets no field for it. The reference kept here is the only handle unbind has on it.
        view = Utils.findRequiredView(source, R.id.rl_invite, "method 'onViewClicked'");
        rlInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same as rl_invite: a click-only binding whose view is reachable only through rlBackView.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared at once while the local is still used to
        // null the activity's fields.
        ClubChallengeDetailActivity target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of crashing on
        // the null listener references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown so any later call hits the guard above.
        this.target = null;

        // Nulling every field assigned in the constructor means the activity keeps no view
        // references after unbind. Its code must not touch these fields afterwards, or it gets a
        // NullPointerException.
        target.refreshLayout = null;
        target.ivTemp = null;
        target.flHeader = null;
        target.rl_title = null;
        target.img_back = null;
        target.t_title_name = null;
        target.tvDesc = null;
        target.img_invite = null;
        target.tvHeaderChallengeTarget = null;
        target.tvHeaderChallengeFee = null;
        target.checkBox = null;
        target.tvUserProtocal = null;
        target.tvFeeUnit2 = null;
        target.tvFeeUnit1 = null;
        target.tvLastTime = null;
        target.tvEnter = null;
        target.ivNoStartHead = null;
        target.rlNoStart = null;
        target.rlFinish = null;
        target.rlStart = null;
        target.tvNoStartName = null;
        target.llProgress = null;
        target.tvWaitStart = null;
        target.tvStartTime = null;
        target.tvExitChallenge = null;
        target.tvInviteJoin = null;
        target.ivStartedHead = null;
        target.tvStartName = null;
        target.tvSatrtedRank = null;
        target.llStartProgress = null;
        target.tvStartProgress = null;
        target.tvStartReadTime = null;
        target.tvStartTodayTargetStatus = null;
        target.llStartedToday = null;
        target.tvStartReadTimeTarget = null;
        target.tvStartReadTimeTargettatus = null;
        target.llStartedReadTime = null;
        target.tvStartStareTargetStatus = null;
        target.llStartedShareResult = null;
        target.tvStartedEndTime = null;
        target.tvStartedLeft = null;
        target.tvStartedRight = null;
        target.ivFinishedHead = null;
        target.tvFinishName = null;
        target.tvFinishRank = null;
        target.llFiniehedProgress = null;
        target.tvFinisfProgress = null;
        target.tvFinishShare = null;
        target.RvSponsor = null;
        target.tvSponsorEmpty = null;
        target.tvSponsor = null;
        target.tvRankPersonNum = null;
        target.tvRankMore = null;
        target.RvRank = null;
        target.tvClub = null;
        target.tvTime = null;
        target.tvTarget = null;
        target.tvFee = null;
        target.tvRule = null;
        target.RvOther = null;
        target.scrollView = null;
        target.llNoEnter = null;
        target.llNoStart = null;
        target.llStartEd = null;
        target.llFinished = null;
        target.llSponsor = null;
        target.llRankList = null;
        target.llNote = null;
        target.llOtherChallener = null;
        target.llOtherChallenerFooter = null;

        // Listeners are detached because each anonymous listener captures the final target
        // parameter. Without this, a view that outlives unbind would keep the activity reachable
        // and could still call onViewClicked on it.
        tvUserProtocalView.setOnClickListener(null);
        tvUserProtocalView = null;
        // Each tappable view is handled the same way: remove its listener, then drop the stored
        // reference.
        tvEnterView.setOnClickListener(null);
        tvEnterView = null;
        tvExitChallengeView.setOnClickListener(null);
        tvExitChallengeView = null;
        tvInviteJoinView.setOnClickListener(null);
        tvInviteJoinView = null;
        tvStartedLeftView.setOnClickListener(null);
        tvStartedLeftView = null;
        tvStartedRightView.setOnClickListener(null);
        tvStartedRightView = null;
        tvFinishShareView.setOnClickListener(null);
        tvFinishShareView = null;
        tvSponsorView.setOnClickListener(null);
        tvSponsorView = null;
        tvRankMoreView.setOnClickListener(null);
        tvRankMoreView = null;
        // rl_invite and rl_back are only cleared here, because they never had fields on the
        // activity.
        rlInviteView.setOnClickListener(null);
        rlInviteView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
