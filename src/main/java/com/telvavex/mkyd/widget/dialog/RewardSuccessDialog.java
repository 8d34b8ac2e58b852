/*
 * Shows a centered dialog with a text message and an optional round avatar image. getInstance sets
 * the cancel behavior, gravity and width, and stores the text and image URL in fields. Once the
 * fragment's activity is created, onActivityCreated finds the views in the inflated layout and
 * showContent fills them, loading the image with Glide only when a URL is given.
 */
package com.telvavex.mkyd.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardSuccessDialog extends BaseCircleDialog {
    private CircleImageView avatarView;
    private TextView contentView;
    private String imageUrl;
    private String content;

    /**
     * Both a back press and a touch outside dismiss the dialog; img may be null or empty, in which
     * case no image is loaded and the avatar keeps its layout default.
     */
    public static RewardSuccessDialog getInstance(String img, String content) {
        RewardSuccessDialog instance = new RewardSuccessDialog();
        instance.setCanceledBack(true);
        instance.setCanceledOnTouchOutside(true);
        instance.setGravity(Gravity.CENTER);
        instance.setWidth(1.0f);
        instance.imageUrl = img;
        instance.content = content;
        return instance;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_reward_success_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout built by createView, so these lookups and showContent must
        // run after createView.
        View view = getView();
        contentView = view.findViewById(R.id.tv_write);
        avatarView = view.findViewById(R.id.civ_vote_head);
        showContent();
    }

    private void showContent() {
        contentView.setText(content);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getActivity()).load(imageUrl).into(avatarView);
        }
    }
}
