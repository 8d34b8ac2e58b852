/*
 * Shows a vote-success message with an optional round image in a centred dialog that closes on
 * back press or outside touch. getInstance stores the text and the image URL. Once the activity is
 * created, the views are looked up in the inflated layout and filled.
 */
package com.telvavex.mkyd.widget.dialog.desk;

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

public class VoteSuccessDialog extends BaseCircleDialog  {
    private TextView messageView;
    private CircleImageView headView;
    private String message;
    private String imageUrl;
    public static VoteSuccessDialog getInstance(String imageUrl, String message) {
        VoteSuccessDialog dialog = new VoteSuccessDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);
        dialog.imageUrl = imageUrl;
        dialog.message = message;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_vote_success, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout built by createView. The lookups happen here because
        // createView returns the inflated view without keeping a reference to it.
        final View view = getView();
        messageView = view.findViewById(R.id.tv_write);
        headView = view.findViewById(R.id.civ_vote_head);
        bindContent();
    }

    private void bindContent() {
        messageView.setText(message);
        // A null or empty URL skips loading and leaves the round view with its layout default.
        // Glide.with ties the load to the hosting activity.
        if(!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getActivity()).load(imageUrl).into(headView);
        }
    }
}
