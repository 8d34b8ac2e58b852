/*
 * A bottom-anchored dialog that offers to unlock chapters or grant book beans in return for
 * sharing, or to jump to another page. Callers pass a Payment through setData before show, and
 * show then binds it. Binding switches between an unlock panel with rolling digit counters and a
 * plain title, and between share buttons and a jump button. The digit views report back through
 * onComplete, which reveals the progress bar once the animations finish. Share results arrive
 * through the share callbacks, which report to the server, open the unlocked chapter and close the
 * dialog.
 */
package org.geometerplus.android.fanleui.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.payment.Payment;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.date.utils.Util;
import com.dravitro.baselibrary.widget.share.ShareContainerLayout;
import com.dravitro.baselibrary.widget.share.ShareContent;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.felipecsl.asymmetricgridview.Utils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.even.ReaderChapterEven;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fanleui.view.EffectProgressBar;
import org.geometerplus.android.fanleui.view.RandomTextView;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class PaymentUnlockDialog extends BaseDialog implements View.OnClickListener, ShareResultCallBack, RandomTextView.OnExecuteStatusListener {

    private LinearLayout containerLayout;
    private ShareContainerLayout shareContainer;
    private RelativeLayout unlockContainer;
    private RelativeLayout unlockProgressLayout;
    private LinearLayout unlockRandomLayout;
    private RandomTextView randomTextView;
    private TextView introduceText;
    private TextView titleText;
    private EffectProgressBar progressBar;

    private TextView progressNowText;
    private TextView progressMaxText;

    private LinearLayout shareLineLayout;
    private ImageView shareImage;
    private TextView shareDescText;
    private TextView shareJumpText;
    private TextView shareAttendText;
    private TextView shareCountText;
    private TextView unlockTypeText;//章、书豆
    private TextView unlockLabelText;//分享领取、分享解锁
    /**
     * The array passed to every RandomTextView through setPianyilian; showDigits fills the first
     * three slots with 20, 15 and 10, and the last three stay 0.
     */
    private int[] offsetArray = new int[6];

    /**
     * Set only by setData. Most methods read it without a null check, so it must be set before
     * show and before any click or share callback.
     */
    private Payment payment;

    /**
     * Counts onComplete calls across all digit views; it resets to 0 after the progress bar is
     * shown.
     */
    private int completedCount = 0;//统计解锁数字动画播放完成的次数
    /**
     * With three digit views, the threshold of slotCount * 2 means the progress bar waits for the
     * sixth completion report.
     */
    private final int slotCount = 3;//数字的位数


    /**
     * Uses the default dialog style, anchors the dialog to the bottom edge and wires the views
     * once; data is bound later, in show.
     */
    public PaymentUnlockDialog(Context context) {
        super(context, R.style.style_default_dialog);
        setContentView(R.layout.dialog_payment_unlock1);
        setGravity(Gravity.BOTTOM);
        initView();
    }


    private void initView() {
        containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        shareContainer = (ShareContainerLayout) findViewById(R.id.layout_share_container);
        shareLineLayout = (LinearLayout) findViewById(R.id.layout_share_line);

        unlockContainer = (RelativeLayout) findViewById(R.id.layout_unlock_container);
        titleText = (TextView) findViewById(R.id.tv_unlock_title);
        unlockProgressLayout = (RelativeLayout) findViewById(R.id.layout_unlock_progress);
        progressBar = (EffectProgressBar) findViewById(R.id.pb_unlock_progress);
        progressNowText = (TextView) findViewById(R.id.tv_unlock_progress_now);
        progressMaxText = (TextView) findViewById(R.id.tv_unlock_progress_max);
        unlockRandomLayout = (LinearLayout) findViewById(R.id.layout_unlock_random);
        unlockTypeText = (TextView) findViewById(R.id.tv_unlock_type);
        unlockLabelText = (TextView) findViewById(R.id.tv_unlock_label);

        shareImage = (ImageView) findViewById(R.id.iv_share_image);
        shareDescText = (TextView) findViewById(R.id.tv_share_desc);
        shareAttendText = (TextView) findViewById(R.id.tv_share_attend);
        shareCountText = (TextView) findViewById(R.id.tv_share_count);
        shareJumpText = (TextView) findViewById(R.id.tv_share_jump);
        introduceText = (TextView) findViewById(R.id.tv_unlock_introduce);
        // Back, jump and the share image are the only clicks routed to onClick; the share buttons
        // report through ShareResultCallBack instead.
        findViewById(R.id.tv_unlock_back).setOnClickListener(this);
        findViewById(R.id.tv_share_jump).setOnClickListener(this);
        findViewById(R.id.iv_share_image).setOnClickListener(this);
    }

    /**
     * Reads payment again on every show, so calling setData and then show again refreshes every
     * text, every visibility and the share container; with no payment set, it leaves the layout as
     * inflated.
     */
    private void bindData() {
        if (payment == null) return;

        if (payment.canUnlock()) {
            // Unlock mode adds 53dp of top padding, and the else branch resets it to 0, so a
            // reused dialog does not keep the old padding.
            containerLayout.setPadding(0, DensityUtil.dp2px(53), 0, 0);
            titleText.setVisibility(View.GONE);
            unlockContainer.setVisibility(View.VISIBLE);
            //只领书豆时不显示进度条
            unlockProgressLayout.setVisibility(payment.onlyBean() ? View.GONE : View.INVISIBLE);
            // desc is passed through Uri.decode to undo percent-encoding; an empty desc gives an
            // empty introduction.
            introduceText.setText(!TextUtil.isEmpty(payment.getExtra().desc) ? Uri.decode(payment.getExtra().desc) : "");
            unlockLabelText.setText(payment.onlyBean() ? "分享领取" : "分享解锁");
            unlockTypeText.setText(payment.onlyBean() ? "书豆" : "章");

            // The counter shows the total number of chapters that can be obtained, the share
            // unlock plus friends' help: unlockChapters 2 and totalHelpNum 3 roll to 5. In
            // bean-only mode it shows sendCoins instead.
            int digits = payment.getExtra().unlockChapters + payment.getExtra().totalHelpNum;
            digits = payment.onlyBean() ? payment.getExtra().sendCoins : digits;
            showDigits(digits);
        } else {
            containerLayout.setPadding(0, 0, 0, 0);
            unlockContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            unlockProgressLayout.setVisibility(View.GONE);
            titleText.setText(payment.getExtra().title);
        }

        // Jump-only payments replace the share buttons with a single jump button that is handled
        // in onClick.
        if (payment.onlyJump()) {
            shareJumpText.setVisibility(View.VISIBLE);
            shareContainer.setVisibility(View.GONE);
        } else {
            shareJumpText.setVisibility(View.GONE);
            shareContainer.setVisibility(View.VISIBLE);
        }

        shareAttendText.setText(StringUtils.formatNumEachThreeWithPoint(payment.getExtra().joinNum  ) + "人参与");
        shareCountText.setText(StringUtils.formatNumEachThreeWithPoint(payment.getExtra().shareNum) + "次分享");
        shareDescText.setText(Uri.decode(payment.getExtra().desc));
        GlideImageLoader.loadRoundImage(payment.getExtra().imgUrl, shareImage);

        // The share id is sent as a string, and type "1" is set only for chapter-unlock payments;
        // every other payment leaves type null.
        ShareContent content = ShareContent.build()
                .shareId(payment.getExtra().shareid + ""  )
                .ext1(payment.getExtra().ext1  )
                .type(payment.onlyChapter() ? "1" : null);

        // Both builder and inject depend on mContext being an Activity because of the cast, so the
        // dialog must be created from an Activity; inject receives payment.showShareButton.
        shareContainer.builder((Activity) mContext, content   );
        shareContainer
                .setShareCallBack(this)
                .inject(payment.showShareButton);
    }

    /**
     * Rebuilds the row of rolling digits, one RandomTextView for each character of digits
     * formatted with the "000" pattern. Each view is 34dp wide, with 7dp between neighbours and no
     * margin after the last.
     */
    private void showDigits(int digits) {
        // Clearing first keeps a repeated show from appending a second row of digits.
        unlockRandomLayout.removeAllViews();

        int maxLine = 30;
        String format = TextUtil.format(digits, "000");
        offsetArray[0] = 20;
        offsetArray[1] = 15;
        offsetArray[2] = 10;
        for (int i = 0; i < format.length(); i++) {
            RandomTextView randomTextView = new RandomTextView(mContext);
            randomTextView.setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            randomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);

            randomTextView.setMaxLine(maxLine);
            randomTextView.setLastSlow(true);
            randomTextView.setLastSlow(7, 5);
            randomTextView.setSpacingWidth(Util.dp2px(getContext(), 5));
            randomTextView.setText("" + format.charAt(i));
            randomTextView.setPianyilian(offsetArray);
            // Each view starts animating at once and reports to this dialog's onComplete when it
            // finishes.
            randomTextView.setOnExecuteStatusListener(this);
            randomTextView.start();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = Utils.dpToPx(getContext(), 34);
            lp.gravity = Gravity.CENTER;
            lp.rightMargin = Utils.dpToPx(getContext(), i == format.length() - 1 ? 0 : 7);
            randomTextView.setBackgroundResource(R.drawable.shape_payment_unlock_random_bg_normal_white);
            unlockRandomLayout.addView(randomTextView, lp);
            // maxLine steps down by 5 for each view, giving 30, 25 and 20 across a three-character
            // string.
            maxLine -= 5;
        }
    }

    /**
     * The jump button and the share image both decode appScheme as JSON into a GetUiBean and
     * dispatch it, but only the jump button also reports the task and closes the dialog. Any
     * exception while parsing or dispatching is caught and ignored, which leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share_jump) {
            try {
                // 按 appScheme 跳转页面
                String appScheme = payment.getExtra().appScheme;
                String ext1 = Uri.decode(appScheme);
                Gson gson = new Gson();
                GetUiBean getUiBean = gson.fromJson(ext1, GetUiBean.class);
                IntentUtil.dispatchGTIntent((Activity) mContext, getUiBean);
                // Passes null for extra, whereas the share path forwards the extra it receives in
                // onUMShareReport.
                reportFinishTask(null);
                dismiss();
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.iv_share_image) {
            try {
                // 按 appScheme 跳转页面
                String appScheme = payment.getExtra().appScheme;
                String ext1 = Uri.decode(appScheme);
                Gson gson = new Gson();
                GetUiBean getUiBean = gson.fromJson(ext1, GetUiBean.class);
                IntentUtil.dispatchGTIntent((Activity) mContext, getUiBean);
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.tv_unlock_back) {
            dismiss();
        }
    }

    /**
     * Only stores the payment; nothing is displayed until show calls bindData.
     */
    public void setData(Payment payment) {
        this.payment = payment;
    }

    @Override
    public void show() {
        super.show();
        bindData();
    }

    /**
     * Runs once for each completion report from a digit view. On the sixth report it reveals the
     * progress bar unless the payment is bean-only, sets the base progress to the share-unlock
     * fraction of the total and appends the friends' help fraction after it. It then fills both
     * labels and resets the counter.
     */
    @Override
    public void onComplete() {
        completedCount++;
        if (completedCount >= slotCount * 2) {
            unlockProgressLayout.setVisibility(payment.onlyBean() ? View.GONE : View.VISIBLE);

            int unlockChapters = payment.getExtra().unlockChapters;
            int max = payment.getExtra().unlockChapters + payment.getExtra().totalHelpNum;
            int helpNum = payment.getExtra().helpNum;
            // A max of 0 is replaced by 1 to avoid dividing by zero. For example, unlockChapters
            // 2, totalHelpNum 3 and helpNum 1 give max 5, progress 40 and an appended 20, with the
            // labels "分享则解锁 3章" and "可解锁 5章".
            float unlockPercent = (float) unlockChapters / (max > 0 ? max : 1);
            float helpPercent = (float) helpNum / (max > 0 ? max : 1);
            // The int cast truncates, so 1 chapter of 3 yields 33.
            progressBar.setProgress((int) (unlockPercent * 100));
            progressBar.appendStart((int) (helpPercent * 100));

            progressNowText.setText("分享则解锁 " + (unlockChapters + helpNum) + "章");
            progressMaxText.setText("可解锁 " + max + "章");
            completedCount = 0;
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA p) {
        LogUtils.i("sharetag", "sharestate_开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA p) {

    }

    /**
     * Chapter-unlock payments wait for the server to record the unlock before opening the chapter
     * and closing. Share-only and bean-only payments open the chapter and close at once, and every
     * payment type outside the chapter branch shows the success toast.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA p, String openUrl) {
        if (payment != null && payment.onlyChapter()) {
            ToastUtils.showShort("分享成功，已解锁" + payment.getExtra().unlockChapters + "章，好友浏览内容后还可解锁" + (payment.getExtra().totalHelpNum) + "章");
            reportChapterUnlock();
        } else {
            if (payment != null && (payment.onlyShare() || payment.onlyBean())) {
                openUnlockedChapter();
                dismiss();
            }
            ToastUtils.showShort("分享成功");
        }
    }

    /**
     * Forwards the share extra to the task report, which runs only when payment.isReport is set.
     */
    @Override
    public void onUMShareReport(String extra) {
        reportFinishTask(extra);
    }

    @Override
    public void onUMShareError(SHARE_MEDIA p, Throwable err) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA p) {
        ToastUtils.showShort("分享取消");
    }

    /**
     * Sends status "8" for this book and chapter; the chapter opens and the dialog dismisses only
     * in onSuccess.
     */
    private void reportChapterUnlock() {
        ReaderServerUtil.updateChatpterFeeStatus(mContext, payment.bookId, payment.chapterId, "8", new DataCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                PaymentUnlockDialog.this.openUnlockedChapter();
                PaymentUnlockDialog.this.dismiss();
            }

        });
    }

    /**
     * Opens the book at the payment's chapter, then posts an update event through EventBus to
     * subscribers of ReaderChapterEven.
     */
    private void openUnlockedChapter() {
        BookReadingUtils.openBookByChapterId(mContext, payment.bookId, payment.chapterId, null);
        EventBus.getDefault().post(new ReaderChapterEven(ReaderChapterEven.EVEN_TYPE_UPDATE, null));
    }


    /**
     * Does nothing when payment is null or isReport is false. Otherwise it sends the book,
     * chapter, extra and scene number to finishreadertask with an observer that ignores the
     * response. mContext must be an RxAppCompatActivity for the cast.
     */
    public void reportFinishTask(String extra) {
        if (payment != null && payment.isReport) {
            ApiUtils.finishreadertask((RxAppCompatActivity) mContext, payment.bookId, payment.chapterId, extra, payment.sceneNo, new DefaultObserver<BaseResponse>(mContext) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {

                }
            });
        }
    }

    /**
     * Recolours the dividers, labels, jump button and progress drawable for Style.LIGHT or for any
     * other style, then paints the container with the current theme colour.
     */
    private void applyTheme() {
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            findViewById(R.id.view_top_line).setBackgroundColor(getContext().getResources().getColor(R.color.color_1f000000));
            ((ImageView) findViewById(R.id.tv_unlock_back)).setImageResource(R.drawable.icon_black_close_white);
            ((TextView) findViewById(R.id.tv_unlock_title)).setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            ((TextView) findViewById(R.id.tv_unlock_label)).setTextColor(getContext().getResources().getColor(R.color.color_000000));
            ((TextView) findViewById(R.id.tv_unlock_type)).setTextColor(getContext().getResources().getColor(R.color.color_000000));
            findViewById(R.id.view_share_line_left).setBackgroundColor(getContext().getResources().getColor(R.color.color_1f000000));
            findViewById(R.id.view_share_line_right).setBackgroundColor(getContext().getResources().getColor(R.color.color_1f000000));
            ((TextView) findViewById(R.id.view_share_label)).setTextColor(getContext().getResources().getColor(R.color.color_59000000));

            ((TextView) findViewById(R.id.tv_share_jump)).setBackgroundResource(R.drawable.shape_payment_unlock_jump_bg_normal_white);
            ((TextView) findViewById(R.id.tv_share_jump)).setTextColor(getContext().getResources().getColor(R.color.color_payment_unlock_jump_btn_normal_white));

            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.shape_payment_unlock_progressbar_white));
        } else {
            findViewById(R.id.view_top_line).setBackgroundColor(getContext().getResources().getColor(R.color.color_1fffffff));
            ((ImageView) findViewById(R.id.tv_unlock_back)).setImageResource(R.drawable.icon_black_close_white);
            ((TextView) findViewById(R.id.tv_unlock_title)).setTextColor(getContext().getResources().getColor(R.color.color_ccffffff));
            ((TextView) findViewById(R.id.tv_unlock_label)).setTextColor(getContext().getResources().getColor(R.color.color_ccffffff));
            ((TextView) findViewById(R.id.tv_unlock_type)).setTextColor(getContext().getResources().getColor(R.color.color_ccffffff));
            findViewById(R.id.view_share_line_left).setBackgroundColor(getContext().getResources().getColor(R.color.color_1fffffff));
            findViewById(R.id.view_share_line_right).setBackgroundColor(getContext().getResources().getColor(R.color.color_1fffffff));
            ((TextView) findViewById(R.id.view_share_label)).setTextColor(getContext().getResources().getColor(R.color.color_59ffffff));


            ((TextView) findViewById(R.id.tv_share_jump)).setBackgroundResource(R.drawable.shape_payment_unlock_jump_bg_normal_black);
            ((TextView) findViewById(R.id.tv_share_jump)).setTextColor(getContext().getResources().getColor(R.color.color_payment_unlock_jump_btn_normal_black));

            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.shape_payment_unlock_progressbar_black));

        }
        containerLayout.setBackgroundColor(ThemeStyle.getThemeColor());
    }
}
