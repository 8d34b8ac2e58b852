/*
 * Requests one page of a club's book reading statistics and routes the result by page number: page
 * 0 counts as a refresh and any higher page as load-more. The activity is passed in on each call
 * instead of being stored.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.BookDataView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubBookDataResponse;

public class BookDataPresent extends BasePresenter<BookDataView> {

    /**
     * 读书会书籍统计
     *
     * @param activity    activity
     * @param bbClubId    读书会id
     * @param pageIndexer 分页程序，从0开始
     */
    public void queryclubbookstats(RxAppCompatActivity activity, String bbClubId, final int pageIndexer) {
        ApiUtils.queryclubbookstats(activity, bbClubId, pageIndexer + "", new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse bean) {
                showBookDataFail((ClubBookDataResponse) bean);

            }

            @Override
            public void onSuccess(BaseResponse bean) {
                showBookData((ClubBookDataResponse) bean);
            }

            /**
             * 成功回调
             *
             * @param bean
             */
            public void showBookData(ClubBookDataResponse bean) {

                // Page 0 ends the refresh indicator and replaces the list (first argument true);
                // any other page appends (false) with no refresh call.
                if (pageIndexer == 0) {
                    mvpView.finishRefresh();
                    mvpView.setPageData(true, bean.getBookReadStatsList());
                } else {
                    mvpView.setPageData(false, bean.getBookReadStatsList());
                }
            }

            /**
             * 失败回调
             *
             * @param bean
             */
            public void showBookDataFail(ClubBookDataResponse bean) {
                // Base observer's failure handling runs before the view is updated.
                super.onFail(bean);
                // Failure on page 0 only stops the refresh; on a later page the view is told
                // load-more failed.
                if (pageIndexer == 0) {
                    mvpView.finishRefresh();
                } else {
                    mvpView.setLoadMoreFail();
                }
            }
        });

    }
}
