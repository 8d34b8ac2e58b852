/*
 * Shows a full-width, centered reward popup from one inflated layout that three show paths reuse:
 * a lottery result from LotteryData, a task result built from caller-supplied strings, and a
 * sign-in result. Each show method rewrites the shared views (backgrounds, icon, title,
 * highlighted content, buttons) and calls show(). Then, 250 ms later, it reveals bgImage and
 * starts a freshly loaded scale animation on it. Clicks on the close image and the main button go
 * to an optional TaskSuccessClickListener. The dialog does not dismiss itself on those clicks, and
 * views keep whatever an earlier call set unless the current call overwrites them.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.LotteryData;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.activity.EveryDaySignInActivity;

/**
 * 任务完成提示
 */

public class TaskSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * showCustomDialog matches these values against contentIcon to pick the RMB or coins top
     * background and icon; any other string leaves both unchanged.
     */
    public static final String TYPE_RMB="type_rmb";
    public static final String TYPE_COINS = "type_coins";
    //签到 成功
    public static final int TYPE_SIGN_IN_SUCEESS=1;
    //领取奖励
    public static final int TYPE_SIGN_IN_HAS_PRIZE=2;
    //补签
    public static final int TYPE_SIGN_IN_SUPPLEMENTARY=3;

    private Context context;
    private LayoutInflater inflater;
    private TextView titleText,contentText,buttonText,descText;
    /**
     * Reloaded on every show call and started on bgImage by the delayed runnable, so each display
     * animates a new instance.
     */
    Animation animation;
    private ImageView closeImage,bgImage,iconImage;
    private  TextView buttonOneText;

    private ImageView activityImage;
    private LinearLayout topRootLayout;
    private LinearLayout bottomRootLayout;


    public TaskSuccessDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        inflater= LayoutInflater.from(this.context);
        initDialog();
    }


    /**
     * Runs once from the constructor. It builds the window and caches every view the show methods
     * reuse. Only the close image and the main button are wired to onClick here; buttonOneText
     * gets its own listener in showSignInDialog.
     */
    public void initDialog() {
        Window window = getWindow();
        // requestFeature must come before setContentView, because Android throws once content has
        // been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.layout_task_success_dialog,null);
        setContentView(view);
        topRootLayout= view.findViewById(R.id.ll_top_root);
        bottomRootLayout=view.findViewById(R.id.ll_bottom_root);
        titleText= view.findViewById(R.id.t_title);
        contentText= view.findViewById(R.id.t_content);
        descText=view.findViewById(R.id.t_desc);
        buttonText= view.findViewById(R.id.t_button);
        buttonOneText=view.findViewById(R.id.t_button_one);
        closeImage= view.findViewById(R.id.img_close);
        iconImage= view.findViewById(R.id.img_icon);
        bgImage= view.findViewById(R.id.img_bg);
        activityImage=view.findViewById(R.id.img_activity);

        closeImage.setOnClickListener(this);
        buttonText.setOnClickListener(this);

        // Neither back press nor outside touch closes the dialog here, so closing depends on the
        // listener or on showSignInDialog loosening this.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The window is stretched to the full display width over a transparent background, so only
        // the layout's own backgrounds are visible.
        lp.width  = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    /**
     * 新抽奖结果弹窗
     * @param data
     */
    public void showDialog(LotteryData data){
        animation= AnimationUtils.loadAnimation(context, R.anim.scale_anim);
        activityImage.setVisibility(View.GONE);

        topRootLayout.setBackgroundResource(R.drawable.border_task_success_rmb_top);
        titleText.setText("恭喜获得");
        switch (data.getType()){
            case "1":
                descText.setVisibility(View.VISIBLE);
                descText.setText("* 该碎片可在福利中心的“碎片商店”中兑换你需要的物品");
                iconImage.setImageResource(R.drawable.img_lottery_reward_book);
                bottomRootLayout.setBackgroundResource(R.drawable.border_task_success_bottom);
                break;
            case "2":
                iconImage.setImageResource(R.drawable.img_lottery_reward_bean);
                bottomRootLayout.setBackgroundResource(R.drawable.border_task_success_rmb_bottom);
                descText.setVisibility(View.GONE);
                break;
            case "3":
                iconImage.setImageResource(R.drawable.img_task_success_rmb);
                bottomRootLayout.setBackgroundResource(R.drawable.border_task_success_rmb_bottom);
                descText.setVisibility(View.GONE);
                break;
            case "4":
                iconImage.setImageResource(R.drawable.img_lottery_reward_ticket);
                descText.setVisibility(View.GONE);
                bottomRootLayout.setBackgroundResource(R.drawable.border_task_success_rmb_bottom);
                break;
        }
        // Title and subtitle are joined with one space, so title "A" and subtitle "B" give "A B".
        // The title part is the text handed over for color #F1D387, and Html.fromHtml parses the
        // markup that comes back.
        String content=data.getTitle()+" "+data.getSubTitle();
        buttonText.setText("确定");
        contentText.setText(Html.fromHtml(Utils.getHtmlForTextColor(content,data.getTitle(),"#F1D387")));
        // INVISIBLE rather than GONE keeps the close image's space, so the layout does not shift.
        closeImage.setVisibility(View.INVISIBLE);
        show();
        // bgImage is revealed and its scale animation started 250 ms after show(), through the
        // view's message queue on the main thread.
        bgImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgImage.setVisibility(View.VISIBLE);
                bgImage.startAnimation(animation);
            }
        },250);
    }

    /**
     * 显示dialog
     */
    public void showDialog(String title, String content, String highlightContent,String desc, String buttonContent,
                           String contentIcon,boolean showClose) {
        showCustomDialog(title,content,highlightContent,desc,buttonContent,contentIcon,showClose,"");
    }
    /**
     * 显示dialog
     */
    public void showDialog(String title, String content, String highlightContent,String desc, String buttonContent,
                           String contentIcon,boolean showClose,String activity) {
        showCustomDialog(title,content,highlightContent,desc,buttonContent,contentIcon,showClose,activity);
    }

    /**
     * This is the shared body of both public showDialog overloads; the shorter one passes an empty
     * activity string. A null contentIcon throws NullPointerException from the string switch. An
     * empty activity string hides activityImage; otherwise GlideImageLoader loads that value into
     * it.
     */
    private void showCustomDialog(String title, String content, String highlightContent,String desc, String buttonContent,
                                  String contentIcon,boolean showClose,String activity){
        animation= AnimationUtils.loadAnimation(context, R.anim.scale_anim);
        switch (contentIcon){
            case TYPE_RMB:
                topRootLayout.setBackgroundResource(R.drawable.border_task_success_rmb_top);
                iconImage.setImageResource(R.drawable.img_task_success_rmb);
                break;
            case TYPE_COINS:
                topRootLayout.setBackgroundResource(R.drawable.border_task_success_coins_top);
                iconImage.setImageResource(R.drawable.img_task_success_coins);
                break;
        }
        titleText.setText(title);
        // content, highlightContent and color #FFB400 go to Utils.getHtmlForTextColor, and
        // Html.fromHtml parses the returned markup.
        contentText.setText(Html.fromHtml(Utils.getHtmlForTextColor(content,highlightContent,"#FFB400")));
        if(!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
        buttonText.setText(buttonContent);
        if(!TextUtils.isEmpty(activity)){
            activityImage.setVisibility(View.VISIBLE);
            GlideImageLoader.display(activity,activityImage);
        }else {
            activityImage.setVisibility(View.GONE);
        }
        // When showClose is false, INVISIBLE keeps the close image's space in the layout.
        closeImage.setVisibility(showClose?View.VISIBLE:View.INVISIBLE);
        show();
        bgImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgImage.setVisibility(View.VISIBLE);
                bgImage.startAnimation(animation);
            }
        },250);
    }

    /**
     * 签到 dialog
     * @param title  签到成功 领取奖励  补签
     * @param content 奖励
     */
    public void showSignInDialog(int type,String title,String content,String desc) {
        // On Android, turning on outside-touch cancel also makes a Dialog cancelable again. This
        // undoes setCancelable(false) from initDialog for this call and for every later show on
        // the same instance.
        setCanceledOnTouchOutside(true);
        animation= AnimationUtils.loadAnimation(context, R.anim.scale_anim);
        activityImage.setVisibility(View.GONE);
        topRootLayout.setBackgroundResource(R.drawable.border_task_success_rmb_top);
        iconImage.setImageResource(R.drawable.img_lottery_reward_bean);
        bottomRootLayout.setBackgroundResource(R.drawable.border_task_success_rmb_bottom);
        titleText.setText(title);
        if (!TextUtil.isEmpty(desc)) {
            descText.setTextColor(getContext().getResources().getColor(R.color.white));
            descText.setVisibility(View.VISIBLE);
            descText.setText(desc);
        } else {
            descText.setVisibility(View.GONE);
        }

        // Types other than the three constants leave buttonOneText's visibility and the button
        // label as an earlier call left them.
        switch (type){
            case TYPE_SIGN_IN_SUCEESS:
                //显示签到页入口按钮
                buttonOneText.setVisibility(View.VISIBLE);
                buttonText.setText("确定");
                break;
            case TYPE_SIGN_IN_HAS_PRIZE:
                //隐藏签到页入口按钮
                buttonOneText.setVisibility(View.GONE);
                buttonText.setText("前往领取");
                break;
            case TYPE_SIGN_IN_SUPPLEMENTARY:
                //显示签到页入口按钮
                buttonOneText.setVisibility(View.VISIBLE);
                buttonText.setText("我要补签");
                break;
        }

        // Two spaces and 书豆 are appended to the amount, and only the amount is highlighted:
        // content "20" becomes "20  书豆", with "20" colored #FFB400.
        String realContent= content+"  "+"书豆";
        contentText.setText(Html.fromHtml(Utils.getHtmlForTextColor(realContent,content,"#FFB400")));
        closeImage.setVisibility(View.GONE);
        // When both buttons show, each is fixed to 112 dp converted by SizeUtils.dp2px. The second
        // button copies the already converted width, so the two always match.
        if (buttonOneText.getVisibility()==View.VISIBLE) {
            LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) buttonText.getLayoutParams();
            LinearLayout.LayoutParams buttonOneLp = (LinearLayout.LayoutParams) buttonOneText.getLayoutParams();
            buttonLp.width = SizeUtils.dp2px(112);
            buttonOneLp.width = buttonLp.width;
            buttonText.setLayoutParams(buttonLp);
            buttonOneText.setLayoutParams(buttonOneLp);
        }

        show();

        // Set after show() on every call, replacing any earlier listener. It opens
        // EveryDaySignInActivity from the dialog's context and then dismisses; this is the only
        // place in this class that closes the dialog.
        buttonOneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EveryDaySignInActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        bgImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgImage.setVisibility(View.VISIBLE);
                bgImage.startAnimation(animation);
            }
        }, 250);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                if(clickListener!=null){
                    clickListener.taskSuccessCloseClick();
                }
                break;
            case R.id.t_button:
                if(clickListener!=null){
                    clickListener.taskSuccessButtonClick();
                }
                break;
        }
    }


    //button点击接口
    private TaskSuccessClickListener clickListener;
    public interface TaskSuccessClickListener{
        void taskSuccessButtonClick();
        void taskSuccessCloseClick();
    }
    /**
     * Replaces any earlier listener; passing null turns both callbacks off.
     */
    public void setTaskSuccessClickListener(TaskSuccessClickListener clickListener){
        this.clickListener=clickListener;
    }

}
