/*
 * Hosts a rich-text comment editor in a dialog fragment pinned to the bottom of the screen above
 * the soft keyboard. The configuration setters for dim, maximum length, image button, comment name
 * and initial HTML are read only in onCreateDialog, so they must be called before the dialog is
 * created. onCreateDialog wires text changes to the counter and the publish button. It also
 * attaches a one-shot layout listener that shrinks the editor once the keyboard appears. The close
 * icon, the back key and outside touches all go through handleCloseRequest. Empty content
 * dismisses the dialog, while non-empty content is handed to the listener's onCloseClick.
 */
package com.dravitro.mochareader.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CustomOutsideClickDialog;
import com.dravitro.baselibrary.widget.richeditor.MKRichEditor;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.util.KeyBoardUtil;
import com.luck.picture.lib.tools.DoubleUtils;

import java.lang.ref.WeakReference;

public class EditorKeyboardDialog extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
    /**
     * With the default of 0, nothing behind the dialog darkens, even though FLAG_DIM_BEHIND is
     * set.
     */
    private float dimAmount = 0.0F;
    private CustomOutsideClickDialog dialog;
    private MKRichEditor richEditor;
    private View rootView;
    private TextView defaultText;
    private TextView publishText;
    private TextView commentNameText;
    private ImageView closeImage;
    private ImageView insertImageButton;
    private ShowNumTextView numText;
    private boolean showImage = true;
    private String commentName;
    private String html;
    /**
     * This is the limit passed to numText with every content update.
     */
    private int maxNum = 20000;
    /**
     * Makes the keyboard-based editor resize happen only once per showing; dismiss clears it so
     * the next showing measures again.
     */
    private boolean keyboardResized;
    /**
     * The dialog does not keep its listeners alive, so the caller must hold its own strong
     * reference or callbacks quietly stop.
     */
    private WeakReference<ClickCallBackListener> clickCallBack;
    private WeakReference<OnDestroyCallBackListener> destroyCallBack;

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Passing null removes the listener, and later callbacks are then skipped.
     */
    public void setClickCallBackListener(ClickCallBackListener clickCallBackListener) {
        if (clickCallBackListener == null) {
            clickCallBack = null;
        } else {
            clickCallBack = new WeakReference<>(clickCallBackListener);
        }
    }

    public void setOnDestroyCallBackListener(OnDestroyCallBackListener onDestroyCallBackListener) {
        if (onDestroyCallBackListener == null) {
            destroyCallBack = null;
        } else {
            destroyCallBack = new WeakReference<>(onDestroyCallBackListener);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The value 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the platform
        // requires.
        dialog = new CustomOutsideClickDialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(1);
        // Outside touches are routed into the close flow instead of the built-in cancel, which is
        // turned off just below, so unsent text is not lost.
        dialog.setOutsideClickListener(new CustomOutsideClickDialog.OutsideClickListener() {
            @Override
            public void outsideClick() {
                handleCloseRequest();
            }
        });
        rootView = View.inflate(getActivity(), R.layout.layout_editor_keyboard_dialog, null);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.alpha = 1.0F;
        // dimAmount is read only here, so calling setDimAmount after creation has no effect on
        // this dialog.
        layoutParams.dimAmount = dimAmount;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        richEditor = (MKRichEditor) rootView.findViewById(R.id.rich_editor);
        defaultText = (TextView) rootView.findViewById(R.id.t_default);
        publishText = (TextView) rootView.findViewById(R.id.t_publish);
        commentNameText = (TextView) rootView.findViewById(R.id.t_comment_name);
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        insertImageButton = (ImageView) rootView.findViewById(R.id.img_image);
        numText = (ShowNumTextView) rootView.findViewById(R.id.t_num);
        publishText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        insertImageButton.setOnClickListener(this);
        // showImage is read only here, when the dialog is built.
        insertImageButton.setVisibility(showImage ? View.VISIBLE : View.GONE);
        richEditor.setPadding(20, 0, 20, 0);
        richEditor.setEditorFontSize(15);
        richEditor.setEditorFontColor(getResources().getColor(R.color.color_text2));
        richEditor.focusEditor();
        // Until the keyboard is measured, the editor is capped at a third of the screen; for
        // example, a 1920 px screen gives a 640 px cap.
        int richHeight = ScreenUtils.getScreenHeight() / 3;
        final LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        richEditor.setMaxHeight(richHeight);
        // text is the editor's raw HTML. The counter gets the decoded text, while the publish
        // button and the hint go by whether the raw HTML is empty.
        richEditor.setOnTextChangeListener(new MKRichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.i("zjz", "comment_text=" + text);
                String afterdel = HtmlUtils.htmlDecode(text);
                LogUtils.i("zjz", "afterdel=" + afterdel);
                numText.setContent(afterdel, maxNum);
                if (text.length() > 0) {
                    publishText.setEnabled(true);
                } else {
                    publishText.setEnabled(false);
                }
                defaultText.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            }
        });
        // Prefilled HTML sets the same state the text listener sets for non-empty content: hint
        // hidden, counter filled, publish enabled.
        if (!TextUtils.isEmpty(html)) {
            richEditor.setHtml(html);
            defaultText.setVisibility(View.GONE);
            numText.setContent(html, maxNum);
            publishText.setEnabled(true);
        }
        if (!TextUtils.isEmpty(commentName)) {
            commentNameText.setText(commentName);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        final View decorView = dialog.getWindow().getDecorView();
        //绑定键盘弹起的监听器
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int statusBarHeight;

            @Override
            public void onGlobalLayout() {
                if (!keyboardResized) {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    LogUtils.e("zjz", "高度变化");

                    //获取屏幕的高度
                    int screenHeight = ScreenUtils.getScreenHeight();
                    LogUtils.e("zjz", "screenHeight=" + screenHeight + ",r.bottom =" + r.bottom + ",r.top=" + r.top);
                    //计算键盘的高度
                    int keyHeight = screenHeight - (r.bottom - r.top);
                    if (keyHeight < 300) {
                        statusBarHeight = 0;
                    } else {
                        statusBarHeight = TitleBarLayout.getStatusBarHeight();
                        //去掉状态栏的高度
                        keyHeight -= statusBarHeight;
                        if (keyHeight != 0) {
                            // The flag is set before resizing so the layout passes this change
                            // triggers do not compute the height again.
                            keyboardResized = true;
                            //从总的高度－键盘的高度 就可以得到评论栏和列表的高度，再减状态栏高度
                            int richEditorHeight = screenHeight - SizeUtils.dp2px(132.0F) - keyHeight - statusBarHeight;
                            LogUtils.e("zjz", "richHeight= " + richEditorHeight);
                            richEditor.setMaxHeight(richEditorHeight);
                        }

                    }

                }
            }
        });

        // The keyboard is requested as the dialog is created, so the focused editor opens ready
        // for typing.
        KeyBoardUtil.inputShow(getActivity());
        return dialog;
    }


    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * Before onCreateDialog has run, richEditor is null and the image is silently dropped.
     */
    public void insertImage(String url, String width, String height, String previewImage, String videoUrl) {
        if (richEditor != null) {
            richEditor.insertImage(url, width, height, previewImage, videoUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // The keyboard is hidden first, so it does not stay up if the close flow dismisses
                // the dialog.
                KeyboardUtils.hideSoftInput(getActivity());
                handleCloseRequest();
                break;
            case R.id.t_publish:
                handlePublish();
                break;
            case R.id.img_image:
                // A non-null reference can still hold a collected listener, so the referent is
                // checked before use.
                ClickCallBackListener imageListener = getClickCallBack();
                if (imageListener != null) {
                    imageListener.onImageClick();
                }
                break;
            default:
                break;
        }
    }

    private void handlePublish() {
        // Content that is only whitespace counts as empty and shows a toast, but the listener
        // receives the HTML untrimmed.
        if (TextUtils.isEmpty(richEditor.getHtml().trim())) {
            ToastUtils.showShort("评论内容不能为空");
        } else {
            ClickCallBackListener listener = getClickCallBack();
            if (listener != null) {
                listener.onPublishClick(richEditor.getHtml());
            }
        }
    }

    /**
     * Returns null both when no listener was set and when its referent has been collected.
     */
    private ClickCallBackListener getClickCallBack() {
        return clickCallBack != null ? clickCallBack.get() : null;
    }

    private void handleCloseRequest() {
        // Requests that isFastDoubleClick flags are ignored, so a burst of close triggers acts
        // only once.
        if (!DoubleUtils.isFastDoubleClick()) {
            // With content, the dialog stays open and the listener decides what happens next. With
            // content and no listener, the request does nothing.
            if (!TextUtils.isEmpty(richEditor.getHtml())) {
                ClickCallBackListener listener = getClickCallBack();
                if (listener != null) {
                    listener.onCloseClick();
                }
            } else {
                dismiss();
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleCloseRequest();
            // Back is consumed so the close flow alone decides whether the dialog goes away.
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Cleared so the next showing resizes the editor for the keyboard again. The listener
        // hears about the dismissal before the fragment is removed.
        keyboardResized = false;
        ClickCallBackListener listener = getClickCallBack();
        if (listener != null) {
            listener.onDialogDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * onCloseClick fires only when the editor has content, and onPublishClick receives the
     * editor's full HTML.
     */
    public interface ClickCallBackListener {
        void onImageClick();

        void onCloseClick();

        void onPublishClick(String html);

        void onDialogDismiss();
    }

    public interface OnDestroyCallBackListener {
        void onEditorDialogDestroy();
    }


}
