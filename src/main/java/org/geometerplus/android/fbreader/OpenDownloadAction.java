/*
 * Opens the download chooser for the book currently open in the reader, first checking with the
 * server when the book is a paid one. run reads the book row from the local database on the disk
 * I/O executor. A charge type of "2" sends a purchase query: the returned price and fee fields are
 * copied into the row and saved, and the fee status then either opens the chooser or shows a
 * one-click purchase dialog. Every other case goes straight to the chooser. The clubId given at
 * construction goes with both the purchase query and the chooser route.
 */
package org.geometerplus.android.fbreader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;

import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fanleui.view.OneClickPurchaseDialog;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;

public class OpenDownloadAction extends FBAndroidAction {

    private String clubId;
    OpenDownloadAction(FBReader baseActivity, FBReaderApp fbreader,String clubId) {
        super(baseActivity, fbreader);
        this.clubId = clubId;
    }

    @Override
    protected void run(Object... params) {
        // The Room lookup runs on the disk I/O executor, off the main thread.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Book book1 = AppDatabase.getInstance(BaseActivity).bookDao().queryBookInfoById(BaseActivity.getBooksId());
                // Only charge type "2" goes to the server. A missing row or a null charge type
                // falls through to the chooser, which copes with a null book.
                if(book1!=null&&book1.getChargeType()!=null&&book1.getChargeType().equals("2")) {
                    queryBuyBookInfo(book1);
                }else{
                    openDownloadChooser(book1);
                }
            }
        });

    }

    private void queryBuyBookInfo(Book book) {
        ReaderServerUtil.querybuybook(BaseActivity, BaseActivity.getBooksId(), clubId, BaseActivity.getDeskid(), new DefaultObserver(BaseActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleBuyBookResponse((QueryBuyBookResponse)baseResponse);
            }

            public void handleBuyBookResponse(QueryBuyBookResponse baseResponse) {
                QueryBuyBookResponse.BuyBookMapEntity buyBookInfo = baseResponse.getBuyBookMap();
                // If the response has no buy-book map, nothing is saved and neither the chooser
                // nor the dialog opens.
                if(buyBookInfo != null){
                    String limited = buyBookInfo.getFeeStatus();
                    book.setPrice(buyBookInfo.getPrice());
                    book.setOriPrice(buyBookInfo.getOriPrice());
                    book.setDiscountType(buyBookInfo.getDiscountType());
                    book.setDiscount(buyBookInfo.getDiscount());
                    book.setBorrowUserid(buyBookInfo.getBorrowUserid());
                    book.setDownloadUrl(buyBookInfo.getDownloadurl());
                    book.setFeeStatus(buyBookInfo.getFeeStatus());
                    // saveBook writes on another executor task, so the chooser or dialog below can
                    // open before the row is updated.
                    saveBook(book);
                    // A fee status of "1" or "3" opens the chooser. Any other value, null
                    // included, shows the purchase dialog for the updated book.
                    if ("1".equals(limited)||"3".equals(limited)) {
                        openDownloadChooser(book);
                    } else {
                        // The dialog is built inside runOnUiThread, so it is always created on the
                        // UI thread whichever thread this callback runs on.
                        BaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OneClickPurchaseDialog oneClickPurchaseDialog = new OneClickPurchaseDialog(BaseActivity,BaseActivity.getClubId(), BaseActivity.getDeskid());
                                oneClickPurchaseDialog.showDialog(book);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * authorizeid is sent as an empty string when the book or its author id is null. Request code
     * 7 brings the chooser's result back to the activity under that code.
     */
    private void openDownloadChooser(final Book book){
        ARouter.getInstance().build("/app/activity/download_choose")
                .withString("bookid", BaseActivity.getBooksId())
                .withString("authorizeid", book == null || book.getAuthorid() == null?"":book.getAuthorid())
                .withString("clubId",clubId)
                .navigation(BaseActivity, 7);
    }
    /**
     * The update runs as its own disk I/O task and is not awaited by the caller.
     */
    private void saveBook(final Book book){
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(BaseActivity).bookDao().update(book);
            }
        });
    }
}
