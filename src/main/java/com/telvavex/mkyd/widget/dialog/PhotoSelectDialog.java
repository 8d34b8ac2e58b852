/*
 * Bottom-anchored, full-width sheet with photo, album and cancel entries, set up like the other
 * sheets here: no title, full display width and a transparent window background. Clicks from all
 * three entries go to onClick, which handles the cancel entry by dismissing. Back presses and
 * outside taps also dismiss.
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
import android.widget.TextView;

import com.mokafree.mkxs.R;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener{

    private Activity activity;
    View contentView;
    private TextView photoText;
    private TextView cancelText;
    private TextView albumText;
    public PhotoSelectDialog(@NonNull Activity activity){
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    public void initDialog(Activity activity){
        Window window = this.getWindow();
        // Has to come before setContentView, because Android rejects feature requests once content
        // has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_setting_photo,null);
        setContentView(contentView);
        photoText = (TextView)contentView.findViewById(R.id.t_photo);
        cancelText = (TextView)contentView.findViewById(R.id.t_cancel);
        albumText = (TextView)contentView.findViewById(R.id.t_alum);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        photoText.setOnClickListener(this);
        this.setCanceledOnTouchOutside( true );
        this.setCancelable( true );
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity( Gravity.BOTTOM );
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame( rect );
        // Full display width in pixels; together with bottom gravity, this makes the sheet span
        // the screen edge to edge.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations( R.style.DialogAnimation );
        window.setBackgroundDrawableResource( android.R.color.transparent);
        window.setAttributes( lp );
    }

    public void showDialog(){
        this.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.t_cancel:
                this.dismiss();
                break;
        }
    }
}
