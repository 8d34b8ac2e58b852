/*
 * Shows club members grouped under section headers. Each member row carries a follow, settings or
 * hand-over button, chosen by the mode flags set at construction. convertHead splits a header's
 * text across two labels. convert fills in avatar, identity, VIP, gender/age and level, then
 * either wires the hand-over button or delegates to bindFocusState. Button taps go to the shared
 * ItemClickListener with the row's adapter position, and that position counts header rows.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.BaseSectionQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LevelImageUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyMemberHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

/**
 * 带分组的读书会成员列表
 */

public class ReadingPartyMemberAdapter2 extends BaseSectionQuickAdapter<ClubUserSection, BaseViewHolder> {
    private ReadingPartyMemberHolder.ItemClickListener itemClickListener;
    /**
     * Set only by the three-argument constructor; when true, convert never calls bindFocusState.
     */
    private boolean handOverMode;
    /**
     * Set only by the four-argument constructor. It picks the settings button over the follow
     * button in bindFocusState.
     */
    private boolean manageMode;
    /**
     * Read only in bindFocusState to spot the viewer's own row. The three-argument constructor
     * leaves it null.
     */
    private String currentUserId;

    //这个bool变量表示是否为管理模式,如果是则显示设置,否则显示关注
    public ReadingPartyMemberAdapter2(List<ClubUserSection> data, boolean manageMode, String currentUserId, ReadingPartyMemberHolder.ItemClickListener itemClickListener) {
        super(R.layout.item_manage_club_member_new, R.layout.item_manage_club_member_header, data);
        this.manageMode = manageMode;
        this.itemClickListener = itemClickListener;
        this.currentUserId = currentUserId;

    }

