/*
 * Ranking screen with one tab per ranking list. The presenter loads the list entries, and
 * onRefreshComplete turns them into BookRankingFragment pages and a scrollable tab strip bound to
 * the ViewPager. The intent's cateName picks the tab to open on, and its isFree flag is handed to
 * every page. Views are injected by ButterKnife before loading starts. Each page selection reports
 * a screen view and passes the selected index to the adapter.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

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
import com.dravitro.baselibrary.container.BaseFragmentIndicatorAdapter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.fragment.BookRankingFragment;
import com.dravitro.mochareader.ui.bookstore.presenter.impl.BookRankingTabPresenterImpl;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryTitleResponse;

/**
 * Description:   排行榜顶部的tab
 */
@Route(path = "/app/activity/bookRanking")
public class BookRankingTabActivity extends BaseContainerActivity<BookRankingTabPresenterImpl> implements BaseCommonContract.View<List<QueryTitleResponse.ListEntity>>, ViewPagerHelper.PageChangeListener {

    @BindView(R.id.view_indicator)
    MagicIndicator mIndicatorView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private BaseFragmentIndicatorAdapter fragmentAdapter;

    /**
     * Index of the tab whose title equals cateName; it stays 0 when nothing matches, and with
     * duplicate titles the last match wins.
     */
    private int initialPosition;//先定位到那个页面

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup contentView) {
        inflater.inflate(R.layout.layout_common_indicator_viewpager, contentView, true);
        // Binding has to happen before initData, because the presenter's callback uses the
        // injected views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTitleText(getString(R.string.ranking_title),false);
        // The loaded entries come back in onRefreshComplete.
        getPresenter().onRefreshData(0x100);
    }


    @Override
    public void onRefreshComplete(List<QueryTitleResponse.ListEntity> list, LoadMore loadMore) {
        //要定位的榜单名称和是否免费
        String match = getIntent().getExtras().getString("cateName");
        // getExtras() is dereferenced directly, so this screen must be started with extras; isFree
        // defaults to false when absent.
        boolean isFree = getIntent().getExtras().getBoolean("isFree", false);

        fragmentAdapter = new BaseFragmentIndicatorAdapter(getSupportFragmentManager());

        //加载fragment
        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("id", list.get(i).getTypeid());
            bundle.putBoolean("isFree", isFree);
            fragmentAdapter.getFragmentList().add(FragmentUtil.createFragment(BookRankingFragment.class, bundle));
            // Titles are inserted at index i so that title i matches fragment i, which tab clicks
            // and onPageSelected depend on.
            fragmentAdapter.getTitleList().add(i, list.get(i).getTitleName());
            // The comparison uses exact title text and is skipped when cateName is null or empty.
            if (!TextUtils.isEmpty(match) && match.equals(list.get(i).getTitleName()))
                initialPosition = i;
        }
        //加载viewpager
        mViewPager.setOffscreenPageLimit(1);
        // With an offscreen limit of 1, only the current page and its neighbours are kept created.
        mViewPager.setAdapter(fragmentAdapter);

        //加载tab
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own width and the strip scrolls sideways instead
        // of squeezing them to fit.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(baseNavigatorAdapter);
        mIndicatorView.setNavigator(commonNavigator);

        //绑定tab和Viewpager
        mViewPager.setCurrentItem(initialPosition);
        // The page-change listener is attached after the starting page is chosen.
        ViewPagerHelper.bindWithListener(mIndicatorView, mViewPager, this);
    }

    @Override
    public void onLoadMoreComplete(List<QueryTitleResponse.ListEntity> listEntities, LoadMore loadMore) {

    }

    @Override
    protected BookRankingTabPresenterImpl providePresenter(Context context) {
        return new BookRankingTabPresenterImpl(this, this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The title at the selected index names the tracked screen, and the adapter is told which
        // index is now shown.
        MKYDEventUtilsBySensor.trackViewScreen((String) fragmentAdapter.getTitleList().get(i), this.getClass().getSimpleName());
        fragmentAdapter.update(i);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
