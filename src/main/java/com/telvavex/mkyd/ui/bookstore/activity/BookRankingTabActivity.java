/*
 * Ranking screen with one tab per ranking category. onCreateView binds the views and asks the
 * presenter to refresh with a loading state. The presenter then hands the category list back
 * through onRefreshComplete, which builds one BookRankingClassifyFragment per category, wires the
 * ViewPager to the MagicIndicator strip, opens on the tab named by the cateName extra and
 * registers this activity as the page listener. Each page selection then tracks a screen view,
 * updates the adapter for that page and reports the fragment view stack.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseFragmentIndicatorAdapter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.ui.bookstore.fragment.BookRankingClassifyFragment;
import com.telvavex.mkyd.ui.bookstore.presenter.impl.BookRankingTabPresenterImpl;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookRankClassifyResponse;

/**
 * Serves both as the presenter's view, receiving category lists, and as the pager's page listener.
 */
@Route(path = "/app/activity/bookRanking")
public class BookRankingTabActivity extends BaseContainerActivity<BookRankingTabPresenterImpl> implements BaseCommonContract.View<List<BookRankClassifyResponse.ListEntity>>, ViewPagerHelper.PageChangeListener {
    @BindView(R.id.view_indicator)
    MagicIndicator mIndicatorView;
    @BindView(com.mokafree.mkxs.R.id.view_pager)
    ViewPager mViewPager;
    private BaseFragmentIndicatorAdapter tabAdapter;
    /**
     * Index of the tab to open on. It stays 0 when cateName is empty or matches no category name,
     * and the last match wins.
     */
    private int selectedTab;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_indicator_viewpager, container, true);
        ButterKnife.bind(this);
        loadData();
    }

    private void loadData() {
        setTitleText(getString(com.mokafree.mkxs.R.string.ranking_title), false);
        // The presenter was given this activity as its view, so the category list comes back
        // through onRefreshComplete.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected BookRankingTabPresenterImpl providePresenter(Context context) {
        return new BookRankingTabPresenterImpl(this, this);
    }

    @Override
    public void onRefreshComplete(List<BookRankClassifyResponse.ListEntity> listEntities, LoadMore loadMore) {
        // getExtras() must be non-null here, so this screen has to be launched with extras. type
        // defaults to an empty string, while cateName may be null.
        String cateName = getIntent().getExtras().getString("cateName");
        String type = getIntent().getExtras().getString("type", "");
        tabAdapter = new BaseFragmentIndicatorAdapter(getSupportFragmentManager());
        for (int i = 0; i < listEntities.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            // Each fragment gets its index, that category's rank list under "data", the category
            // typeid and the shared type extra.
            bundle.putParcelableArrayList("data", listEntities.get(i).rankList);
            bundle.putString("id", listEntities.get(i).typeid);
            bundle.putString("type", type);
            tabAdapter.addFragment(FragmentUtil.createFragment(BookRankingClassifyFragment.class, bundle));
            tabAdapter.addTitle(listEntities.get(i).typeName);
            if (!TextUtils.isEmpty(cateName) && cateName.equals(listEntities.get(i).typeName)) {
                selectedTab = i;
            }
        }
        // All pages are kept offscreen, so every category fragment survives being swiped away.
        mViewPager.setOffscreenPageLimit(listEntities.size());
        mViewPager.setAdapter(tabAdapter);
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(tabAdapter.getTitles(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter);
        mIndicatorView.setNavigator(commonNavigator);
        // The starting tab is selected before this activity is registered as the page listener
        // below.
        mViewPager.setCurrentItem(selectedTab);
        ViewPagerHelper.bindWithListener(mIndicatorView, mViewPager, this);
    }

    /**
     * Load-more results are not used by this screen.
     */
    @Override
    public void onLoadMoreComplete(List<BookRankClassifyResponse.ListEntity> listEntities, LoadMore loadMore) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Screen tracking uses the tab title as the screen name and this class's simple name
        // alongside it.
        MKYDEventUtilsBySensor.trackViewScreen(tabAdapter.getTitle(position), BookRankingTabActivity.this.getClass().getSimpleName());
        tabAdapter.update(position);

        //Fragment stacks
        String fragmentName = ActivitySubStringHelper.subFragmentName(tabAdapter.getFragment(position).getClass().getSimpleName());
        List<String> list = ActivitySubStringHelper.reportFragmentName(ActivitySubStringHelper.subActivityName(getClass().getSimpleName()), fragmentName + position);
        ReportShareEventUtils.reportViewStack(BookRankingTabActivity.this, list);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
