/*
 * Binds one member row of a reading club in one of two modes. In manage mode the action button
 * removes the member; otherwise it follows the member or shows that they are already followed. The
 * mode, click listener and current user id are fixed per holder at construction. setData sets the
 * name color and VIP icon from identifyFlag, shows the identify tag when it has text, and hides
 * the button on the current user's own row. A button click goes to onClickDelete with the data
 * position in manage mode, or to onClickFouce with the adapter position otherwise.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ReadingPartyMemberHolder extends BaseViewHolder<ReadingClubMemberResponse.ClubMember> {
    TextView nameText;
    CircleImageView headImage;
    TextView removeButton;
    View line;
    TextView tagText;
    ImageView vipIcon;
    /**
     * Set at construction. It selects the button's text and style and decides which callback a
     * click calls.
     */
    private boolean manageMode = false;
    private ItemClickListener itemClickListener;
    /**
     * Compared with each entity's userid by calling equals on it, so it must be non-null.
     */
    private String currentUserId;

    public ReadingPartyMemberHolder(ViewGroup parent, boolean manageMode, ItemClickListener itemClickListener, String currentUserId) {
        super(parent, R.layout.item_manage_club_member);
        nameText = $(R.id.tv_club_member_name);
        headImage = $(R.id.iv_club_member_head);
        removeButton = $(R.id.btn_remove_club_member);
        line = $(R.id.line);
        tagText = $(R.id.tv_club_member_tag);
        vipIcon = $(R.id.iv_vip_tag);
        this.manageMode = manageMode;
        this.itemClickListener = itemClickListener;
        this.currentUserId = currentUserId;
    }

    @Override
    public void setData(final ReadingClubMemberResponse.ClubMember entity) {
        nameText.setText(entity.nickName);
        // Only flags "1" and "2" set the icon and name color. Any other value leaves both as the
        // recycled row had them.
        if ("1".equals(entity.identifyFlag)) {
            vipIcon.setVisibility(View.GONE);
            nameText.setTextColor(Color.parseColor("#333333"));
        } else if ("2".equals(entity.identifyFlag)) {
            vipIcon.setVisibility(View.VISIBLE);
            nameText.setTextColor(Color.parseColor("#EA7033"));
        }

        tagText.setText(entity.identifyName);
        // The text is set first and the tag is then hidden whenever StringUtils.isEmpty reports
        // identifyName as empty.
        if (StringUtils.isEmpty(entity.identifyName)) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setVisibility(View.VISIBLE);
        }



        GlideImageLoader.display(entity.headPic, headImage);
        if (manageMode) {
            removeButton.setText("移除");
            removeButton.setBackgroundResource(R.drawable.shape_14_storke_999999);
            removeButton.setTextColor(Color.parseColor("#999999"));
        } else {
            // Outside manage mode, a focus status of "1" or "2" shows the grey followed style; any
            // other value shows the filled follow style. equals is called on userFocusStatus, so
            // it must be non-null.
            if (entity.userFocusStatus.equals("1") || entity.userFocusStatus.equals("2")) {
                removeButton.setText("已关注");
                removeButton.setBackgroundResource(R.drawable.shape_14_storke_999999);
                removeButton.setTextColor(Color.parseColor("#999999"));
            } else {
                removeButton.setText("关注");
                removeButton.setBackgroundResource(R.drawable.shape_14_full_3cbebe);
                removeButton.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // INVISIBLE rather than GONE keeps the button's space, so the current user's row keeps the
        // same layout as the others.
        if (currentUserId.equals(entity.userid)) {
            removeButton.setVisibility(View.INVISIBLE);
        } else {
            removeButton.setVisibility(View.VISIBLE);
        }
        // With a null listener, the button gets no click handler in this bind.
        if (itemClickListener != null) {
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // manageMode is read at click time, but it never changes after construction,
                    // so it matches the styling applied at bind.
                    if (manageMode) {
                        itemClickListener.onClickDelete(getDataPosition(), entity);
                    } else {
                        itemClickListener.onClickFouce(getAdapterPosition(), entity);
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onClickDelete(int position, ReadingClubMemberResponse.ClubMember clubMember);

        void onClickFouce(int position, ReadingClubMemberResponse.ClubMember clubMember);

        void onClickHandOver(int position, ReadingClubMemberResponse.ClubMember clubMember);
    }
}
