/*
 * Lists hot reading-club posts below a collapsible header image, with pull-to-refresh and paged
 * loading. The post ids, title and image come from the launching intent, and the post ids go to
 * HotPostListPresenter. The presenter answers each page request in showData. pageIndex is the
 * shared state between them: refresh resets it to 0, load-more increments it, and showData uses it
 * to choose between replacing and appending the data. An AppBarLayout offset listener fades the
 * title bar in as the header collapses and allows pull-to-refresh only while the header is fully
 * expanded.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.loadmore.SimpleLoadMoreView;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.readingparty.adapter.HotPostListAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.HotPostListPresenter;
import com.telvavex.mkyd.ui.readingparty.view.HotPostListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

/**
 * des 热门帖子列表Activity
 */
@Route(path = "/app/activity/HotPostList")
public class HotPostListActivity extends BaseActivity<HotPostListPresenter> implements HotPostListView {

    /**
     * Page 0 is the first page. Refresh resets it to 0 and each load-more adds one before
     * requesting.
     */
    private int pageIndex = 0;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_hot_post)
    RecyclerView rvHotPost;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_bg_image)
    ImageView mIvTitleImg;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.t_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.v_title)
    View vTitle;
    private HotPostListAdapter adapter;
    /**
     * Records the last header state passed to updateTitleState: 1 is expanded, 2 is collapsed and
     * 0 is in between.
     */
    private int titleState = 1;

    /**
     * initUI reads all three extras, so callers must supply the post ids, the header title and the
     * header image address.
     */
    public static void startActivity(Activity activity, String postId, String title, String titleImg) {
        Intent intent = new Intent(activity, HotPostListActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("title", title);
        intent.putExtra("titleImg", titleImg);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hot_post_list;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The post ids are given to the presenter before the first page request, which depends on
        // them.
        mvpPresenter.setPostids(getIntent().getStringExtra("postId"));
        tvTitleName.setText(getIntent().getStringExtra("title"));
        GlideImageLoader.display(getIntent().getStringExtra("titleImg"), mIvTitleImg);
        rvHotPost.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HotPostListAdapter();
        refreshLayout.setHeaderHeight(60);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        mvpPresenter.getHotPostList(pageIndex);
        rvHotPost.setAdapter(adapter);

        // The toolbar and the title bar both cover a 44 dp bar plus the status bar. For example,
        // at 3 pixels per dp with a 72 px status bar, the height is 132 + 72 = 204 px.
        int toolHeight = SizeUtils.dp2px(44) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, toolHeight);
        mToolbar.setLayoutParams(toolbarParams);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toolHeight);
        rlTitle.setLayoutParams(titleBarParams);
        // This view is given exactly the status-bar height, so the bar content below it sits clear
        // of the status bar.
        CollapsingToolbarLayout.LayoutParams statusBarParams = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight());
        vTitle.setLayoutParams(statusBarParams);
        bindListeners();
    }

    private void bindListeners() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Going back to page 0 makes showData replace the list and close the refresh
                // header.
                pageIndex = 0;
                mvpPresenter.getHotPostList(pageIndex);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, so that showData takes the append
                // branch for the result.
                pageIndex++;
                mvpPresenter.getHotPostList(pageIndex);
            }
        }, rvHotPost);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A child-view click opens the post's detail screen with its id, a source marker
                // and the row index.
                ReadingPartyPostResponse.PostList postList = (ReadingPartyPostResponse.PostList) baseQuickAdapter.getItem(i);
                ReadingPartyPostDetailActivity.startActivity(HotPostListActivity.this, postList.getClubpostid(), FreshPostEvent.POST_FROM_HOT_POST_LIST, i);

            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the header is fully expanded and grows more negative as it
                // collapses. For example, with a scroll range of 400 and an offset of -100, the
                // scale is 0.25 and alpha is 63, so the white bar is about a quarter opaque.
                float alphaScale = Math.abs(i) * 1.0f / appBarLayout.getTotalScrollRange();
                int alpha = (int) (alphaScale * 255);
                rlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // The two end states then replace that background: fully expanded makes it the
                // translate color and fully collapsed makes it solid white.
                if (alphaScale == 0) { //展开状态
                    updateTitleState(1.0f, 1);
                } else if (alphaScale == 1.0f) { //说明折叠好全露出了
                    updateTitleState(1.0f, 2);
                } else {
                    updateTitleState(alphaScale, 0);
                }
            }
        });
    }

    /***
     * @param v     透明度控制范围
     * @param state 对不同的状态做不同的处理
     */
    private void updateTitleState(float v, int state) {
        // Pull-to-refresh is turned on only in state 1. States 0 and 2 turn it off, so a refresh
        // gesture cannot start while the header is partly or fully collapsed.
        titleState = state;
        switch (state) {
            case 1: //展开状态
                rlTitle.setBackgroundColor(getResources().getColor(R.color.translate));
                refreshLayout.setEnableRefresh(true);
                imgBack.setImageResource(R.drawable.icon_white_back);
                tvTitleName.setVisibility(View.GONE);
                break;
            case 2: //折叠状态
                rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                refreshLayout.setEnableRefresh(false);
                imgBack.setImageResource(R.drawable.icon_black_back);
                tvTitleName.setVisibility(View.VISIBLE);
                break;
            case 0: //中间过渡状态
                refreshLayout.setEnableRefresh(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected HotPostListPresenter createPresenter() {
        return new HotPostListPresenter(this, this);
    }

    @Override
    public void showData(List<ReadingPartyPostResponse.PostList> postLists) {
        // On the first page, an empty or null result shows the empty view and ends paging, and the
        // refresh header is closed in either case.
        if (pageIndex == 0) {
            if (postLists == null || postLists.size() < 1) {
                adapter.setEmptyView(R.layout.view_empty, (ViewGroup) rvHotPost.getParent());
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(postLists);
            }
            refreshLayout.finishRefresh();
        } else {
            // On later pages, an empty result ends paging. Otherwise the posts are appended and
            // the load-more footer is reset for the next request.
            if (postLists == null || postLists.size() < 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(postLists);
                adapter.loadMoreComplete();
            }
        }
    }
}
