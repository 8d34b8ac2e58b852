/*
 * Task center screen with two pager tabs, MissionFragment at index 0 and ActiveCenterFragment at
 * index 1, linked to a fixed indicator bar. The starting tab comes from the "position" extra set
 * by startActivity, and updateTabState restyles the shared header on every tab change. Tab 0 shows
 * the reward count, reward icon, completed and uncompleted counts and a local background image.
 * Any other tab hides those views and shows the URL given to initHeaderImageView. The public
 * setters fill the header text, and no presenter is created.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.MyIndicatorFragmentPagerAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.ActiveCenterFragment;
import com.telvavex.mkyd.ui.bookstore.fragment.MissionFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MissionCenterActivity extends BaseActivity {
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private MissionFragment missionFragment;
    private ActiveCenterFragment activeCenterFragment;
    /**
     * Starting tab index read from the intent; it defaults to 0 when the extra is absent.
     */
    private int position;
    /**
     * Null until initHeaderImageView runs; while null, switching to tab 1 leaves the current
     * header image unchanged.
     */
    private String headerImageUrl;
    @BindView(R.id.t_reward_num)
    TextView tRewardNum;
    @BindView(R.id.t_complete_num)
    TextView tCompleteNum;
    @BindView(R.id.t_uncomplete_num)
    TextView tUncompleteNum;
    @BindView(R.id.ll_complete_root)
    LinearLayout llCompleteRoot;
    @BindView(com.dravitro.imsdk.R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.indicator)
    FixedIndicatorView indicator;
    @BindView(R.id.rl_indicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.img_head_bg)
    ImageView imgHeadBg;
    @BindView(R.id.img_reward_icon)
    ImageView imgRewardIcon;

    /**
     * Any position other than 0 gets the tab-1 header styling from updateTabState.
     */
    public static void startActivity(Activity activity, int position) {
        Intent intent = new Intent(activity, MissionCenterActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used on this screen.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mission_center;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // position must be read before initIndicator, which uses it to select the starting page.
        position = getIntent().getIntExtra("position", 0);
        initIndicator();
        initTitleBar();
        updateTabState(position);
        // Keeps a 750:316 width-to-height ratio; for a 1080 px screen, 1080 * 316 / 750 = 455 px.
        // Multiplying first matters, because 1080 / 750 truncates to 1 and would give 316.
        int headImgHeigth = ScreenUtils.getScreenWidth() * 316 / 750;
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), headImgHeigth);
        // The cast requires tRewardNum to sit inside a RelativeLayout; the margin is applied to
        // its existing params object.
        RelativeLayout.LayoutParams rewardParams = (RelativeLayout.LayoutParams) tRewardNum.getLayoutParams();
        rewardParams.setMargins(0, SizeUtils.dp2px(60), 0, 0);
        rlHead.setLayoutParams(headParams);
        // Typeface.createFromAsset throws a RuntimeException if the font asset is missing.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCond-Bold.otf");
        tRewardNum.setTypeface(typeFace);

    }

    /**
     * Displays the image at once, whatever tab is selected, and keeps the URL for later switches
     * away from tab 0.
     */
    public void initHeaderImageView(String url) {
        headerImageUrl = url;
        GlideImageLoader.display(url, imgHeadBg);
    }

    public void setCompleteNum(int num) {
        // Prefixes the count with the completed label, e.g. 5 becomes "已完成：5".
        tCompleteNum.setText("已完成：" + num);
    }

    public void setUnCompleteNum(int num) {
        tUncompleteNum.setText("未完成：" + num);
    }

    public void setAllCoins(int num) {
        tRewardNum.setText(String.valueOf(num));
    }

    private void initTitleBar() {
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        // Transparent bar with white text and a white back icon, laid over the header image.
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        titleBar.setTitleColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MissionCenterActivity.this.finish();
            }
        });
    }

    private void initIndicator() {
        // The selected tab text uses the main tone, the others color_text1; the underline bar is
        // 67 dp wide and 2 dp tall.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.color_main_tone), getResources().getColor(R.color.color_text1)));
        indicator.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.color_main_tone), SizeUtils.dp2px(67), SizeUtils.dp2px(2)));
        missionFragment = MissionFragment.newInstance();
        activeCenterFragment = (ActiveCenterFragment) FragmentUtil.createFragment(ActiveCenterFragment.class);

        indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(thisActivity, getSupportFragmentManager(), 1 + "");
        // Fragments and titles are added in the same order, so index 0 pairs MissionFragment with
        // "任务中心" and index 1 pairs ActiveCenterFragment with "活动中心".
        pagerAdapter.getFragments().add(missionFragment);
        pagerAdapter.getFragments().add(activeCenterFragment);
        pagerAdapter.getTitle().add(0, "任务中心");
        pagerAdapter.getTitle().add(1, "活动中心");
        indicatorViewPager.setAdapter(pagerAdapter);

        // false switches to the starting page without a scroll animation.
        indicatorViewPager.setCurrentItem(position, false);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Only indices 0 and 1 exist, so these two cases cover every page change.
                switch (currentItem) {
                    case 0:
                        updateTabState(0);
                        break;
                    case 1:
                        updateTabState(1);
                        break;
                }
            }
        });

    }

    /**
     * Tab 0 shows the counts, reward icon and number, titles the bar "今日获得" and loads the bundled
     * background; other tabs hide them, blank the title and load headerImageUrl when one is set.
     */
    private void updateTabState(int position) {
        llCompleteRoot.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        imgRewardIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tRewardNum.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        titleBar.setTitle(position == 0 ? "今日获得" : "");
        if (position == 0) {
            GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.img_mission_heder_bg, imgHeadBg);
        } else {
            if (!TextUtils.isEmpty(headerImageUrl)) {
                GlideImageLoader.display(headerImageUrl, imgHeadBg);
            }
        }
    }
}
