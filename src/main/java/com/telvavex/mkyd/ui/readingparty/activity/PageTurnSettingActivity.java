/*
 * Shows a settings screen for how the reader turns pages, and writes each choice straight into the
 * shared FBReaderApp PageTurningOptions. On creation it inflates the layout, binds the views, then
 * reads the stored page-turn mode, screen-tap flag and animation. It passes each through an apply
 * method that updates the check marks and row visibility and writes the value back. Clicks go
 * through onViewClicked, which sets the Horizontal flag and then calls the same apply methods, so
 * the screen and the stored options change together. The small get/set helpers at the end are the
 * only places that reach FBReaderApp.Instance().
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.mokafree.mkxs.R;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.view.ZLViewEnums.Animation;
import org.geometerplus.zlibrary.core.view.ZLViewEnums.PageTurnOption;

/**
 * Registers this screen with the routing library under this path, so other screens can open it by
 * the path string instead of by class.
 */
@Route(path = "/app/activity/page_turn_setting")
public class PageTurnSettingActivity extends BaseContainerActivity {
    /**
     * Each iv_ field is the check mark or toggle image for one option and each rl_ field is its
     * clickable row; all are assigned when ButterKnife.bind runs in onCreateView and are null
     * before that and after unbind.
     */
    @BindView(R.id.iv_sliding_updown)
    ImageView mSlidingUpdownIv;
    @BindView(R.id.rl_sliding_updown)
    RelativeLayout mSlidingUpdownLayout;
    @BindView(R.id.iv_sliding_click)
    ImageView mSlidingClickIv;
    @BindView(R.id.rl_sliding_click)
    RelativeLayout mSlidingClickLayout;
    @BindView(R.id.iv_screen_click)
    ImageView mScreenClickIv;
    @BindView(R.id.rl_screen_click)
    RelativeLayout mScreenClickLayout;
    @BindView(R.id.iv_effect_simplicity)
    ImageView mEffectSimplicityIv;
    @BindView(R.id.rl_effect_simplicity)
    RelativeLayout mEffectSimplicityLayout;
    @BindView(R.id.iv_effect_simulation)
    ImageView mEffectSimulationIv;
    @BindView(R.id.rl_effect_simulation)
    RelativeLayout mEffectSimulationLayout;
    @BindView(R.id.iv_effect_shift)
    ImageView mEffectShiftIv;
    @BindView(R.id.rl_effect_shift)
    RelativeLayout mEffectShiftLayout;
    @BindView(R.id.iv_effect_none)
    ImageView mEffectNoneIv;
    @BindView(R.id.rl_effect_none)
    RelativeLayout mEffectNoneLayout;
    @BindView(R.id.ll_effect)
    LinearLayout mEffectLayout;
    @BindView(R.id.v_screen_click_line)
    View mScreenClickLineView;


    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is attached to the container before binding, because ButterKnife.bind(this)
        // looks the ids up in the window's view tree and fails on a missing required view.
        inflater.inflate(R.layout.layout_page_turn_setting, container, true);
        ButterKnife.bind(this);

