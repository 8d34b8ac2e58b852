/*
 * Presenter for a challenge detail screen and a paged challenge list. Each public method issues
 * one ApiUtils request with a DefaultObserver bound to the given activity. The observer casts the
 * response to its specific type and pushes the result into mvpView. Every callback that touches
 * the view first checks mvpView for null. Failures either hand the view empty data (null lists, a
 * null detail) or, for join and sponsor, report false only on an authorization-failure code and
 * otherwise defer to DefaultObserver's own failure handling.
 */
package com.dravitro.mochareader.ui.challenge.activity.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.ui.challenge.activity.view.ChallengeDetailView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;

public class ChallengeDetailPresent extends BasePresenter<ChallengeDetailView> {

    /**
     * Fetches the detail by id. On success the view gets the detail bean and the image URL from
     * the response. On failure it gets null and an empty string, so the view is still called once
     * per request.
     */
    public void loadDetail(RxAppCompatActivity context, String id) {
        // 获取详情
        ApiUtils.querytiaozhandetail(context, id, new DefaultObserver(context) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showDetailFailure((ChallengeDetailResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showDetail((ChallengeDetailResponse) baseResponse);
            }

            public void showDetail(ChallengeDetailResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.setPageData(baseResponse.getTiaoZhanDetail(),baseResponse.getImgUrl());
                }
            }

            public void showDetailFailure(ChallengeDetailResponse baseResponse) {
                // Here super is DefaultObserver, so its default failure handling runs before the
                // view is cleared. The sponsor and rank failures below skip that step.
                super.onFail(baseResponse);
                if (mvpView != null) {
                    mvpView.setPageData(null,"");
                }
            }
        });
    }

    /**
     * Loads the sponsor ranking for the challenge. On failure the view receives null rather than
     * an empty list, so setZanzhuList must accept null.
     */
    public void loadZanzhuList(RxAppCompatActivity context,String tiaoZhanId) {
        ApiUtils.queryzanzhupaihang(context, tiaoZhanId, new DefaultObserver(context) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showZanzhuListFailure((ZanzhuListResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showZanzhuList((ZanzhuListResponse) baseResponse);
            }

            public void showZanzhuList(ZanzhuListResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.setZanzhuList(baseResponse.getPaiHangList());
                }
            }

            public void showZanzhuListFailure(ZanzhuListResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.setZanzhuList(null);
                }
            }
        });
    }

    /**
     * Follows the same pattern as loadZanzhuList, for the participant ranking. Success passes
     * getPaiHangList(); failure passes null and does not invoke DefaultObserver's default failure
     * handling.
     */
    public void querytiaozhanpaihang(RxAppCompatActivity context, String tiaoZhanId) {
        ApiUtils.querytiaozhanpaihang(context, tiaoZhanId, new DefaultObserver(context) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showRankListFailure((ChallengeRankListResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showRankList((ChallengeRankListResponse) baseResponse);
            }

            public void showRankList(ChallengeRankListResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.setPaiHangList(baseResponse.getPaiHangList());
                }
            }

            public void showRankListFailure(ChallengeRankListResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.setPaiHangList(null);
                }
            }
        });
    }

    /**
     * Only success and an authorization-failure code reach joinResult. Any other failure,
     * including a null response, goes to DefaultObserver's default handling, and the view gets no
     * callback.
     */
    public void joinChallenge(RxAppCompatActivity context, String id) {
        ApiUtils.jointiaozhan(context, id, new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.joinResult(true);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.getCode() == StatusCode.AUTHORIZATION_FAILURE.getCode()) {
                    if (mvpView != null) {
                        mvpView.joinResult(false);
                    }
                } else {
                    super.onFail(baseResponse);
                }
            }
        });
    }

    /**
     * Only onSuccess is overridden, so exitResult is only ever called with true. Failures fall
     * through to DefaultObserver's onFail.
     */
    public void exitChallenge(RxAppCompatActivity context,String id) {
        ApiUtils.exittiaozhan(context, id, new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.exitResult(true);
                }
            }
        });
    }

    /**
     * clubId and payNum are captured from the parameters and echoed back to zanzhuResult, where
     * payNum fills the parameter named zanzhuId. The failure branching matches joinChallenge.
     */
    public void zanzhutiaozhan(RxAppCompatActivity context, String tiaoZhanId, String clubId, String payNum) {
        ApiUtils.zanzhutiaozhan(context, tiaoZhanId, clubId, payNum, new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.zanzhuResult(true,clubId,payNum);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.getCode() == StatusCode.AUTHORIZATION_FAILURE.getCode()) {
                    if (mvpView != null) {
                        mvpView.zanzhuResult(false,clubId,payNum);
                    }
                } else {
                    super.onFail(baseResponse);
                }
            }
        });
    }

    /**
     * The second API argument is null and the fourth is the literal "2". page is sent as
     * String.valueOf(page) and is also read by both callbacks.
     */
    public void queryChallengelist(RxAppCompatActivity mContext, String clubId, String tag, final int page) {
        ApiUtils.queryChallengelist(mContext, clubId, null, tag, "2", String.valueOf(page), new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showChallengeListFailure((ChallengeListResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showChallengeList((ChallengeListResponse) baseResponse);
            }

            // Like the other callbacks, this checks mvpView, so a response that arrives after
            // detach is dropped.
            public void showChallengeList(ChallengeListResponse baseResponse) {
                if (mvpView == null) {
                    return;
                }
                // Page 0 is flagged as a refresh (true); any other page, for example 3, is flagged
                // false.
                if (page == 0) {
                    mvpView.setPageData(baseResponse.challengeList,true);
                } else {
                    mvpView.setPageData(baseResponse.challengeList,false);
                }
            }

            public void showChallengeListFailure(ChallengeListResponse baseResponse) {
                if (mvpView == null) {
                    return;
                }
                // The flag tells the view whether the failed load was page 0 (true) or a later
                // page (false).
                if (page == 0) {
                    mvpView.setLoadMoreFail(true);
                } else {
                    mvpView.setLoadMoreFail(false);
                }
            }
        });
    }
}
