/*
 * Management view of a club's posts: two tabs of the same fragment class, each loaded by club id
 * with its own type code, plus bus handlers that refresh a tab or switch pages. Both fragments are
 * kept in fields so DynamicEvent messages can call refreshData on the right one, while a
 * ScrollEvent jump selects index 1. Registration happens in initUI and is undone in onDestroy.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.circle.fragment.ClubDynamicFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/activity/clubDynamicManageActivity")
public class ClubDynamicManageActivity extends BaseActivity {

    public static final String KEY_FROM_TYPE_SELECT_BY_CHAT = "selectByChat";

    private TitleBarLayout titleBar;
    private MagicIndicator magicIndicator;
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    private ViewPager viewPager;

    private String clubId;
    /**
     * Held directly rather than looked up from the adapter, so the event handler can refresh them;
     * both are null until initIndicator runs, hence the null checks.
     */
    private ClubDynamicFragment allFragment;
    private ClubDynamicFragment recommendFragment;
    private String fromType = "";

    /**
     * Only clubId is passed; initUI reads it back under the same key, and a missing extra gives
     * null.
     */
    public static void startActivity(Activity activity, String clubId) {
        Intent intent = new Intent(activity, ClubDynamicManageActivity.class);
        intent.putExtra("clubId", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_dynamic_manage;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; events posted before this point are not
        // received.
        EventBus.getDefault().register(this);

        clubId = getIntent().getStringExtra("clubId");
        viewPager = findViewById(R.id.viewpager);
        initTitleBar();
        // initIndicator runs after clubId is read because both fragments are built with it.
        initIndicator();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicEventBus(DynamicEvent event) {
        // Each of the first two messages refreshes one fragment. The combined message refreshes
        // allFragment and then selects page 0, which is where allFragment sits in the adapter.
        if ("dynamic_club_manage_all".equals(event.getMsg())) {//刷新全部动态
            if (allFragment != null)
                allFragment.refreshData();
        } else if ("dynamic_club_manage_recommend".equals(event.getMsg())) {//刷新书会推荐
            if (recommendFragment != null)
                recommendFragment.refreshData();
        }else if("dynamic_club_manage_all_recommend".equals(event.getMsg())) {//刷新全部动态
            if (allFragment != null)
                allFragment.refreshData();
            if (viewPager != null) viewPager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent event) {
        // Selects index 1, which holds recommendFragment under the second title.
        if ("scroll_to_all_club".equals(event.getType())) {
            if (viewPager != null) viewPager.setCurrentItem(1);
        }
    }

    private void initIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // allFragment (type 29) is added first, so it is page 0 under the first title;
        // recommendFragment (type 28) is page 1 under the second. The event handlers depend on
        // this order.
        allFragment = ClubDynamicFragment.newInstance(clubId, "29");
        recommendFragment = ClubDynamicFragment.newInstance(clubId, "28");
        fragmentAdapter.getFragmentList().add(allFragment);
        fragmentAdapter.getFragmentList().add(recommendFragment);
        fragmentAdapter.getTitleList().add(0, "推荐");
        fragmentAdapter.getTitleList().add(1, "全部动态");
        viewPager.setAdapter(fragmentAdapter);

        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(),
                new BaseNavigatorAdapter.IndicatorTitleClickListener() {
                    @Override
                    public void onTitleClick(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });

        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        //绑定magicindicator和viewpager
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The report name is the trimmed fragment class name with the page index appended.
                // It is paired with the trimmed name of this activity's class rather than a fixed
                // string, so renaming the class changes what is reported.
                String className = fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName();
                className = ActivitySubStringHelper.subFragmentName(className);
                className += position;

                String cName = thisActivity.getClass().getSimpleName();
                cName = ActivitySubStringHelper.subActivityName(cName);

                List<String> fragmentList = ActivitySubStringHelper.reportFragmentName(cName, className);
                ReportShareEventUtils.reportViewStack(thisActivity, fragmentList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Configures the title bar; its back arrow closes the screen with finish.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("有料管理");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
