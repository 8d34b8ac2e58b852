/*
 * Lists club members with their total sign-in days and a follow button. The button's text,
 * background, text colour and plus icon come from the member's follow status. The button is hidden
 * on the current user's own row, and clicks on the button and the avatar go to the adapter's
 * child-click listener.
 */
package com.dravitro.mochareader.adapter.circle;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

/**
 * 签到成员列表
 */
public class SignDateListAdapter extends BaseQuickAdapter<SignListResponse.ClubMember, BaseViewHolder> {

    /**
     * This must not be null, because convert calls equals on it to find the current user's row.
     */
    private String currentUserId;

    public SignDateListAdapter(String currentUserId) {
        super(R.layout.item_sign_member);
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListResponse.ClubMember item) {
        helper.setText(R.id.tv_club_member_name, item.getNickName());
        // Only flags "1" and "2" change the tag; any other value leaves its visibility as it was.
        if ("1".equals(item.getIdentifyFlag())) {
            helper.setGone(R.id.iv_vip_tag, false);
        } else if ("2".equals(item.getIdentifyFlag())) {
            helper.setGone(R.id.iv_vip_tag, true);
        }
        String contentText = "累计签到" + item.getSignNum() + "天";
        SpannableString spanStr = new SpannableString(contentText);
        // Index 4 skips the four-character prefix 累计签到, so the count and 天 are coloured; for
        // example, 累计签到30天 colours 30天.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), 4, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_club_member_tag, spanStr);

        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (CircleImageView) helper.getView(R.id.iv_club_member_head));
        // The status is dereferenced directly, so it must not be null. Statuses "1" and "2" share
        // the muted style and differ only in text.
        if (item.getUserFocusStatus().equals("1")) {//1已关注 2相互关注 其他未关注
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
            // Only the not-followed state shows the plus icon.
            helper.setGone(R.id.img_focus_add, true);
        }
        // A user can't follow themselves, so the button is hidden when the row's user id equals
        // the current one.
        if (currentUserId.equals(item.getUserid())) {
            helper.setVisible(R.id.ll_focus_state, false);
        } else {
            helper.setVisible(R.id.ll_focus_state, true);
        }
        //添加监听
        helper.addOnClickListener(R.id.ll_focus_state);
        helper.addOnClickListener(R.id.iv_club_member_head);
    }
}
