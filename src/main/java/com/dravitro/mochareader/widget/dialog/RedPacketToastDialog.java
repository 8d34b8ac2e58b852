/*
 * Shows a non-cancellable dialog with an amount given in cents, handing it to a number-animating
 * text view in a bold font bundled with the app. The close icon and the button only report to the
 * RedPacketToastButtonOnClick listener. The dialog never dismisses itself, so the listener has to
 * do that.
 */
package com.dravitro.mochareader.widget.dialog;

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
import com.dravitro.mochareader.R;

import java.text.DecimalFormat;

/**
 * @description 红包金额弹窗
 */
public class RedPacketToastDialog extends Dialog implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    private TextView buttonText;
    private ImageView closeImage;
    private NumberAnimTextView numberText;
    private RedPacketToastButtonOnClick buttonListener;

    public RedPacketToastDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
    }

    public void initDialog() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.layout_redpacket_toast_dialog, null);
        setContentView(rootView);
        numberText = (NumberAnimTextView) rootView.findViewById(R.id.t_money);
        // The font is loaded from the app assets on each construction, and the asset must exist or
        // createFromAsset throws.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCond-Bold.otf");
        numberText.setTypeface(font);
        buttonText = (TextView) rootView.findViewById(R.id.t_button);
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        buttonText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // Neither back nor outside taps close it, so only the listener's response to the two
        // buttons can.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
    }

    /**
     * 显示弹窗
     *
     * @param win 获取金额 (单位:分)
     */
    public void showDialog(int win) {
        // Divides the cents by 100 and formats with at least one integer digit and exactly two
        // decimals: 1234 gives 12.34, 5 gives 0.05 and 0 gives 0.00.
        DecimalFormat df = new DecimalFormat("##0.00");
        final String money = df.format(win / 100f);
        // Posted 250 ms ahead, so the value is set after show has run. The view gets a duration of
        // 2000 and the formatted string.
        numberText.postDelayed(new Runnable() {
            @Override
            public void run() {
                numberText.setDuration(2000);
                numberText.setNumberString(money);
            }
        }, 250);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                if(buttonListener!=null){
                    buttonListener.redPacketCloseClick();
                }
                break;
            case R.id.t_button:
                if(buttonListener!=null){
                    buttonListener.redPacketOkClick();
                }
                break;
        }
    }

    public void setButtonOnClick(RedPacketToastButtonOnClick listener){
        buttonListener = listener;
    }

    public interface RedPacketToastButtonOnClick{
        void redPacketCloseClick();
        void redPacketOkClick();
    }

}
