/*
 * Shows consumption records in two tabs, purchases first and rewards second, and opens on the tab
 * whose index the caller passes. The index travels as the "position" intent extra, is read in
 * initUI before the views are built, and is applied only after the pager and indicator are wired
 * together. One title list feeds both the pager adapter and the navigator, so labels and pages
 * share indexes, and each selected tab is reported as a screen view under its title.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.fragment.BuyRecordFragment;
import com.dravitro.mochareader.ui.mine.fragment.RewardRecordFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

/**
 * Description : 消费记录：购买记录和打赏记录
 */
public class MyConsumeActivity extends BaseActivity {

    private TitleBarLayout titleBar;//标题栏
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    /**
     * Tab to show first: 0 for purchase records, 1 for reward records; it is 0 when the extra is
     * absent.
     */
    private int position;
    public static void startActivity(Activity activity,int position) {
        Intent intent = new Intent(activity, MyConsumeActivity.class);
        // This key must match the one read back in initUI.
        intent.putExtra("position",position);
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
    protected int getLayout() {
        return R.layout.activity_my_consume;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Read before initIndicator, which uses it to choose the starting tab.
        position = getIntent().getIntExtra("position",0);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initTitleBar();
        initIndicator();
    }

    private void initIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // Fragment order fixes tab indexes: 0 is purchase records, 1 is reward records, which is
        // what the position extra refers to.
        pagerAdapter.getFragmentList().add(BuyRecordFragment.newInstance());//购买记录
        pagerAdapter.getFragmentList().add(RewardRecordFragment.newInstance());//打赏记录
        pagerAdapter.getTitleList().add(0, "购买记录");
        pagerAdapter.getTitleList().add(1, "打赏记录");

        viewPager.setAdapter(pagerAdapter);

        // Tapping a title moves the pager to that title's index in the shared list.
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(),
                new BaseNavigatorAdapter.IndicatorTitleClickListener() {
                    @Override
                    public void onTitleClick(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });

        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator following the pager and reports each selected tab as a screen view
        // under its title and this activity's class name.
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MKYDEventUtilsBySensor.trackViewScreen(pagerAdapter.getTitleList().get(position),getActivity().getClass().getSimpleName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applied after the adapter is set so the pager has pages to move to; the navigator is
        // then told the selection directly so the indicator highlights the same tab, for example
        // tab 1 when the caller passed 1.
        viewPager.setCurrentItem(position);
        //手动更新indicator
        commonNavigator.onPageSelected(position);
    }

    /**
     * Title bar with a back arrow that simply finishes this activity.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("消费记录");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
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
    protected BasePresenter createPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
    }
}
