/*
 * Shows consumption records as four tabs, each a BuyRecordFragment given its own type argument,
 * and can open on any tab the caller names. initUI reads the starting index from the intent before
 * it builds the pager, because initViewPager ends by jumping to that index. The adapter's fragment
 * and title lists are filled in matching order. The titles feed a navigator whose clicks move the
 * pager, and the indicator is bound to the pager. Each page selection sends a screen-view event
 * and a view-stack report for that tab.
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
import com.telvavex.mkyd.ui.mine.fragment.BuyRecordFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

//个人中心 消费记录页面
public class MyConsumeActivity extends BaseActivity{
    private ViewPager viewPager;
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    private MagicIndicator magicIndicator;
    private TitleBarLayout titleBar;
    private int position;//初始进入的位置

    /**
     * The index travels as the extra named position; 0 is the first tab, 全部, and 3 is the last,
     * 现金.
     */
    public static void startActivity(Activity activity, int position) {
        Intent intent = new Intent(activity, MyConsumeActivity.class);
        intent.putExtra("position", position);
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
        // A missing extra falls back to 0, the first tab.
        position = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initTitleBar();
        initViewPager();
    }

    private void initViewPager() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // The type arguments go in as 0, 1, 3, 2. Tab index 2 (书币) gets "3" and index 3 (现金) gets
        // "2", so a change to one tab means editing its fragment line and its title line together.
        fragmentAdapter.getFragmentList().add(BuyRecordFragment.newInstance("0"));
        fragmentAdapter.getFragmentList().add(BuyRecordFragment.newInstance("1"));
        fragmentAdapter.getFragmentList().add(BuyRecordFragment.newInstance("3"));
        fragmentAdapter.getFragmentList().add(BuyRecordFragment.newInstance("2"));
        fragmentAdapter.getTitleList().add(0, "全部");//添加title
        fragmentAdapter.getTitleList().add(1, "书豆");//添加title
        fragmentAdapter.getTitleList().add(2, "书币");//添加title
        fragmentAdapter.getTitleList().add(3, "现金");//添加title
        // Four pages with a limit of 4 means swiping never destroys a fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(fragmentAdapter);
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int viewPagerIndex) {
                // A title tap only moves the pager; the pager's selection callback then does the
                // reporting.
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
                // The title and the fragment are read with the same index, so both lists must hold
                // one entry per tab.
                MKYDEventUtilsBySensor.trackViewScreen(fragmentAdapter.getTitleList().get(position), getActivity().getClass().getSimpleName());
                String fragmentName = ActivitySubStringHelper.subFragmentName(fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName());
                String activityName = ActivitySubStringHelper.subActivityName(thisActivity.getClass().getSimpleName());
                // The fragment name gets the page index appended, so for position 2 the report
                // carries the shortened BuyRecordFragment name followed by 2. This tells the four
                // tabs apart even though they share one class.
                List<String> fragmenList = ActivitySubStringHelper.reportFragmentName(activityName, (fragmentName + position));
                ReportShareEventUtils.reportViewStack(thisActivity, fragmenList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs only after the adapter and listener are in place. ViewPager clamps an index beyond
        // 3 to the last page.
        viewPager.setCurrentItem(position);
        // Tells the navigator directly, so the indicator marks the starting tab without relying on
        // a pager callback.
        commonNavigator.onPageSelected(position);
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("消费记录");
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
    protected BasePresenter createPresenter() {
        return null;
    }

}
