/*
 * Shows book categories as swipeable tabs. On creation it asks the server for the category titles
 * for the stored user and session. It then builds one BookClassifyFragment per returned entry,
 * binds a MagicIndicator tab strip to the ViewPager, and opens on the tab whose type id equals the
 * intent's typeId. The intent's bookFlag is forwarded unchanged to every page. The pager stays
 * empty unless the request succeeds with a non-empty list.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.fragment.BookClassifyFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryTitleResponse;

/**
 * Description:    书库分类条目
 */
@Route(path = "/app/activity/BookClassify")
public class BookClassifyActivity extends BaseContainerActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    private RelativeLayout rootLayout;
    /**
     * Type id from the intent that picks the first tab shown; when it is null or matches nothing,
     * the first tab is used.
     */
    private String typeId;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup contentView) {
        inflater.inflate(R.layout.activity_book_classify, contentView, true);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        rootLayout = findViewById(R.id.rl_indicator_root);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        typeId = getIntent().getStringExtra("typeId");
        setTitleText(getString(R.string.bookstore_classify_title),false);
        loadTitles();
    }

    /**
     * The request runs asynchronously, and its observer casts the generic response to
     * QueryTitleResponse before building tabs.
     */
    private void loadTitles() {
        //书库分类
        ApiUtils.querytitle(this, SPConfig.getUserInfo(BookClassifyActivity.this, "userid"), SPConfig.getUserInfo(BookClassifyActivity.this, "sessionid"), "1", "1"
                , new DefaultObserver(BookClassifyActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        QueryTitleResponse queryTitleResponse = (QueryTitleResponse) response;
                        handleQueryTitle(queryTitleResponse);
                    }

                    public void handleQueryTitle(QueryTitleResponse titleResponse) {
                        // A null response or an empty list leaves the screen without any tabs.
                        if (titleResponse != null && titleResponse.getList().size() > 0) {
                            List<QueryTitleResponse.ListEntity> list = titleResponse.getList();
                            setupTabs(list);
                        }
                    }
                });
    }

    /**
     * Pages and titles are added in the same loop, so index i in the fragment list and in the
     * title list always names the same category, which the tab strip and the click handler rely
     * on.
     */
    private void setupTabs(List<QueryTitleResponse.ListEntity> list) {
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        int currentPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            QueryTitleResponse.ListEntity entity = list.get(i);
            // If several entries match, the last one wins; if none match, the position stays 0.
            if (entity.getTypeid().equals(typeId)) {
                currentPosition = i;
            }
            Bundle bundle = new Bundle();
            bundle.putString("typeId", entity.getTypeid());
            bundle.putString("bookFlag", getIntent().getStringExtra("bookFlag"));
            Fragment fragment = FragmentUtil.createFragment(BookClassifyFragment.class, bundle);
            pagerAdapter.getFragmentList().add(fragment);
            pagerAdapter.getTitleList().add(entity.getTitleName());
        }
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays alive; with 5 categories
        // a limit of 5 keeps all of them created while tabs are switched.
        viewPager.setOffscreenPageLimit(list.size());
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
                String item = pagerAdapter.getTitleList().get(index);
                // A title containing the character for male or for female also logs the matching
                // analytics event; any other title gets only the generic report below.
                if (item.contains("男")) {
                    UMEventUtils.libraryClassifyMale();
                } else if (item.contains("女")) {
                    UMEventUtils.libraryClassifyFemale();
                }
                ReportShareEventUtils.reportClickLibrarySortAction(BookClassifyActivity.this,item);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(baseNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The indicator is bound after its navigator is set, and the starting page is chosen last
        // so the indicator follows it.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(currentPosition);

    }


}
