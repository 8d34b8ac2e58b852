/*
 * Loads a club's sign-in and reading statistics into a CircleSignCountView, with the activity
 * passed in on each call instead of being stored. One method fetches the selectable date range.
 * Two paged queries, the sign-in list and the daily reading stats, share one handling scheme. Page
 * 0 calls finishRefresh and setPageData(true, list), later pages call setPageData(false, list),
 * and both then push month and day totals through setMonthSignNum. On failure they call the base
 * onFail, then finishRefresh or setLoadMoreFail, then setPageData(false, null).
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.CircleSignCountView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignDateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public class CircleSignCountPresent extends BasePresenter<CircleSignCountView> {


    /**
     * 请求可以查询的时间段范围
     * @param activity
     * @param clubId
     */
    public void querySignDateRange(RxAppCompatActivity activity,String clubId) {
        // This query takes no page or date, only the club.
        ApiUtils.queryclubsigndatelist(activity, clubId, new DefaultObserver<SignDateListResponse>(activity) {
            @Override
            public void onSuccess(SignDateListResponse signDateListResponse) {
                showSignDateRange(signDateListResponse);
            }

            @Override
            public void onFail(SignDateListResponse baseResponse) {
                // The view gets a range even on failure. It is a fixed two-element array built in
                // the failure handler, not anything read from the failure response.
                showDefaultSignDateRange(baseResponse);
            }

            public void showSignDateRange(SignDateListResponse response) {
                // The date list is passed on exactly as the response holds it.
                mvpView.querySignDateRangeResult(response.getDateList());
            }

            public void showDefaultSignDateRange(SignDateListResponse response) {
                mvpView.querySignDateRangeResult(new String[]{"2019-01-01","2019-01-31"});
            }
        });
    }

    /**
     * 根据时间范围查找签到列表和各类月签到总数、日签到统计
     * @param activity
     * @param clubId
     * @param selectedDate
     * @param pageIndex
     */
    public void queryclubsigndatelist(RxAppCompatActivity activity, String clubId, String selectedDate, int pageIndex) {
        // selectedDate is sent unchanged and pageIndex as text. The call goes to
        // querytodaysignlist despite this method's name.
        ApiUtils.querytodaysignlist(activity, clubId, selectedDate, String.valueOf(pageIndex),
                new DefaultObserver<SignListResponse>(activity) {
                    @Override
                    public void onSuccess(SignListResponse signListResponse) {
                        showSignList(signListResponse);
                    }

                    @Override
                    public void onFail(SignListResponse baseResponse) {
                        showSignListFailure(baseResponse);
                    }

                    public void showSignList(SignListResponse response) {
                        // pageIndex is captured by the observer, so each response is handled
                        // according to the page it was sent for.
                        if (pageIndex == 0) {
                            mvpView.finishRefresh();
                            mvpView.setPageData(true,response.getToDaySignList());
                        } else {
                            mvpView.setPageData(false,response.getToDaySignList());
                        }
                        // The totals are refreshed for every page, load-more included, and always
                        // after the list.
                        mvpView.setMonthSignNum(response.getMonthSignNum(),response.getToDaySignNum());

                    }

                    public void showSignListFailure(SignListResponse response) {
                        // The base onFail runs before any view update.
                        super.onFail(response);
                        if (pageIndex == 0) {
                            mvpView.finishRefresh();
                        } else {
                            mvpView.setLoadMoreFail();
                        }
                        // This runs on both branches, so a failure always ends with
                        // setPageData(false, null).
                        mvpView.setPageData(false,null);
                    }
                });
    }

    /**
     *根据时间范围查找日阅读统计列表和各类月阅读统计
     * @param activity
     * @param clubId
     * @param selectedDate
     * @param pageIndex
     */
    public void queryclubdayreadstats(RxAppCompatActivity activity, String clubId, String selectedDate, int pageIndex) {
       // Paging and failure handling are the same as queryclubsigndatelist, but this method reads
       // the reading-stat fields of the same SignListResponse type.
       ApiUtils.queryclubdayreadstats(activity, clubId, selectedDate, String.valueOf(pageIndex),
               new DefaultObserver<SignListResponse>(activity) {
                   @Override
                   public void onSuccess(SignListResponse signListResponse) {
                       showDayReadList(signListResponse);
                   }

                   @Override
                   public void onFail(SignListResponse baseResponse) {
                       showDayReadListFailure(baseResponse);
                   }

                   public void showDayReadList(SignListResponse response) {
                       if (pageIndex == 0) {
                           mvpView.finishRefresh();
                           mvpView.setPageData(true,response.getClubDayReadList());
                       } else {
                           mvpView.setPageData(false,response.getClubDayReadList());
                       }
                       // Reading totals are passed through setMonthSignNum as well: the month read
                       // count first, then the day read count.
                       mvpView.setMonthSignNum(response.getMonthReadNum(),response.getDayReadNum());

                   }

                   public void showDayReadListFailure(SignListResponse response) {
                       super.onFail(response);
                       if (pageIndex == 0) {
                           mvpView.finishRefresh();
                       } else {
                           mvpView.setLoadMoreFail();
                       }
                       // As with the sign-in list, every failure ends with setPageData(false,
                       // null).
                       mvpView.setPageData(false,null);
                   }
               });
    }


}
