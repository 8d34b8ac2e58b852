package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.widget.ImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;

/**
 * Requests to join the club: applicant and message, with refuse and agree buttons while the
 * request is open ("0"); afterwards the outcome ("2" agreed, "1" refused, as the screen sets
 * them) is shown instead.
 */
public class ClubConfirmMessageAdapter extends BaseQuickAdapter<VerifyMessageResponse.ValidMsgListBean, BaseViewHolder> {

    public ClubConfirmMessageAdapter() {
        super(R.layout.item_club_confirm_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerifyMessageResponse.ValidMsgListBean item) {
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (ImageView) helper.getView(R.id.ivCover));
        helper.setText(R.id.tvname, item.getNickName())
                .setText(R.id.tvMsg, item.getValidMsg());
        String status = item.getValidStatus();
        // A null status counts as open, so the refuse and agree buttons show.
        boolean open = status == null || "0".equals(status);
        // Buttons and status text are switched together, so exactly one of the two is visible.
        helper.setGone(R.id.tvRefuse, open)
                .setGone(R.id.tvAgree, open)
                .setGone(R.id.tvStatus, !open)
                .setText(R.id.tvStatus, "2".equals(status) ? "已同意" : "已拒绝");
        // Avatar and name taps go to the same item-child listener as the two buttons, so the
        // listener must tell them apart by view id.
        helper.addOnClickListener(R.id.ivCover)
                .addOnClickListener(R.id.tvname)
                .addOnClickListener(R.id.tvRefuse)
                .addOnClickListener(R.id.tvAgree);
    }
}
