/*
 * Shows income records split into five tabs, each an IncomeRecordFragment, with a MagicIndicator
 * title strip kept in step with a ViewPager. Callers start it through either static startActivity
 * method. The overload with a position stores it as the "selectorTabPosition" extra, which
 * initViewPager reads, with a default of 0, to choose the first tab. On each page selection the
 * screen sends a tracking event with the tab title and reports a view stack built from the
 * activity and fragment names.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.fragment.IncomeRecordFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

/**
 * @Description:我的收入记录
 */
public class MyIncomeRecordActivity extends BaseActivity{

    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    private int tabPosition = 0;//默认选中的tab

    /**
     * Opens on the first tab, because no position extra is set.
     */
    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity,MyIncomeRecordActivity.class));
    }

    public static void startActivity(Activity activity,int selectorTabPosition){
        Intent intent = new Intent(activity,MyIncomeRecordActivity.class);
        intent.putExtra("selectorTabPosition",selectorTabPosition);
        activity.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter(){
        return null;
    }

    @Override
    protected Activity getActivity(){
        return this;
    }

    @Override
    protected int getLayout(){
        return R.layout.activity_my_income_record;
    }

    @Override
    protected void initUI(Bundle savedInstanceState){
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar(){
        // The title bar is looked up directly rather than bound, so its id must exist in
        // activity_my_income_record.
        TitleBarLayout titleBarLayout = findViewById(R.id.title_bar);
        titleBarLayout.setTitle("收入记录");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });

    }

    /***
     * 管理adapter
     */
    private void initViewPager(){

        tabPosition = getIntent().getIntExtra("selectorTabPosition",0);
        //tab的内容区
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());

        // Fragment order and title order must match by index: the title at index i labels fragment
        // i, and onPageSelected reads both lists with the same position.
        fragmentAdapter.getFragmentList().add(IncomeRecordFragment.newInstance(0));
        fragmentAdapter.getFragmentList().add(IncomeRecordFragment.newInstance(4));
        fragmentAdapter.getFragmentList().add(IncomeRecordFragment.newInstance(1));
        fragmentAdapter.getFragmentList().add(IncomeRecordFragment.newInstance(2));
        fragmentAdapter.getFragmentList().add(IncomeRecordFragment.newInstance(99));

        fragmentAdapter.getTitleList().add(0,"全部");
        fragmentAdapter.getTitleList().add(1,"红包");
        fragmentAdapter.getTitleList().add(2,"打赏");
        fragmentAdapter.getTitleList().add(3,"拉新");
        fragmentAdapter.getTitleList().add(4,"其他");

        // A limit of 5 covers the other four pages, so every tab's fragment stays alive once it
        // has been created.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(fragmentAdapter);

        //tab的标题区
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(),new BaseNavigatorAdapter.IndicatorTitleClickListener(){
            @Override
            public void onTitleClick(int position){
                viewPager.setCurrentItem(position);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bindWithListener(indicator,viewPager,new ViewPagerHelper.PageChangeListener(){
            @Override
            public void onPageScrolled(int i,float v,int i1){

            }

            @Override
            public void onPageSelected(int position){
                //神策事件
                MKYDEventUtilsBySensor.trackViewScreen(fragmentAdapter.getTitleList().get(position),getActivity().getClass().getSimpleName());

                // All tabs share one fragment class, so the reported name is that class name
                // trimmed by subFragmentName with the position appended; for example, position 2
                // appends "2".
                String pageName = fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName();
                pageName = ActivitySubStringHelper.subFragmentName(pageName);

                List<String> stringList = ActivitySubStringHelper.reportFragmentName(ActivitySubStringHelper.subActivityName(thisActivity.getClass().getSimpleName()),pageName + position);
                //点击上报
                ReportShareEventUtils.reportViewStack(thisActivity,stringList);
            }

            @Override
            public void onPageScrollStateChanged(int i){

            }
        });

        // The navigator is told directly so that the title strip highlights the starting tab along
        // with the pager.
        viewPager.setCurrentItem(tabPosition);
        commonNavigator.onPageSelected(tabPosition);
    }
}
