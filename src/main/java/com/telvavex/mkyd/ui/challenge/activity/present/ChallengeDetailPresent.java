/*
 * Sends the challenge-page network requests through ApiUtils and hands each result to the attached
 * ChallengeDetailView. Each public method passes an anonymous DefaultObserver bound to the
 * activity. That observer's onSuccess or onFail then calls one view method. Every callback checks
 * the inherited mvpView for null first, so a result that arrives with no view attached is dropped.
 * On failure a request either clears the matching view data with null or empty values, or falls
 * through to DefaultObserver's own onFail handling, or both. The only shared state is mvpView,
 * which is read when the callback runs, not when the request starts.
 */
package com.telvavex.mkyd.ui.challenge.activity.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.challenge.activity.view.ChallengeDetailView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;

public class ChallengeDetailPresent extends BasePresenter<ChallengeDetailView> {

    /**
     * On success the view gets the detail bean and its image URL. On failure it gets a null bean
     * and an empty URL, so the page is always told something.
     */
    public void loadDetail(RxAppCompatActivity context, String challengeId) {
        ApiUtils.querytiaozhandetail(context, challengeId, new DefaultObserver<ChallengeDetailResponse>(context) {
            @Override
            public void onSuccess(ChallengeDetailResponse response) {
                showDetail(response);
            }

            public void showDetail(ChallengeDetailResponse response) {
                if (mvpView != null) {
                    mvpView.setPageData(response.getTiaoZhanDetail(), response.getImgUrl());
                }
            }

            @Override
            public void onFail(ChallengeDetailResponse response) {
                showEmptyDetail(response);
            }

            public void showEmptyDetail(ChallengeDetailResponse response) {
                // DefaultObserver's own failure handling runs before the view is cleared. The list
                // loaders below skip this step.
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setPageData(null,"");
                }
            }
        });
    }


    /**
     * Loads the sponsor ranking for the challenge. Failure passes null to setZanzhuList and does
     * not call super.onFail, so DefaultObserver's default failure handling never runs for this
     * request.
     */
    public void loadZanzhuList(RxAppCompatActivity context, String challengeId) {
        ApiUtils.queryzanzhupaihang(context, challengeId, new DefaultObserver<ZanzhuListResponse>(context) {
            @Override
            public void onSuccess(ZanzhuListResponse response) {
                showZanzhuList(response);
            }

            public void showZanzhuList(ZanzhuListResponse response) {
                if (mvpView != null) {
                    mvpView.setZanzhuList(response.getPaiHangList());
                }
            }

            @Override
            public void onFail(ZanzhuListResponse response) {
                clearZanzhuList(response);
            }

            public void clearZanzhuList(ZanzhuListResponse response) {
                if (mvpView != null) {
                    mvpView.setZanzhuList(null);
                }
            }
        });
    }

    /**
     * Loads the participant ranking the same way as loadZanzhuList. Failure sends a null list and
     * skips DefaultObserver's default onFail.
     */
    public void querytiaozhanpaihang(RxAppCompatActivity context, String  challengeId) {
        ApiUtils.querytiaozhanpaihang(context, challengeId, new DefaultObserver<ChallengeRankListResponse>(context) {
            @Override
            public void onSuccess(ChallengeRankListResponse response) {
                showRankList(response);
            }

            public void showRankList(ChallengeRankListResponse response) {
                if (mvpView != null) {
                    mvpView.setPaiHangList(response.getPaiHangList());
                }
            }

            @Override
            public void onFail(ChallengeRankListResponse response) {
                clearRankList(response);
            }

            public void clearRankList(ChallengeRankListResponse response) {
                if (mvpView != null) {
                    mvpView.setPaiHangList(null);
                }
            }
        });
    }

    /**
     * 加入挑战
     * @param context
     * @param challengeId
     */
    public void joinChallenge(RxAppCompatActivity context, String challengeId) {
        ApiUtils.jointiaozhan(context, challengeId, new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    mvpView.joinResult(true);
                }

            }

            @Override
            public void onFail(BaseResponse response) {
                // Only an authorization-failure code reports joinResult(false). Every other
                // failure, including a null response, goes to DefaultObserver's default handling,
                // and the view gets no joinResult call at all.
                if (response!=null&& response.getCode()== DefaultObserver.StatusCode.AUTHORIZATION_FAILURE.getCode()) {
                    if (mvpView != null) {
                        mvpView.joinResult(false);
                    }
                }else{
                    super.onFail(response);
                }
            }
        });
    }

    /**
     * 离场
     * @param context
     * @param challengeId
     */
    public void exitChallenge(RxAppCompatActivity context, String challengeId) {
        // Only onSuccess is overridden, so failures take DefaultObserver's default path and
        // exitResult is never called with false.
        ApiUtils.exittiaozhan(context, challengeId, new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    mvpView.exitResult(true);
                }
            }
        });
    }

    /**
     * 赞助
     * @param context
     * @param challengeId
     */
    public void zanzhutiaozhan(RxAppCompatActivity context, String challengeId, String book, String gold) {
        // book and gold are captured by the anonymous observer and echoed back to the view, so the
        // view learns which amounts the result refers to.
        ApiUtils.zanzhutiaozhan(context, challengeId, book, gold, new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    mvpView.zanzhuResult(true,book,gold);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                // An authorization failure reports false with the requested book and gold. Any
                // other failure runs the default handling first and then reports false with two
                // empty strings. The two kinds of failure differ only in whether the amounts come
                // back.
                if (response!=null&& response.getCode()== DefaultObserver.StatusCode.AUTHORIZATION_FAILURE.getCode()) {
                    if (mvpView != null) {
                        mvpView.zanzhuResult(false,book,gold);
                    }
                }else{
                    super.onFail(response);
                    if (mvpView != null) {
                        mvpView.zanzhuResult(false,"","");
                    }

                }
            }
        });
    }

    public void queryChallengelist(RxAppCompatActivity context, String clubId, String keyword, int page) {
        // The third argument is always null, the fifth is the fixed string "2", and the int page
        // is sent as a string. The page is also captured for the callbacks below, which compare it
        // with 0.
        ApiUtils.queryChallengelist(context, clubId,null, keyword, "2", String.valueOf(page), new DefaultObserver<ChallengeListResponse>(context) {
            @Override
            public void onSuccess(ChallengeListResponse response) {
                showChallengeList(response);
            }

            @Override
            public void onFail(ChallengeListResponse response) {
                clearChallengeList(response);
            }


            public void showChallengeList(ChallengeListResponse response) {
                // Page 0 replaces the list (refresh = true); any other page appends.
                if (mvpView == null) {
                    return;
                }
                if (page == 0) {
                    mvpView.setPageData(response.challengeList, true);
                } else {
                    mvpView.setPageData(response.challengeList, false);
                }
            }

            public void clearChallengeList(ChallengeListResponse response) {
                if (mvpView == null) {
                    return;
                }
                // The flag passed to setLoadMoreFail mirrors the isRefresh rule of
                // showChallengeList. A failure on page 0 passes true, and a failure on page 3
                // passes false.
                if (page == 0) {
                    mvpView.setLoadMoreFail(true);
                } else {
                    mvpView.setLoadMoreFail(false);
                }
            }
        });
    }
}