        setTitleText(getString(R.string.page_turn_setting), false);
        // The mode is applied first because scroll mode hides the effect rows; each apply call
        // also writes the value it was given back into the options unchanged.
        applyPageTurnOption(getPageTurnOption());
        applyScreenClick(getPageTurnScreen());
        applyAnimation(getAnimation());
    }

    /**
     * The screen-tap toggle listens on its image iv_screen_click, not on the row rl_screen_click,
     * so only a tap on the image flips it.
     */
    @OnClick({R.id.rl_sliding_updown,
            R.id.rl_sliding_click,
            R.id.iv_screen_click,
            R.id.rl_effect_simplicity,
            R.id.rl_effect_simulation,
            R.id.rl_effect_shift,
            R.id.rl_effect_none})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Vertical scrolling clears Horizontal and stores the scroll animation through
            // setAnimation directly, so the effect check marks are left as they were;
            // applyPageTurnOption has just hidden those rows.
            case R.id.rl_sliding_updown:
                setHorizontal(false);
                applyPageTurnOption(PageTurnOption.scroll);
                setAnimation(Animation.scroll);
                break;
            // Switching to slide mode resets the effect to slideOldStyle, so an effect chosen
            // earlier, such as simulation, is replaced by the simple one.
            case R.id.rl_sliding_click:
                setHorizontal(true);
                applyPageTurnOption(PageTurnOption.slide);
                applyAnimation(Animation.slideOldStyle);
                break;
            case R.id.iv_screen_click:
                // Inverts the stored flag rather than tracking it in a field: a stored true
                // becomes false and the image switches to the off drawable.
                applyScreenClick(!getPageTurnScreen());
                break;
            // The effect rows only set Horizontal and the animation; they leave PageTurnOption as
            // it is, which matches them being visible only in slide mode.
            case R.id.rl_effect_simplicity:
                setHorizontal(true);
                applyAnimation(Animation.slideOldStyle);
                break;
            case R.id.rl_effect_simulation:
                setHorizontal(true);
                applyAnimation(Animation.simulation);
                break;
            case R.id.rl_effect_shift:
                setHorizontal(true);
                applyAnimation(Animation.shift);
                break;
            case R.id.rl_effect_none:
                setHorizontal(true);
                applyAnimation(Animation.none);
                break;
            default:
                break;
        }
    }


    /**
     * Only the scroll value hides the screen-tap row, its divider line, the effect container and
     * the four effect rows; slide or any other value shows all of them. Both branches store the
     * option.
     */
    private void applyPageTurnOption(PageTurnOption pageTurnOption) {
        if (pageTurnOption == PageTurnOption.scroll) {
            mSlidingUpdownIv.setVisibility(View.VISIBLE);
            mSlidingClickIv.setVisibility(View.GONE);
            mScreenClickLayout.setVisibility(View.GONE);
            mEffectLayout.setVisibility(View.GONE);
            mScreenClickLineView.setVisibility(View.GONE);
            mEffectSimplicityLayout.setVisibility(View.GONE);
            mEffectSimulationLayout.setVisibility(View.GONE);
            mEffectShiftLayout.setVisibility(View.GONE);
            mEffectNoneLayout.setVisibility(View.GONE);
            setPageTurnOption(pageTurnOption);
        } else {
            mSlidingClickIv.setVisibility(View.VISIBLE);
            mSlidingUpdownIv.setVisibility(View.GONE);
            mScreenClickLayout.setVisibility(View.VISIBLE);
            mScreenClickLineView.setVisibility(View.VISIBLE);
            mEffectLayout.setVisibility(View.VISIBLE);
            mEffectSimplicityLayout.setVisibility(View.VISIBLE);
            mEffectSimulationLayout.setVisibility(View.VISIBLE);
            mEffectShiftLayout.setVisibility(View.VISIBLE);
            mEffectNoneLayout.setVisibility(View.VISIBLE);
            setPageTurnOption(pageTurnOption);
        }
    }

    /**
     * Shows exactly one of the four effect check marks. A value not in the four cases, such as
     * scroll read in onCreateView, falls through to the last branch and shows the simple-effect
     * mark, yet the value itself is stored unchanged.
     */
    private void applyAnimation(Animation animation) {
        if (animation == Animation.slideOldStyle) {
            mEffectSimplicityIv.setVisibility(View.VISIBLE);
            mEffectSimulationIv.setVisibility(View.GONE);
            mEffectShiftIv.setVisibility(View.GONE);
            mEffectNoneIv.setVisibility(View.GONE);
        } else if (animation == Animation.simulation) {
            mEffectSimplicityIv.setVisibility(View.GONE);
            mEffectSimulationIv.setVisibility(View.VISIBLE);
            mEffectShiftIv.setVisibility(View.GONE);
            mEffectNoneIv.setVisibility(View.GONE);
        } else if (animation == Animation.shift) {
            mEffectSimplicityIv.setVisibility(View.GONE);
            mEffectSimulationIv.setVisibility(View.GONE);
            mEffectShiftIv.setVisibility(View.VISIBLE);
            mEffectNoneIv.setVisibility(View.GONE);
        } else if (animation == Animation.none) {
            mEffectSimplicityIv.setVisibility(View.GONE);
            mEffectSimulationIv.setVisibility(View.GONE);
            mEffectShiftIv.setVisibility(View.GONE);
            mEffectNoneIv.setVisibility(View.VISIBLE);
        } else {//默认隐藏显示简约翻页
            mEffectSimplicityIv.setVisibility(View.VISIBLE);
            mEffectSimulationIv.setVisibility(View.GONE);
            mEffectShiftIv.setVisibility(View.GONE);
            mEffectNoneIv.setVisibility(View.GONE);
        }
        setAnimation(animation);
    }

    /**
     * Sets the toggle image to match the flag and stores the same flag, so the image and the
     * option cannot disagree after this call.
     */
    private void applyScreenClick(boolean isShowScreenClick) {
        if (!isShowScreenClick) {//关闭屏幕点击翻页
            mScreenClickIv.setImageResource(com.dravitro.imsdk.R.drawable.toggleoff);
            setPageTurnScreen(false);
        } else {//打开屏幕点击翻页
            mScreenClickIv.setImageResource(com.dravitro.imsdk.R.drawable.toggleon);
            setPageTurnScreen(true);
        }
    }


    /**
     * Each helper below casts FBReaderApp.Instance() on every call and reads or writes one field
     * of its PageTurningOptions; nothing is cached in this activity.
     */
    private void setPageTurnOption(PageTurnOption pageTurnOption) {
        ((FBReaderApp) FBReaderApp.Instance()).PageTurningOptions.PageTurnOption.setValue(pageTurnOption);
    }

    private PageTurnOption getPageTurnOption() {
        return ((FBReaderApp) FBReaderApp.Instance()).PageTurningOptions.PageTurnOption.getValue();
    }

    private void setAnimation(Animation animation) {
        ((FBReaderApp) FBReaderApp.Instance()).PageTurningOptions.Animation.setValue(animation);
    }

    private Animation getAnimation() {
        return ((FBReaderApp) FBReaderApp.Instance()).PageTurningOptions.Animation.getValue();
    }

    private void setHorizontal(boolean isHorizontal) {
        ((FBReaderApp) FBReaderApp.Instance()).PageTurningOptions.Horizontal.setValue(isHorizontal);
    }

    private void setPageTurnScreen(boolean isShow) {
        ((FBReaderApp) FBReaderApp.Instance()).PageTurningOptions.PageTurnScreen.setValue(isShow);
    }

    private boolean getPageTurnScreen() {
        return ((FBReaderApp) FBReaderApp.Instance()).PageTurningOptions.PageTurnScreen.getValue();
    }

}
