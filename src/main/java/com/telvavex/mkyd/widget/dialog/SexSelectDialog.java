/*
 * Bottom-anchored, full-width dialog that lets the user pick a sex, reporting 1 for the boy row
 * and 2 for the girl row through SelectSexCallBackListener. The constructor builds the whole
 * window in initDialog, so setSelectSex can be called right after construction to mark the current
 * choice. Picking a row only notifies the listener; only the cancel row, a back press or an
 * outside touch closes the dialog.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mokafree.mkxs.R;

public class SexSelectDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout boyLayout;
    private RelativeLayout girlLayout;

    private RelativeLayout cancelLayout;
    private ImageView boyImage;
    private ImageView girlImage;
    private Activity activity;
    View contentView;
    /**
     * Set through setSelectTimeCallBackListener; while it is null, boy and girl clicks are
     * ignored.
     */
    SelectSexCallBackListener listener;

    public SexSelectDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        initDialog(activity);
    }

    public void initDialog(Activity context) {
        Window window = getWindow();
        // The no-title feature must be requested before setContentView adds content, otherwise
        // Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_setting_sex,null);
        setContentView(contentView);
        boyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_boy);
        girlLayout = (RelativeLayout) contentView.findViewById(R.id.rl_girl);
        cancelLayout = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        boyImage = (ImageView) contentView.findViewById(R.id.img_boy);
        girlImage = (ImageView) contentView.findViewById(R.id.img_girl);
        // Both check marks start hidden so nothing looks selected until setSelectSex runs.
        boyImage.setVisibility(View.GONE);
        girlImage.setVisibility(View.GONE);
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        // Full display width makes the sheet span the screen; the transparent background lets the
        // layout's own background show.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    public void setSelectSex(int sex){
        // Codes match onClick: 1 shows the boy mark, 2 the girl mark, and any other value, such as
        // 0, hides both.
        boyImage.setVisibility(sex==1?View.VISIBLE:View.GONE);
        girlImage.setVisibility(sex==2?View.VISIBLE:View.GONE);
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                dismiss();
                break;
            case R.id.rl_boy:
                // The dialog stays open after a choice, so the listener decides whether to dismiss
                // it.
                if (listener!=null){
                    listener.selectSex(1);
                }
                break;
            case R.id.rl_girl:
                if (listener!=null){
                    listener.selectSex(2);
                }
                break;
        }
    }
    public interface SelectSexCallBackListener {
        void selectSex(int sex);
    }
    public void setSelectTimeCallBackListener(SelectSexCallBackListener listener) {
        this.listener = listener;
    }
}
