/*
 * Shows a sign-in reward dialog with the beans earned and an offer of more beans for sharing.
 * getInstance stores both counts. createView inflates the layout, and initViews wires three
 * controls and renders the counts, with the share count highlighted in the main tone color.
 * onClick forwards go-to-center or share to OnSignInListener, if set, and then always closes the
 * dialog.
 */
package com.telvavex.mkyd.widget.dialog.desk;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SpanUtils;
import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;

/**
 * 描述:福利签到
 */
public class SignInDialog extends BaseCircleDialog implements View.OnClickListener{

    private int beanCount;
    private int shareBeanCount;
    private TextView beanCountView;
    private OnSignInListener signInListener;

    public static SignInDialog getInstance(int beanCount, int shareBeanCount) {
        SignInDialog dialog= new SignInDialog();
        dialog.setCanceledBack(true);
        // Outside taps do not cancel this dialog. The back key and the close icon remain the ways
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1F);
        dialog.beanCount=beanCount;
        dialog.shareBeanCount=shareBeanCount;
        return dialog;
    }
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view= inflater.inflate(R.layout.dialog_sign_in,container,true);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        beanCountView=view.findViewById(R.id.tv_get_bean);
        TextView tvShare=view.findViewById(R.id.tv_share);
        Button btnToCenter=view.findViewById(R.id.btn_goto_center);
        ImageView ivClose=view.findViewById(R.id.iv_close);
        btnToCenter.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        beanCountView.setText(String.valueOf(beanCount));
        // The bean count is drawn in the default bold typeface.
        beanCountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        CharSequence shareSpan;
        String content;
        // If the color lookup or building the span fails, tvShare keeps its layout text; the
        // exception is only printed.
        try {
            int color= getResources().getColor(R.color.color_main_tone);
            // For example, a shareBeanCount of 5 gives 分享再送5豆, and the span colors the keyword 5
            // in the main tone.
            content = String.format("分享再送%1$s豆",String.valueOf(shareBeanCount));
            shareSpan = SpanUtils.getKeyWordSpan(color, content, String.valueOf(shareBeanCount));
            tvShare.setText(shareSpan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_goto_center:
                if(signInListener!=null){
                    signInListener.goToCenter();
                }
                break;
            case R.id.tv_share:
                if(signInListener!=null){
                    signInListener.shareSignIn();
                }
                break;
        }
        // All three controls end here, including the close icon, which has no case of its own.
        dismiss();
    }

    public interface OnSignInListener{
        void goToCenter();
        void shareSignIn();
    }

    public void setSignInListener(OnSignInListener signInListener) {
        this.signInListener = signInListener;
    }
}
