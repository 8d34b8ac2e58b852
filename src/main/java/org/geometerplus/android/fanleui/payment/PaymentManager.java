/*
 * Builds and caches screen-sized views for three cases: a chapter that must be paid for, a chapter
 * that failed to load, and a network error. It also maps taps on that content back to the buttons
 * inside those views. A caller sets the status, error code and message, then asks for the matching
 * view. Each getter inflates its view once, rebinds data and lays the view out at full display
 * size. onSingleTapEvent tests the tap against child bounds for the current status and forwards
 * hits to the IPaymentCallback. reset drops the cached payment and network views so the next
 * request inflates them again.
 */
package org.geometerplus.android.fanleui.payment;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.payment.Payment;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.TextUtil;

import org.geometerplus.android.fanleui.dialog.PaymentUnlockDialog;
import org.geometerplus.android.fanleui.utils.StringUtil;
import org.geometerplus.android.fbreader.FBReaderApplication;
import org.geometerplus.fbreader.fbreader.Status;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class PaymentManager implements IPaymentWrapper {
    private static final String logTag = PaymentManager.class.getSimpleName();

    /**
     * Null until set. onSingleTapEvent switches on it, so it must be set before taps arrive. Only
     * PAYMENT, NETERROR and CHAPTERERROR make isCanvasPanel true.
     */
    private Status status;
    private View paymentView;
    private View chapterErrorView;
    private View netErrorView;

    /**
     * Its height is added to the y positions of the buttons in hitTest, so those buttons lie below
     * it in the payment view's coordinates.
     */
    private LinearLayout domainLayout;
    private TextView previewText;

    //分享 领取奖励
    private LinearLayout unlockLayout;
    private TextView shareButton;
    private TextView purchaseButton;
    private TextView promptText;
    private TextView unlockButton;
    //价格
    private TextView priceLabel;
    private TextView priceText;
    private TextView oriPriceText;
    //书币 现金 流水
    private TextView balanceText;
    private TextView bookBeanText;
    private TextView incomeText;

    private CheckBox autoBuyCheck;

    private TextView refreshButton;
    private TextView refreshChapterButton;
    //章节错误 网络错误
    private TextView chapterErrorHint;
    private TextView netErrorHint;

    /**
     * Defaults to 0. getChapterErrorView shows the refresh button only for 999 and shows errorMsg
     * for any other code.
     */
    private int errorCode;
    private String errorMsg;

    /**
     * Copied from the last injected Payment and passed unchanged to onPaymentShare.
     */
    private String shareId;
    private String payExt;

    private boolean initFlag = true;
    private boolean shareEnabled = false;
    /**
     * Set from Payment.showUnlockAll. When true, an unlock tap fires onPaymentUnlockAll instead of
     * the report callback plus dialog.
     */
    private boolean unlockAllFlag = false;

    /**
     * Chooses whole-book or single-chapter binding, and which buy callback a purchase tap fires.
     */
    private boolean isWhole;

    private IPaymentCallback callback;

    /**
     * Created once with the Payment given at the first inflate; later injectData calls do not
     * touch it. Only reset followed by a new inflate builds another one.
     */
    private PaymentUnlockDialog unlockDialog;

    /**
     * Inflates the layout and looks up its children only while no view is cached. On every call it
     * then rebinds the given payment and measures the view to the full display. The result is
     * ready to draw, and its children have the positions hitTest reads. The view is inflated with
     * no parent, so nothing else measures it.
     */
    @Override
    public View getPaymentView(Payment payment) {
        if (paymentView == null) {
            paymentView = LayoutInflater.from(FBReaderApplication.getContext()).inflate(R.layout.reader_pay_content_view_layout, null);

            domainLayout = (LinearLayout) paymentView.findViewById(R.id.ll_pay_domain);
            previewText = (TextView) paymentView.findViewById(R.id.tv_preview_text);
            unlockLayout = (LinearLayout) paymentView.findViewById(R.id.layout_pay_unlock);
            purchaseButton = (TextView) paymentView.findViewById(R.id.tv_pay_purchase);
            shareButton = (TextView) paymentView.findViewById(R.id.tv_pay_share);
            promptText = (TextView) paymentView.findViewById(R.id.tv_pay_prompt);
            unlockButton = (TextView) paymentView.findViewById(R.id.tv_pay_unlock);
            priceLabel = (TextView) paymentView.findViewById(R.id.pay_tv_price_label);
            priceText = (TextView) paymentView.findViewById(R.id.pay_tv_price);
            oriPriceText = (TextView) paymentView.findViewById(R.id.pay_tv_ori_price);
            //余额，书豆，收入
            balanceText = (TextView) paymentView.findViewById(R.id.tv_balance);
            bookBeanText = (TextView) paymentView.findViewById(R.id.tv_book_bean);
            incomeText = (TextView) paymentView.findViewById(R.id.tv_income);
            autoBuyCheck = (CheckBox) paymentView.findViewById(R.id.cb_auto_buy);

            unlockDialog = new PaymentUnlockDialog(getAppContext());
            unlockDialog.setData(payment);
            priceText.setText("0书豆");
        }
        injectData(payment);
        measureToScreen(paymentView);
        return paymentView;
    }

    //章节错误view
    @Override
    public View getChapterErrorView() {
        // Inflated once and never cleared by reset, so the same view and children are reused on
        // every call.
        if (chapterErrorView == null) {
            chapterErrorView = LayoutInflater.from(FBReaderApplication.getContext()).inflate(R.layout.reader_chapter_load_error_view_layout, null);
            refreshChapterButton = (TextView) chapterErrorView.findViewById(R.id.tv_refresh_chapter_error);
            chapterErrorHint = (TextView) chapterErrorView.findViewById(R.id.tv_chapter_error_hint);
        }
        //错误码 999 需要刷新
        if (errorCode == 999) {
            // For code 999 the button is shown and the hint text is not changed. Any other code
            // hides the button and shows errorMsg, which may be null.
            refreshChapterButton.setVisibility(View.VISIBLE);
        } else {
            refreshChapterButton.setVisibility(View.GONE);
            //错误码为999以外,显示错误信息提示
            chapterErrorHint.setText(errorMsg);
        }
        //根据主题显示样式
        Context context = FBReaderApplication.getContext();
        // Style.LIGHT gets color_text2; any other style gets the grey color_999999.
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            chapterErrorHint.setTextColor(context.getResources().getColor(R.color.color_text2));
        } else {
            chapterErrorHint.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        measureToScreen(chapterErrorView);
        return chapterErrorView;
    }

    //网络错误
    @Override
    public View getNetErrorView() {
        // Only the theme color is applied here; no error text is set on this view.
        if (netErrorView == null) {
            //获取inflate
            netErrorView = LayoutInflater.from(FBReaderApplication.getContext()).inflate(R.layout.reader_neterror_content_view_layout, null);
            //刷新按钮
            refreshButton = (TextView) netErrorView.findViewById(R.id.tv_refresh);
            //网络错误提示
            netErrorHint = (TextView) netErrorView.findViewById(R.id.tv_net_error_hint);
        }
        //根据主题显示样式
        Context context = FBReaderApplication.getContext();
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            netErrorHint.setTextColor(context.getResources().getColor(R.color.color_text2));
        } else {
            netErrorHint.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        measureToScreen(netErrorView);
        return netErrorView;
    }

    @Override
    public void injectData(Payment payment) {
        // Does nothing before getPaymentView has inflated the view, or when payment is null. In
        // that case the share, unlock-all and whole-book fields keep their previous values.
        // Otherwise it stores the fields that tap handling needs and binds the visible texts
        // through one of the two binders.
        if (paymentView == null || payment == null) {
            return;
        }
        shareId = payment.shareid;
        payExt = payment.ext1;
        unlockAllFlag = payment.showUnlockAll;
        isWhole = payment.isWhole();
        if (isWhole) {
            bindWhole(payment);
        } else {
            bindSingle(payment);
        }
        //可一键解锁全部章节时修改解锁按钮的文案
        if (unlockAllFlag) {
            // Runs after either binder, so it overrides the button text they set from buttonName.
            unlockButton.setText("一键解锁全部章节");
        }
    }

    //单章购买
    private void bindSingle(Payment payment) {
        // Fills the single-chapter layout: the unlock area, preview, chapter and original price,
        // balance, coins, income, and the auto-buy box read from stored settings.
        Context context = FBReaderApplication.getContext();
        //右侧说明
        promptText.setText(payment.remindMsg);
        //领取奖励 解锁按钮,满足以下条件可以显示
        // payment.canUnlock   可解锁 ||
        // payment.onlyShare   需分享 ||
        // payment.onlyJump    会话打开 ||
        // payment.showUnlockAll 一键解锁全部章节
        unlockLayout.setVisibility(payment.canUnlock() || payment.onlyShare() || payment.onlyJump() || payment.showUnlockAll ? View.VISIBLE : View.GONE);
        // An empty buttonName in the payment extra falls back to the default label.
        unlockButton.setText(TextUtil.isEmpty(payment.getExtra().buttonName) ? "分享解锁章节" : payment.getExtra().buttonName);
        //预览文本
        previewText.setTextColor(ThemeStyle.getFontColor());
        previewText.setText(StringUtil.replaceText(payment.previewText));
        priceLabel.setText(context.getString(R.string.reader_payment_label_price));
        //购买价格
        priceText.setText(payment.chapterPrice + "书豆");
        //原价
        oriPriceText.setText(String.valueOf(payment.oriPrice) + " 书豆");
        //设置text删除线
        oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        balanceText.setText("余额：" + payment.balance + "书豆");
        bookBeanText.setText(payment.moka + "书币");
        //收入
        incomeText.setText(StringUtils.formatDouble(payment.rmb / 100.0) + "元收入");
        //自动购买
        String autoBuy = SPConfig.getUserSettingInfo(context, "isAutoBuy");
        // Only the stored value "1" checks the box; null, "0" or anything else leaves it
        // unchecked, which matches how toggleAutoBuy reads the same key.
        if (autoBuy != null && autoBuy.equals("1")) {
            autoBuyCheck.setChecked(true);
        } else {
            autoBuyCheck.setChecked(false);
        }
        //如果原价和首折相同,隐藏
        if (payment.chapterPrice == payment.oriPrice) {
            // Equal prices, such as 10 and 10, hide the struck-through original price; 8 against
            // 10 shows it.
            oriPriceText.setVisibility(View.GONE);
        } else {
            oriPriceText.setVisibility(View.VISIBLE);
        }
        // Called last, so theme colors override whatever the layout defined.
        applyTheme();
    }

    //整本解锁
    private void bindWhole(Payment payment) {
        Context context = FBReaderApplication.getContext();
        // INVISIBLE rather than GONE keeps the box's layout space, so the other views keep their
        // positions.
        autoBuyCheck.setVisibility(View.INVISIBLE);
        //整本解锁不需要显示原价
        oriPriceText.setVisibility(View.INVISIBLE);
        promptText.setText(payment.remindMsg);
        //领取福利解锁按钮是否显示
        unlockLayout.setVisibility(payment.onlyShare() ? View.VISIBLE : View.GONE);
        unlockButton.setText(TextUtil.isEmpty(payment.getExtra().buttonName) ? "分享领福利" : payment.getExtra().buttonName);
        //显示预览文本
        previewText.setTextColor(ThemeStyle.getFontColor());
        previewText.setText(StringUtil.replaceText(payment.previewText));
        priceLabel.setText(context.getString(R.string.reader_payment_label_whole_price));
        //整本价格
        priceText.setText(payment.price + "书豆");
        balanceText.setText("余额：" + payment.balance + "书豆");
        bookBeanText.setText(payment.moka + "书币");
        incomeText.setText("0收入");
        applyTheme();
    }

    //按照当前主题,修改部分文本的颜色
    private void applyTheme() {
        // Applies to the price label, the auto-buy box and the purchase button. LIGHT gets the
        // white-theme drawable and colors; every other style gets the black ones.
        Context context = FBReaderApplication.getContext();
        //主题是否是浅色
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            priceLabel.setTextColor(context.getResources().getColor(R.color.color_030303));
            autoBuyCheck.setTextColor(context.getResources().getColor(R.color.color_030303));
            purchaseButton.setBackgroundResource(R.drawable.shape_payment_buy_bg_normal_white);
            purchaseButton.setTextColor(context.getResources().getColor(R.color.color_payment_buy_btn_normal_white));
        } else {
            priceLabel.setTextColor(context.getResources().getColor(R.color.color_999999));
            autoBuyCheck.setTextColor(context.getResources().getColor(R.color.color_999999));
            purchaseButton.setBackgroundResource(R.drawable.shape_payment_buy_bg_normal_black);
            purchaseButton.setTextColor(context.getResources().getColor(R.color.color_payment_buy_btn_normal_black));
        }
    }

    //测量
    private void measureToScreen(View view) {
        // Reads the full display size and measures with EXACTLY, so the root takes that size
        // whatever its own layout params say. The layout at (0,0) then gives every child the
        // position that hitTest reads through getX and getY. On a 1080x1920 display the view
        // becomes 1080 by 1920.
        WindowManager w = (WindowManager) FBReaderApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    //返回,模拟自定义的view点击效果
    //render界面的时候点击自定义的view
    @Override
    public boolean onSingleTapEvent(int x, int y) {
        // A null status throws NullPointerException here, because a switch on an enum reads its
        // ordinal.
        switch (status) {
            case CHAPTERERROR:
                //章节错误刷新界面
                if (chapterErrorView != null && callback != null) {
                    // No offset is added, so the button's getX and getY are compared with the tap
                    // as they are.
                    if (hitTest(refreshChapterButton, x, y, 0)) {
                        callback.onPaymentRefresh();
                        return true;
                    }
                }
                return false;
            //网络错误
            case NETERROR:
                if (netErrorView != null && callback != null) {
                    if (hitTest(refreshButton, x, y, 0)) {
                        callback.onPaymentRefresh();
                        return true;
                    }
                }
                return false;
            // Child positions are relative to their parent, so domainLayout's height is added to
            // move them into tap coordinates. For example, with domainLayout 600 px tall and the
            // purchase button at y 40 and 90 px high, taps with y from 640 to 730 hit the button.
            case PAYMENT:
                //支付view
                if (paymentView != null && callback != null) {
                    //点击按钮
                    if (hitTest(purchaseButton, x, y, domainLayout.getHeight())) {
                        //整本解锁
                        if (isWhole) {
                            callback.onPaymentWholeBuy();
                            //单章解锁
                        } else {
                            callback.onPaymentSingleBuy();
                        }
                        return true;
                    }
                    //如果满足条件 分享
                    if (hitTest(shareButton, x, y, domainLayout.getHeight()) && shareEnabled) {
                        // Fires only while shareEnabled is true, passing the share id and ext1
                        // stored by injectData.
                        callback.onPaymentShare(shareId, payExt);
                        return true;
                    }
                    //自动解锁选中框
                    if (hitTest(autoBuyCheck, x, y, domainLayout.getHeight())) {
                        // Flips the stored setting, then drops the cached views before asking for
                        // a repaint. The next getPaymentView then inflates fresh views, and
                        // bindSingle reads the new checkbox state.
                        toggleAutoBuy();
                        reset();
                        callback.onPaymentRepaint();
                        return true;
                    }
                    //分享领取奖励  分享解锁章节  一键解锁全部章节
                    if (hitTest(unlockButton, x, y, domainLayout.getHeight() + unlockLayout.getTop())) {
                        // unlockButton sits inside unlockLayout, so that layout's top is added to
                        // domainLayout's height. With unlock-all the tap fires onPaymentUnlockAll;
                        // otherwise it reports and opens the dialog built at inflate time.
                        if (unlockAllFlag && callback != null) {
                            callback.onPaymentUnlockAll();
                        } else {
                            callback.onPaymentReport();
                            //弹出对话框 如何分享
                            unlockDialog.show();
                        }
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    //统一一些自定义view点击测试
    private boolean hitTest(View view, int x, int y, int offset) {
        // Edges are inclusive: a view 100 px wide at x 20 accepts taps from 20 to 120. getX and
        // getY include any translation, and the offset shifts only y.
        float startX = view.getX();
        float startY = view.getY() + offset;
        float endX = startX + view.getWidth();
        float endY = startY + view.getHeight();
        return x >= startX && x <= endX && y >= startY && y <= endY;
    }

    //paymentView控制点击事件
    @Override
    public boolean canTouchEvent() {
        // Touch handling is allowed exactly when one of the three panels is the current status.
        return isCanvasPanel();
    }

    //是否可以点击
    @Override
    public boolean isCanvasPanel() {
        // NORMAL, null or any other status returns false.
        return status == Status.PAYMENT || status == Status.NETERROR || status == Status.CHAPTERERROR;
    }

    //修改自动购买的标识
    private void toggleAutoBuy() {
        Context context = FBReaderApplication.getContext();
        String userSettingInfo = SPConfig.getUserSettingInfo(context, "isAutoBuy");
        //如果状态已经是选中的 再次点击需要取消自动购买功能
        if (userSettingInfo != null && userSettingInfo.equals("1")) {
            // Anything other than "1", including a missing value, becomes "1", so the first toggle
            // turns auto-buy on.
            SPConfig.editUserSettingInfo(context, "isAutoBuy", "0");
        } else {
            SPConfig.editUserSettingInfo(context, "isAutoBuy", "1");
        }
    }

    @Override
    public void setStatus(Status status) {
        this.status = status;
    }

    //只有当在加载的时候配置
    @Override
    public void setStatus(boolean isLoading, Status status) {
        // When not loading, the status falls back to NORMAL whatever value is passed, which makes
        // isCanvasPanel false.
        if (isLoading) {
            this.status = status;
        } else {
            this.status = Status.NORMAL;
        }
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    private Context getAppContext() {
        // The unlock dialog is built with this application context, not with
        // FBReaderApplication's.
        return ZLApplication.Instance().getContext();
    }

    @Override
    public void setIPaymentCallback(IPaymentCallback listener) {
        this.callback = listener;
    }

    @Override
    public void reset() {
        // Only the payment and network views are dropped; the chapter error view stays. While
        // paymentView is null, injectData does nothing until getPaymentView inflates a new view.
        paymentView = null;
        netErrorView = null;
    }

    //设置错误码 和 错误信息
    @Override
    public void setErrorMsg(String errorMsg) {
        // Read by getChapterErrorView, so set both the message and the code before requesting that
        // view.
        this.errorMsg = errorMsg;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
