/*
 * Shows a reward-success dialog with a message and an optional round avatar. getInstance stores
 * the image URL and text on a new instance, and createView inflates the layout. Once the view
 * exists, onActivityCreated finds the text and image views and binds the stored values into them.
 */
package com.dravitro.mochareader.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.mochareader.R;
import com.mylhyl.circledialog.BaseCircleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardSuccessDialog extends BaseCircleDialog {

    private TextView writeText;
    private String writeContent;
    private CircleImageView headImage;
    private String imageUrl;

    public RewardSuccessDialog() {

    }

    /**
     * Closable by back and outside taps, centred, with width 1.0f. The content and imageUrl are
     * read later by bindData.
     */
    public static RewardSuccessDialog getInstance(String imageUrl,String content) {
        RewardSuccessDialog successDialog = new RewardSuccessDialog();
        successDialog.setCanceledBack(true);
        successDialog.setCanceledOnTouchOutside(true);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWidth(1.0f);
        successDialog.imageUrl = imageUrl;
        successDialog.writeContent = content;
        return successDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_reward_success_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because createView has already returned the inflated view.
        View dialogView = getView();
        writeText = (TextView) dialogView.findViewById(R.id.tv_write);
        headImage = (CircleImageView) dialogView.findViewById(R.id.civ_vote_head);
        bindData();
    }

    private void bindData() {
        writeText.setText(writeContent);
        // A null or empty URL skips loading and leaves the layout's default image.
        if(!TextUtils.isEmpty(imageUrl)){
            Glide.with(getActivity()).load(imageUrl).into(headImage);
        }
    }

}
