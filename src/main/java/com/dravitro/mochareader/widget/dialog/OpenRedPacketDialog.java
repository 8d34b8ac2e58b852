/*
 * Shows a centred dialog that the user cannot cancel, displaying a red packet reward as either
 * beans or a currency amount. The number is drawn large and the unit small. Neither the close icon
 * nor the button dismisses the dialog; both only notify the listener, which must close it.
 */
package com.dravitro.mochareader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.mochareader.R;

import java.text.DecimalFormat;

public class OpenRedPacketDialog extends Dialog implements View.OnClickListener {
    private LayoutInflater inflater;
    private BoldTypeFaceNumberTextView numText;
    private TextView buttonText;
    private ImageView closeImage;
    private Context context;
    private RedPacketButtonOnClick clickListener;

    public OpenRedPacketDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        initDialog();
    }

    public void initDialog() {
        Window mWindow = getWindow();
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.layout_open_redpacket_dialog, null);
        this.setContentView(contentView);

        numText = (BoldTypeFaceNumberTextView) contentView.findViewById(R.id.t_redpacket_num);
        buttonText = (TextView) contentView.findViewById(R.id.t_button);
        closeImage = (ImageView) contentView.findViewById(R.id.img_close);
        buttonText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // With back and outside touches disabled, only a dismiss call made from the listener can
        // close the dialog.
        setCanceledOnTouchOutside(false);// 设置点击Dialog外部任意区域不关闭Dialog
        setCancelable(false);
        WindowManager.LayoutParams pl = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);

        Rect rect = new Rect();
        View view = mWindow.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        pl.width = mWindow.getWindowManager().getDefaultDisplay().getWidth();//全屏
        mWindow.setWindowAnimations(R.style.DialogAnimation);//添加动画
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mWindow.setAttributes(pl);
    }

    /**
     * beanNum wins when both are non-zero. When both are zero, the text is not touched and keeps
     * whatever was shown last.
     */
    public void showDialog(int beanNum, int amount) {
        if (beanNum != 0) {
            String beanStr = beanNum + "书豆";
            SpannableString beanSpan = new SpannableString(beanStr);
            //设置字体大小
            beanSpan.setSpan(new AbsoluteSizeSpan(60, true), 0, beanSpan.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            beanSpan.setSpan(new AbsoluteSizeSpan(16, true), beanSpan.length() - 2, beanSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numText.setText(beanSpan);
        } else if (amount != 0) {
            // amount is in hundredths of the unit: 1234 gives "12.34元". The ##0.00 pattern keeps a
            // leading zero, so 5 gives "0.05元".
            String amountStr = new DecimalFormat("##0.00").format(amount / 100.00f) + "元";
            SpannableString amountSpan = new SpannableString(amountStr);
            //设置字体大小
            amountSpan.setSpan(new AbsoluteSizeSpan(60, true), 0, amountSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountSpan.setSpan(new AbsoluteSizeSpan(16, true), amountSpan.length() - 1, amountSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numText.setText(amountSpan);
        }
        this.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                if(clickListener != null){
                    clickListener.redPacketCloseClick();
                }
                break;
            case R.id.t_button:
                if(clickListener != null){
                    clickListener.redPacketOkClick();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Clicks are ignored while this is unset, which would leave the user unable to close the
     * dialog.
     */
    public void setButtonOnClick(RedPacketButtonOnClick clickListener) {
        this.clickListener = clickListener;
    }


    public interface RedPacketButtonOnClick {
        void redPacketCloseClick();
        void redPacketOkClick();
    }
}
