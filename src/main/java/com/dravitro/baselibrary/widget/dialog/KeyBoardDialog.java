/*
 * A DialogFragment that shows a comment input bar at the bottom of the screen. Its setters store
 * settings that onCreateDialog reads, so they must be called before the dialog is created. Typing
 * is forwarded to a SendListener and toggles the send button. Sending trims the text, rejects it
 * if blank, hands it to the listener, hides the keyboard and dismisses after a short delay. Helper
 * methods estimate the soft keyboard height from the visible display frame and the navigation bar
 * height.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;

import java.lang.ref.WeakReference;

public class KeyBoardDialog extends DialogFragment implements TextWatcher, View.OnClickListener {

    private Dialog dialog;
    private EditText inputView;
    private TextView sendView;
    private ImageView expandView;
    private boolean commentExpanded;
    /**
     * Read only in onCreateDialog; setHintText after creation does not change the visible hint.
     */
    private String hintText = "";
    /**
     * Prefill text; when it is non-empty the dialog opens with it and with send enabled.
     */
    private String text = "";
    /**
     * Defaults to 0, so the window gets the dim flag but the content behind is not darkened unless
     * the caller sets a value.
     */
    private float dimAmount = 0.0f;
    private int maxLength;

    public KeyBoardDialog() {

    }

    @SuppressLint("ValidFragment")
    public KeyBoardDialog(String tip, SendListener listener) {
        hintText = tip;
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Held weakly, so the caller must keep its own strong reference to the listener or callbacks
     * stop silently once it is collected.
     */
    private WeakReference<SendListener> listenerRef;

    /**
     * Null clears the reference; every callback site checks both the reference and its target for
     * null before calling.
     */
    public void setSendListener(SendListener listener) {
        if (listener == null) {
            if (listenerRef != null) {
                listenerRef = null;
            }
        } else {
            listenerRef = new WeakReference<>(listener);
        }

    }

    public void setHintText(String str) {
        hintText = str;
    }

    public void setText(String txt) {
        text = txt;
    }

    /**
     * Must be set before the dialog is created. When never set, no length filter is applied.
     */
    public void setMaxLeng(int len) {
        maxLength = len;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    /**
     * Only affects the expand icon's visibility at creation time.
     */
    public void showCommentExpand() {
        commentExpanded = true;
    }

    public void hideCommentExpand() {
        commentExpanded = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.layout_keyboard_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0f;
        params.dimAmount = dimAmount;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        inputView = (EditText) view.findViewById(R.id.et_comment);
        inputView.setHint(hintText);
        // Zero or any negative value skips the filter.
        if (maxLength > 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        inputView.setFocusable(true);
        sendView = (TextView) view.findViewById(R.id.t_send);
        expandView = (ImageView) view.findViewById(R.id.img_expand);
        expandView.setVisibility(commentExpanded ? View.VISIBLE : View.GONE);

        // The prefill is set before the text watcher is added below, so the listener is not told
        // about it. Send is enabled directly because afterTextChanged will not run for it.
        if (!TextUtils.isEmpty(text)) {
            inputView.setText(text);
            sendView.setEnabled(true);
        }

        inputView.addTextChangedListener(this);
        sendView.setOnClickListener(this);
        expandView.setOnClickListener(this);

        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        // Requesting focus on creation lets the keyboard open together with the dialog under the
        // dialog style.
        inputView.requestFocus();


        final Handler handler = new Handler();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });


        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        LogUtils.i("KeyBoardDialog", "onDestroy");
        super.onDestroy();
    }

    /**
     * Hides the keyboard before the fragment finishes dismissing, while the input's window token
     * is still valid.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.i("KeyBoardDialog", "onDismiss");

        hideSoftKeyboard();
        super.onDismiss(dialog);
    }

    /**
     * Cancel comes only from back or outside touch; a dismiss after sending does not pass through
     * here, so onKeyboardDismiss is not called in that case.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        LogUtils.i("KeyBoardDialog", "onCancel");
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onKeyboardDismiss();
        }
        super.onCancel(dialog);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Skipped when the dialog was never created, since inputView is null until then.
        if (inputView != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    /**
     * 判断软键盘是否显示
     */
    public boolean isSoftInputShown(Activity activity) {
        // Any non-zero height counts as shown, including a negative one.
        return (getSupportSoftInputHeight(activity) != 0);
    }

    /**
     * 获取软键盘的高度
     */
    public int getSupportSoftInputHeight(Activity activity) {
        Rect r = new Rect();
        //获取屏幕的可用内容，除Title和底部导航栏，则top为Title高度
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //屏幕内容高度，包括键盘高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        //选择区域高度，未被键盘、底部导航栏占用的高度，如果键盘弹出则是 键盘高度+选择区域高度
        int rectHeight = r.bottom;
        //计算差值
        int softInputHeight = screenHeight - rectHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // 减去底部虚拟按键的高度
            softInputHeight = softInputHeight - getSoftButtonsBarHeight(activity);
        }
        return softInputHeight;
    }

    /**
     * 底部虚拟导航栏高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Requires the dialog to have been created, since inputView is assigned in onCreateDialog.
     */
    public void cleanText() {
        inputView.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Forwards every keystroke unchanged, including changes that only add whitespace.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onKeyboardTextChange(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so input made only of whitespace keeps send disabled.
        String txt = s.toString().trim();
        if (txt.length() > 0) {
            sendView.setEnabled(true);
        } else {
            sendView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.t_send) {
            submitComment();
        } else if (view.getId() == R.id.img_expand) {
            if (listenerRef != null && listenerRef.get() != null) {
                // Passes the raw, untrimmed text so the expanded editor can continue exactly where
                // the user left off.
                listenerRef.get().onCommentExpand(inputView.getText().toString());
            }
        }

    }

    private void submitComment() {
        String content = inputView.getText().toString().trim();
        // Blank input shows a toast and returns; the dialog stays open and the listener is not
        // called.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评论内容不能为空");
            return;
        }
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().sendComment(content);
        }
        // Closing runs even when the listener is gone, so a send always ends the dialog.
        closeAfterSend();
    }

    private void closeAfterSend() {
        // Clearing focus and making the input non-focusable before hiding the keyboard keeps it
        // from grabbing focus again and reopening the keyboard.
        inputView.clearFocus();
        inputView.setFocusable(false);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputView.getWindowToken(), 0);

        // Waits 200 ms before dismissing so the keyboard hide can take effect first.
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implementations receive trimmed comments, raw text changes, cancel notices and expand
     * requests; all are delivered only while the weak reference still holds.
     */
    public interface SendListener {
        void sendComment(String comment);

        void onKeyboardTextChange(CharSequence s, int start, int before, int count);

        void onKeyboardDismiss();

        void onCommentExpand(String comment);
    }
}
