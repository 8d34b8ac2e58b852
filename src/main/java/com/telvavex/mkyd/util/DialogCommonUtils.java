/*
 * Builds and shows the app's modal dialogs. The nested Builder gathers text, listeners and size
 * settings through chained setters. Then one create method inflates its layout, wires the buttons,
 * calls show() and sizes the window through applyWindowParams. Every create method stores its
 * dialog in the same field, so dismiss() and isshow() act only on the most recently created
 * dialog. Because the context is cast to Activity, the Builder must be built with an Activity.
 * askGeolocation is a separate static helper that answers a web page's location request through a
 * plain AlertDialog.
 */
package com.telvavex.mkyd.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.util.EditTextTools;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.InterceptListview;
import com.dravitro.baselibrary.widget.LotteryData;
import com.dravitro.baselibrary.widget.MyListView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.view.IExchangeCoffee;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class DialogCommonUtils {

    /**
     * Holds one dialog's settings and the dialog itself. The setters only store values; nothing is
     * shown until a create method runs, so settings must be applied before that call. Any listener
     * a create method calls without a null check must be set before the user taps that button.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String content;
        private String sureBtnText;
        private String btnText;
        private int viewVisibility;
        private int midDrawRes;
        private CharSequence contentMid;
        /**
         * Height as a multiple of the display width; 0 leaves the layout's own height in place.
         */
        private float heightRatio;
        /**
         * Dialog width in tenths of the display width; the default 9 gives 90 percent (see
         * applyWindowParams).
         */
        private int width=9;
        /**
         * When true, applyWindowParams pins the window to the bottom of the screen.
         */
        private boolean bottomGravity=false;
        /**
         * Replaced by each create call; dismiss() and isshow() read it.
         */
        private Dialog dialog;
        private View.OnClickListener rightClickListener;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener closeClickListener;
        private DialogInterface.OnDismissListener dismissListener;
        private IExchangeCoffee exchangeCoffee;
        /**
         * Countdown that only createRewardDialog starts; that dialog's dismiss listener cancels it
         * so it stops updating a closed view.
         */
        CountDownUtils countDown;
        /**
         * Receives the trimmed address text from createExchangeAddressDialog.
         */
        private DialogCommonCallBack.callBackString callBack;
        private int photoIndex;
        public int getPhotoIndex() {
            return photoIndex;
        }

        public Builder(Context context){
            this.context=context;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setExchangeCoffee(IExchangeCoffee exchangeCoffee){
            this.exchangeCoffee=exchangeCoffee;
            return this;
        }

        public Builder setBottomGravty(boolean bottomGravity){
            this.bottomGravity=bottomGravity;
            return this;
        }

        public Builder setContent(String content){
            this.content=content;
            return this;
        }

        public Builder setCallBackString(DialogCommonCallBack.callBackString callBackString){
            this.callBack=callBackString;
            return this;
        }

        public Builder setContentMid(CharSequence contentMid){
            this.contentMid=contentMid;
            return this;
        }
        public Builder setBtnStr(String btnStr){
            this.btnText=btnStr;
            return this;
        }

        public Builder setCallTest(String callTest){
            this.sureBtnText=callTest;
            return this;
        }

        public Builder setViewVisible(int viewVisibility){
            this.viewVisibility=viewVisibility;
            return this;
        }
        public Builder setMidDraw(int midDraw){
            this.midDrawRes=midDraw;
            return this;
        }

        public Builder setHeightRadio(float ratio){
            this.heightRatio=ratio;
            return this;
        }
        public Builder setWidth(int width){
            this.width=width;
            return this;
        }

        public Builder setLeftClickistener(View.OnClickListener leftClickistener){
            this.leftClickListener=leftClickistener;
            return this;
        }
        public Builder setCloseClickistener(View.OnClickListener closeClickistener){
            this.closeClickListener=closeClickistener;
            return this;
        }
        public Builder setRightClickistener(View.OnClickListener rightClickistener){
            this.rightClickListener=rightClickistener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
            this.dismissListener=dismissListener;
            return this;
        }

        /**
         * Two-button tip dialog. The body comes from the contentMids argument, not from the
         * contentMid field; title and button labels come from the setters. Cancel only closes the
         * dialog. Confirm closes it and then calls rightClickListener, which must be set.
         */
        public void create(CharSequence contentMids ){
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_login_tips, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView titleTv=contentView.findViewById(R.id.title_sex);
            TextView contentTv=contentView.findViewById(R.id.tv_content);
            TextView cancel = contentView.findViewById(R.id.cancel);
            TextView sure = contentView.findViewById(R.id.sure);

            titleTv.setText(title);
            // Uses the parameter, so any setContentMid value is ignored here.
            contentTv.setText(contentMids);
            cancel.setText(btnText);
            sure.setText(sureBtnText);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // Called after dismiss(), so the listener runs once the dialog is already
                    // closed.
                    rightClickListener.onClick(view);
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            // Runs after show(), so the width, height and gravity settings are applied to the
            // window that is on screen.
            applyWindowParams(dialog, (Activity) context);
        }


        /**
         * Same flow as create but with the second tip layout, which has no title. Only the body
         * text and the two buttons are bound, and button labels keep their layout defaults.
         */
        public void create2(CharSequence contentMids ){
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_login_tips2, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView contentTv=contentView.findViewById(R.id.tv_content);
            TextView cancel = contentView.findViewById(R.id.cancel);
            TextView sure = contentView.findViewById(R.id.sure);

            contentTv.setText(contentMids);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    rightClickListener.onClick(view);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }


        /**
         * 再论时 提问者选择 回复时间还是发布时间
         * */
        public void createDiscussOrder( ){
            // Three-choice sheet. Publish time goes to leftClickListener and reply time goes to
            // rightClickListener, each after closing the dialog; cancel only closes. Both
            // listeners must be set.
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_discuss_order, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView cancel= contentView.findViewById(R.id.tv_cancel);
            TextView num= contentView.findViewById(R.id.tv_publish_time);
            TextView sure= contentView.findViewById(R.id.tv_reply_time);

            num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    leftClickListener.onClick(view);
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    rightClickListener.onClick(view);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            // Set before show, so the caller's dismiss listener also fires when a choice closes
            // the dialog or an outside tap does. A null listener is accepted.
            dialog.setOnDismissListener(dismissListener);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }


        /**
         * 兑换书豆操作
         * */
        public void createExchangeCoffee(long mokaCurrent){
            // Integer exchange dialog. The user enters an amount no larger than mokaCurrent, and
            // the preview shows that amount times 100. On confirm, exchangeCoffee receives the
            // amount, then leftClickListener runs; both must be set.
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_exchange_coffee_bean, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView contentTv= contentView.findViewById(R.id.tv_content);
            TextView mokaTv= contentView.findViewById(R.id.tv_usage_moka);
            TextView tips= contentView.findViewById(R.id.tvTips);
            EditText num= contentView.findViewById(R.id.et_num);
            Button sure= contentView.findViewById(R.id.btn_exchange);
            Button cancel= contentView.findViewById(R.id.btnCancel);

            // Shows the available balance, e.g. mokaCurrent 350 gives "可用350书币".
            mokaTv.setText("可用" + mokaCurrent + "书币");
            tips.setText("书币");

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
               // Ignores confirm when the field is empty or exactly "0", so a zero exchange is
               // never sent.
               if(num.getText().toString().length()!=0&&!num.getText().toString().trim().equals("0")) {
                 dismiss();
                   // Commas are stripped before parsing so a grouped value such as "1,200" parses
                   // as 1200.
                   exchangeCoffee.exchangeNum(Long.parseLong(num.getText().toString().replace(",","")));
                   leftClickListener.onClick(view);
                }

                }

            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // setSelection(1) needs the field to already hold at least one character from the
            // layout, otherwise EditText throws.
            num.setSelection(1);
            new EditTextTools(num, 8, 0)
                    .setOnBeforeAfterChangedListener(new EditTextTools.OnBeforeAfterChangedListener() {
                        @Override
                        public void onBeforeAfterChanged(String s) {
                            // Rewrites the field on every change. Setting text from inside this
                            // callback fires it again with the new value, so each branch must
                            // settle on text that takes no further rewrite.
                            if (s.length() > 0) {
                                // Strips one leading zero per pass, e.g. "05" becomes "5", which
                                // re-enters with "5".
                                if(s.length()>1&&s.toString().startsWith("0")){
                                    num.setText(s.toString().substring(1));
                                }else{
                                    // A lone "0" is drawn in translucent black (alpha 0x59) to
                                    // look like a placeholder, and any other value in opaque
                                    // black.
                                    if(s.length()==1&&s.toString().equals("0")){
                                        num.setTextColor(Color.parseColor("#59000000"));
                                    }else{
                                        num.setTextColor(Color.parseColor("#ff000000"));
                                    }
                                    // Caps input at the balance: with mokaCurrent 350, typing 400
                                    // resets the field to "350". Otherwise the preview shows the
                                    // amount times 100, e.g. 25 gives 2500 via
                                    // formatNumEachThreeWithPoint.
                                    if (Long.parseLong(s.toString().replace(",", "")) > mokaCurrent)
                                        num.setText(mokaCurrent + "");
                                    else
                                        contentTv.setText(StringUtils.formatNumEachThreeWithPoint(Long.parseLong(s.toString().replace(",", "")) * 100));
                                }

                            }else{
                                // Clearing the field puts "0" back, which re-enters the
                                // placeholder branch above.
                                contentTv.setText("0");
                                num.setText("0");
                            }
                        }
                    });

            //点击外部消失
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }


        /**
         * 兑换书豆操作
         * */
        public void createExchangeCoffeeByRMB(long mokaCurrent){
            // Decimal version of the exchange dialog. The balance mokaCurrent is in hundredths and
            // is shown in yuan. The entered yuan amount is converted back to hundredths before it
            // goes to exchangeCoffee, followed by leftClickListener. This layout wires no cancel
            // button.
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_exchange_coffee_bean2, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView contentTv= contentView.findViewById(R.id.tv_content);
            TextView mokaTv= contentView.findViewById(R.id.tv_usage_moka);
            TextView tips= contentView.findViewById(R.id.tvTips);
            EditText num= contentView.findViewById(R.id.et_num);

            //限制小数点后两位
            num.setFilters(new InputFilter[]{new MoneyValueFilter()});

            Button sure= contentView.findViewById(R.id.btn_exchange);
            // Balance in hundredths shown as yuan, e.g. 1234 gives 12.34元 through formatDouble.
            mokaTv.setText("可用" + StringUtils.formatDouble((double)mokaCurrent/100)+ "元");
            tips.setText("元");

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(num.getText().toString().length()!=0&&!num.getText().toString().trim().equals("0")) {
                        dismiss();
                        // Converts yuan back to hundredths, e.g. "12.5" becomes 1250 via
                        // formatWithNoPoint, before passing it on.
                        exchangeCoffee.exchangeNum(StringUtils.formatWithNoPoint(Double.parseDouble(num.getText().toString().replace(",","")) * 100));
                        leftClickListener.onClick(view);
                    }
                }
            });

            num.setSelection(1);
            new EditTextTools(num, 8, 2)
                    .setOnBeforeAfterChangedListener(new EditTextTools.OnBeforeAfterChangedListener() {
                        @Override
                        public void onBeforeAfterChanged(String s) {
                            if (s.length() > 0) {
                                // Strips a leading zero only when a digit follows it, so "05"
                                // becomes "5" while "0.5" is kept.
                                if(s.length()>1&&s.toString().startsWith("0")&&!s.substring(1).startsWith(".")){
                                    num.setText(s.toString().substring(1));
                                }else{
                                    num.setTextColor(Color.parseColor("#ff000000"));
                                    // Compares in hundredths, truncated by the long cast. With
                                    // mokaCurrent 1000, typing 12.5 gives 1250, which is over the
                                    // cap, so the field resets to "10". Otherwise the preview
                                    // shows the amount times 100.
                                    if ((long)(Double.parseDouble(s.toString().replace(",", ""))*100) > mokaCurrent)
                                        num.setText(StringUtils.formatDouble((double)mokaCurrent/100));
                                    else
                                        contentTv.setText(StringUtils.formatNumEachThreeWithPoint2((Double.parseDouble(s.toString().replace(",", ""))*100)));
                                }
                            }else{
                                // Unlike the integer dialog, an empty field only resets the
                                // preview and leaves the field empty.
                                contentTv.setText("0");
                            }
                        }
                    });

            //点击外部消失
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }




        /**
         *  退款按钮
         * */
        public void createRetrateDialog( ){
            // Single-button dialog whose button closes the dialog and then calls
            // leftClickListener, which must be set.
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_exchange_pocket, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Button sure= contentView.findViewById(R.id.btn_exchange);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                        leftClickListener.onClick(view);
                }
            });

            //点击外部消失
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }




        public void createRewardDialog(String reward1,String reward2,int numFullDay,int numWakeUp,String type,boolean showBtnHide,
                                       boolean ifCanGetReward,long countDownTime,CountDownUtils.onFinishCallback onFinish){
            // Reward card. Two reward strings get enlarged characters chosen by type, and two
            // counters are shown. The claim button is either enabled, counting down or hidden.
            // Tapping it calls leftClickListener if set, then closes the dialog.
            dialog = new Dialog(context,R.style.MyDialog);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_desk_reward, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView reward1Tv = contentView.findViewById(R.id.tvReward1);
            TextView reward2Tv = contentView.findViewById(R.id.tvReward2);
            TextView getReward = contentView.findViewById(R.id.tvgetReward);
            TextView fullDayTv = contentView.findViewById(R.id.t_full_day_reward);
            TextView wakeUpTv = contentView.findViewById(R.id.t_wake_up_reward);

            SpannableString text1 = new SpannableString(reward1);
            SpannableString text2 = new SpannableString(reward2);
            fullDayTv.setText(numFullDay +"");
            wakeUpTv.setText(numWakeUp +"");
            // Each case enlarges single characters at fixed positions by 1.5x, e.g. type "4"
            // enlarges index 6 of reward1. The strings must reach those positions (7 or 9
            // characters), or setSpan throws. Types "1" to "3" also add a 2dp top margin to the
            // second line; other types leave both strings plain.
            switch (type){
                case "4":
                    text1.setSpan(new RelativeSizeSpan(1.5f), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "1":
                    text2.setSpan(new RelativeSizeSpan(1.5f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text2.setSpan(new RelativeSizeSpan(1.5f), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  reward2Tv.getLayoutParams();
                    params.setMargins(0, DensityUtil.dp2px(2f), 0, 0);
                    reward2Tv.setLayoutParams(params);
                    break;
                case "2":
                    text1.setSpan(new RelativeSizeSpan(1.5f), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text2.setSpan(new RelativeSizeSpan(1.5f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text2.setSpan(new RelativeSizeSpan(1.5f), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)  reward2Tv.getLayoutParams();
                    params2.setMargins(0, DensityUtil.dp2px(2f), 0, 0);
                    reward2Tv.setLayoutParams(params2);
                    break;
                case "3":

                    text1.setSpan(new RelativeSizeSpan(1.5f), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text2.setSpan(new RelativeSizeSpan(1.5f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RelativeLayout.LayoutParams params3= (RelativeLayout.LayoutParams)  reward2Tv.getLayoutParams();
                    params3.setMargins(0, DensityUtil.dp2px(2f), 0, 0);
                    reward2Tv.setLayoutParams(params3);
                    break;
                default:
                    break;
            }

            reward1Tv.setText(text1);
            reward2Tv.setText(text2);

            // Button state: hidden when showBtnHide is false. When showBtnHide is true, it is
            // enabled as "领取" if the reward can be taken now. If it cannot, it is disabled with a
            // countdown while countDownTime is above 0, and hidden when no time remains.
            if(showBtnHide){
                getReward.setVisibility(View.VISIBLE);
                if(ifCanGetReward){//可以领取
                    getReward.setEnabled(true);
                    getReward.setText("领取");
                }else{

                    getReward.setEnabled(false);
                    if(countDownTime>0){
                        // Ticks every 1000 ms and updates getReward; onFinish is passed through
                        // for when the countdown ends.
                        countDown = new CountDownUtils(countDownTime, 1000L, getReward, "type_deskmate", onFinish);
                        countDown.start();
                    }else{
                        getReward.setVisibility(View.GONE);
                    }
                }
            }else{
                getReward.setVisibility(View.GONE);

            }


            getReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(leftClickListener!=null)
                        leftClickListener.onClick(view);
                    dismiss();

                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);

            // Replaces any listener given through setOnDismissListener, so that setter has no
            // effect on this dialog. Cancelling here stops the countdown however the dialog
            // closes, including an outside tap.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if(countDown!=null)
                        countDown.cancel();
                }
            });

            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }


        /**
         * Static rules dialog with no bound views or listeners; it closes only through an outside
         * tap, back, or dismiss().
         */
        public void createDeskRuleDialog(){
            dialog = new Dialog(context,R.style.MyDialog);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_desk_rule, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }

        /**
         * Ranking list dialog; a null adapter leaves the list empty instead of failing.
         */
        public void createDeskRankDialog(BaseAdapter adapter){
            dialog = new Dialog(context,R.style.MyDialog);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_desk_rank, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            MyListView listView = contentView.findViewById(R.id.lvRank);
            if(adapter!=null){
                listView.setAdapter(adapter);
            }

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }

        /**
         * Full-screen preview in which llTop fills the screen height minus heightTop. For example,
         * a 1920px screen with heightTop 600 gives a 1320px top block, leaving 600px for what
         * follows it. The quit label only closes the dialog.
         */
        public void createPreviewDialog(BaseAdapter adapter,int heightTop){
            dialog = new Dialog(context, R.style.DialogStyle);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_preview_recommend, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            InterceptListview chatListView = contentView.findViewById(R.id.chatLisyView);
            LinearLayout llTop=contentView.findViewById(R.id.llTop);
            TextView tvQuit = contentView.findViewById(R.id.tvQuit);

            tvQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            if(adapter!=null){
                chatListView.setAdapter(adapter);
            }
            llTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.screenHeight(context)-heightTop));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }

        /**
         * Announcement list in a RecyclerView with a vertical LinearLayoutManager. The layout
         * manager is set even when the adapter is null, so the view can still measure.
         */
        public void createAnnounceDialog(BaseQuickAdapter adapter){
            dialog = new Dialog(context,R.style.MyDialog);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_circle_announce, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if(adapter!=null){
                recyclerView.setAdapter(adapter);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }

        /**
         * Invite dialog whose single action closes the dialog and then calls leftClickListener,
         * which must be set.
         */
        public void createDeskInviteDialog(){
            dialog = new Dialog(context,R.style.MyDialog);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_desk_invite, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView tInvite = contentView.findViewById(R.id.tvInvite);

            tInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    leftClickListener.onClick(view);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }

        /**
         * Shows a lottery result. Types "1" to "4" show a number and subtitle, with "+" added for
         * 1 to 3. Type "5" shows a goods title and image instead. Any other type leaves the
         * layout's default visibility.
         */
        public void createRewardResultDialog(LotteryData resultData){
            dialog = new Dialog(context,R.style.MyDialog);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_reward_result, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            BoldTypeFaceNumberTextView tNum = contentView.findViewById(R.id.t_num);
            TextView tDesc = contentView.findViewById(R.id.t_desc);
            TextView tOk = contentView.findViewById(R.id.t_ok);
            TextView tGoodsTitle = contentView.findViewById(R.id.t_goods_title);
            ImageView imgGoods = contentView.findViewById(R.id.img_goods_pic);

            // Edits the image's own LayoutParams before the dialog is shown, so the first layout
            // uses the new size without setLayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgGoods.getLayoutParams();
            // Keeps a 239:120 aspect ratio. On a 1080px screen at density 3, 136dp is 408px, so
            // imgW is 672 and imgH is 120*672/239 = 337 after integer division.
            int imgW = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(136);
            int imgH = 120*imgW/239;
            layoutParams.width = imgW;
            layoutParams.height = imgH;

            switch (resultData.getType()){
                case "1": case "2": case "3":
                    tNum.setText("+"+resultData.getTitle());
                    tDesc.setText(resultData.getSubTitle());
                    tNum.setVisibility(View.VISIBLE);
                    tDesc.setVisibility(View.VISIBLE);
                    tGoodsTitle.setVisibility(View.GONE);
                    imgGoods.setVisibility(View.GONE);
                    break;
                case "4":
                    tNum.setText(resultData.getTitle());
                    tDesc.setText(resultData.getSubTitle());
                    tNum.setVisibility(View.VISIBLE);
                    tDesc.setVisibility(View.VISIBLE);
                    tGoodsTitle.setVisibility(View.GONE);
                    imgGoods.setVisibility(View.GONE);
                    break;
                case "5":
                    tNum.setVisibility(View.GONE);
                    tDesc.setVisibility(View.GONE);
                    tGoodsTitle.setVisibility(View.VISIBLE);
                    imgGoods.setVisibility(View.VISIBLE);
                    // Loads only when a URL is present; otherwise the image view stays visible
                    // with no picture.
                    if(!TextUtils.isEmpty(resultData.getImgUrl()))
                        GlideImageLoader.display(resultData.getImgUrl(),imgGoods);
                    tGoodsTitle.setText(resultData.getActTitle());
                    break;
            }

            // A non-empty app scheme changes the label to "前往查看"; the click itself only calls
            // leftClickListener if set and closes the dialog.
            if(!TextUtils.isEmpty(resultData.getAppScheme())){
                tOk.setText("前往查看");
            }else
                tOk.setText("知道了");


            tOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(leftClickListener!=null)
                        leftClickListener.onClick(view);
                    dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dismissListener);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }



        /**
         * 兑换钱包操作
         * */
        public void createExchangeMoneyDialog(long mokaCurrent,String exchangeRate){
            // Converts points to money. The user enters whole points up to mokaCurrent, and the
            // preview divides them by the points-per-yuan rate. On confirm only exchangeCoffee
            // receives the point count, and no click listener is called.
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_score_exchange_money, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView contentTv= contentView.findViewById(R.id.tv_content);
            TextView tvContent= contentView.findViewById(R.id.tvContent);
            EditText num= contentView.findViewById(R.id.et_num);
            Button sure= contentView.findViewById(R.id.btn_exchange);
            Button cancel= contentView.findViewById(R.id.btnCancel);

            double ra;
            // exchangeRate is "points:yuan", e.g. "200:1" shows "200积分=1元" and gives ra = 200.
            // Without a colon the text and rate fall back to 100:1. Both sides must parse as
            // numbers, or parseDouble throws.
            if(!TextUtil.isEmpty(exchangeRate)&&exchangeRate.contains(":")){
                tvContent.setText(String.format("%1$s积分=%2$s元，\n转出后不可再将收入转入积分",
                        exchangeRate.split(":")[0],exchangeRate.split(":")[1]));
                ra = Double.parseDouble(exchangeRate.split(":")[0]) /Double.parseDouble(exchangeRate.split(":")[1]);
            }else{
                tvContent.setText(String.format("%1$s积分=%2$s元，\n转出后不可再将收入转入积分","100","1"));
                ra = Double.parseDouble("100") /Double.parseDouble("1");
            }
            LogUtils.e("im",ra+"");

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(num.getText().toString().length()!=0&&!num.getText().toString().trim().equals("0")) {
                        dismiss();
                        exchangeCoffee.exchangeNum(Long.parseLong(num.getText().toString().replace(",","")));
                    }

                }

            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            num.setSelection(1);
            // Copied into a final local so the anonymous listener below can capture it.
            final double rate=ra;
            new EditTextTools(num, 8, 0)
                    .setOnBeforeAfterChangedListener(new EditTextTools.OnBeforeAfterChangedListener() {
                        @Override
                        public void onBeforeAfterChanged(String s) {
                            if (s.length() > 0) {
                                if(s.length()>1&&s.toString().startsWith("0")){
                                    num.setText(s.toString().substring(1));
                                }else{
                                    if(s.length()==1&&s.toString().equals("0")){
                                        num.setTextColor(Color.parseColor("#59000000"));
                                    }else{
                                        num.setTextColor(Color.parseColor("#ff000000"));
                                    }
                                    // Caps input at mokaCurrent as in the coffee dialog. Below the
                                    // cap the preview is points divided by rate, e.g. 500 points
                                    // at rate 200 shows 2.5.
                                    if (Long.parseLong(s.toString().replace(",", "")) > mokaCurrent)
                                        num.setText(mokaCurrent + "");
                                    else
                                        contentTv.setText(StringUtils.formatNumEachThreeWithPoint(Long.parseLong(s.toString().replace(",", "")) / rate));
                                }

                            }else{
                                contentTv.setText("0");
                                num.setText("0");
                            }
                        }
                    });

            //点击外部消失
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }



        /**
         * Entry fee confirmation. With goldType "C1" the fee is shown as a plain bean count. Any
         * other type treats gold as hundredths and shows yuan, e.g. 250 gives ¥2.5元. Confirm calls
         * rightClickListener if set, then closes.
         */
        public void createChallengeEnterDialog(int gold,String goldType){
            dialog = new Dialog(context,R.style.MyDialog);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_sure_enter_challenge, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            BoldTypeFaceNumberTextView tFee = contentView.findViewById(R.id.tvFee);
            TextView cancel = contentView.findViewById(R.id.cancel);
            TextView sure = contentView.findViewById(R.id.sure);
            TextView tvUnit1 = contentView.findViewById(R.id.unit1);
            TextView tvUnit2 = contentView.findViewById(R.id.unit2);

            if (goldType.equals("C1")){
                tvUnit1.setText("");
                tvUnit2.setText("书豆");
                tFee.setText(StringUtils.formatLongOrDouble(gold / 1.0));
            }else {
                tvUnit1.setText("¥");
                tvUnit2.setText("元");
                tFee.setText(StringUtils.formatLongOrDouble(gold / 100.0));
            }

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(rightClickListener!=null)
                        rightClickListener.onClick(view);
                    dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }


        /***
         * 填写地址信息
         */
        public void createExchangeAddressDialog( ){
            // Mailing address form. The content field, when non-empty, replaces the points text.
            // Confirm needs non-blank input: blank input shows a toast and keeps the dialog open,
            // and otherwise the dialog closes and the trimmed text goes to callBack if set.
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_integral_shop_address, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Button cancel= contentView.findViewById(R.id.btnCancel);
            Button sure= contentView.findViewById(R.id.btnSure);
            EditText address= contentView.findViewById(R.id.etReason);
            TextView tvIntegral= contentView.findViewById(R.id.tvIntegral);

            if(!TextUtil.isEmpty(content)){

                tvIntegral.setText(content);
            }


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(TextUtil.isEmpty(address.getText().toString().trim())){
                        ToastUtils.showShort("请填写完整的邮寄信息");
                    }else{
                        dismiss();
                        if(callBack!=null)
                            callBack.callStr(address.getText().toString().trim());
                    }

                }
            });


            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }


        /***
         * 填写地址成功
         */
        public void createExchangeAddressSuccessDialog( ){
            // Result dialog after an address is submitted. contentMid replaces the body only when
            // non-empty. Cancel closes the dialog; the other button calls leftClickListener if
            // set, then closes.
            dialog = new Dialog(context);
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_integral_shop_address_success, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Button cancel= contentView.findViewById(R.id.btnCancel);
            Button sure= contentView.findViewById(R.id.btnSure);
            TextView tvContent= contentView.findViewById(R.id.tvContent);
          if(!TextUtil.isEmpty(contentMid)){

              tvContent.setText(contentMid);
          }


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(leftClickListener!=null)
                        leftClickListener.onClick(view);
                    dismiss();
                }
            });


            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
            applyWindowParams(dialog, (Activity) context);
        }



        /**
         * Applies a transparent window background so the layout's own shape shows. Sets width to
         * display width / 10 * width, e.g. 1085 / 10 = 108, times 9 = 972px; the division runs
         * first, so the result is rounded down to a multiple of this.width. A non-zero heightRatio
         * sets height to display width times the ratio, e.g. 1080 * 1.2 = 1296. Also optionally
         * anchors the window to the bottom.
         */
        private void applyWindowParams(Dialog dialog, Activity activity){
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager  = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width =  width/10*this.width;
            if (heightRatio!=0){
                layoutParams.height =  (int)(width*heightRatio);
            }
            if (bottomGravity)
                layoutParams.gravity=Gravity.BOTTOM;

            dialog.getWindow().setAttributes(layoutParams);
        }

        /**
         * Closes only the dialog from the latest create call; does nothing before any create.
         */
        public void dismiss(){
            if (dialog!=null)
                dialog.dismiss();

        }

        /**
         * False until a create method has run, then reports whether the latest dialog is showing.
         */
        public boolean isshow(){

            return dialog!=null?dialog.isShowing():false;

        }
    }

    /**
     * Asks the user whether a web page may have the location. The dialog is the only answer given
     * to the origin: Allow, Deny and cancel each call the callback once with retain=false, so the
     * choice is not remembered for later requests.
     */
    public static void askGeolocation(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog's text and buttons are fixed here; origin is shown in the message and passed
        // back unchanged in every callback.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
