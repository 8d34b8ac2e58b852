/*
 * Binds one club member in a search list: name, avatar, VIP marker, role tag and one action button
 * whose role depends on mode flags fixed at construction. Hand-over mode takes precedence and
 * makes the button report to onSearchClickHandOver. Otherwise bindFocusState picks between a
 * follow button that reflects the member's follow status and a settings button whose visibility
 * depends on the viewer's rights. Both of those report through onClickFouce. userId is the viewing
 * user and is compared with each member's id to hide the action on the viewer's own row.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * @Description 搜索成员列表项
 */
public class SearchMemberHolder extends BaseViewHolder<QueryClubUserResponse.ListBean> {
    TextView nameText;
    CircleImageView headImage;
    TextView actionButton;
    TextView tagText;
    ImageView vipTag;
    ImageView focusAddIcon;
    LinearLayout focusState;
    /**
     * Optional; when null, no click handlers are attached at all.
     */
    private ItemClickListener itemClickListener;
    private boolean isSettingMode;
    private boolean isOwner;
    /**
     * Compared with every member's id through equals, so it must be non-null.
     */
    private String userId;
    private boolean isHandOverMode;

    public SearchMemberHolder(ViewGroup parent, ItemClickListener
            itemClickListener, String userId, boolean isSettingMode, boolean isOwner, boolean isHandOverMode) {
        super(parent, R.layout.item_manage_club_member);
        nameText = (TextView) $(R.id.tv_club_member_name);
        headImage = (CircleImageView) $(R.id.iv_club_member_head);
        actionButton = (TextView) $(R.id.btn_remove_club_member);
        tagText = (TextView) $(R.id.tv_club_member_tag);
        vipTag = (ImageView) $(R.id.iv_vip_tag);
        focusAddIcon =  (ImageView) $(R.id.img_focus_add);
        focusState = (LinearLayout) $(R.id.ll_focus_state);
        this.userId = userId;
        this.itemClickListener = itemClickListener;
        this.isSettingMode = isSettingMode;
        this.isOwner = isOwner;
        this.isHandOverMode = isHandOverMode;
    }

    @Override
    public void setData(final QueryClubUserResponse.ListBean member) {
        nameText.setText(member.getNickName());
        GlideImageLoader.display(member.getHeadPic(), headImage);
        // Only flags "1" and "2" change the VIP marker; any other value leaves its visibility as
        // set on the previous bind.
        if ("1".equals(member.getIdentifyFlag())) {
            vipTag.setVisibility(View.GONE);
        } else if ("2".equals(member.getIdentifyFlag())) {
            vipTag.setVisibility(View.VISIBLE);
        }
        tagText.setText(member.getIdentifyName());
        // The tag is hidden when the identify name is empty, so members without a role show no
        // blank label.
        if (StringUtils.isEmpty(member.getIdentifyName())) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setVisibility(View.VISIBLE);
        }

        // Hand-over mode binds the button here and skips bindFocusState, so neither the follow
        // styling nor the hiding of the viewer's own row applies.
        if (isHandOverMode) {
            actionButton.setText("移交给Ta");
            focusState.setBackgroundResource(R.drawable.shape_15_hand_over_btn);
            actionButton.setTextColor(Color.parseColor("#000000"));
            focusAddIcon.setVisibility(View.GONE);

            if (itemClickListener != null) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read when the click happens, so the reported
                        // position matches the row's current place in the adapter.
                        itemClickListener.onSearchClickHandOver(getAdapterPosition(), member);
                    }
                });
            }
        } else {
            bindFocusState(member);
        }
    }

    /**
     * @Description 绑定关注或设置按钮状态
     */
    private void bindFocusState(final QueryClubUserResponse.ListBean member) {
        // Follow mode: status "1" and "2" both get the muted style without the plus icon, and any
        // other value, null included, gets the highlighted follow style with the plus icon.
        if (!isSettingMode) {
            if ("1".equals(member.getUserFocusStatus())) {
                actionButton.setText("已关注");
                focusState.setBackgroundResource(R.drawable.shape_14_full_0f000000);
                actionButton.setTextColor(Color.parseColor("#99000000"));
                focusAddIcon.setVisibility(View.GONE);
            } else if ("2".equals(member.getUserFocusStatus())) {
                actionButton.setText("相互关注");
                focusState.setBackgroundResource(R.drawable.shape_14_full_0f000000);
                actionButton.setTextColor(Color.parseColor("#99000000"));
                focusAddIcon.setVisibility(View.GONE);
            } else {
                actionButton.setText("关注");
                focusState.setBackgroundResource(R.drawable.shape_14_full_3cbebe);
                actionButton.setTextColor(Color.parseColor("#ffffff"));
                focusAddIcon.setVisibility(View.VISIBLE);
            }
            // The whole follow container goes INVISIBLE on the viewer's own row, keeping its space
            // so the row layout does not shift.
            if (userId.equals(member.getUserid())) {//自己
                focusState.setVisibility(View.INVISIBLE);
            } else {
                focusState.setVisibility(View.VISIBLE);
            }

            if (itemClickListener != null) {
                // In follow mode the handler sits on the container, while settings mode puts it on
                // the button text.
                focusState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickFouce(getAdapterPosition(), member);
                    }
                });
            }
        } else {//设置模式
            actionButton.setText("设置");
            focusState.setBackgroundResource(R.drawable.shape_14_storke_333333);
            actionButton.setTextColor(Color.parseColor("#000000"));

            // Settings button visibility: hidden on the viewer's own row, shown to an owner for
            // every other member, and for non-owners hidden when the member's postType is "1" or
            // "2". For example, a non-owner viewing a member with postType "1" sees no button.
            // postType must be non-null whenever that third check is reached.
            if (userId.equals(member.getUserid())) {//自己
                actionButton.setVisibility(View.INVISIBLE);
            } else if (isOwner) {
                actionButton.setVisibility(View.VISIBLE);
            } else if (member.getPostType().equals("1") || member.getPostType().equals("2")) {
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }

            if (itemClickListener != null) {
                // Settings taps use the same onClickFouce callback as follow taps; the callback
                // gets no argument saying which mode produced it.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClickFouce(getAdapterPosition(), member);
                    }
                });
            }
        }
    }

    /**
     * Host callbacks; onClickFouce serves both follow and settings taps, and onSearchClickHandOver
     * serves hand-over taps.
     */
    public interface ItemClickListener {
        void onClickFouce(int position, QueryClubUserResponse.ListBean bean);

        void onSearchClickHandOver(int position, QueryClubUserResponse.ListBean bean);

    }
}
