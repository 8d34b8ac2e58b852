/*
 * Shows club members grouped under section headers, with one action button per member whose role
 * depends on the mode. In hand-over mode the button offers to transfer the club to that member.
 * Otherwise updateFocusState turns it into a follow button in the plain member list, or a settings
 * button in manage mode. Each click reports the row's position and member to the shared
 * ItemClickListener.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.BaseSectionQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.readingparty.viewholder.ReadingPartyMemberHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 阅读小队 - 小队成员列表 适配器
 */

public class ReadingPartyMemberAdapter2 extends BaseSectionQuickAdapter<ClubUserSection, BaseViewHolder> {

    /**
     * Only the three-argument constructor sets this; the manage-mode constructor leaves it false.
     */
    private boolean handOverMode;//true表示移交模式, false表示普通模式
    /**
     * When true, every member row's button is a settings button that reports onClickDelete; when
     * false, it shows follow state.
     */
    private boolean manageMode;
    private ReadingPartyMemberHolder.ItemClickListener listener;
    /**
     * Compared with each member's userid to hide the button on the logged-in user's own row.
     */
    private String currentUserId;

    /**
     * Constructor for the member and manage lists; handOverMode stays false, so rows always go
     * through updateFocusState.
     */
    public ReadingPartyMemberAdapter2(List<ClubUserSection> data, boolean manageMode, String currentUserId, ReadingPartyMemberHolder.ItemClickListener listener) {
        super(R.layout.item_manage_club_member, R.layout.item_manage_club_member_header, data);
        this.manageMode = manageMode;
        this.listener = listener;
        this.currentUserId = currentUserId;
    }

    /**
     * currentUserId is left null here, and updateFocusState dereferences it, so this constructor
     * is only usable with handOverMode true.
     */
    public ReadingPartyMemberAdapter2(List<ClubUserSection> data, boolean handOverMode, ReadingPartyMemberHolder.ItemClickListener listener) {
        super(R.layout.item_manage_club_member, R.layout.item_manage_club_member_header, data);
        this.handOverMode = handOverMode;
        this.listener = listener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClubUserSection item) {
        // Only the header at position 0 hides its separator line; every later header shows it.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }

        // The header is split at a full-width parenthesis into two text views. For example,
        // "Admins（3）" shows "Admins" and "（3）". Without that character, the whole header goes to
        // the first view.
        int suffixIndex = item.header.indexOf("（");
        if (suffixIndex != -1) {
            helper.setText(R.id.tv_member_num, item.header.substring(0, suffixIndex));
            helper.setText(R.id.tv_member_num2, item.header.substring(suffixIndex));
        } else {
            helper.setText(R.id.tv_member_num, item.header);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClubUserSection item) {
        // item.t is the member record wrapped by the section entry.
        helper.setText(R.id.tv_club_member_name, item.t.nickName);

        //identifyFlag为2时显示VIP标记
        if ("2".equals(item.t.identifyFlag)) {
            helper.setGone(R.id.iv_vip_tag, true);
        } else {
            helper.setGone(R.id.iv_vip_tag, false);
        }
        helper.setText(R.id.tv_club_member_tag, item.t.identifyName);
        // The identity tag is hidden when the name is empty, so no blank label is left in the row.
        if (StringUtils.isEmpty(item.t.identifyName)) {
            helper.setGone(R.id.tv_club_member_tag, false);
        } else {
            helper.setGone(R.id.tv_club_member_tag, true);
        }

        GlideImageLoader.display(item.t.headPic, (CircleImageView) helper.getView(R.id.iv_club_member_head));

        // This container is the tappable button. Its listener is replaced on every bind, so it
        // always captures the current row's item.
        final LinearLayout llFocusState = (LinearLayout) helper.getView(R.id.ll_focus_state);
        // Hand-over mode shows fixed text and colours, and hides the add icon, whatever the follow
        // status is.
        if (handOverMode) {
            helper.setText(R.id.btn_remove_club_member, "移交给Ta");
            helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#000000"));
            helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_15_hand_over_btn);
            helper.setGone(R.id.img_focus_add, false);

            if (null != listener) {//点击移交按钮
                llFocusState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it matches the
                        // row's current place after items are inserted or removed.
                        listener.onClickHandOver(helper.getAdapterPosition(), item.t);
                    }
                });
            }
        } else {
            updateFocusState(helper, item, llFocusState);
        }
    }

    /**
     * 设置关注状态
     */
    private void updateFocusState(final BaseViewHolder helper, final ClubUserSection item, final LinearLayout llFocusState) {
        // In the plain member list, userFocusStatus "1" means followed, "2" means mutual, and any
        // other value, including null, shows the follow button with its add icon.
        if (!manageMode) {//阅读小队成员列表
            if ("1".equals(item.t.userFocusStatus)) {//已关注
                helper.setText(R.id.btn_remove_club_member, "已关注");
                helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_0f000000);
                helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#99000000"));
                helper.setGone(R.id.img_focus_add, false);
            } else if ("2".equals(item.t.userFocusStatus)) {//相互关注
                helper.setText(R.id.btn_remove_club_member, "相互关注");
                helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_0f000000);
                helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#99000000"));
                helper.setGone(R.id.img_focus_add, false);
            } else {//关注
                helper.setText(R.id.btn_remove_club_member, "关注");
                helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_3cbebe);
                helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#ffffff"));
                helper.setGone(R.id.img_focus_add, true);
            }

            // INVISIBLE rather than GONE keeps the button's space, so the user's own row stays
            // aligned with the others.
            if (currentUserId.equals(item.t.userid)) {//登录用户是我自己，则不显示关注按钮
                llFocusState.setVisibility(View.INVISIBLE);
            } else {
                llFocusState.setVisibility(View.VISIBLE);
            }

            if (null != listener) {//点击关注
                llFocusState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickFouce(helper.getAdapterPosition(), item.t);
                    }
                });
            }
        } else {//管理成员列表

            // In manage mode every other member gets a "设置" button, and its click is reported
            // through onClickDelete.
            helper.setText(R.id.btn_remove_club_member, "设置");
            helper.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_storke_333333);
            helper.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#000000"));
            if (currentUserId.equals(item.t.userid)) {//登录用户是我自己，则不显示设置按钮
                llFocusState.setVisibility(View.INVISIBLE);
            } else {
                llFocusState.setVisibility(View.VISIBLE);
            }

            if (null != listener) {//点击删除
                llFocusState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickDelete(helper.getAdapterPosition(), item.t);
                    }
                });
            }
        }
    }
}
