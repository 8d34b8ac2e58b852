/*
 * Runs the network and local-storage work behind a desk book detail screen. That covers loading
 * the book's details, subscribing, following, voting, reading the vote balance, reporting,
 * choosing between download and purchase, and recording a shelving time. Most calls go through
 * DeskBookDetailsModel and a few go straight to ApiUtils. Each takes a DefaultObserver built on
 * the activity, whose success and failure branches pass the response and a boolean to the attached
 * DeskBookDetailsView. Detail loading also saves the book info, and querybuybook may update the
 * stored Book on a disk thread before showing a purchase dialog on the UI thread.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.telvavex.mkyd.ui.desk.activity.DownloadChooseActivity;
import com.telvavex.mkyd.ui.desk.model.impl.DeskBookDetailsModel;
import com.telvavex.mkyd.ui.desk.presenter.IDeskBookDetailsPresenter;
import com.telvavex.mkyd.ui.desk.view.DeskBookDetailsView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.geometerplus.android.fanleui.view.OneClickPurchaseDialog;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;

public class DeskBookDetailsPresenter extends BasePresenter<DeskBookDetailsView> implements IDeskBookDetailsPresenter {

    private final DeskBookDetailsModel model;
    /**
     * Context for every DefaultObserver and for the user id lookup in voteBook. querybuybook also
     * uses it for database access, starting activities and posting to the UI thread.
     */
    private final RxAppCompatActivity activity;

    public DeskBookDetailsPresenter(RxAppCompatActivity activity, DeskBookDetailsView mView) {
        attachView(mView);
        this.activity = activity;
        model = new DeskBookDetailsModel(activity);
    }

    @Override
    public void querybookdetail(String bookId) {
        ApiUtils.querybookdetail(activity, bookId, new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse baseResponse) {
                onBookDetailFail((QueryBookDetailResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onBookDetailSuccess((QueryBookDetailResponse) baseResponse);
            }

            public void onBookDetailSuccess(QueryBookDetailResponse queryBookDetailResponse){
                if(mvpView != null){
                    // The view is updated before the book info is handed to the model for storage,
                    // so the screen gets the data first.
                    mvpView.queryBookDetail(queryBookDetailResponse, true);
                }
                // Only a successful load is passed to addBookInfoToDb; the failure branch does not
                // call it.
                model.addBookInfoToDb(queryBookDetailResponse.getBookInfo());
            }

            public void onBookDetailFail(QueryBookDetailResponse queryBookDetailResponse){
                // super.onFail runs DefaultObserver's failure handling; an unqualified onFail
                // would call back into the override and recurse.
                super.onFail(queryBookDetailResponse);
                if(mvpView != null){
                    mvpView.queryBookDetail(queryBookDetailResponse, false);
                }
            }
        });
    }

    @Override
    public void userSubscribe(String clubId, String type, String operateType, String userId) {
        // The observer is typed with BaseResponse, so no cast is needed and the raw response goes
        // to the view.
        model.userSubscribe(clubId, type, operateType, userId, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.userSubscribe(response, true);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                if (mvpView != null) {
                    mvpView.userSubscribe(baseResponse, false);
                }
            }
        });
    }

    @Override
    public void operateFocus(String userId, String focusId, String isFocusUser, String focusType) {
        model.operateFocus(userId, focusId, isFocusUser, focusType, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                // Focus results follow the same cast-and-forward pattern as querybookdetail, keyed
                // to OperateFocusResponse.
                onFocusFail((OperateFocusResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onFocusSuccess((OperateFocusResponse) baseResponse);
            }

            public void onFocusSuccess( OperateFocusResponse response) {
                mvpView.operateFocus(response, true);
            }

            public void onFocusFail(OperateFocusResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.operateFocus(response, false);
                }
            }
        });
    }

    @Override
    public void voteBook(String bookId, String piaoNum, String qrCode) {
        model.voteBook(bookId, piaoNum, qrCode, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.voteBook(baseResponse, true);
                }
                // The reward event is tracked only after a successful vote. It records the current
                // user id from SPConfig, the fixed value "1" and the number of votes sent.
                MKYDEventUtilsBySensor.tractBookRewardEvent(bookId , SPConfig.getUserInfo(activity, "userid"),
                        "1",
                        piaoNum);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                if (mvpView != null) {
                    mvpView.voteBook(baseResponse, false);
                }
            }
        });
    }

    @Override
    public void queryMineBalance() {
        model.queryMineBalance(new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                onMineBalanceFail((QueryMineBalanceResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onMineBalanceSuccess((QueryMineBalanceResponse) baseResponse);
            }

            public void onMineBalanceSuccess( QueryMineBalanceResponse response) {
                if (mvpView != null) {
                    // Only the piao value of the balance map reaches the view, not the whole
                    // response.
                    mvpView.queryMineBalance(response.getBalanceMap().getPiao());
                }
            }

            public void onMineBalanceFail( QueryMineBalanceResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    // Failure calls a separate view method with null instead of showing a zero
                    // balance.
                    mvpView.queryMinePiaoFail(null);
                }
            }

        });
    }

    @Override
    public void report(String reportUserId, String clubId, String reason) {
        model.report(reportUserId, clubId, reason, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.reportResult(baseResponse, true);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Unlike the other failure handlers here, this one does not call super.onFail, so
                // DefaultObserver's default failure handling is skipped for reports.
                if (mvpView != null) {
                    mvpView.reportResult(baseResponse, false);
                }
            }
        });
    }

    @Override
    public void querybuybook(String bookId, String bookName, String clubId) {
        // Unlike the borrow flow, clubId is sent with this request and is also handed to the
        // purchase dialog. Only onSuccess is overridden, so a failed request gets
        // DefaultObserver's default handling.
        ApiUtils.querybuybook(activity, bookId, clubId, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleBuyBookInfo((QueryBuyBookResponse) baseResponse);
            }

            public void handleBuyBookInfo(QueryBuyBookResponse response){
                QueryBuyBookResponse.BuyBookMapEntity buyBookMap = response.getBuyBookMap();

                if (buyBookMap != null) {
                    String feeStatus = buyBookMap.getFeeStatus();
                    // feeStatus "3" or "1" opens the download chooser; any other value, null
                    // included, goes to the purchase path. Calling equals on the literal keeps a
                    // null status from throwing.
                    if ("3".equals(feeStatus) || "1".equals(feeStatus)) {
                        DownloadChooseActivity.startActivity(activity, bookId, bookName, clubId);
                    } else {
                        // The Room lookup and update run on the disk IO executor, since Room by
                        // default refuses database access on the main thread.
                        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                AppDatabase appDatabase = AppDatabase.getInstance(activity);
                                final Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                                book.setPrice(buyBookMap.getPrice());
                                book.setOriPrice(buyBookMap.getOriPrice());
                                book.setDiscountType(buyBookMap.getDiscountType());
                                book.setDiscount(buyBookMap.getDiscount());
                                book.setBorrowUserid(buyBookMap.getBorrowUserid());
                                book.setDownloadUrl(buyBookMap.getDownloadurl());
                                book.setFeeStatus(buyBookMap.getFeeStatus());
                                // The row is saved with the fresh price, discount, borrower,
                                // download URL and fee status before the dialog reads the same
                                // Book.
                                appDatabase.bookDao().update(book);
                                // The dialog is created on the UI thread, and book is final so
                                // this inner Runnable can capture it.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new OneClickPurchaseDialog(activity, clubId, null).showDialog(book);
                                    }
                                });
                            }
                        });
                    }
                }
            }

        });
    }

    public void reportshelvestime(String bookId, String id) {
        // Fire-and-forget: the success callback is empty, so the response changes nothing on
        // screen.
        ApiUtils.reportshelvestime(activity, bookId, id, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

        });
    }
}
