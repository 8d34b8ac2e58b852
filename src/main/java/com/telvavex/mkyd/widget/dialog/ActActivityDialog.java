/*
 * Builds a pop-up in code: a picture spanning the width, with a close button in its top corner, on
 * a transparent window. setResponse stores the entity and loads its background picture with Glide,
 * telling the callback when it arrives. Tapping the picture reports the stored entity and closes
 * the pop-up, while the close button only closes it. Every dismissal, whichever way it happens,
 * reaches the callback through the dismiss listener.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ActPrizeResponse;

/**
 * Pop-up of a running activity: its background picture, which leads to the activity when tapped,
 * and a close button. The callback hears when the picture has loaded, when it was tapped and when
 * the dialog went away.
 */
public class ActActivityDialog extends Dialog {

    /**
     * Callbacks arrive on the main thread from view clicks, the Glide target and the dismiss
     * listener; a tap on the picture is followed by dismissDialog.
     */
    public interface OnActivityClickCallback {
        void onBackgroundClick(ActPrizeResponse.ActPrizeListEntity entity);

        void dismissDialog();

        void loadSuccess();
    }

    private final ImageView background;
    private ActPrizeResponse.ActPrizeListEntity entity;
    private OnActivityClickCallback clickCallback;

    public ActActivityDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        // Must precede setContentView, as Android requires of requestFeature.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        background = new ImageView(context);
        background.setAdjustViewBounds(true);
        root.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the pop-up; the picture, the close button or the back key
        // do.
        setCanceledOnTouchOutside(false);

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setResponse has stored an entity, a tap only closes the dialog.
                if (clickCallback != null && entity != null) {
                    clickCallback.onBackgroundClick(entity);
                }
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs for every dismissal, including those from both buttons, so dismissDialog follows
        // onBackgroundClick.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickCallback != null) {
                    clickCallback.dismissDialog();
                }
            }
        });
    }

    /**
     * Starts loading the activity's background picture.
     */
    public void setResponse(ActPrizeResponse.ActPrizeListEntity entity) {
        // entity must not be null, since its backGround field is read right away. The callback is
        // looked up only when the picture arrives, so setClickCallback may also be called after
        // this.
        this.entity = entity;
        Glide.with(getContext()).load(entity.backGround).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Only a successful load reaches here; a failed one gives no callback and leaves
                // the picture empty.
                background.setImageDrawable(resource);
                if (clickCallback != null) {
                    clickCallback.loadSuccess();
                }
            }
        });
    }

    public void setClickCallback(OnActivityClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
