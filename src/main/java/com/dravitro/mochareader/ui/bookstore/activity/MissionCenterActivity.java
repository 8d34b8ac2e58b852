/*
 * Shows a page with two tabs, missions and activity center, under a header that shows reward and
 * completion counts. The caller picks the starting tab through the "position" extra. initUI builds
 * the tabs, styles the title bar and applies that tab's header state, then sizes the header and
 * sets the reward font. updateTabState switches the header content for each tab; page changes and
 * initHeaderImageView both reach it, sharing the headerImageUrl field.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.fragment.ActiveCenterFragment;
import com.dravitro.mochareader.ui.bookstore.fragment.MissionFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MissionCenterActivity extends BaseActivity {
    @BindView(R.id.t_reward_num)
    TextView tRewardNum;
    @BindView(R.id.t_complete_num)
    TextView tCompleteNum;
    @BindView(R.id.t_uncomplete_num)
    TextView tUncompleteNum;
    @BindView(R.id.ll_complete_root)
    LinearLayout llCompleteRoot;
    @BindView(R.id.rl_head)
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
     * Starting tab index from the intent; updateTabState treats 0 as the mission tab and any other
     * value like the activity tab.
     */
    private int position;
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private MissionFragment missionFragment;
    private ActiveCenterFragment activeCenterFragment;
    /**
     * Last URL passed to initHeaderImageView, kept so updateTabState can show it when the second
     * tab is selected.
     */
    private String headerImageUrl;

    /**
     * Pass 0 for the mission tab or 1 for the activity-center tab, matching the fragment order
     * built in initIndicator.
     */
    public static void startActivity(Activity activity, int indexposition) {
        Intent intent = new Intent(activity, MissionCenterActivity.class);
        intent.putExtra("position", indexposition);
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
    protected int getLayout() {
        return R.layout.activity_mission_center;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Falls back to the mission tab when no extra is given.
        position = getIntent().getIntExtra("position", 0);
        initIndicator();
        initTitleBar();
        // Called directly because the page-change listener is attached after the first
        // setCurrentItem, so it does not fire for the starting tab.
        updateTabState(position);
        // Keeps a 750:316 width-to-height ratio; on a 1080 px wide screen, 1080 * 316 / 750 = 455
        // px after integer division. Multiplying first avoids truncating early.
        int height = ScreenUtils.getScreenWidth() * 316 / 750;
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), height);
        // Changes the existing params object in place, so the 60 dp top margin applies without a
        // setLayoutParams call for the text view.
        RelativeLayout.LayoutParams rewardNumLayoutParams =
                (RelativeLayout.LayoutParams) tRewardNum.getLayoutParams();
        rewardNumLayoutParams.setMargins(0, SizeUtils.dp2px(60), 0, 0);
        rlHead.setLayoutParams(layoutParams);
        Typeface fontFace =
                Typeface.createFromAsset(getAssets(), "fonts/DINCond-Bold.otf");
        tRewardNum.setTypeface(fontFace);
    }

    /**
     * Stores the URL first so a later switch to the second tab can show it. The image is drawn at
     * once only when the second tab is already showing, because tab 0 always uses the local
     * background.
     */
    public void initHeaderImageView(String headerimageview) {
        headerImageUrl = headerimageview;
        if (viewpager.getCurrentItem() != 0) {
            GlideImageLoader.display(headerimageview, imgHeadBg);
        }
    }

    /**
     * Shows "已完成：" (completed) followed by the count; setUnCompleteNum does the same with the
     * not-completed label.
     */
    public void setCompleteNum(int completeNum) {
        tCompleteNum.setText("已完成：" + completeNum);
    }
    public void setUnCompleteNum(int uncompleteNum) {
        tUncompleteNum.setText("未完成：" + uncompleteNum);
    }
    public void setAllCoins(int allCoins) {
        tRewardNum.setText(String.valueOf(allCoins));
    }
    private void initTitleBar() {
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
    }


    private void initIndicator() {
        indicator.setOnTransitionListener(
                new OnTransitionTextListener()
                        .setColor(getResources().getColor(R.color.color_main_tone), getResources().getColor(R.color.color_text1)));
        indicator.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.color_main_tone), SizeUtils.dp2px(67), SizeUtils.dp2px(2)));
        missionFragment = MissionFragment.newInstance();
        activeCenterFragment = (ActiveCenterFragment) FragmentUtil.createFragment(ActiveCenterFragment.class);
        indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(thisActivity, getSupportFragmentManager(), "1");
        // Fragments and titles are added in the same order, so index 0 is the mission tab and
        // index 1 the activity center.
        pagerAdapter.getFragments().add(missionFragment);
        pagerAdapter.getFragments().add(activeCenterFragment);
        pagerAdapter.getTitle().add(0, "任务中心");
        pagerAdapter.getTitle().add(1, "活动中心");
        indicatorViewPager.setAdapter(pagerAdapter);
        // false selects the starting tab without the slide animation.
        indicatorViewPager.setCurrentItem(position, false);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {
                // Only indexes 0 and 1 exist, so this just passes the new index to updateTabState.
                switch (currentItemPosition) {
                    case 0:
                        updateTabState(0);
                        break;
                    case 1:
                        updateTabState(1);
                        break;
                    default:
                }
            }
        });
    }

    private void updateTabState(int position) {
        // On tab 0 the completion row, reward icon and count are shown and the title reads "今日获得"
        // (earned today); on any other tab they are hidden and the title is blank.
        llCompleteRoot.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        imgRewardIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tRewardNum.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        titleBar.setTitle(position == 0 ? "今日获得":"");
        if(position==0){
            GlideImageLoader.loadLocalImage(R.drawable.img_mission_heder_bg,imgHeadBg);
        }else if(!TextUtils.isEmpty(headerImageUrl)){
            GlideImageLoader.display(headerImageUrl,imgHeadBg);
        }
    }





}
