/*
 * Shows one of two leaderboards for a single challenge, a ranking list or a sponsor list chosen by
 * rankType at construction. A refresh loads the whole chosen list in one request, numbers its
 * entries from 1 in response order, caches them in rankingBeans or sponsorBeans and hands them to
 * the view marked NOMORE. The caches then serve reset, which redisplays them without a request,
 * and the two search methods, which filter them by nickname locally. The context must be an
 * RxAppCompatActivity because the loaders cast it.
 */
package com.telvavex.mkyd.ui.challenge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeRankingContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;

public class ChallengeRankingListPresenter extends BaseCommonPresenter<ChallengeRankingContract.View> implements
        BaseCommonContract.Presenter {

    //排行榜
    public static final int TYPE_RANKING = 1;
    //赞助榜
    public static final int TYPE_SPONSON = 2;

    //类型 1:排行榜 2:赞助榜
    private int rankType = TYPE_RANKING;
    private String challengeId = "";
    /**
     * Used for the casts and observers in the loaders; a context that is not an
     * RxAppCompatActivity fails with ClassCastException when a list loads.
     */
    private Context context;

    public ChallengeRankingListPresenter(Context context, ChallengeRankingContract.View contractView,
                                         int rankType, String challengeId) {
        super(context, contractView);
        this.rankType = rankType;
        this.context = context;
        this.challengeId = challengeId;
    }

    @Override
    public void onRefreshData(int type) {
        if ((type & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        loadCurrentList();
    }

    /**
     * Left empty; both loaders pass LoadMore.NOMORE with their single response and nothing here
     * requests a further page.
     */
    @Override
    public void onLoadMoreData() {

    }

    private void loadCurrentList() {
        // Any rankType other than TYPE_RANKING loads the sponsor list, while reset below acts only
        // on the two defined values.
        if (rankType == TYPE_RANKING) {
            getRankingList();
        } else {
            getSponsonList();
        }
    }

    /**
     * Cache of the last non-empty ranking response; it survives failed requests, since onError
     * does not clear it.
     */
    private List<ChallengeRankListResponse.PaiHangListBean> rankingBeans = new ArrayList<>();

    public void getRankingList() {
        ApiUtils.querytiaozhanpaihang((RxAppCompatActivity) this.context, this.challengeId, new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                showRankingResult((ChallengeRankListResponse) result);
            }

            @Override
            public void onError(Throwable e) {
                // A request error shows the empty layout but leaves rankingBeans as it was, so
                // reset can still redisplay earlier data.
                mContractView.showEmptyLayout(true);
            }

            public void showRankingResult(ChallengeRankListResponse beans) {
                // The content layout is shown first and the empty layout is then toggled on or off
                // depending on whether the list has entries.
                mContractView.showContentLayout();
                if (beans.getPaiHangList() == null || beans.getPaiHangList().size() < 1) {
                    mContractView.showEmptyLayout(true);
                } else {
                    // Clearing before adding keeps a repeated refresh from duplicating entries;
                    // numbering follows response order, so the third entry gets rank 3.
                    rankingBeans.clear();
                    rankingBeans.addAll(beans.getPaiHangList());
                    for (int i = 0; i < rankingBeans.size(); i++) {
                        rankingBeans.get(i).setRankNumber(i + 1);
                    }
                    mContractView.onRefreshComplete(rankingBeans, LoadMore.NOMORE);
                    mContractView.showEmptyLayout(false);
                }
            }
        });
    }

    private List<ZanzhuListResponse.PaiHangListBean> sponsorBeans = new ArrayList<>();

    public void getSponsonList() {
        ApiUtils.queryzanzhupaihang((RxAppCompatActivity) this.context, this.challengeId, new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                showSponsorResult((ZanzhuListResponse) result);
            }

            @Override
            public void onError(Throwable e) {
                mContractView.showEmptyLayout(true);
            }

            /**
             * 展示结果
             */
            public void showSponsorResult(ZanzhuListResponse beans) {
                mContractView.showContentLayout();
                if (beans.getPaiHangList() == null || beans.getPaiHangList().size() < 1) {
                    mContractView.showEmptyLayout(true);
                } else {
                    sponsorBeans.clear();
                    sponsorBeans.addAll(beans.getPaiHangList());
                    // Numbers are set on the response's beans, the same objects addAll put in
                    // sponsorBeans, so the cached entries carry ranks too.
                    for (int i = 0; i < beans.getPaiHangList().size(); i++) {
                        beans.getPaiHangList().get(i).setRankNumber(i + 1);
                    }
                    mContractView.onRefreshComplete(beans.getPaiHangList(), LoadMore.NOMORE);
                    mContractView.showEmptyLayout(false);
                }
            }
        });
    }

    /**
     * 重试加载之前的列表
     */
    public void reset() {
        if (rankType == TYPE_RANKING) {
            if (rankingBeans.size() > 0) {
                mContractView.onRefreshComplete(rankingBeans, LoadMore.DISABLE);
                mContractView.showEmptyLayout(false);
            } else {
                // With nothing cached, a fresh load starts with the loading layout, and the empty
                // layout stays shown until a non-empty result turns it off.
                onRefreshData(SHOW_LOADING);
                mContractView.showEmptyLayout(true);
            }
        } else if (rankType == TYPE_SPONSON) {
            if (sponsorBeans.size() > 0) {
                mContractView.onRefreshComplete(sponsorBeans, LoadMore.DISABLE);
                mContractView.showEmptyLayout(false);
            } else {
                onRefreshData(SHOW_LOADING);
                mContractView.showEmptyLayout(true);
            }
        }
    }

    /**
     * 用于排行榜排行的筛选
     *
     * @param search
     */
    public void searchRankData(String search) {
        List<ChallengeRankListResponse.PaiHangListBean> searchDatas = new ArrayList<>();
        if (TextUtils.isEmpty(search)) {
            // An empty or null search shows the full cache itself, not a copy; an empty cache then
            // falls through to the empty layout.
            searchDatas = rankingBeans;
        } else {
            searchDatas.clear();
            for (ChallengeRankListResponse.PaiHangListBean bean : rankingBeans) {
                String castName = bean.getNickName();
                // Case-insensitive substring match on the nickname: searching "ab" keeps "xAby"
                // because both sides are upper-cased before comparing.
                if (castName.toUpperCase().indexOf(search.toString().toUpperCase()) != -1 || castName.toUpperCase().contains(search.toString().toUpperCase())) {
                    searchDatas.add(bean);
                }
            }
        }
        // Matches go to the view with LoadMore.DISABLE; with no matches only the empty layout is
        // shown and onRefreshComplete is not called.
        if (searchDatas.size() > 0) {
            mContractView.onRefreshComplete(searchDatas, LoadMore.DISABLE);
            mContractView.showEmptyLayout(false);
        } else {
            mContractView.showEmptyLayout(true);
        }
    }

    /**
     * 用于赞助榜的筛选
     *
     * @param search
     */
    public void searchSponsorData(String search) {
        List<ZanzhuListResponse.PaiHangListBean> searchDatas = new ArrayList<>();
        if (TextUtils.isEmpty(search)) {
            // Same filtering as searchRankData, applied to the sponsor cache.
            searchDatas = sponsorBeans;
        } else {
            searchDatas.clear();
            for (ZanzhuListResponse.PaiHangListBean bean : sponsorBeans) {
                String castName = bean.getNickName();
                if (castName.toUpperCase().indexOf(search.toString().toUpperCase()) != -1 || castName.toUpperCase().contains(search.toString().toUpperCase())) {
                    searchDatas.add(bean);
                }
            }
        }
        if (searchDatas.size() > 0) {
            mContractView.showEmptyLayout(false);
            mContractView.onRefreshComplete(searchDatas, LoadMore.DISABLE);
        } else {
            mContractView.showEmptyLayout(true);
        }
    }
}
