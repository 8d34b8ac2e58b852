/*
 * Bottom-anchored, full-width action sheet for a message, with two panels: the first has a collect
 * entry and a report entry, the second a list of report reasons. Each showDialog or showDelete
 * call resets to the first panel through initState before show(). Tapping the report entry either
 * swaps to the reason panel or, when its label reads 删除, reports at once with an empty string.
 * Reason taps pass one of the REPORT_ constants to the listener and collect taps call
 * itemCollectClick. Among the entries only cancel dismisses, and every listener call is skipped
 * while no listener is set.
 */
package com.telvavex.mkyd.widget.dialog;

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

public class MessageMoreDialog extends Dialog implements View.OnClickListener{

    private Activity activity;
    View contentView;
    /**
     * The two panels always have opposite visibility: initState shows step one and hides step two,
     * and a non-delete report tap does the reverse.
     */
    private LinearLayout stepOneLayout;
    private LinearLayout stepTwoLayout;
    private TextView collectText;
    private TextView reportText;
    private TextView sexText;
    private TextView attackText;
    private TextView fakeText;
    private TextView adviseText;
    private TextView abuseText;
    private TextView politicalText;
    private TextView cancelText;
    /**
     * Divider that is shown and hidden together with collectText.
     */
    private View lineView;
    /**
     * Optional receiver of item taps; while it is null, collect and reason taps do nothing.
     */
    ClickMessageMoreListener messageListener;

    /**
     * The listener receives these exact texts as its reportId argument.
     */
    public static final String REPORT_SEX = "淫秽色情";
    public static final String REPORT_ATTACK = "人身攻击、骚扰";
    public static final String REPORT_FAKE = "散步虚假消息";
    public static final String REPORT_ADVISE = "欺骗广告";
    public static final String REPORT_ABUSE = "进行恶意谩骂";
    public static final String REPORT_POLITICAL = "政治敏感";

    public MessageMoreDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    public void initDialog(Activity activity) {
        Window window = this.getWindow();
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a feature is requested after content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_message_more, null);
        setContentView(contentView);
        stepOneLayout = (LinearLayout)contentView.findViewById(R.id.ll_step1);
        stepTwoLayout = (LinearLayout)contentView.findViewById(R.id.ll_step2);
        collectText = (TextView)contentView.findViewById(R.id.t_collect);
        reportText = (TextView)contentView.findViewById(R.id.t_report);
        sexText = (TextView)contentView.findViewById(R.id.t_sex);
        attackText = (TextView)contentView.findViewById(R.id.t_attack);
        fakeText = (TextView)contentView.findViewById(R.id.t_fake);
        adviseText = (TextView)contentView.findViewById(R.id.t_advise);
        abuseText = (TextView)contentView.findViewById(R.id.t_abuse);
        cancelText = (TextView)contentView.findViewById(R.id.t_cancel);
        politicalText = (TextView)contentView.findViewById(R.id.t_political);
        lineView = (View)contentView.findViewById(R.id.v_line);
        reportText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        attackText.setOnClickListener(this);
        fakeText.setOnClickListener(this);
        adviseText.setOnClickListener(this);
        abuseText.setOnClickListener(this);
        politicalText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // Back presses and outside taps dismiss the sheet without calling the listener.
        this.setCanceledOnTouchOutside( true );
        this.setCancelable( true );
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity( Gravity.BOTTOM );
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame( rect );
        // The width is the full display width in pixels, read once at construction; with bottom
        // gravity the sheet spans the bottom edge.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations( R.style.DialogAnimation );
        window.setBackgroundDrawableResource( android.R.color.transparent);
        window.setAttributes( lp );
    }

    /**
     * Restores the report label, which showDelete may have changed, and shows the collect entry
     * again, so a hideCollect made before this call is undone.
     */
    public void showDialog(){
        initState();
        reportText.setText("举报");
        lineView.setVisibility(View.VISIBLE);
        collectText.setVisibility(View.VISIBLE);
        this.show();
    }

    /**
     * Uses originCollect as the collect label. Unlike showDialog(), it leaves the report label
     * alone, so a 删除 label set earlier by showDelete carries over and a report tap then takes the
     * delete path.
     */
    public void showDialog(String originCollect){
        initState();
        collectText.setText(originCollect);
        lineView.setVisibility(View.VISIBLE);
        collectText.setVisibility(View.VISIBLE);
        this.show();
    }

    public void initState(){
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
    }

    /**
     * Turns the report entry into a single direct action by relabelling it; with 删除, onClick
     * reports straight away with an empty reason. Collect visibility is not touched.
     */
    public void showDelete(String text){
        initState();
        reportText.setText(text);
        this.show();
    }

    /**
     * Takes effect only if called after showDialog, since both showDialog variants make the
     * collect entry visible again.
     */
    public void hideCollect(){
        lineView.setVisibility(View.GONE);
        collectText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.t_collect://收藏
                if(messageListener != null){
                    messageListener.itemCollectClick();
                }
                break;
            case R.id.t_report:
                // The branch depends on the label on screen, so it must equal 删除 exactly as passed
                // to showDelete; any other label, including 举报 from showDialog(), opens the reason
                // panel.
                if(reportText.getText().toString().equals("删除")){
                    if(messageListener != null){
                        messageListener.itemReportClick("");
                    }
                }else{
                    // Switches panels in place, and the dialog stays open.
                    stepOneLayout.setVisibility(View.GONE);
                    stepTwoLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.t_sex://淫秽色情
                if(messageListener != null){
                    messageListener.itemReportClick(REPORT_SEX);
                }
                break;
            case R.id.t_attack://人身攻击、骚扰
                if(messageListener != null){
                    messageListener.itemReportClick(REPORT_ATTACK);
                }
                break;
            case R.id.t_fake://散步虚假消息
                if(messageListener != null){
                    messageListener.itemReportClick(REPORT_FAKE);
                }
                break;
            case R.id.t_advise://欺骗广告
                if(messageListener != null){
                    messageListener.itemReportClick(REPORT_ADVISE);
                }
                break;
            case R.id.t_abuse://进行恶意谩骂
                if(messageListener != null){
                    messageListener.itemReportClick(REPORT_ABUSE);
                }
                break;
            case R.id.t_political:
                if(messageListener != null){
                    messageListener.itemReportClick(REPORT_POLITICAL);
                }
                break;
            // After every other tap the dialog stays up until it is dismissed elsewhere or
            // cancelled by the user.
            case R.id.t_cancel:
                this.dismiss();
                break;
        }
    }

    /**
     * itemReportClick receives either a REPORT_ constant or the empty string from the delete path.
     */
    public interface ClickMessageMoreListener{
        public void itemReportClick(String reportId);
        public void itemCollectClick();
    }

    public void setClickMessageMoreListener(ClickMessageMoreListener messageListener){
        this.messageListener = messageListener;
    }
}
