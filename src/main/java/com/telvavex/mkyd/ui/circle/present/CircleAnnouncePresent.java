/*
 * Lists a club's announcements page by page, creates an announcement and removes one, reporting
 * each outcome to the attached view. The list request splits into refresh or load-more by page
 * number, while create and remove report a boolean result, and remove also echoes the row position
 * it was given.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.CircleAnnounceView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;

public class CircleAnnouncePresent extends BasePresenter<CircleAnnounceView> {

    /**
     * Activity stored at construction and passed to each request and to its observer.
     */
    private RxAppCompatActivity activity;

    public CircleAnnouncePresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }


    /**
     * 获取公告列表
     *
     * @param readPartyId 读书会ID
     * @param pageIndexer 分页程序，从0开始
     */
    public void queryclubannounclist(String readPartyId, final int pageIndexer) {
        // pageIndexer is final so the callbacks can capture it; it picks the refresh or load-more
        // path when the response arrives.
        ApiUtils.queryclubannounclist(activity, readPartyId, pageIndexer + "", new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse bean) {
                showAnnounceListFail((ClubAnnounceListResponse) bean);

            }

            @Override
            public void onSuccess(BaseResponse bean) {
                showAnnounceList((ClubAnnounceListResponse) bean);
            }

            /**
             * 成功回调
             *
             * @param bean
             */
            public void showAnnounceList(ClubAnnounceListResponse bean) {
                if (mvpView != null) {
                    // Page 0 stops the refresh and replaces the data; later pages append.
                    if (pageIndexer == 0) {
                        mvpView.finishRefresh();
                        mvpView.setPageData(true, bean.getClubAnnouncList());
                    } else {
                        mvpView.setPageData(false, bean.getClubAnnouncList());
                    }
                }
            }

            /**
             * 失败回调
             *
             * @param bean
             */
            public void showAnnounceListFail(ClubAnnounceListResponse bean) {
                super.onFail(bean);
                if (mvpView != null) {
                    // On failure page 0 only ends the refresh, while a later page reports
                    // load-more failure.
                    if (pageIndexer == 0) {
                        mvpView.finishRefresh();
                    } else {
                        mvpView.setLoadMoreFail();
                    }
                }
            }
        });

    }

    /**
     * 创建公告
     *
     * @param clubId  读书会ID
     * @param content 公告内容
     */
    public void createannounc(String clubId, String content) {
        // Create reports true on success and false on a failed response after the base failure
        // handling; onError is not overridden, so a transport error does not reach createResult.
        ApiUtils.createannounc(activity, clubId, content, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse bean) {
                if (mvpView != null) {
                    mvpView.createResult(true);
                }
            }

            @Override
            public void onFail(BaseResponse bean) {
                super.onFail(bean);
                if (mvpView != null) {
                    mvpView.createResult(false);
                }
            }
        });
    }


    /**
     * 删除公告
     *
     * @param clubId     读书会ID
     * @param announceId 公告ID
     */
    public void removeannounc(String clubId, String announceId, final int position) {
        // Only success is handled: the view gets true with the position passed in, which is not
        // sent to the server.
        ApiUtils.removeannounc(activity, clubId, announceId, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse bean) {
                if (mvpView != null) {
                    mvpView.removeResult(true, position);
                }
            }
        });
    }
}
