/*
 * On the wrapperIO executor, reads the user's pay record and the catalog entry for the book and
 * chapter given in params. A system-bought chapter with a scene number whose unlock dialog has not
 * been shown gets a payment unlock dialog. Otherwise a system-bought chapter whose hint has not
 * been shown gets a toast with its original chapter fee. Each prompt's flag is saved so it appears
 * only once. A read-chapter event is then reported when the payment status is NORMAL or PAYMENT,
 * and any exception inside the task is swallowed.
 */
package org.geometerplus.android.fbreader;

import android.util.Log;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.payment.Payment;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.Pay;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;

import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.dialog.PaymentUnlockDialog;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.Status;
import org.geometerplus.zlibrary.ui.android.R;

public class ShowGiveHintToastAction extends FBAndroidAction {

    /**
     * Set in the constructor so the first run reports even when the page is not the first page.
     * Cleared once a report attempt gets past every check.
     */
    private boolean reportPending =false;
    ShowGiveHintToastAction(FBReader baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader);
        reportPending = true;

    }

    @Override
    protected void run(Object... params) {
        Log.i("ShowGiveHintToastAction","run");
        // params[0], params[1] and params[2] must all be non-null or nothing happens. The book id
        // and chapter id are read from params[0] and params[1].
        if (params[0] == null || params[1] == null || params[2] == null) {
            return;
        }else{
            Log.i("ShowGiveHintToastAction","params");

            final String bookId = (String)params[0];
            final String chapterId = (String)params[1];

            CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
                @Override
                public synchronized void run() {
                    try {
                        AppDatabase db = AppDatabase.getInstance(BaseActivity);
                        // The pay record is looked up under the user id stored in shared
                        // preferences, so each user has their own flags.
                        final Pay pay = db.payDao().queryPayById(bookId, chapterId, SPConfig.getUserInfo(BaseActivity, "userid"));
                        final BookCatalog catalog = db.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                        if (pay != null && pay.isSysBuyFlag() && !TextUtil.isEmpty(pay.getSceneNo()) && !pay.isShowUnlockDialog()) {
                            BookReadingUtils.queryPaymentChapterInfo(BaseActivity, bookId, chapterId, new DataCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    showPaymentDialog((Payment)data);
                                }

                                public void showPaymentDialog(final Payment payment) {
                                    BaseActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PaymentUnlockDialog dialog = new PaymentUnlockDialog(BaseActivity);
                                            dialog.setData(payment);
                                            dialog.show();
                                        }
                                    });
                                }
                            });
                            // The flag is set and saved as soon as the query is started, before
                            // its callback shows the dialog.
                            pay.setShowUnlockDialog(true);
                            db.payDao().update(pay);
                        } else if (pay != null && pay.isSysBuyFlag() && !pay.isAreadyShowGiveHint()) {
                            BaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The share flag picks the friend wording. The format argument
                                    // is the original chapter fee as a string, and no toast
                                    // appears when the catalog row is missing.
                                    int id = pay.isShareFlag() ? R.string.show_give_friend_hint : R.string.show_give_hint;
                                    if (catalog != null) {
                                        ToastUtils.showShort(String.format(BaseActivity.getString(id),String.valueOf(catalog.getOrichapterFee())));
                                    }
                                }
                            });
                            // The hint is marked as shown even when a missing catalog row kept the
                            // toast from appearing.
                            pay.setAreadyShowGiveHint(true);
                            db.payDao().update(pay);
                        }
                        Log.i("ShowGiveHintToastAction", reportPending + " params:" + (Reader.getTextView() != null) + "" + (Reader.getCurrentBook() != null));
                        // Reporting needs the text view, its model, the payment manager and its
                        // status, the current book, and a catalog row with a non-empty fee status.
                        if (Reader.getTextView() != null && Reader.getTextView().getModel() != null && Reader.getTextView().getModel().getIPaymentManager() != null && Reader.getTextView().getModel().getIPaymentManager().getStatus() != null
                                && Reader.getCurrentBook() != null && catalog != null && !TextUtil.isEmpty(catalog.getFeeStatus())) {
                            // sceneNo is an empty string when there is no pay record or it has no
                            // scene number.
                            String sceneNo = pay != null && !TextUtil.isEmpty(pay.getSceneNo()) ? pay.getSceneNo() : "";
                            String fontStatus;
                            // NORMAL reports fontStatus "1" and PAYMENT reports "0". Any other
                            // status returns early and leaves reportPending unchanged.
                            if (Reader.getTextView().getModel().getIPaymentManager().getStatus() == Status.NORMAL) {
                                fontStatus = "1";
                            } else if (Reader.getTextView().getModel().getIPaymentManager().getStatus() == Status.PAYMENT) {
                                fontStatus = "0";
                            } else {
                                return;
                            }
                            // For example, the first run after construction reports from the
                            // middle of a chapter, while later runs report only on the chapter's
                            // first page.
                            if (reportPending || Reader.getTextView().isFirstPage()) {
                                ReportShareEventUtils.reportReadChapter(BaseActivity, bookId, chapterId
                                        , catalog.getFeeStatus(), fontStatus, sceneNo);
                            }
                            reportPending = false;
                        }

                    } catch (Exception e) {
                    }
                }
            });



        }
    }
}
