/*
 * Category screen with one tab per category. onCreateView inflates the layout, reads the typeId
 * extra and requests the title list. When the list arrives, setupTabs builds one
 * BookClassifyFragment per entry, binds the ViewPager to the MagicIndicator tab strip and opens on
 * the tab whose typeid matches the extra. Tab taps switch pages and send analytics and click
 * reports, while page changes report the fragment view stack. The pager stays empty unless the
 * title request succeeds with a non-empty list.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.BookClassifyFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryTitleResponse;

/**
 * 描述：分类
 */
@Route(path = "/app/activity/BookClassify")
public class BookClassifyActivity extends BaseContainerActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Category id from the launching intent. It only chooses the initially selected tab; if it is
     * null, it matches no entry.
     */
    private String typeId;
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    private RelativeLayout indicatorRoot;
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_book_classify,container,true);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        indicatorRoot=(RelativeLayout)findViewById(R.id.rl_indicator_root);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        typeId = getIntent().getStringExtra("typeId");
        setTitleText(getString(R.string.bookstore_classify_title), false);
        loadTitles();
    }


    /**
     * 加载标题
     */
    private void loadTitles(){
        // Results come back through DefaultObserver.onSuccess and are cast to QueryTitleResponse
        // there.
        ApiUtils.querytitle(this, "1", "1", new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                showTitles((QueryTitleResponse)response);
            }

            public void showTitles(QueryTitleResponse response){
                // A null response or an empty list leaves the pager with no adapter and no tabs.
                if(response != null && response.getList().size() > 0){
                    List<QueryTitleResponse.ListEntity> dataList = response.getList();
                    setupTabs(dataList);
                }
            }
        });
    }

    /**
     * 设置标题
     */
    private void setupTabs(List<QueryTitleResponse.ListEntity> dataList) {
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // Falls back to the first tab when no entry's typeid equals typeId. If several entries
        // match, the last one wins.
        int selectIndex = 0;
        for(int i = 0, row = dataList.size(); i < row; i++){
            QueryTitleResponse.ListEntity entity = dataList.get(i);
            if(entity.getTypeid().equals(typeId)){
                selectIndex = i;
            }
            Bundle arguments = new Bundle();
            arguments.putString("typeId", entity.getTypeid());
            // Every tab's fragment gets its own typeid plus the same bookFlag taken from the
            // launching intent.
            arguments.putString("bookFlag", getIntent().getStringExtra("bookFlag"));
            Fragment fragment = FragmentUtil.createFragment(BookClassifyFragment.class, arguments);
            fragmentAdapter.getFragmentList().add(fragment);
            fragmentAdapter.getTitleList().add(entity.getTitleName());
        }
        viewPager.setAdapter(fragmentAdapter);
        // Keeping every page offscreen means each category fragment stays alive once created
        // instead of being rebuilt after it is swiped away.
        viewPager.setOffscreenPageLimit(dataList.size());
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                viewPager.setCurrentItem(position);

                // A title containing 男 fires the male library event and one containing 女 fires the
                // female event. If a title holds both, only the male event fires. The click report
                // is sent for every title.
                String title = fragmentAdapter.getTitleList().get(position);
                if (title.contains("男")){
                    UMEventUtils.libraryClassifyMale();
                }else if (title.contains("女")){
                    UMEventUtils.libraryClassifyFemale();
                }

                ReportShareEventUtils.reportClickLibrarySortAction(BookClassifyActivity.this,title);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The starting tab is set before bindWithListener below registers the page listener.
        viewPager.setCurrentItem(selectIndex);
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                //Fragment stacks
                List<String> list = ActivitySubStringHelper.reportFragmentName("BookClassify",
                        ActivitySubStringHelper.subFragmentName(fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName())+position);
                ReportShareEventUtils.reportViewStack(BookClassifyActivity.this,list);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
