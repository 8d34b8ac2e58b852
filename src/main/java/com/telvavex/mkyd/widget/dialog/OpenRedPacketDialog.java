/*
 * Centered, full-width modal that shows a single red packet amount and passes its two button taps
 * to a listener. showDialog uses the bean count when it is nonzero and otherwise a cent amount. It
 * draws the number at 60dp with a 16dp unit suffix and then shows the dialog. Back presses and
 * outside taps are turned off and neither button dismisses, so the dialog stays up until code
 * holding it calls dismiss.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;

import java.text.DecimalFormat;

/**
 * 打开红包
 */
public class OpenRedPacketDialog extends Dialog implements View.OnClickListener {

    private BoldTypeFaceNumberTextView amountText;
    private TextView okButton;
    private ImageView closeImage;
    private Context context;
    private LayoutInflater inflater;
    private RedPacketButtonOnClick buttonListener;
    public OpenRedPacketDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initDialog();
    }

    public void initDialog() {
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.layout_open_redpacket_dialog, null);
        setContentView(contentView);
        amountText = (BoldTypeFaceNumberTextView)contentView.findViewById(R.id.t_redpacket_num);
        okButton = (TextView)contentView.findViewById(R.id.t_button);
        closeImage = (ImageView)contentView.findViewById(R.id.img_close);
        okButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // With both turned off, the two buttons are the user's only controls, and what they do
        // depends on the listener.
        this.setCanceledOnTouchOutside( false );
        this.setCancelable( false );
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity( Gravity.CENTER );
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame( rect );
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations( R.style.DialogAnimation );
        window.setBackgroundDrawableResource( android.R.color.transparent);
        window.setAttributes( lp );
    }

    /**
     * shareBean takes precedence. If both arguments are 0, the amount text keeps whatever it
     * showed before, and the dialog is still shown.
     */
    public void showDialog(int shareBean,int amount){
        if(shareBean != 0){//书豆红包
            String amountstrBean = shareBean + "书豆";
            SpannableString spannableStringBean = new SpannableString(amountstrBean);
            // The suffix 书豆 is two characters, so the split falls at length - 2. For example,
            // shareBean 5 gives 5书豆, with [0,1) at 60dp and [1,3) at 16dp. The true flag makes the
            // sizes dip instead of pixels.
            spannableStringBean.setSpan(new AbsoluteSizeSpan(60, true), 0, spannableStringBean.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBean.setSpan(new AbsoluteSizeSpan(16, true), spannableStringBean.length() - 2, spannableStringBean.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setText(spannableStringBean);
        }else if(amount != 0){//金额
            // amount is in cents: 1234 formats as 12.34元 and 5 as 0.05元, because the ##0.00
            // pattern forces one integer digit and two decimals. The one-character unit is sized
            // from length - 1.
            DecimalFormat df = new DecimalFormat("##0.00");
            String amountstr = df.format(amount/100f) + "元";
            SpannableString spannableString = new SpannableString(amountstr);
            spannableString.setSpan(new AbsoluteSizeSpan(60, true), 0, spannableString.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), spannableString.length() - 1, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setText(spannableString);
        }
        this.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Neither branch dismisses, and with a null listener both buttons do nothing.
            case R.id.t_button:
                if(buttonListener != null)
                    buttonListener.redPacketOkClick();
                break;
            case R.id.img_close:
                if(buttonListener != null)
                    buttonListener.redPacketCloseClick();
                break;
        }
    }

    public interface RedPacketButtonOnClick{
        public void redPacketOkClick();
        public void redPacketCloseClick();
    }

    public void setButtonOnClick(RedPacketButtonOnClick buttonListener){
        this.buttonListener = buttonListener;
    }
}
