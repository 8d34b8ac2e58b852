/*
 * Drives the lending part of a book detail screen: it queries a book's borrowed info, posts a
 * borrow message, and decides what buying a book leads to. The first two calls go through
 * BorrowFriendModelImpl and return the raw response plus a success flag to the attached
 * BorrowFriendView. querybuybook asks ApiUtils for the book's fee data. It then either opens
 * DownloadChooseActivity, or refreshes the locally stored Book with that data on a disk thread and
 * shows a one-click purchase dialog on the UI thread.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.telvavex.mkyd.ui.desk.activity.DownloadChooseActivity;
import com.telvavex.mkyd.ui.desk.model.impl.BorrowFriendModelImpl;
import com.telvavex.mkyd.ui.desk.presenter.IBorrowFriendPresenter;
import com.telvavex.mkyd.ui.desk.view.BorrowFriendView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.geometerplus.android.fanleui.view.OneClickPurchaseDialog;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;

/**
 * @Description: 书籍详情书籍借阅
 */
public class BorrowFriendPresenterImpl extends BasePresenter<BorrowFriendView> implements IBorrowFriendPresenter  {

    private final BorrowFriendModelImpl model;
    /**
     * Used as the observers' context, and in querybuybook for starting activities, database access
     * and posting to the UI thread.
     */
    private RxAppCompatActivity activity;

    public BorrowFriendPresenterImpl(RxAppCompatActivity activity , BorrowFriendView mView) {
        attachView(mView);
        model = new BorrowFriendModelImpl(activity);
        this.activity = activity;
    }

    @Override
    public void queryBookBorrowedInfo(String bookId) {
        model.queryBookBorrowedInfo(bookId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                onBorrowedInfoFail((QueryBoughtBookChaptersResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onBorrowedInfoSuccess((QueryBoughtBookChaptersResponse) baseResponse);
            }

            public void onBorrowedInfoSuccess(QueryBoughtBookChaptersResponse queryBoughtBookChaptersResponse){
                if(mvpView != null){
                    // The whole response is passed on with true, so the view reads the borrowed
                    // info from it directly.
                    mvpView.setQueryBookBorrowedInfo(queryBoughtBookChaptersResponse, true);
                }
            }

            public void onBorrowedInfoFail(QueryBoughtBookChaptersResponse queryBoughtBookChaptersResponse){
                // super.onFail runs DefaultObserver's own failure handling; calling onFail
                // unqualified would re-enter the override and loop.
                super.onFail(queryBoughtBookChaptersResponse);
                if(mvpView != null){
                    // The failed response is still passed, with false, so the view can read what
                    // came back.
                    mvpView.setQueryBookBorrowedInfo(queryBoughtBookChaptersResponse, false);
                }
            }
        });
    }

    @Override
    public void addBookBorrowMessage(String bookId, String userId) {
        model.addBookBorrowMessage(bookId, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                onBorrowMessageFail((YqCodeResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onBorrowMessageSuccess((YqCodeResponse) baseResponse);
            }

            public void onBorrowMessageSuccess(YqCodeResponse yqCodeResponse){
                if(mvpView != null){
                    mvpView.setAddBookBorrowMessage(yqCodeResponse, true);
                }
            }

            public void onBorrowMessageFail(YqCodeResponse yqCodeResponse){
                // Same pattern as onBorrowedInfoFail: default handling runs first, then the view
                // gets the response with false.
                super.onFail(yqCodeResponse);
                if(mvpView != null){
                    mvpView.setAddBookBorrowMessage(yqCodeResponse, false);
                }
            }
        });
    }

    public void querybuybook(String bookId, String bookName, String clubId) {
        // clubId is not sent with this request (null is passed), though it is still forwarded to
        // DownloadChooseActivity. Only onSuccess is overridden, so a failure gets
        // DefaultObserver's default handling.
        ApiUtils.querybuybook(activity, bookId, null, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleBuyBookInfo((QueryBuyBookResponse) baseResponse);
            }

            public void handleBuyBookInfo(QueryBuyBookResponse response){
                QueryBuyBookResponse.BuyBookMapEntity buyBookMap = response.getBuyBookMap();

                // When the response has no buyBookMap, nothing happens: no activity is started and
                // no dialog is shown.
                if (buyBookMap != null) {
                    String feeStatus = buyBookMap.getFeeStatus();
                    // feeStatus "3" or "1" leads straight to the download chooser; any other
                    // value, null included, goes to the purchase dialog path. Calling equals on
                    // the literal keeps a null status from throwing.
                    if ("3".equals(feeStatus) || "1".equals(feeStatus)) {
                        DownloadChooseActivity.startActivity(activity, bookId, bookName, clubId);
                    } else {
                        // The Room lookup and update run on the disk IO executor because Room
                        // rejects database access on the main thread by default.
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
                                // The stored row is updated with the fresh price and fee fields
                                // before the dialog reads them from the same Book object.
                                appDatabase.bookDao().update(book);
                                // Dialogs must be created and shown on the UI thread, so the
                                // dialog is posted back from the disk thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new OneClickPurchaseDialog(activity).showDialog(book);
                                    }
                                });
                            }
                        });
                    }
                }
            }

        });
    }
}
