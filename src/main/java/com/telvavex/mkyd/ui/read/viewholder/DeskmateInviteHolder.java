/*
 * Binds one invite row: it shows a user's nickname, circular avatar, signature and VIP and
 * certification badges. It switches the invite button between an enabled "邀请" state and a disabled
 * "已邀请" state based on isInvite. Taps on the button go to the listener together with the row's
 * adapter position.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

/**
 * 同桌邀请Holder
 *
 */
public class DeskmateInviteHolder extends BaseViewHolder<FocusBookResponse.FocusListEntity> {

    private CommonHeaderView headView;
    private TextView nickNameText;
    private TextView introText;
    private TextView inviteText;

    private OnInviteClickListener listener;

    public DeskmateInviteHolder(ViewGroup parent, OnInviteClickListener listener) {
        super(parent, R.layout.apdater_deskmate_invite_item);
        this.listener = listener;
        nickNameText = (TextView) $(R.id.tv_nick_Name);
        introText = (TextView) $(R.id.tv_intro);
        inviteText = (TextView) $(R.id.tv_invite);
        headView = (CommonHeaderView) $(R.id.common_head);
    }


    @Override
    public void setData(FocusBookResponse.FocusListEntity data) {
        super.setData(data);
        nickNameText.setText(data.nickName);
        GlideImageLoader.loadImageToCircleHeader(data.headPic, headView.getImgHead());
        introText.setText(data.signature);
        // A disabled button does not perform clicks, so an already invited row cannot be invited
        // again from here.
        if (data.isInvite) {
            inviteText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_deskmate_invited_bg));
            inviteText.setEnabled(false);
            inviteText.setText("已邀请");
        } else {
            inviteText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_deskmate_invite_bg));
            inviteText.setEnabled(true);
            inviteText.setText("邀请");
        }
        //设置VIP 和 认证
        int isVip = 0;
        // Any vipFlag other than 1 leaves the badge flag at 0.
        if (data.vipFlag==1) { //1会员，0非会员
            isVip = 1;
        }
        headView.setIsVip(isVip);
        // Comparing from the literal side means a null identifyFlag takes the else branch instead
        // of throwing.
        if("1".equals(data.identifyFlag)){//0未认证，1已认证
            headView.setIsIdentify(0);
        }else{
            headView.setIsIdentify(1);
        }
        // The click listener is replaced on each bind. getAdapterPosition() is read at click time,
        // so the reported position stays current after items move.
        if (listener != null) {
            inviteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onInviteClick(v, getAdapterPosition());
                }
            });
        }

    }
    /**
     * Implemented by the list's owner to act on a tapped invite button.
     */
    public interface OnInviteClickListener {

        /**
         * 邀请点击事件
         */
        public void onInviteClick(View view, int position);
    }
}
