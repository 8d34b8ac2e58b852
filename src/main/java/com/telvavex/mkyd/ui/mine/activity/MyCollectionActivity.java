/*
 * Shows the user's collections as two swipeable tabs, 留言 and 动态, under a white title bar. initUI
 * finds the pager and then sets up the title bar and the pager. One adapter is filled with
 * fragments and titles in matching order; the titles feed a navigator whose clicks move the pager,
 * and the indicator is bound to the pager. Every page selection sends a screen-view event and a
 * view-stack report built from that tab's title and fragment class. Activity results are passed on
 * to the UMShare API, and its instance is released when the activity is destroyed.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.fragment.CollectConversationFragment;
import com.telvavex.mkyd.ui.mine.fragment.CollectDynamicFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

public class MyCollectionActivity extends BaseActivity {
    private ViewPager viewPager;
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    private MagicIndicator magicIndicator;
    private TitleBarLayout titleBar;

    /**
     * Puts no extras in the intent, so the pager starts on its default first tab, 留言.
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
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initTitleBar();
        initViewPager();

    }

    private void initViewPager() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // With two pages, a limit of 2 keeps both fragments alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(2);
        fragmentAdapter.getFragmentList().add(CollectConversationFragment.newInstance());
        fragmentAdapter.getFragmentList().add(CollectDynamicFragment.newInstance());
        // Titles go in at the same indexes as the fragments above, because onPageSelected reads
        // both lists with one position.
        fragmentAdapter.getTitleList().add(0, "留言");//添加title
        fragmentAdapter.getTitleList().add(1, "动态");//添加title
        viewPager.setAdapter(fragmentAdapter);
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int viewPagerIndex) {
                // A tap on a navigator title only moves the pager; the selection report below then
                // comes from the pager's own callback.
                viewPager.setCurrentItem(viewPagerIndex);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        //使MagicIndicator与viewpager绑定
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For position 1 this tracks the title 动态 and reports the shortened fragment class
                // name with the index appended, such as the name followed by 1.
                MKYDEventUtilsBySensor.trackViewScreen(fragmentAdapter.getTitleList().get(position), getActivity().getClass().getSimpleName());
                String fragmentName = ActivitySubStringHelper.subFragmentName(fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName());
                String activityName = ActivitySubStringHelper.subActivityName(thisActivity.getClass().getSimpleName());
                // The activity name and the indexed fragment name are combined into a list, which
                // is sent as the current view stack.
                List<String> fragmenList = ActivitySubStringHelper.reportFragmentName(activityName, (fragmentName + position));
                ReportShareEventUtils.reportViewStack(thisActivity, fragmenList);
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
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes the screen and sets no result.
                finish();
            }
        });


    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the UMShare API after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShare instance for this activity after the base teardown has run.
        UMShareAPI.get(this).release();
    }
}
