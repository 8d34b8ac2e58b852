/*
 * Shows a bottom sheet in two steps. The first step offers collect and report (or delete), and the
 * second lists report reasons. Every show method calls initState first, so each showing starts on
 * step one. Tapping the report row opens the reasons step, unless its label reads 删除; then it
 * reports an empty reason right away. Reasons reach the listener as the REPORT_* strings, and
 * collect has its own callback. None of the item clicks dismiss the dialog.
 */
package com.dravitro.mochareader.widget.dialog;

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

import com.dravitro.mochareader.R;

public class MessageMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * These exact strings are what itemReportClick receives, so changing one changes the value
     * listeners compare against.
     */
    public static final String REPORT_SEX = "淫秽色情";
    public static final String REPORT_ATTACK = "人身攻击、骚扰";
    public static final String REPORT_FAKE = "散步虚假消息";
    public static final String REPORT_ADVISE = "欺骗广告";
    public static final String REPORT_ABUSE = "进行恶意诋毁";
    public static final String REPORT_POLITICAL = "政治敏感";
    private LinearLayout step1Layout;
    private LinearLayout step2Layout;
    private Activity activity;
    View contentView;
    private TextView collectText;
    private TextView reportText;
    private TextView sexText;
    private TextView attackText;
    private TextView fakeText;
    private TextView adviseText;
    private TextView abuseText;
    private TextView politicalText;
    private TextView cancelText;
    private View lineView;
    ClickMessageMoreListener clickListener;

    public MessageMoreDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    /**
     * requestFeature has to come before setContentView, as the platform rejects feature requests
     * after content is set.
     */
    public void initDialog(Activity context) {
        Window mWindow = getWindow();
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_message_more, null);
        setContentView(contentView);
        step1Layout = (LinearLayout) contentView.findViewById(R.id.ll_step1);
        step2Layout = (LinearLayout) contentView.findViewById(R.id.ll_step2);
        collectText = (TextView) contentView.findViewById(R.id.t_collect);
        reportText = (TextView) contentView.findViewById(R.id.t_report);
        sexText = (TextView) contentView.findViewById(R.id.t_sex);
        attackText = (TextView) contentView.findViewById(R.id.t_attack);
        fakeText = (TextView) contentView.findViewById(R.id.t_fake);
        adviseText = (TextView) contentView.findViewById(R.id.t_advise);
        abuseText = (TextView) contentView.findViewById(R.id.t_abuse);
        cancelText = (TextView) contentView.findViewById(R.id.t_cancel);
        politicalText = (TextView) contentView.findViewById(R.id.t_political);
        lineView = contentView.findViewById(R.id.v_line);
        reportText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        attackText.setOnClickListener(this);
        fakeText.setOnClickListener(this);
        adviseText.setOnClickListener(this);
        abuseText.setOnClickListener(this);
        politicalText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        setCancelable(true);
        WindowManager.LayoutParams pl = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = mWindow.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        pl.width = mWindow.getWindowManager().getDefaultDisplay().getWidth();//全屏
        mWindow.setWindowAnimations(R.style.DialogAnimation);//添加动画
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mWindow.setAttributes(pl);
    }

    /**
     * The same dialog instance keeps its view state between showings. This method resets the
     * report label and shows the collect row again, undoing an earlier showDelete or hideCollect.
     */
    public void showDialog() {
        initState();
        reportText.setText("举报");
        lineView.setVisibility(View.VISIBLE);
        collectText.setVisibility(View.VISIBLE);
        this.show();
    }

    /**
     * Only the collect label changes; the report label keeps whatever text it was last given.
     */
    public void showDialog(String collectName) {
        initState();
        collectText.setText(collectName);
        lineView.setVisibility(View.VISIBLE);
        collectText.setVisibility(View.VISIBLE);
        this.show();
    }

    /**
     * Resets to the first step, so a dialog last closed on the reasons list reopens on the first
     * step.
     */
    public void initState() {
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.GONE);
    }

    /**
     * When deleteName is exactly 删除, tapping that row reports an empty reason; any other text
     * opens the reasons step instead. The collect row's visibility is left as it was.
     */
    public void showDelete(String deleteName) {
        initState();
        reportText.setText(deleteName);
        this.show();
    }

    /**
     * The showDialog methods make the collect row visible again, so this must be called after them
     * to take effect.
     */
    public void hideCollect() {
        lineView.setVisibility(View.GONE);
        collectText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_cancel:
                // Only cancel dismisses here; after a reason or collect tap, the listener must
                // close the dialog itself.
                dismiss();
                break;
            case R.id.t_sex:
                if (clickListener != null) {
                    clickListener.itemReportClick(REPORT_SEX);
                }
                break;
            case R.id.t_report:
                // The label text alone decides between deleting and reporting, so it must match 删除
                // exactly.
                if (reportText.getText().toString().equals("删除")) {
                    clickListener.itemReportClick("");
                } else {
                    step1Layout.setVisibility(View.GONE);
                    step2Layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.t_attack:
                if (clickListener != null) {
                    clickListener.itemReportClick(REPORT_ATTACK);
                }
                break;
            case R.id.t_fake:
                if (clickListener != null) {
                    clickListener.itemReportClick(REPORT_FAKE);
                }
                break;
            case R.id.t_advise:
                if (clickListener != null) {
                    clickListener.itemReportClick(REPORT_ADVISE);
                }
                break;
            case R.id.t_abuse:
                if (clickListener != null) {
                    clickListener.itemReportClick(REPORT_ABUSE);
                }
                break;
            case R.id.t_political:
                if (clickListener != null) {
                    clickListener.itemReportClick(REPORT_POLITICAL);
                }
                break;
            case R.id.t_collect:
                if (clickListener != null) {
                    clickListener.itemCollectClick();
                }
                break;
            default:
                break;
        }
    }

    public void setClickMessageMoreListener(ClickMessageMoreListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 更多操作的点击事件监听
     */
    public interface ClickMessageMoreListener {
        /**
         * clickType is one of the REPORT_* constants, or an empty string when the row labelled 删除
         * was tapped.
         */
        void itemReportClick(String clickType);

        void itemCollectClick();
    }
}
