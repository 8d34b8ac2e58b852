/*
 * Cash red-packet amount popup. initDialog builds a non-cancelable, full-width, transparent window
 * with the amount text set in an asset font. showDialog formats an amount given in hundredths,
 * shows the dialog and, 250 ms later, starts the number animation. The OK and close buttons only
 * report to the RedPacketToastButtonOnClick listener.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.widget.NumberAnimTextView;
import com.mokafree.mkxs.R;

import java.text.DecimalFormat;

/**
 * 现金红包金额弹窗
 */

public class RedPacketToastDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private LayoutInflater inflater;
    private TextView okButton;
    private NumberAnimTextView amountText;
    private ImageView closeButton;
    private RedPacketToastButtonOnClick buttonListener;

    public RedPacketToastDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
    }

    public void initDialog() {
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.layout_redpacket_toast_dialog, null);
        this.setContentView(contentView);
        amountText = (NumberAnimTextView) contentView.findViewById(R.id.t_money);
        // The font is read from the app's assets; a missing file makes createFromAsset throw while
        // the dialog is being constructed.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCond-Bold.otf");
        amountText.setTypeface(typeface);
        okButton = (TextView) contentView.findViewById(com.dravitro.imsdk.R.id.t_button);
        closeButton = (ImageView) contentView.findViewById(com.dravitro.imsdk.R.id.img_close);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back and outside touch are both ignored, and neither click handler dismisses, so closing
        // the dialog is up to the listener set through setButtonOnClick.
        this.setCanceledOnTouchOutside(false);       //外部点击不取消
        this.setCancelable(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); //设置成全屏宽度
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);

    }
    /**
     * money is in hundredths, divided as float and printed with two fixed decimals: 150 gives
     * "1.50", 5 gives "0.05" and 123456 gives "1234.56". The animation is posted 250 ms ahead and
     * so runs after show() below.
     */
    public void showDialog(int money){
        DecimalFormat df = new DecimalFormat("##0.00");
        final String value = df.format(money/100.0f);
        amountText.postDelayed(new Runnable() {
            @Override
            public void run() {
                amountText.setDuration(2000);
                amountText.setNumberString(value);
            }
        },250);
        this.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks are ignored when no listener is set.
            case com.dravitro.imsdk.R.id.img_close:
                if (buttonListener != null) {
                    buttonListener.redPacketCloseClick();
                }
                break;
            case com.dravitro.imsdk.R.id.t_button:
                if (buttonListener != null) {
                    buttonListener.redPacketOkClick();
                }
                break;
        }
    }

    public interface RedPacketToastButtonOnClick{
        void redPacketOkClick();
        void redPacketCloseClick();
    }

    public void setButtonOnClick(RedPacketToastButtonOnClick redPacketButtonOnClick){
        this.buttonListener = redPacketButtonOnClick;
    }
}
