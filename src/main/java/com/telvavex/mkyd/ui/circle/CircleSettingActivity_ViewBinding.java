/*
 * Binds the views of a CircleSettingActivity layout onto 27 activity fields and attaches debounced
 * click listeners to 17 views, every one of which calls the activity's single onViewClicked
 * handler. The constructor resolves each id under a root view and keeps a private reference to
 * every clickable view. unbind clears the activity reference, nulls the fields, then detaches the
 * listeners through those references. Construction needs the layout already present, and unbind
 * may run only once.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.TitleBarLayout;

/** The view bindings of CircleSettingActivity (what butterknife-compiler 8.8.1 generates for its @BindView/@OnClick). */
public class CircleSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null so that a second call is rejected.
     */
    private CircleSettingActivity target;
    /**
     * One reference per click target. Eleven of these views have no activity field:
     * rlDateCountInfo, rlIntegralShopInfo, rlCircleInfo, rlEditBanner, rlVoiceBroat, rlPushManage,
     * rlPlugManage, rlYouLiaoManage, rlReadTogetherManage, rlIntegralShopInfo2 and rlHelp. unbind
     * can reach them only through these references.
     */
    private View viewtoggleBtn;
    private View viewtvMembernum;
    private View viewrlDateCountInfo;
    private View viewrlIntegralShopInfo;
    private View viewrlCircleInfo;
    private View viewrlEditBanner;
    private View viewrlVoiceBroat;
    private View viewrlPushManage;
    private View viewrlPlugManage;
    private View viewrlYouLiaoManage;
    private View viewrlReadTogetherManage;
    private View viewtoggleBtnConfirm;
    private View viewrlDateCountInfo2;
    private View viewrlIntegralShopInfo2;
    private View viewrlHelp;
    private View viewrlreport;
    private View viewtvExitClub;

    @UiThread
    public CircleSettingActivity_ViewBinding(CircleSettingActivity target) {
        // Uses the window's decor view as root, so every id is searched across the whole window
        // and setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleSettingActivity_ViewBinding(final CircleSettingActivity target, View source) {
        // Stores the target first; unbind relies on it being non-null to know the binding is live.
        this.target = target;
        View view;
        // A missing id, or a view of another class, makes the lookup throw with the quoted field
        // description in its message. scrollView and progress take their ids from the im library's
        // R class and the rest from the app's, but each must still lie under source.
        target.scrollView = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.rvmember = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rvmember, "field 'rvmember'", RecyclerView.class);
        // rlBBNoTalk is cast to LinearLayout, so the layout must declare that element as a
        // LinearLayout or construction fails.
        target.rlBBNoTalk = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rlBBNoTalk, "field 'rlBBNoTalk'", LinearLayout.class);
        target.rlUserInfo = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
        // rlDateCountInfo2 and rlreport are bound as fields here and fetched again below for their
        // listeners, so both references point at one view.
        target.rlDateCountInfo2 = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rlDateCountInfo2, "field 'rlDateCountInfo2'", RelativeLayout.class);
        target.rlreport = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rlreport, "field 'rlreport'", RelativeLayout.class);
        target.tvCircleName = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
        // toggleBtn, toggleBtnConfirm and tvExitClub are likewise both fields and click targets.
        target.toggleBtn = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.toggleBtn, "field 'toggleBtn'", ImageButton.class);
        target.toggleBtnConfirm = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.toggleBtnConfirm, "field 'toggleBtnConfirm'", ImageButton.class);
        target.tvExitClub = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvExitClub, "field 'tvExitClub'", TextView.class);
        target.llMasterShow = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llMasterShow, "field 'llMasterShow'", LinearLayout.class);
        target.llMasterShow2 = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llMasterShow2, "field 'llMasterShow2'", LinearLayout.class);
        target.title_bar = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
        target.ivLevel = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivLevel, "field 'ivLevel'", ImageView.class);
        target.ivLevel2 = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivLevel2, "field 'ivLevel2'", ImageView.class);
        target.llLevel = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llLevel, "field 'llLevel'", LinearLayout.class);
        target.tvPersonalIntegral = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvPersonalIntegral, "field 'tvPersonalIntegral'", TextView.class);
        // The field is named mCommonHeaderView, but the id it reads is ivHead.
        target.mCommonHeaderView = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivHead, "field 'mCommonHeaderView'", CommonHeaderView.class);
        target.tvMembernum = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvMembernum, "field 'tvMembernum'", TextView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvName, "field 'tvName'", TextView.class);
        target.tvLevelProgress = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvLevelProgress, "field 'tvLevelProgress'", TextView.class);
        // tvHeaderIntegral must be a BoldTypeFaceNumberTextView, not just any TextView, for the
        // typed lookup to pass.
        target.tvHeaderIntegral = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvHeaderIntegral, "field 'tvHeaderIntegral'", BoldTypeFaceNumberTextView.class);
        target.flLevel = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.flLevel, "field 'flLevel'", FrameLayout.class);
        target.tvClubLevel = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvClubLevel, "field 'tvClubLevel'", TextView.class);
        // The two Lottie views, animationView and animation_gift, are bound as plain fields only,
        // and no listener is attached to them.
        target.animationView = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.animationView, "field 'animationView'", LottieAnimationView.class);
        target.progress = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.progress, "field 'progress'", ProgressBar.class);
        target.animation_gift = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.animation_gift, "field 'animation_gift'", LottieAnimationView.class);
        // All 17 listeners below forward the clicked view to the same onViewClicked, so the
        // activity has to branch on that view or its id to know which row was tapped.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.toggleBtn, "method 'onViewClicked'");
        viewtoggleBtn = view;
        // After an accepted click, the debounced listener ignores clicks until the main thread has
        // run the reset it posted. That window also blocks taps on the other debounced views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvMembernum is both a field and a click target.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.tvMembernum, "method 'onViewClicked'");
        viewtvMembernum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from rlDateCountInfo through rlReadTogetherManage are click-only: the activity
        // holds no field for them, so these kept references are their only handles here.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlDateCountInfo, "method 'onViewClicked'");
        viewrlDateCountInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlIntegralShopInfo, "method 'onViewClicked'");
        viewrlIntegralShopInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlCircleInfo, "method 'onViewClicked'");
        viewrlCircleInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlEditBanner, "method 'onViewClicked'");
        viewrlEditBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlVoiceBroat, "method 'onViewClicked'");
        viewrlVoiceBroat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlPushManage, "method 'onViewClicked'");
        viewrlPushManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlPlugManage, "method 'onViewClicked'");
        viewrlPlugManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlYouLiaoManage, "method 'onViewClicked'");
        viewrlYouLiaoManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlReadTogetherManage, "method 'onViewClicked'");
        viewrlReadTogetherManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // toggleBtnConfirm is the second field-bound toggle; like toggleBtn it shares
        // onViewClicked and needs its own id check there.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.toggleBtnConfirm, "method 'onViewClicked'");
        viewtoggleBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlDateCountInfo2 and rlIntegralShopInfo2 are clickable apart from rlDateCountInfo and
        // rlIntegralShopInfo, so each pair reaches onViewClicked as two distinct views.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlDateCountInfo2, "method 'onViewClicked'");
        viewrlDateCountInfo2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlIntegralShopInfo2, "method 'onViewClicked'");
        viewrlIntegralShopInfo2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlHelp is click-only, while rlreport below is also a field.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlHelp, "method 'onViewClicked'");
        viewrlHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlreport, "method 'onViewClicked'");
        viewrlreport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvExitClub gets the last listener; like the other field-bound targets it is reached both
        // through target.tvExitClub and through viewtvExitClub.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.tvExitClub, "method 'onViewClicked'");
        viewtvExitClub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the check above trips on any second call.
        this.target = null;

        // From here on the activity's fields read null, so any code that touches them after unbind
        // must expect that.
        target.scrollView = null;
        target.rvmember = null;
        target.rlBBNoTalk = null;
        target.rlUserInfo = null;
        target.rlDateCountInfo2 = null;
        target.rlreport = null;
        target.tvCircleName = null;
        target.toggleBtn = null;
        target.toggleBtnConfirm = null;
        target.tvExitClub = null;
        target.llMasterShow = null;
        target.llMasterShow2 = null;
        target.title_bar = null;
        target.ivLevel = null;
        target.ivLevel2 = null;
        target.llLevel = null;
        target.tvPersonalIntegral = null;
        target.mCommonHeaderView = null;
        target.tvMembernum = null;
        target.tvName = null;
        target.tvLevelProgress = null;
        target.tvHeaderIntegral = null;
        target.flLevel = null;
        target.tvClubLevel = null;
        target.animationView = null;
        target.progress = null;
        target.animation_gift = null;

        // Each listener is an anonymous class holding the activity, so clearing it cuts the view's
        // path back to the activity before the kept reference is dropped.
        viewtoggleBtn.setOnClickListener(null);
        viewtoggleBtn = null;

        viewtvMembernum.setOnClickListener(null);
        viewtvMembernum = null;

        // The click-only rows are detached only through their kept references, since no activity
        // field points at them.
        viewrlDateCountInfo.setOnClickListener(null);
        viewrlDateCountInfo = null;

        viewrlIntegralShopInfo.setOnClickListener(null);
        viewrlIntegralShopInfo = null;

        viewrlCircleInfo.setOnClickListener(null);
        viewrlCircleInfo = null;

        viewrlEditBanner.setOnClickListener(null);
        viewrlEditBanner = null;

        viewrlVoiceBroat.setOnClickListener(null);
        viewrlVoiceBroat = null;

        viewrlPushManage.setOnClickListener(null);
        viewrlPushManage = null;

        viewrlPlugManage.setOnClickListener(null);
        viewrlPlugManage = null;

        viewrlYouLiaoManage.setOnClickListener(null);
        viewrlYouLiaoManage = null;

        viewrlReadTogetherManage.setOnClickListener(null);
        viewrlReadTogetherManage = null;

        // The fields for toggleBtnConfirm, rlDateCountInfo2, rlreport and tvExitClub were already
        // nulled above, but their views are still reachable here through these references.
        viewtoggleBtnConfirm.setOnClickListener(null);
        viewtoggleBtnConfirm = null;

        viewrlDateCountInfo2.setOnClickListener(null);
        viewrlDateCountInfo2 = null;

        viewrlIntegralShopInfo2.setOnClickListener(null);
        viewrlIntegralShopInfo2 = null;

        viewrlHelp.setOnClickListener(null);
        viewrlHelp = null;

        viewrlreport.setOnClickListener(null);
        viewrlreport = null;

        // After this last step no field of the binding refers to a view or to the activity.
        viewtvExitClub.setOnClickListener(null);
        viewtvExitClub = null;
    }
}
