/*
 * Binds one followed user into an invite row and reports taps on its invite button. setData fills
 * in the nickname, circular avatar and signature, and switches the button between an enabled
 * invite style and a disabled invited style. It also shows the VIP badge based on the level and
 * wires the button to the listener given at construction.
 */
package com.dravitro.mochareader.ui.read.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

public class DeskmateInviteHolder extends BaseViewHolder<FocusBookResponse.FocusListEntity> {

    private RelativeLayout rlHead;
    private CircleImageView civHead;
    private ImageView ivVipTag;
    private TextView tvNickName;
    private TextView tvIntro;
    private TextView tvInvite;
    private OnInviteClickListener listener;

    public DeskmateInviteHolder(ViewGroup parent, OnInviteClickListener inviteListener) {
        super(parent, R.layout.apdater_deskmate_invite_item);
        listener = inviteListener;
        rlHead = (RelativeLayout) $(R.id.rl_head);
        civHead = (CircleImageView) $(R.id.civ_head);
        ivVipTag = (ImageView) $(R.id.iv_vip_tag);
        tvNickName = (TextView) $(R.id.tv_nick_Name);
        tvIntro = (TextView) $(R.id.tv_intro);
        tvInvite = (TextView) $(R.id.tv_invite);
    }

    @Override
    public void setData(FocusBookResponse.FocusListEntity data) {
        super.setData(data);

        tvNickName.setText(data.nickName);
        GlideImageLoader.loadImageToCircleHeader(data.headPic, civHead);
        tvIntro.setText(data.signature);

        // Invited rows get a disabled button, so taps on it do not reach the listener.
        if (data.isInvite) {
            tvInvite.setBackground(getContext().getResources().getDrawable(R.drawable.shape_deskmate_invited_bg));
            tvInvite.setEnabled(false);
            tvInvite.setText("已邀请");
        } else {
            tvInvite.setBackground(getContext().getResources().getDrawable(R.drawable.shape_deskmate_invite_bg));
            tvInvite.setEnabled(true);
            tvInvite.setText("邀请");
        }

        // Any level of 1 or more shows the badge; 0 or below hides it.
        if (data.vipLevel >= 1) {
            ivVipTag.setVisibility(View.VISIBLE);
        } else {
            ivVipTag.setVisibility(View.GONE);
        }

        // With a null listener the button is left without a click handler.
        if (listener != null) {
            tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it follows the row even after the list
                    // shifts.
                    listener.onInviteClick(view, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Implemented by the adapter's owner to act on an invite; it receives the tapped view and the
     * row position.
     */
    public interface OnInviteClickListener {
        void onInviteClick(View view, int position);
    }
}
