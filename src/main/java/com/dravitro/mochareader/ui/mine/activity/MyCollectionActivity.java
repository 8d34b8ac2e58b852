/*
 * Shows a favourites screen with two swipeable tabs under a title bar, one fragment per tab.
 * initUI, a BaseActivity hook, finds the ViewPager before building the title bar and the tab
 * indicator, so viewPager exists when initIndicator sets its adapter and listeners. The adapter's
 * title list is shared with the navigator adapter, so tab labels and pages stay in the same order,
 * and each page selection is reported as a screen view named by its title. Activity results are
 * passed on to the UMeng share SDK, which is released when the activity is destroyed.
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
import com.dravitro.mochareader.ui.mine.fragment.CollectConversationFragment;
import com.dravitro.mochareader.ui.mine.fragment.CollectDynamicFragment;
import com.umeng.socialize.UMShareAPI;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

/**
 * Description : 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    private TitleBarLayout titleBar;//标题栏
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;

    /**
     * Starts the screen with no extras, so the pager shows its first tab, item 0.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyCollectionActivity.class);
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
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Must run before initIndicator, which sets the adapter and page listener on this pager.
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        initTitleBar();
        initIndicator();
    }

    private void initIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // Keeps up to two pages on each side alive, so with two tabs neither fragment is torn down
        // while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter.getFragmentList().add(CollectConversationFragment.newInstance());//留言收藏
        pagerAdapter.getFragmentList().add(CollectDynamicFragment.newInstance());//动态收藏
        // Titles go in at explicit indexes that match the order the fragments were added: index 0
        // labels the first fragment, index 1 the second.
        pagerAdapter.getTitleList().add(0, "留言");
        pagerAdapter.getTitleList().add(1, "动态");

        viewPager.setAdapter(pagerAdapter);

        // The navigator reads the same title list object as the pager adapter; tapping a title
        // moves the pager to that index.
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(),
                new BaseNavigatorAdapter.IndicatorTitleClickListener() {
                    @Override
                    public void onTitleClick(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });

        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);

        // bindWithListener keeps the indicator in step with pager scrolling and also forwards page
        // events to the listener below.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected tab as a screen view, named by its title and this
                // activity's simple class name; selecting position 1 reports the second title.
                MKYDEventUtilsBySensor.trackViewScreen(pagerAdapter.getTitleList().get(position),getActivity().getClass().getSimpleName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("收藏");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the UMeng share SDK after the normal activity handling.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK state held for this activity, after the base class has done its
        // own cleanup.
        UMShareAPI.get(this).release();
    }

}