    /**
     * Constructor for hand-over lists; manageMode stays false and currentUserId stays null.
     */
    public ReadingPartyMemberAdapter2(List<ClubUserSection> data, boolean handOverMode, ReadingPartyMemberHolder.ItemClickListener itemClickListener) {
        super(R.layout.item_manage_club_member_new, R.layout.item_manage_club_member_header, data);
        this.handOverMode = handOverMode;
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void convertHead(BaseViewHolder helper, ClubUserSection item) {
        // The flag is true for every header except the one at adapter position 0, so the divider
        // appears only between sections.
        helper.setGone(com.dravitro.imsdk.R.id.line, helper.getAdapterPosition() != 0);
        // The header is split at the first full-width opening parenthesis, and the second label
        // keeps the parenthesis. For example, "成员（12）" becomes "成员" and "（12）". A header without
        // one goes entirely into the first label.
        int i = item.header.indexOf("（");
        if (i != -1) {
            helper.setText(R.id.tv_member_num, item.header.substring(0, i));
            helper.setText(R.id.tv_member_num2, item.header.substring(i));
        } else {
            helper.setText(R.id.tv_member_num, item.header);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubUserSection item) {
        CommonHeaderView headView = (CommonHeaderView) holder.getView(R.id.common_head);
        holder.setText(R.id.tv_club_member_name, item.t.nickName);
        // Only the string "2" marks the member as identified; any other value, including null,
        // clears the mark.
        if (!"2".equals(item.t.identifyFlag)) {
            headView.setIsIdentify(0);
        } else {
            headView.setIsIdentify(1);
        }
        //vip
        if (item.t.vipFlag == 1) {
            headView.setIsVip(1);
        } else {
            headView.setIsVip(0);
        }

        GlideImageLoader.display(item.t.headPic, headView.getImgHead());
        //性别和年龄
        if (item.t.age <= 0) {
            holder.setGone(R.id.llGender, false);
            holder.setGone(R.id.ivGenderOut, true);
            if ("1".equals(item.t.sex)) {
                holder.setImageResource(R.id.ivGenderOut, com.dravitro.imsdk.R.drawable.boy);
            } else {
                holder.setImageResource(R.id.ivGenderOut, com.dravitro.imsdk.R.drawable.girl);
            }
        } else {
            holder.setGone(R.id.llGender, true);
            holder.setGone(R.id.ivGenderOut, false);
            if ("1".equals(item.t.sex)) {
                holder.setImageResource(R.id.ivGender, com.dravitro.imsdk.R.drawable.icon_boy_16);
                holder.setBackgroundRes(R.id.llGender, com.dravitro.imsdk.R.drawable.shape_boy_bg);
            } else {
                holder.setImageResource(R.id.ivGender, com.dravitro.imsdk.R.drawable.icon_gril_16);
                holder.setBackgroundRes(R.id.llGender, com.dravitro.imsdk.R.drawable.shape_girl_bg);
            }
            int age = item.t.age;
            holder.setText(R.id.tvAge, String.valueOf(age));
        }
        //等级
        if (TextUtil.isEmpty(item.t.userLevel)) {
            holder.setGone(R.id.llLevel, false);
        } else {
            holder.setGone(R.id.llLevel, true);
            String[] levelstr = item.t.userLevel.split("-");
            holder.setBackgroundRes(R.id.llLevel, LevelImageUtils.LEVEL_FRONT_BG[Integer.parseInt(levelstr[0])]);
            holder.setImageResource(R.id.ivLevel, LevelImageUtils.LEVEL_FRONT[Integer.parseInt(levelstr[0])]);
            holder.setImageResource(R.id.ivLevel2, LevelImageUtils.LEVEL_AFTER[Integer.parseInt(levelstr[1])]);
        }

        LinearLayout llFocusState = (LinearLayout) holder.getView(R.id.ll_focus_state);

        //移交模式
        if (this.handOverMode) {
            holder.setText(R.id.btn_remove_club_member, "移交给Ta");
            holder.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#000000"));
            holder.setBackgroundRes(R.id.ll_focus_state, com.dravitro.imsdk.R.drawable.shape_15_hand_over_btn);
            holder.setGone(R.id.img_focus_add, false);
            if (null != itemClickListener) {
                llFocusState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it stays correct after rows move.
                        itemClickListener.onClickHandOver(holder.getAdapterPosition(), item.t);
                    }

                });
            }

        } else {
            //关注状态
            bindFocusState(holder, item, llFocusState);
        }
    }

    //关注初始化
    private void bindFocusState(BaseViewHolder holder, ClubUserSection item, LinearLayout llFocusState) {
        // Outside manage mode the button reflects follow state and taps go to onClickFouce. In
        // manage mode it becomes a settings button and taps go to onClickDelete.
        if (!manageMode) {
            // Status "1" means followed and "2" means mutual; both use the muted style. Any other
            // value shows the highlighted follow button with the add icon.
            if ("1".equals(item.t.userFocusStatus)) {
                //已关注
                holder.setText(R.id.btn_remove_club_member, "已关注");
                holder.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_0f000000);
                holder.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#99000000"));
                holder.setGone(R.id.img_focus_add, false);
            } else if ("2".equals(item.t.userFocusStatus)) {
                //相互关注
                holder.setText(R.id.btn_remove_club_member, "相互关注");
                holder.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_0f000000);
                holder.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#99000000"));
                holder.setGone(R.id.img_focus_add, false);
            } else {
                //关注
                holder.setText(R.id.btn_remove_club_member, "关注");
                holder.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_full_3cbebe);
                holder.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#ffffff"));
                holder.setGone(R.id.img_focus_add, true);
            }
            // The viewer's own row hides the button with INVISIBLE, which keeps its space in the
            // row layout. The else branch restores visibility on recycled rows.
            if (this.currentUserId.equals(item.t.userid)) {
                llFocusState.setVisibility(View.INVISIBLE);
            } else {
                llFocusState.setVisibility(View.VISIBLE);
            }
            if (null != itemClickListener) {
                llFocusState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickFouce(holder.getAdapterPosition(), item.t);
                    }

                });
            }
        } else {

            // Manage mode hides the button on the viewer's own row, just like follow mode.
            holder.setText(R.id.btn_remove_club_member, "设置");
            holder.setBackgroundRes(R.id.ll_focus_state, R.drawable.shape_14_storke_333333);
            holder.setTextColor(R.id.btn_remove_club_member, Color.parseColor("#000000"));
            if (this.currentUserId.equals(item.t.userid)) {
                llFocusState.setVisibility(View.INVISIBLE);
            } else {
                llFocusState.setVisibility(View.VISIBLE);
            }
            if (null != itemClickListener) {
                llFocusState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickDelete(holder.getAdapterPosition(), item.t);
                    }

                });
            }
        }
    }
}
