/*
 * Bottom-sheet dialog that buys a whole book in one tap, or starts a WeChat top-up for the
 * difference when the wallet is short. showDialog stores the book and price, fills the text and
 * calls queryBalance. queryBalance converts MoKa into KaDou units, compares the total with the
 * price, and hides the recharge button when the balance covers it. The key-buy button reads that
 * visibility to choose between paying the shortfall and buying the chapters. The purchase reads
 * chapter ids from the local database on an IO thread before calling the server, and payment
 * responses are handled according to the pay type.
 */
package org.geometerplus.android.fanleui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.geometerplus.android.fanleui.callback.DataCallback;
import com.telvavex.mkyd.event.WXPayEvent;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.WXPayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class OneClickPurchaseDialog extends Dialog {

    /**
     * Discount types that showDialog recognises; any other value, or null, clears the discount
     * line.
     */
    private static final String DISCOUNT_TYPE_DESK = "desk";
    private static final String DISCOUNT_TYPE_CLUB = "club";

    private Context context;
    private final LayoutInflater inflater;
    private TextView tvBookName;
    private TextView tvBookDiscount;
    private TextView tvPrice;
    private TextView tvMoka;
    private TextView tvKadou;
    private TextView tvRecharge;
    private TextView tvBalanceRecharge;
    private LinearLayout llKeyBuy;
    private Book book;
    /**
     * Both stay empty when the single-argument constructor is used; otherwise they are forwarded
     * unchanged to the chapter purchase.
     */
    private String clubId = "";
    private String authorizeId= "";
    /**
     * Holds the raw chargeinfo from an mzpay response, still URL-encoded.
     */
    private String chargeInfo;

    /**
     * Wallet total in the same units as price; it is 0 until the queryBalance response arrives.
     */
    private long balance;

    /**
     * Book price, copied from the book in showDialog.
     */
    private long price;
    private IWXAPI wxApi;
    private TextView tvBookDiscountInfo;

    public OneClickPurchaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // initView must run first, because bindClickListeners attaches listeners to views that
        // initView looks up.
        initView();
        bindClickListeners();
        // The WeChat API object is created and registered with the app id here so that launchWxPay
        // can send payment requests later.
        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);
    }

    public OneClickPurchaseDialog(@NonNull Context context,String clubId,String authorizeId) {
        super(context);
        this.context = context;
        this.clubId = clubId;
        this.authorizeId = authorizeId;
        inflater = LayoutInflater.from(context);
        initView();
        bindClickListeners();
        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);
    }

    private void initView() {
        Window window = this.getWindow();
        // Window features must be requested before setContentView, so this call comes before the
        // layout is inflated and set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.one_click_purchase_dialog_layout, null);
        this.setContentView(view);
        // This pairs with the unregister in setOnDismissListener. onMainEventBus receives
        // WXPayEvent only while the dialog is registered.
        EventBus.getDefault().register(this);

        tvBookName = (TextView) view.findViewById(R.id.tv_book_name);
        tvBookDiscount = (TextView) view.findViewById(R.id.tv_book_discount);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvMoka = (TextView) view.findViewById(R.id.tv_moka);
        tvKadou = (TextView) view.findViewById(R.id.tv_kadou);
        tvRecharge = (TextView) view.findViewById(R.id.tv_recharge);
        tvBalanceRecharge = (TextView) view.findViewById(R.id.tv_balance_recharge);
        llKeyBuy = (LinearLayout) view.findViewById(R.id.ll_key_buy);
        tvBookDiscountInfo = (TextView) view.findViewById(R.id.tv_book_discount_info);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        // Stretches the dialog to the full display width. Together with bottom gravity and a
        // transparent background, this shows the layout as a sheet at the bottom of the screen.
        attributes.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attributes);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



    /**
     * Releases the EventBus registration made in initView whenever a caller installs a dismiss
     * listener, as well as setting that listener.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        EventBus.getDefault().unregister(this);
    }

    private void bindClickListeners() {
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the recharge screen needs both the permission check and a bound phone.
                // Without a bound phone the bind dialog appears instead; the cast requires context
                // to be an Activity.
                if (Utils.validateUserPermission(context)) {
                    if (Utils.validateBindPhone(context)) {
                        ARouter.getInstance()
                                .build("/app/activity/my_recharge")
                                .navigation();
                    } else {
                        Utils.showBindPhoneDialog((Activity) context);
                    }
                }
            }
        });
        llKeyBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // queryBalance hides tvRecharge only when the balance covers the price, so a
                // visible button means the shortfall has to be paid first.
                if (tvRecharge.getVisibility() == View.VISIBLE) {
                    if (Utils.validateUserPermission(context)) {
                        if (Utils.validateBindPhone(context)) {
                            // This dialog uses only the wxapp pay type, with isBuyBean set to
                            // false.
                            pay("wxapp", false);
                        } else {
                            Utils.showBindPhoneDialog((Activity) context);
                        }
                    }
                } else {
                    // With enough balance, the purchase runs on the IO executor because it reads
                    // the local database. The dialog is dismissed right after the job is
                    // scheduled, without waiting for the result.
                    if (book != null) {
                        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                AppDatabase appDatabase = AppDatabase.getInstance(context);
                                List<BookCatalog> bookCatalogList = appDatabase.bookCatalogDao().queryBookCatalogList(book.getBookid());
                                StringBuffer chapterids = new StringBuffer();
                                if (bookCatalogList != null) {
                                    for (int i = 0; i < bookCatalogList.size(); i++) {
                                        // Chapters whose fee status is already "3" are skipped,
                                        // and the rest are joined with commas into the id list
                                        // sent to the server. If the catalog is null, no request
                                        // is made.
                                        if (!bookCatalogList.get(i).getFeeStatus().equals("3")) {
                                            chapterids.append(bookCatalogList.get(i).getChapterId());
                                            if (i != bookCatalogList.size() - 1) {
                                                chapterids.append(",");
                                            }
                                        }
                                    }
                                    ReaderServerUtil.bugChapter((RxAppCompatActivity) context, book.getBookid(), chapterids.toString(), String.valueOf(book.getPrice()),clubId,authorizeId,
                                            new DataCallback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    openDownloadChoose((Integer) data);
                                                }

                                                private void openDownloadChoose(Integer balance) {

                                                    // After a successful purchase, every catalog entry,
                                                    // including the skipped ones, is set to fee status
                                                    // "3" and written back. Then the download chooser
                                                    // opens for the book with request code 7 on the
                                                    // hosting activity.
                                                    for (BookCatalog bookCatalog : bookCatalogList) {
                                                        bookCatalog.setFeeStatus("3");
                                                    }
                                                    appDatabase.bookCatalogDao().update(bookCatalogList);
                                                    ARouter.getInstance()
                                                            .build("/app/activity/download_choose")
                                                            .withString("bookid", book.getBookid())
                                                            .withString("authorizeid", book.getAuthorid())
                                                            .withString("clubId", clubId)
                                                            .navigation((RxAppCompatActivity) context, 7);
                                                }
                                            }, new DataCallback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    handleBuyResult((BuyBookResponse) data);
                                                }

                                                private void handleBuyResult(BuyBookResponse bookResponse) {
                                                    // A null response is ignored. Code 20 sends the user
                                                    // to the recharge screen, and any other code gets no
                                                    // action here.
                                                    if (bookResponse == null) {
                                                        return;
                                                    }
                                                    if (bookResponse.getCode() == 20) {
                                                        ARouter.getInstance()
                                                                .build("/app/activity/my_recharge")
                                                                .navigation();
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                        dismiss();
                    }
                }
            }
        });
    }

    public void showDialog(Book book) {
        this.book = book;
        // The price is copied before queryBalance runs, so that updateBalance compares the balance
        // against this book's price.
        price = book.getPrice();
        tvBookName.setText(String.format(context.getString(R.string.one_click_purchase_book_name), book.getBookName()));
        if (book.getDiscountType() != null && book.getDiscountType().equals(DISCOUNT_TYPE_DESK)) {
            tvBookDiscountInfo.setText(context.getString(R.string.one_click_purchase_discount_desk));
        } else if (book.getDiscountType() != null && book.getDiscountType().equals(DISCOUNT_TYPE_CLUB)) {
            tvBookDiscountInfo.setText(context.getString(R.string.one_click_purchase_discount_club));
        } else {
            tvBookDiscountInfo.setText("");
        }
        tvBookDiscount.setText(String.valueOf(book.getOriPrice()));
        tvPrice.setText(String.valueOf(book.getPrice()));
        // The balance query is asynchronous, so the dialog appears first and the balance rows
        // update when the response arrives.
        queryBalance();
        this.show();
    }

    private void queryBalance() {
        ApiUtils.queryMineBalance((RxAppCompatActivity) context, "KaDou", new DefaultObserver((RxAppCompatActivity) context) {
            @Override
            public void onSuccess(BaseResponse response) {
                updateBalance((QueryMineBalanceResponse) response);
            }

            private void updateBalance(QueryMineBalanceResponse response) {
                long kadou = response.getBalanceMap().getKaDou();
                long moka = response.getBalanceMap().getMoKa();
                // MoKa is converted at MONEY_EXCHANGE_BEAN_UNIT per MoKa and added to KaDou. With
                // a unit of 100, 30 KaDou and 2 MoKa give a balance of 230.
                balance = (long) (kadou + moka * AppConstants.MONEY_EXCHANGE_BEAN_UNIT);
                tvMoka.setText(String.valueOf(moka));
                tvKadou.setText(String.valueOf(kadou));
                // For a price of 500 and a balance of 230 with a unit of 100, 270 / 100 = 2.7 is
                // shown as 3. When the price fits, both the shortfall text and the recharge button
                // are hidden, which switches the key-buy button to direct purchase.
                if (price > balance) {
                    tvBalanceRecharge.setVisibility(View.VISIBLE);
                    // Shortfall in MoKa, rounded up.
                    tvBalanceRecharge.setText(String.format(context.getString(R.string.one_click_purchase_balance), StringUtils.formatDouble(Math.ceil((double) (price - balance) / AppConstants.MONEY_EXCHANGE_BEAN_UNIT))));
                } else {
                    tvBalanceRecharge.setVisibility(View.GONE);
                    tvRecharge.setVisibility(View.GONE);
                }
            }
        });

    }

    private void pay(String payType, boolean isBuyBean) {
        // The charge is the shortfall rounded up to a whole unit and multiplied back out: a
        // shortfall of 270 with a unit of 100 becomes ceil(2.7) * 100 = 300. User id and session
        // id come from the stored user info.
        ApiUtils.pay((RxAppCompatActivity) context, SPConfig.getUserInfo(context, "userid"),
                SPConfig.getUserInfo(context, "sessionid"),
                StringUtils.formatWithNoPoint(Math.ceil((double) (price - balance) / AppConstants.MONEY_EXCHANGE_BEAN_UNIT)*AppConstants.MONEY_EXCHANGE_BEAN_UNIT),
                payType, isBuyBean, new DefaultObserver(context) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handlePayResponse((PayResponse) response);
                    }

                    private void handlePayResponse(PayResponse response) {
                        // payType is captured from pay. A null or empty type ends handling, and a
                        // type the switch does not match is ignored.
                        if (payType == null || TextUtils.isEmpty(payType)) {
                            return;
                        }
                        try {
                            switch (payType) {
                                case "wxapp":
                                    // chargeinfo arrives URL-encoded. For wxapp it decodes to JSON
                                    // payment parameters, and for swiftpassWxapp to a URL that is
                                    // opened for viewing.
                                    launchWxPay(URLDecoder.decode(response.chargeinfo, "UTF-8"));
                                    break;
                                case "swiftpassWxapp":
                                    openUrl(URLDecoder.decode(response.chargeinfo, "UTF-8"));
                                    break;
                                case "mzpay":
                                    chargeInfo = response.chargeinfo;
                                    break;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // ACTION_VIEW lets the system choose the app that handles this URL, started from the
        // dialog's context.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    private void launchWxPay(String decode) {
        // Copies each signed field from the server's JSON into the PayReq one by one, with
        // packageX mapped to packageValue. sendReq returns false when the request could not be
        // handed to WeChat, and that case is reported with a toast.
        WXPayResponse wxPayResponse = new Gson().fromJson(decode, WXPayResponse.class);
        PayReq request = new PayReq(); //调起微信APP的对象
        request.appId = wxPayResponse.appid;
        request.partnerId = wxPayResponse.partnerid;
        request.prepayId = wxPayResponse.prepayid;
        request.nonceStr = wxPayResponse.noncestr;
        request.timeStamp = wxPayResponse.timestamp;
        request.packageValue = wxPayResponse.packageX;
        request.sign = wxPayResponse.sign;
        request.extData = "app data";

        boolean success = wxApi.sendReq(request);
        if (!success) {
            ToastUtils.showShort("打开微信支付失败!");
        }
    }

    /**
     * Runs on the main thread for each WXPayEvent posted while the dialog is registered, and only
     * shows a short toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPayEvent event) {
        ToastUtils.showShort("充值成功");
    }


}
