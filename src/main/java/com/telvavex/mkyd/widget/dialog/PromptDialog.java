/*
 * Bottom-anchored, full-width confirmation prompt with a message and OK and cancel buttons. The
 * message is set once, at construction. The one-argument constructor leaves it empty, uses the
 * default dialog theme and sets no callback. The three-argument constructor applies R.style.dialog
 * and stores the Complete callback. Each button dismisses first and then notifies the callback if
 * one is set.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravitro.imsdk.R;

public class PromptDialog  extends Dialog implements View.OnClickListener{

    private TextView messageText;
    private TextView okText;
    private TextView cancelText;
    private Context context;
    /**
     * Null when the dialog is built with the one-argument constructor; the buttons then only
     * dismiss.
     */
    Complete callback;

    public PromptDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initDialog("");
    }

    public PromptDialog(Context context, String tip, Complete call){
        // R here is com.dravitro.imsdk.R, so the theme comes from that package, while the layout
        // and the animation use the app package's R.
        super(context, R.style.dialog);
        this.callback = call;
        this.context = context;
        initDialog(tip);
    }

    public void initDialog(String msg) {
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Layout and message id come from the app package, while the button ids come from
        // com.dravitro.imsdk.R; both must resolve to the same inflated views.
        View contentView = LayoutInflater.from(context).inflate(com.mokafree.mkxs.R.layout.layout_prompt_dialog, null);
        setContentView(contentView);
        messageText = (TextView)contentView.findViewById(com.mokafree.mkxs.R.id.t_msg);
        okText = (TextView)contentView.findViewById(R.id.t_ok);
        cancelText = (TextView)contentView.findViewById(R.id.t_cancel);

        okText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        messageText.setText(msg);
        this.setCanceledOnTouchOutside( true );
        this.setCancelable( true );
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity( Gravity.BOTTOM );
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame( rect );
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(com.mokafree.mkxs.R.style.DialogAnimation);
        window.setBackgroundDrawableResource( android.R.color.transparent);
        window.setAttributes( lp );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // dismiss runs before the callback. Back presses and outside taps dismiss without
            // calling confirm or cancel.
            case R.id.t_ok:
                dismiss();
                if(callback != null)
                    callback.confirm();
                break;
            case R.id.t_cancel:
                dismiss();
                if(callback != null)
                    callback.cancel();
                break;
        }
    }
}
