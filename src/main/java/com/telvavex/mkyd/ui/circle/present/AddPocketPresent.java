/*
 * Loads a club's paged new-member red packet list, fetches one packet's detail and cancels a
 * packet, passing results to the attached view. The two list entry points share pageIndex and
 * isRefresh, which the private loader reads to send the page and to tell the view whether to
 * replace or append. Detail and cancel override only onSuccess, so the view is called only on
 * success.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.AddPocketView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

public class AddPocketPresent extends BasePresenter<AddPocketView> {
    private RxAppCompatActivity activity;
    /**
     * True for a first load, false for load-more; read when the response arrives to pick the
     * refresh type passed to the view.
     */
    private boolean isRefresh;

    /**
     * Zero-based page sent with the list request; the first load resets it to 0.
     */
    private int pageIndex;

    public AddPocketPresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 新人红包列表（首次加载）
     *
     * @param clubid
     */
    public void requestClubNewUserHongbaolist(String clubid) {
        pageIndex = 0;
        isRefresh = true;
        loadClubNewUserHongbaolist(clubid);
    }

    /**
     * 新人红包列表（加载更多）
     *
     * @param clubid
     */
    public void loadMoreClubNewUserHongbaolist(String clubid) {
        // The page index advances before the request and is rolled back if that request fails.
        pageIndex++;
        isRefresh = false;
        loadClubNewUserHongbaolist(clubid);
    }

    /**
     * 请求新人红包列表数据
     *
     * @param clubid
     */
    private void loadClubNewUserHongbaolist(String clubid) {
        // Captures the page this request asked for, so the failure callback can tell whether
        // pageIndex has moved since.
        final int requestedPage = pageIndex;
        ApiUtils.queryclubnewuserhongbaolist(activity, clubid, pageIndex + "", new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse bean) {
                // Rolls back only a load-more page (above 0), and only if no later call changed
                // pageIndex; e.g. load-more moves 2 to 3 and the request fails, so pageIndex
                // returns to 2, but if another load-more already made it 4 the value is left
                // alone.
                if (requestedPage > 0 && pageIndex == requestedPage) {
                    pageIndex = requestedPage - 1;
                }
                showHongbaoListFail((ClubNewUserHongBaoListResponse) bean);
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                showHongbaoList((ClubNewUserHongBaoListResponse) bean);
            }

            /**
             * 成功回调
             *
             * @param bean
             */
            public void showHongbaoList(ClubNewUserHongBaoListResponse bean) {
                if (mvpView != null) {
                    boolean hasMore;
                    // Only an empty page reports hasMore as false; any non-empty page, even a
                    // short one, reports true.
                    if (bean.getClubNewUserHongBaoList().size() == 0) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    // 1: 刷新, 3: 加载更多
                    int onRefreshType;
                    // isRefresh is read when the response arrives, not when the request was sent,
                    // so it reflects whichever entry point was called last.
                    if (isRefresh) {
                        onRefreshType = 1;
                    } else {
                        onRefreshType = 3;
                    }

                    mvpView.setClubNewUserHongbaoList(bean, onRefreshType, hasMore);
                }
            }

            /**
             * 失败回调
             *
             * @param bean
             */
            public void showHongbaoListFail(ClubNewUserHongBaoListResponse bean) {
                super.onFail(bean);
                if (mvpView != null) {
                    // Failure passes type 2 with a null list and hasMore false, for first loads
                    // and load-more alike.
                    mvpView.setClubNewUserHongbaoList(null, 2, false);
                }
            }
        });
    }


    /**
     * 查看红包详情
     *
     * @param clubid
     * @param bsyuserid
     * @param hongbaoid
     */
    public void queryhongbaodetail(String clubid, String bsyuserid, String hongbaoid) {
        ApiUtils.queryhongbaodetail(activity, clubid, bsyuserid, hongbaoid, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse bean) {
                showHongbaoDetail((QueryHongbaoDetailResponse) bean);
            }

            /**
             * 成功回调
             *
             * @param queryHongbaoDetailResponse
             */
            public void showHongbaoDetail(QueryHongbaoDetailResponse queryHongbaoDetailResponse) {
                if (mvpView != null) {
                    mvpView.hongbaoDetail(queryHongbaoDetailResponse);
                }
            }
        });
    }


    /**
     * 取消红包
     *
     * @param clubid
     * @param hongbaoid
     * @param position
     */
    public void cancelhongbao(String clubid, String hongbaoid, final int position) {
        ApiUtils.cancelhongbao(activity, clubid, hongbaoid, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    // position is not sent to the server; it is only echoed back to the view on
                    // success.
                    mvpView.cancelHongbaoSuccess(position);
                }
            }
        });
    }


}
