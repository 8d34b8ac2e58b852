/*
 * Binds one reading-club member row: nickname, avatar, identity tag, VIP marker and a single
 * action button whose meaning depends on the mode fixed at construction. In manage mode the button
 * is a removal control and reports to onClickDelete. Otherwise it shows the follow state and
 * reports to onClickFouce. The row of the user matched by currentUserId keeps the button hidden,
 * and every click hands the listener the item bound at that moment.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ReadingPartyMemberHolder extends BaseViewHolder<ReadingClubMemberResponse.ClubMember>{

    TextView memberNameText;
    CircleImageView headImage;
    TextView actionButton;
    TextView identifyTag;
    /**
     * Has no setter, so a holder stays in the mode it was built with for every item it binds.
     */
    private boolean isManageMode;
    private ItemClickListener itemClickListener;
    private String currentUserId;
    ImageView vipTagImage;
    View divider;

    public ReadingPartyMemberHolder(ViewGroup parent, boolean isManageMode, ItemClickListener itemClickListener, String currentUserId) {
        super(parent, R.layout.item_manage_club_member);
        memberNameText = (TextView) $(R.id.tv_club_member_name);
        headImage = $(R.id.iv_club_member_head);
        actionButton = $(R.id.btn_remove_club_member);
        divider = $(com.dravitro.imsdk.R.id.line);
        identifyTag = $(R.id.tv_club_member_tag);
        vipTagImage = $(R.id.iv_vip_tag);
        this.isManageMode = isManageMode;
        this.itemClickListener = itemClickListener;
        this.currentUserId = currentUserId;
    }

    @Override
    public void setData(final ReadingClubMemberResponse.ClubMember data) {
        memberNameText.setText(data.nickName);
        // Flag "1" hides the VIP tag and uses the dark name color; flag "2" shows the tag and
        // switches the name to the accent color.
        if("1".equals(data.identifyFlag)){
            vipTagImage.setVisibility(View.GONE);
            memberNameText.setTextColor(Color.parseColor("#333333"));
        }else if("2".equals(data.identifyFlag)){
            vipTagImage.setVisibility(View.VISIBLE);
            memberNameText.setTextColor(Color.parseColor("#EA7033"));
        }
        identifyTag.setText(data.identifyName);
        // An empty identifyName removes the tag with GONE, so it takes no space beside the name.
        if(StringUtils.isEmpty(data.identifyName)){
            identifyTag.setVisibility(View.GONE);
        }else{
            identifyTag.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.display(data.headPic, headImage);
        if (isManageMode) {
            actionButton.setText("移除");
            actionButton.setBackgroundResource(R.drawable.shape_14_storke_999999);
            actionButton.setTextColor(Color.parseColor("#999999"));
        } else {
            // Outside manage mode userFocusStatus is dereferenced directly, so it must be non-null
            // here. Both "1" and "2" render the grey followed style; any other value renders the
            // filled follow style.
            if(data.userFocusStatus.equals("1") || data.userFocusStatus.equals("2")){
                actionButton.setText("已关注");
                actionButton.setBackgroundResource(R.drawable.shape_14_storke_999999);
                actionButton.setTextColor(Color.parseColor("#999999"));
            }else{
                actionButton.setText("关注");
                actionButton.setBackgroundResource(R.drawable.shape_14_full_3cbebe);
                actionButton.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // INVISIBLE rather than GONE keeps the button's space, so the own-user row lines up with
        // the others. currentUserId must be non-null.
        if(currentUserId.equals(data.userid)){
            actionButton.setVisibility(View.INVISIBLE);
        }else{
            actionButton.setVisibility(View.VISIBLE);
        }
        // The listener is installed again on every bind, so it captures the item now shown rather
        // than one from an earlier binding of this recycled view.
        if (itemClickListener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isManageMode) {
                        // The two callbacks take their position from different BaseViewHolder
                        // methods: getDataPosition() here, getAdapterPosition() for follow.
                        itemClickListener.onClickDelete(getDataPosition(), data);
                    } else {
                        itemClickListener.onClickFouce(getAdapterPosition(), data);
                    }
                }
            });
        }
    }

    /**
     * Callbacks a host implements to act on a clicked member; each receives a position and the
     * row's item.
     */
    public interface ItemClickListener {
        void onClickDelete(int adapterPosition, ReadingClubMemberResponse.ClubMember data);
        void onClickFouce(int adapterPosition, ReadingClubMemberResponse.ClubMember data);
        void onClickHandOver(int adapterPosition, ReadingClubMemberResponse.ClubMember data);
    }
}
