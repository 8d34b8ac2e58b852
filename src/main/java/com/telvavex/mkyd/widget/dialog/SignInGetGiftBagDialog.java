/*
 * Shows sign-in gift results in a centered dialog and, in receive mode, lets the user watch a
 * rewarded video ad. The constructor inflates and wires the layout once; showSignInDialog then
 * sets the mode, fills the title and the bean, lottery and VIP lines with highlighted numbers, and
 * shows the dialog. The main button reads the stored mode: hint mode just closes, while receive
 * mode loads a video through ADPlugManager, shows it once it has loaded, and forwards the video's
 * close to OnAdShowLisener.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.manager.ADPlugManager;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.mokafree.mkxs.R;

public class SignInGetGiftBagDialog extends Dialog implements View.OnClickListener {

    /**
     * Mode values stored in type; onClick acts only on these two, so a click before
     * showSignInDialog, while type is still 0, does nothing.
     */
    public static final int TYPE_HINT=1;
    public static final int TYPE_RECEIVE=2;
    private TextView titleView;
    private TextView beanCountView;
    private TextView drawCountView;
    private TextView vipView;
    private TextView buttonView;
    private TextView lookVideoView;
    private Context context;
    private int type;
    private LayoutInflater inflater;
    /**
     * Optional; it receives onVideoClose from the ad callback, and that event is dropped while
     * this is null.
     */
    private OnAdShowLisener adShowListener;




    public SignInGetGiftBagDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater=LayoutInflater.from(this.context);
        initDialog();
    }

    public void initDialog() {
        Window window = getWindow();
        // The no-title feature must be requested before setContentView adds content, otherwise
        // Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.layout_sign_in_get_gift_bad_dialog, null);
        // The title and button ids come from the imsdk library's R class, so the inflated layout
        // must contain views with those ids or these lookups return null.
        titleView = view.findViewById(com.dravitro.imsdk.R.id.t_title);
        beanCountView = view.findViewById(R.id.tv_dou);
        drawCountView = view.findViewById(R.id.tv_draw);
        vipView = view.findViewById(R.id.tv_vip);
        buttonView = view.findViewById(com.dravitro.imsdk.R.id.t_button);
        lookVideoView = view.findViewById(R.id.tv_look_video);
        buttonView.setOnClickListener(this);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    public void showSignInDialog(int type,String title,int bean,int lotteryCount,int vipLeng){
        this.type=type;
        // A type other than the two constants leaves the video tip, title and button label as an
        // earlier call or the layout left them.
        switch (type){
            case TYPE_HINT:
                lookVideoView.setVisibility(View.GONE);
                titleView.setText("");
                buttonView.setText("确定");
                break;
            case TYPE_RECEIVE:
                lookVideoView.setVisibility(View.VISIBLE);
                buttonView.setText("立即领取");
                break;
        }

        // The title is set after the switch for every type, so the caller's title is what ends up
        // shown.
        titleView.setText(title);
        // A count of zero or less skips its line, leaving whatever text that view already holds.
        if (bean>0){
            String beanText=String.valueOf(bean);
            SpannableString beanTextBuild = buildHighlightText(beanText, "书豆");
            beanCountView.setText(beanTextBuild);
        }

        if (lotteryCount>0){
            // Example: lotteryCount 3 gives "+3" ahead of the label, and only "+3" is highlighted.
            String lotteryCountText= "+"+String.valueOf(lotteryCount);
            SpannableString lotteryCountTextBuild = buildHighlightText(lotteryCountText, "抽奖次数");
            drawCountView.setText(lotteryCountTextBuild);
        }

        if (vipLeng>0){
            String vipLengText= ""+String.valueOf(vipLeng);
            SpannableString vipLengBuild = buildHighlightText(vipLengText, "天VIP");
            vipView.setText(vipLengBuild);
        }
        this.show();
    }


    /**
     * Joins highlight and des, then styles only the first highlight.length() characters with 18dip
     * size, the library highlight color and bold. For bean 50 the string is "50" followed by the
     * label, with spans over indices 0 to 2, so the label keeps the view's own style.
     */
    private SpannableString buildHighlightText(String highlight,String des){
        int highLightColor=context.getResources().getColor(com.dravitro.imsdk.R.color.color_F1D387);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highLightColor);
        SpannableString contentString = new SpannableString(highlight+des);
        AbsoluteSizeSpan absoluteSize = new AbsoluteSizeSpan(18,true);
        contentString.setSpan(absoluteSize, 0, highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike the other spans, the color span is inclusive at its end, so text inserted right
        // after the number would take the color too.
        contentString.setSpan(colorSpan, 0,highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan msp4 = new StyleSpan(Typeface.BOLD);
        contentString.setSpan(msp4,0, highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case   com.dravitro.imsdk.R.id.t_button:
              if (type==TYPE_HINT){
                  dismiss();
              }else if (type==TYPE_RECEIVE){
                  // The dialog stays open while the ad loads and plays.
                  loadRewardVideo(context);
              }
              break;
        }
    }
    private void loadRewardVideo(final Context context) {
        ADPlugManager.plug().loadVideoAD(context, ADPPlat.SIGN_VIDEO, new IPlugVideoADCallBack() {
            @Override
            public void onVideoLoad() {
                // The context passed in is cast to Activity here, so receive mode needs the dialog
                // built with an Activity context or this cast throws.
                ADPlugManager.plug().showVideoAD((Activity) context);

            }

            @Override
            public void onVideoClose() {
                if (adShowListener!=null){
                    adShowListener.onVideoClose();
                }
            }

            @Override
            public void onADComplete() {

            }

            @Override
            public void onVideoReward(boolean verify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onADShow(AD ad) {
                // Showing, failing and having no ad each clear any progress indicator from
                // ProgressUtils, so none is left on screen.
                ProgressUtils.dismissProgress();
                // Shows and clicks are reported with the ad's pid and event plus the same fixed
                // "5" tag in both report calls.
                ReportShareEventUtils.reportTaskRewardVideoShow(context, ad.adPid, ad.adEvent, "5");
            }

            @Override
            public void onADClick(AD ad) {
                ReportShareEventUtils.reportTaskRewardVideoClick(context, ad.adPid, ad.adEvent, "5");
            }

            @Override
            public void onADError(int code, String msg) {
                ProgressUtils.dismissProgress();

            }

            @Override
            public void onADNoData() {
                ProgressUtils.dismissProgress();

            }

            @Override
            public void onADEvent(ADEvent event, Object... data) {

            }

        });
    }
    public interface OnAdShowLisener{
        void onVideoClose();
    }
    public void setOnAdShowLisener(OnAdShowLisener adShowlisener){
        this.adShowListener=adShowlisener;
    }
}
