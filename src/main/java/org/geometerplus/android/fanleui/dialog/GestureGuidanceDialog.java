/*
 * A title-less, full-screen dialog that shows the gesture guidance layout and closes on any tap.
 * Each constructor runs the same setup in order: drop the title, inflate the layout, allow
 * cancelling by an outside tap, stretch the window, then bind the dismiss listener to the root
 * view.
 */
package org.geometerplus.android.fanleui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.geometerplus.zlibrary.ui.android.R;

@Deprecated
public class GestureGuidanceDialog extends Dialog {
    public GestureGuidanceDialog(@NonNull Context context) {
        super(context);
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gesture_guidance);
        setCanceledOnTouchOutside(true);
        initWindow();
        initClickListener();
    }

    public GestureGuidanceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gesture_guidance);
        setCanceledOnTouchOutside(true);
        initWindow();
        initClickListener();
    }

    protected GestureGuidanceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gesture_guidance);
        setCanceledOnTouchOutside(true);
        initWindow();
        initClickListener();
    }

    /**
     * Requires the layout's root view to have the id root and to be a LinearLayout; a tap on it
     * dismisses the dialog, so the whole overlay acts as a close button.
     */
    private void initClickListener() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.root);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GestureGuidanceDialog.this.dismiss();
            }
        });
    }

    private void initWindow(){
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Setting both dimensions to MATCH_PARENT replaces the dialog's default wrap-sized window,
        // so the guidance covers the screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
