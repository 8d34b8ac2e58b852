/*
 * Binds club members to item_sign_member rows showing nickname, VIP and identify badges,
 * cumulative sign-in days with the number highlighted, and avatar. A follow control takes its text
 * and style from the member's follow status and is hidden on the current user's own row. The
 * follow area and the avatar are registered as child clicks, so the host's listener receives them
 * and tells them apart by view id.
 */
package com.telvavex.mkyd.adapter.circle;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public class SignDateListAdapter extends BaseQuickAdapter<SignListResponse.ClubMember, BaseViewHolder> {
    private String currentUserId;

    public SignDateListAdapter(String userId) {
        super(R.layout.item_sign_member);
        this.currentUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListResponse.ClubMember item) {

        CommonHeaderView common_head = helper.getView(R.id.common_head);

        helper.setText(R.id.tv_club_member_name, item.getNickName());
        // Only "1" and "2" are handled; any other flag leaves the badge in whatever state the
        // recycled header last had.
        if ("1".equals(item.getIdentifyFlag())) {
            common_head.setIsIdentify(0);
        } else if ("2".equals(item.getIdentifyFlag())) {
            common_head.setIsIdentify(1);
        }
        if (item.getVipFlag() == 1) {
            common_head.setIsVip(1);
        } else {
            common_head.setIsVip(0);
        }
        String tagItemText = "累计签到" + item.getSignNum() + "天";
        SpannableString spanContent = new SpannableString(tagItemText);
        // Index 4 skips the prefix "累计签到", so for "累计签到30天" the span colours "30天" orange.
        spanContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), 4, tagItemText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_club_member_tag, spanContent);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), common_head.getImgHead());


        // The status must be non-null here: "1" reads as followed, "2" as mutual, and anything
        // else shows the teal follow button with the plus icon.
        if (item.getUserFocusStatus().equals("1")) {
            helper.setText(R.id.btn_remove_club_member, "已关注");
            helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_0f000000);
            helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#99000000"));
            helper.setGone(R.id.img_focus_add, false);
        } else if (item.getUserFocusStatus().equals("2")) {
            helper.setText(R.id.btn_remove_club_member, "相互关注");
            helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_0f000000);
            helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#99000000"));
            helper.setGone(R.id.img_focus_add, false);
        } else {
            helper.setText(R.id.btn_remove_club_member, "关注");
            helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_3cbebe);
            helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#ffffff"));
            helper.setGone(R.id.img_focus_add, true);
        }

        // currentUserId must be non-null; a match with the member's id hides the follow control on
        // the current user's own row.
        if (currentUserId.equals(item.getUserid())) {
            helper.setVisible(R.id.ll_focus_state, false);
        } else {
            helper.setVisible(R.id.ll_focus_state, true);
        }

        helper.addOnClickListener(R.id.ll_focus_state);
        helper.addOnClickListener(R.id.common_head);
    }
}
