/*
 * Bottom-anchored, screen-wide action sheet with two panels: the first is shown on open, and the
 * report entry swaps it for the second, which lists report categories. Every showDialog overload
 * first resets to the first panel, then adjusts the help or report text and the exit entry before
 * showing. All clicks go through one onClick to the ClickMessageMoreListener: a category entry
 * passes its label string to itemReportClick, help and exit call their own callbacks, and cancel
 * dismisses.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

public class MateMessageMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Report category labels; each is the exact string handed to itemReportClick for the matching
     * entry.
     */
    public final static String REPORT_SEX = "淫秽色情";//淫秽色情
    public final static String REPORT_ATTACK = "人身攻击、骚扰";//人身攻击、骚扰
    public final static String REPORT_FAKE = "散步虚假消息";//散步虚假消息
    public final static String REPORT_ADVISE = "欺骗广告";//欺骗广告
    public final static String REPORT_ABUSE = "进行恶意谩骂";//进行恶意谩骂
    public final static String REPORT_POLITICAL = "政治敏感";//政治敏感

    private Activity activity;
    private TextView helpText;
    private TextView reportText;
    private TextView exitMateText;
    private LinearLayout step1Layout;//第一步1
    private LinearLayout step2Layout;//第二步2
    private TextView sexText;//淫秽色情
    private TextView attackText;//人身攻击、骚扰
    private TextView fakeText;//散步虚假消息
    private TextView adviseText;//欺骗广告
    private TextView abuseText;//进行恶意谩骂
    private TextView politicalText;//政治敏感
    private TextView cancelText;//取消
    /**
     * Root inflated in initDialog; every view field is looked up from it.
     */
    View contentView;

    /**
     * The whole window is built in the constructor, so the show methods can be called on a new
     * instance right away.
     */
    public MateMessageMoreDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        initDialog(context);
    }

    public void initDialog(Activity context) {
        Dialog dialog = this;
        Window window = dialog.getWindow();
        // The title feature has to be requested before setContentView below, or the window rejects
        // it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 初始化对话框布局
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_mate_message_dialog, null);
        dialog.setContentView(contentView);
        // 获取布局元素

        helpText = contentView.findViewById(R.id.t_help);
        // These ids come from a different R class than help and exit; onClick matches each against
        // the same class it was looked up from.
        reportText = contentView.findViewById(com.dravitro.imsdk.R.id.t_report);
        step1Layout = contentView.findViewById(com.dravitro.imsdk.R.id.ll_step1);
        step2Layout = contentView.findViewById(com.dravitro.imsdk.R.id.ll_step2);
        sexText = contentView.findViewById(com.dravitro.imsdk.R.id.t_sex);
        attackText = contentView.findViewById(com.dravitro.imsdk.R.id.t_attack);
        fakeText = contentView.findViewById(com.dravitro.imsdk.R.id.t_fake);
        adviseText = contentView.findViewById(com.dravitro.imsdk.R.id.t_advise);
        abuseText = contentView.findViewById(com.dravitro.imsdk.R.id.t_abuse);
        cancelText = contentView.findViewById(com.dravitro.imsdk.R.id.t_cancel);
        politicalText = contentView.findViewById(com.dravitro.imsdk.R.id.t_political);

        exitMateText = contentView.findViewById(R.id.t_exit_mate);

        reportText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        attackText.setOnClickListener(this);
        fakeText.setOnClickListener(this);
        adviseText.setOnClickListener(this);
        abuseText.setOnClickListener(this);
        politicalText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        exitMateText.setOnClickListener(this);
        // 设置窗口特征
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // 设置对话框宽度为屏幕宽度
        p.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        // 设置透明度
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置生效
        window.setAttributes(p);
    }

    /**
     * Resets the report entry to its normal label; the exit entry keeps whatever visibility it
     * last had.
     */
    public void showDialog(){
        initState();
        reportText.setText("举报");
        helpText.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * Same as showDialog(), and also shows the exit entry only when canExit is true.
     */
    public void showDialog(boolean canExit){
        initState();
        reportText.setText("举报");
        helpText.setVisibility(View.VISIBLE);
        exitMateText.setVisibility(canExit ? View.VISIBLE : View.GONE);
        show();
    }

    /**
     * Replaces the help label with the given status and leaves the report label as it was.
     */
    public void showDialog(String status){
        initState();
        helpText.setText(status);
        helpText.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * Called on every show so that a sheet closed on the category panel reopens on the first
     * panel.
     */
    public void initState(){
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.t_report:
                // When its label is "删除", the report entry sends an empty category instead of
                // opening the category panel; none of the show methods here set that label.
                if(reportText.getText().toString().equals("删除")){
                    listener.itemReportClick("");
                    break;
                }
                step1Layout.setVisibility(View.GONE);
                step2Layout.setVisibility(View.VISIBLE);
                break;
            // Category clicks leave the sheet open; dismissing is up to the listener.
            case com.dravitro.imsdk.R.id.t_sex:
                if(listener!=null){
                    listener.itemReportClick(REPORT_SEX);
                }
                break;
            case com.dravitro.imsdk.R.id.t_attack:
                if(listener!=null){
                    listener.itemReportClick(REPORT_ATTACK);
                }
                break;
            case com.dravitro.imsdk.R.id.t_fake:
                if(listener!=null){
                    listener.itemReportClick(REPORT_FAKE);
                }
                break;
            case com.dravitro.imsdk.R.id.t_advise:
                if(listener!=null){
                    listener.itemReportClick(REPORT_ADVISE);
                }
                break;
            case com.dravitro.imsdk.R.id.t_abuse:
                if(listener!=null){
                    listener.itemReportClick(REPORT_ABUSE);
                }
                break;
            case com.dravitro.imsdk.R.id.t_political:
                if(listener!=null){
                    listener.itemReportClick(REPORT_POLITICAL);
                }
                break;
            case com.dravitro.imsdk.R.id.t_cancel:
                dismiss();
                break;
            case R.id.t_help:
                if(listener!=null){
                    listener.itemHelpClick();
                }
                break;
            // Notifies the listener first, then dismisses the sheet.
            case R.id.t_exit_mate:
                if(listener!=null){
                    listener.itemExitMateClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Optional; most branches check it for null before calling it.
     */
    ClickMessageMoreListener listener;

    public void setClickMessageMoreListener(ClickMessageMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the sheet's actions; category receives one of the REPORT_ labels or an empty
     * string.
     */
    public interface ClickMessageMoreListener {
        void itemHelpClick();
        void itemReportClick(String category);
        void itemExitMateClick();
    }
}
