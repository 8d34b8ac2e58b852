/*
 * Loads a club's challenge list page by page and feeds it to the list view, together with header
 * data such as club name, manager flag, image, remind type and an activity link. A refresh resets
 * the page counter and requests page 0; each successful page advances pageIndex, which the next
 * load-more sends as the page number, so a refresh has to come before load-more. Failures pick
 * between a network-error and an empty state by checking connectivity at that moment.
 * queryClubMember separately fetches the first page of club members.
 */
package com.telvavex.mkyd.ui.challenge.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.service.NetworkUtils;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeListContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;

public class ChallengeListPresenter extends BaseCommonPresenter<ChallengeListContract.View> implements
        BaseCommonContract.Presenter {
    private String clubId;//圈子Id
    private String challengeType;//挑战类型
    private String ownerId;
    /**
     * Next page to request, sent as a decimal string; 0 until the first successful refresh, then
     * 1, 2 and so on after each non-empty page.
     */
    private int pageIndex = 0;

    public ChallengeListPresenter(Context context, String clubId, String challengeType, String ownerId, ChallengeListContract.View contractView) {
        super(context, contractView);
        this.clubId = clubId;
        this.ownerId = ownerId;
        this.challengeType = challengeType;
    }

    @Override
    public void onRefreshData(int type) {
        // Bitmask test: the loading layout appears only when every bit of SHOW_LOADING is set in
        // type, so other flags can be combined with it.
        if ((type & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }

        //从第一页开始查询
        ApiUtils.queryChallengelist((RxAppCompatActivity) this.mContext, clubId, challengeType, "", ownerId, (pageIndex = 0) + "", new
                DefaultObserver(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showRefreshResult((ChallengeListResponse) response);
                    }
                    @Override
                    public void onFail(BaseResponse response) {
                        showRefreshFailure((ChallengeListResponse) response);
                    }

                    /**
                     * 显示挑战列表结果
                     *
                     */
                    public void showRefreshResult(ChallengeListResponse challengeListResponse) {

                        // Header data goes to the view for any non-null response, even one whose
                        // list then fails the isNull check below.
                        if(challengeListResponse != null){
                            mContractView.onLoadDataComplete(challengeListResponse.clubName,
                                    challengeListResponse.isManager,
                                    challengeListResponse.imgUrl,
                                    challengeListResponse.remindType,challengeListResponse.officialActUrl);
                        }


                        if (!ChallengeListResponse.isNull(challengeListResponse)) {
                            mContractView.showContentLayout();
                            mContractView.onRefreshComplete(challengeListResponse.challengeList, LoadMore.COMPLETE);
                            // After a refresh of page 0 this makes pageIndex 1, so the first
                            // load-more asks for page "1".
                            pageIndex = pageIndex + 1;
                        } else {
                            showRefreshFailure(challengeListResponse);
                        }
                    }

                    /**
                     * 显示刷新错误信息
                     *
                     *
                     */
                    public void showRefreshFailure(ChallengeListResponse challengeListResponse) {
                        // Connectivity is checked when the failure is handled: offline shows the
                        // network error layout, online treats the failure as an empty list.
                        if (!NetworkUtils.isConnected(ChallengeListPresenter.this.mContext)) {
                            mContractView.showNetErrorLayout();
                        } else {
                            mContractView.showEmptyDataLayout();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreData() {
        // Sends the current pageIndex without changing it; only a non-empty result advances it, so
        // a failed page is requested again on the next load-more.
        ApiUtils.queryChallengelist((RxAppCompatActivity) this.mContext, clubId, null, "", ownerId, pageIndex + "",
                new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                showLoadMoreResult((ChallengeListResponse) response);
            }
            @Override
            public void onFail(BaseResponse response) {
                showLoadMoreFailure((ChallengeListResponse) response);
            }

            /**
             * 显示挑战列表结果
             *
             */
            public void showLoadMoreResult(ChallengeListResponse challengeListResponse) {
                if (!ChallengeListResponse.isNull(challengeListResponse)) {
                    mContractView.onLoadMoreComplete(challengeListResponse.challengeList, LoadMore.COMPLETE);
                    pageIndex = pageIndex + 1;
                } else {
                    showLoadMoreFailure(challengeListResponse);
                }
            }

            /**
             * 显示加载更多错误信息
             *
             *
             */
            public void showLoadMoreFailure(ChallengeListResponse challengeListResponse) {
                // Offline marks the load-more FAILED and shows a network toast; online, any
                // failure or empty page is reported as NOMORE, which ends paging.
                if (!NetworkUtils.isConnected(ChallengeListPresenter.this.mContext)) {
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                } else {
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }
        });
    }

    /**
     * 查询圈子的成员
     */

    public void queryClubMember(){
        // Always the first page of members; this presenter keeps no member paging.
        int pageTemp = 0;
        ApiUtils.queryClubMember((RxAppCompatActivity) this.mContext, clubId, String.valueOf(pageTemp), new DefaultObserver(mContext) {

            @Override
            public void onSuccess(BaseResponse response) {
                showClubMemberResult((ReadingClubMemberResponse) response);
            }
            @Override
            public void onFail(BaseResponse response) {
                showClubMemberFailure((ReadingClubMemberResponse) response);
            }

            /**
             * 显示获取圈子成员信息结果
             *
             * @param clubMemberResponse
             */
            public void showClubMemberResult(ReadingClubMemberResponse clubMemberResponse) {
                mContractView.setQueryClubMemberResult(clubMemberResponse.clubMemberList, clubId);
            }
            /**
             * 查询圈子成员错误信息
             *
             * @param clubMemberResponse
             */
            public void showClubMemberFailure(ReadingClubMemberResponse clubMemberResponse) {
                // On failure the view gets a null list and an empty club id instead of the stored
                // clubId.
                mContractView.setQueryClubMemberResult(null, "");
            }
        });
    }

}
