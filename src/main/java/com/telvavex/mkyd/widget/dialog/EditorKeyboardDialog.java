/*
 * Bottom comment editor shown as a DialogFragment: a rich-text editor with publish and close
 * buttons, an optional insert-image button and a character count. Callers configure it through the
 * setters before showing it, because onCreateDialog reads html, commentName, dimAmount and
 * showImage only once. Each text change updates the count, the publish button and the list of
 * embedded images. The host learns of image, publish, close and dismiss events through a weakly
 * held ClickCallBackListener. A global-layout listener measures the soft keyboard once per showing
 * and lowers the editor's maximum height to fit above it, until dismiss resets the measurement.
 */
package com.telvavex.mkyd.widget.dialog;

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
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CustomOutsideClickDialog;
import com.dravitro.baselibrary.widget.richeditor.MKRichEditor;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.util.KeyBoardUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditorKeyboardDialog extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    private CustomOutsideClickDialog dialog;
    private ImageView closeView;
    private TextView publishView;
    private ShowNumTextView numText;     // 剩余字数统计
    private MKRichEditor richEditor;
    private TextView commentNameView;
    private String html;
    private ImageView imageView;
    private TextView defaultText;
    private WeakReference<ClickCallBackListener> clickCallBack;
    private WeakReference<OnDestroyCallBackListener> destroyCallBack;
    private String commentName;
    private View rootView;
    private boolean layoutAdjusted;   //是否调整布局，在调整了软键盘弹出的布局后，就要复原，否则每次弹出都要调整
    private float dimAmount = 0f;    //对话框dim值
    private int maxNum = 20000;   //最大可输入字数
    private boolean showImage = true;   //是否显示插入图片
    private List<String> imageList = new ArrayList<>();  //图片列表

    /**
     * Read only in onCreateDialog, so a change after the dialog has been created has no effect.
     */
    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    /**
     * Read on every text change, so a new limit applies from the next edit onward.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * A weak reference lets the host be collected; after that get() returns null, and the click
     * paths then skip the call.
     */
    public void setClickCallBackListener(ClickCallBackListener clickCallBack) {
        if (clickCallBack == null) {
            this.clickCallBack = null;
        } else {
            this.clickCallBack = new WeakReference<>(clickCallBack);
        }
    }

    public void setOnDestroyCallBackListener(OnDestroyCallBackListener destroyCallBack) {
        if (destroyCallBack == null) {
            this.destroyCallBack = null;
        } else {
            this.destroyCallBack = new WeakReference<>(destroyCallBack);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Outside touches arrive through this listener rather than cancelling the dialog, so they
        // pass through handleClose and its check for unsaved content.
        dialog = new CustomOutsideClickDialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOutsideClickListener(new CustomOutsideClickDialog.OutsideClickListener() {
            @Override
            public void outsideClick() {
                handleClose();
            }
        });
        rootView = View.inflate(getActivity(), R.layout.layout_editor_keyboard_dialog, null);
        dialog.setContentView(rootView); // 装载进dialog
        // This stops the platform from cancelling on an outside tap, which would otherwise skip
        // handleClose.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0f;
        // dimAmount defaults to 0, so FLAG_DIM_BEHIND is set but nothing darkens unless
        // setDimAmount was given a value above 0.
        params.dimAmount = dimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        richEditor = (MKRichEditor) rootView.findViewById(R.id.rich_editor);
        defaultText = (TextView) rootView.findViewById(R.id.t_default);
        publishView = (TextView) rootView.findViewById(R.id.t_publish);
        commentNameView = (TextView) rootView.findViewById(R.id.t_comment_name);
        closeView = (ImageView) rootView.findViewById(R.id.img_close);
        imageView = (ImageView) rootView.findViewById(R.id.img_image);  // 插入图片
        numText = (ShowNumTextView) rootView.findViewById(R.id.t_num);
        publishView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageView.setVisibility(showImage ? View.VISIBLE : View.GONE);

        richEditor.setPadding(20, 0, 20, 0);
        richEditor.setEditorFontSize(15);
        richEditor.setEditorFontColor(getResources().getColor(R.color.color_text2));
        richEditor.focusEditor();

        int screenHeight = ScreenUtils.getScreenHeight();
        // This is the starting height limit until the keyboard is measured. For example, a 1920px
        // screen gives 640px.
        int richEditorHeight = screenHeight / 3;

        final LinearLayout ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);

        richEditor.setMaxHeight(richEditorHeight);

        richEditor.setOnTextChangeListener(new MKRichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.i("zjz", "comment_text=" + text);
                // Images are collected first, so getContentImageSize matches the text that was
                // just reported.
                collectImages(text);

                String result = HtmlUtils.htmlDecode(text);
                LogUtils.i("zjz", "afterdel=" + result);
                // The count uses HTML-decoded text, so entities such as &amp; count as one
                // character.
                numText.setContent(result, maxNum);
                // Enablement uses the raw string length; publish() runs its own check on the
                // trimmed html before calling back.
                if(text.length()>0){
                    publishView.setEnabled(true);
                }else{
                    publishView.setEnabled(false);
                }
                defaultText.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            }
        });
        // A prefilled draft hides the placeholder and enables publish at once, so it can be sent
        // unchanged.
        if (!TextUtils.isEmpty(html)) {
            richEditor.setHtml(html);
            defaultText.setVisibility(View.GONE);
            numText.setContent(html, maxNum);
            publishView.setEnabled(true);
        }
        if (!TextUtils.isEmpty(commentName)) {
            commentNameView.setText(commentName);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        View decorView = dialog.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int statusBarHeight;

            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                if (!layoutAdjusted) {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    LogUtils.e("zjz", "高度变化");
                    //获取屏幕的高度
                    int screenHeight = ScreenUtils.getScreenHeight();
                    LogUtils.e("zjz", "screenHeight=" + screenHeight + ",r.bottom =" + r.bottom + ",r.top=" + r.top);
                    //计算键盘的高度
                    int keyboardHeight = screenHeight - (r.bottom - r.top);
                    // Below 300px the change is treated as no keyboard, so small frame differences
                    // do not shrink the editor and layoutAdjusted stays false.
                    if (keyboardHeight < 300) {
                        keyboardHeight = statusBarHeight = 0;
                    } else {
                        statusBarHeight = TitleBarLayout.getStatusBarHeight();
                        keyboardHeight -= statusBarHeight;
                        // 设置编辑器的最大高度
                        if (keyboardHeight != 0) {
                            layoutAdjusted = true;
                            // Continuing the example with a 72px status bar: the keyboard height
                            // becomes 820, and at a density of 3, dp2px(132) is 396, so the limit
                            // is 1920-396-820-72=632px.
                            int richEditorMaxHeight =screenHeight-SizeUtils.dp2px(132)-keyboardHeight-statusBarHeight;
                            LogUtils.e("zjz", "richHeight= " + richEditorMaxHeight);
                            richEditor.setMaxHeight(richEditorMaxHeight);
                        }
                    }
                }
            }
        });

        KeyBoardUtil.inputShow(getActivity());

        return dialog;
    }

    /**
     * The list is rebuilt from scratch on every change, so images deleted from the text drop out;
     * each map value from getHtmlImgStr becomes one entry.
     */
    private void collectImages(String html) {
        imageList.clear();
        for (Map.Entry<String, String> entry : Utils.getHtmlImgStr(html).entrySet()) {
            LogUtils.i("zjz", "entry.key=" + entry.getKey());
            LogUtils.i("zjz", "entry.value=" + entry.getValue());
            imageList.add(entry.getValue());
        }
        LogUtils.e("zjz", "contentImgList.size=" + imageList);
    }

    /**
     * Counts the images found at the most recent text change; after dismiss it is 0, because
     * dismiss clears the list.
     */
    public int getContentImageSize() {
        return imageList.size();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing until onCreateDialog has created the editor; the size arguments pass to
     * MKRichEditor unchanged as strings.
     */
    public void insertImage(String url, String width, String height, String thumbUrl, String imgWidth) {
        if (richEditor != null) {
            richEditor.insertImage(url, width, height, thumbUrl, imgWidth);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // The keyboard is hidden before the close check, so it goes away even when the
                // host keeps the dialog open.
                KeyboardUtils.hideSoftInput(getActivity());
                handleClose();
                break;
            case R.id.t_publish:
                publish();
                break;
            case R.id.img_image:
                // 插入图片
                ClickCallBackListener imageListener = getClickCallBack();
                if (imageListener != null) {
                    imageListener.onImageClick();
                }
                break;

            default:
                break;
        }
    }

    private void publish() {
        // Whitespace-only content shows a toast and stops; otherwise the untrimmed html goes to
        // the listener.
        if (TextUtils.isEmpty(richEditor.getHtml().trim())) {
            ToastUtils.showShort("评论内容不能为空");
            return;
        }
        ClickCallBackListener listener = getClickCallBack();
        if (listener != null) {
            listener.onPublishClick(richEditor.getHtml());
        }
    }

    /**
     * Returns null when no listener was set or the host has been garbage-collected.
     */
    private ClickCallBackListener getClickCallBack() {
        return clickCallBack != null ? clickCallBack.get() : null;
    }

    /**
     * Back, the close button and an outside tap all lead here. If content exists, the host decides
     * through onCloseClick and the dialog stays open until the host dismisses it; with no
     * listener, nothing happens. Empty content dismisses the dialog directly.
     */
    private void handleClose() {
        // Rapid repeat closes, such as a back press together with an outside tap, are ignored so
        // the close flow runs once.
        if(DoubleUtils.isFastDoubleClick()){
            return;
        }
        String html = richEditor.getHtml();
        if (!TextUtils.isEmpty(html)) {
            ClickCallBackListener listener = getClickCallBack();
            if (listener != null) {
                listener.onCloseClick();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleClose();
            // Back is consumed so the close flow alone decides whether the dialog goes away.
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Reset here so the next showing measures the keyboard and sets the editor height again.
        layoutAdjusted = false;
        ClickCallBackListener listener = getClickCallBack();
        if (listener != null) {
            // Every dismiss through this method reports onDialogDismiss, including the path where
            // empty content is closed.
            listener.onDialogDismiss();
        }
        imageList.clear();
        super.dismiss();
    }

    public interface ClickCallBackListener {
        void onImageClick();

        void onPublishClick(String commentText);

        void onCloseClick();

        void onDialogDismiss();
    }

    public interface OnDestroyCallBackListener {
        void onEditorDialogDestroy();
    }
}
