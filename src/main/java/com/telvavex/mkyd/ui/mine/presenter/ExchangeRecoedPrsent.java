/*
 * Loads paged exchange records for ExchangeRecoedView: one method loads exchange records, and one
 * loads integral records filtered by type. The caller supplies the page, and page 0 is treated as
 * a refresh. On success, page 0 ends the refresh and calls setPageData with true, while later
 * pages call it with false. On failure, DefaultObserver's own onFail runs first; then page 0 ends
 * the refresh and other pages report setLoadMoreFail. No paging state is kept here.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.mine.view.ExchangeRecoedView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;

public class ExchangeRecoedPrsent extends BasePresenter<ExchangeRecoedView> {
    /**
     * Used as both the request owner and the observer context.
     */
    private RxAppCompatActivity activity;

    public ExchangeRecoedPrsent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * page is captured by the observer so the handlers can tell a refresh (0) from a load-more.
     */
    public void getRechargeRecordList(final int page) {
        ApiUtils.queryexchangerecords(activity, String.valueOf(page), new DefaultObserver<ExchangeRecordResponse>(activity) {
            @Override
            public void onSuccess(ExchangeRecordResponse response) {
                showExchangeRecords(response);
            }

            @Override
            public void onFail(ExchangeRecordResponse response) {
                showExchangeRecordsError(response);
            }

            public void showExchangeRecords(ExchangeRecordResponse response) {
                if (page == 0) {
                    mvpView.finishRefresh();
                    // This path reads getExchangeRecordsList, while the integral path reads
                    // getList from the same response type.
                    mvpView.setPageData(true, response.getExchangeRecordsList());
                } else {
                    mvpView.setPageData(false, response.getExchangeRecordsList());
                }
            }

            public void showExchangeRecordsError(ExchangeRecordResponse response) {
                // super is DefaultObserver here, so this runs its failure handling rather than the
                // onFail overridden above.
                super.onFail(response);
                if (page == 0) {
                    mvpView.finishRefresh();
                } else {
                    mvpView.setLoadMoreFail();
                }
            }
        });
    }

    public void getIntegralRecordList(String type, final int page) {
        // type is forwarded unchanged to integralExchangeList together with the page as a string.
        ApiUtils.integralExchangeList(activity, type, String.valueOf(page), new DefaultObserver<ExchangeRecordResponse>(activity) {
            @Override
            public void onSuccess(ExchangeRecordResponse response) {
                showIntegralRecords(response);
            }

            @Override
            public void onFail(ExchangeRecordResponse response) {
                showIntegralRecordsError(response);
            }

            public void showIntegralRecords(ExchangeRecordResponse response) {
                if (page == 0) {
                    mvpView.finishRefresh();
                    mvpView.setPageData(true, response.getList());
                } else {
                    mvpView.setPageData(false, response.getList());
                }
            }

            public void showIntegralRecordsError(ExchangeRecordResponse response) {
                super.onFail(response);
                // Page 0 only closes the refresh; any other page marks the load-more as failed.
                if (page == 0) {
                    mvpView.finishRefresh();
                } else {
                    mvpView.setLoadMoreFail();
                }
            }
        });
    }
}
