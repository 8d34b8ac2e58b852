/*
 * Binds one book-sharing desk entry into a list row: cover, name, author, type and status,
 * description, a horizontal list of member avatars, a join button and a red dot. setData also
 * works out whether the current user owns or has joined the entry, and which sex and nickname to
 * report. onClick passes these, with the row's position, to an OnSpellMateClickListener. Taps on
 * member avatars come back through onItemClick and are reported by user id.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.adapter.SpellMemberListAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.MemberListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

/**
 * 类描述：拼书列表->item
 */
public class SpellDeskmateHolder extends BaseViewHolder<QueryDeskListResponse.ListEntity>
    implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private ImageView bookCoverImage;
    RecyclerView memberRecycler;
    private TextView bookNameText, followButton, detailsText, authorText, typeNameText;
    public TextView mTvSignature;
    private RelativeLayout moreLayout, shareLayout, bookLayout;
    private View redDot;
    private SpellMemberListAdapter memberAdapter;
    private OnSpellMateClickListener clickListener;
    /**
     * isJoined, isOwner, targetSex and nickName are set in setData and passed on by onClick.
     */
    private boolean isJoined = false, isOwner;
    private String deskId, targetSex = "1", nickName = "";
    private QueryDeskListResponse.ListEntity listEntity;
    private ImageView moreIcon;

    public SpellDeskmateHolder(ViewGroup parent, OnSpellMateClickListener clickListener, String deskId) {
        super(parent, R.layout.apdater_spell_deskmate_item);
        this.clickListener = clickListener;
        this.deskId = deskId;
        bookCoverImage = $(R.id.img_book);
        memberRecycler = $(R.id.rv_head_img);
        bookNameText = $(R.id.tv_book_name);
        followButton = $(R.id.tv_follow);
        detailsText = $(R.id.tv_details);
        authorText = $(R.id.t_book_author);
        typeNameText = $(R.id.tv_type_name);
        mTvSignature = $(R.id.tv_signature);
        moreLayout = $(R.id.rl_deskmate_more);
        shareLayout = $(R.id.rl_share);
        bookLayout = $(com.dravitro.imsdk.R.id.rl_book);
        redDot = $(R.id.view_red);
        moreIcon = $(com.dravitro.imsdk.R.id.img_more);
        setupMemberList();
    }


    @Override
    public void setData(QueryDeskListResponse.ListEntity data) {
        listEntity = data;
        mTvSignature.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        GlideImageLoader.loadBookIcon(data.getCoverimg(), bookCoverImage);
        bookNameText.setText(data.getBookName());
        String typeName = data.getTypeName();
        // The status text is "已完结" only when creatTatus is exactly "1"; any other value, null
        // included, gives "连载中". The status is then joined to the type name with a dot.
        String state = "1".equals(data.getCreatTatus()) ? "已完结" : "连载中";
        StringBuilder builder = new StringBuilder();
        builder.append(typeName).append(".").append(state);
        typeNameText.setText(builder.toString());
        authorText.setText(data.getAuthor());
        mTvSignature.setText(data.getDescription());
        List<MemberListEntity> members = data.getMemberList();
        int memberCount = members.size();
        // The member adapter is reset before the new members are added, so the avatars shown are
        // this entity's members.
        memberAdapter.setNewData(null);
        memberAdapter.addData(members);
        // Four or more members, or owning the entry, hides the join button. In that case targetSex
        // and nickName come from the "sex" and "nickName" user info in SPConfig.
        boolean showOpen = memberCount >= 4;
        String userId = SPConfig.getUserInfo(getContext(), "userid");
        isOwner = userId.equals(listEntity.getUserid());
        if (isOwner || showOpen) {
            followButton.setVisibility(View.GONE);
            targetSex = SPConfig.getUserInfo(getContext(), "sex");
            nickName = SPConfig.getUserInfo(getContext(), "nickName");
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        // The loop stops at the first member whose id is the current user's. That marks the entry
        // joined, shows "已加入" unselected and takes that member's nickname. Each member before it
        // sets the button to "+ 加入" selected, and if that member is the entry's owner, takes
        // targetSex from it. So members [owner, me] give the owner's sex, while [me, owner] break
        // before reaching the owner.
        for (MemberListEntity memberListEntity : members) {
            if (memberListEntity.getUserid().equals(userId)) {
                isJoined = true;
                followButton.setText("已加入");
                followButton.setSelected(false);
                nickName = memberListEntity.getNickName();
                break;
            } else {
                isJoined = false;
                followButton.setText("+ 加入");
                followButton.setSelected(true);
                if (memberListEntity.getUserid().equals(listEntity.getUserid())) {
                    targetSex = memberListEntity.getSex();
                }
            }
        }
        // INVISIBLE rather than GONE keeps the dot's space in the layout when sleepNum is zero or
        // negative.
        if (listEntity.sleepNum > 0) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.INVISIBLE);
        }
        // Click listeners are attached only when the holder has an adapter position and a listener
        // exists; nothing here detaches them.
        int pos = getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION && clickListener != null) {
            moreLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            followButton.setOnClickListener(this);
            detailsText.setOnClickListener(this);
            bookLayout.setOnClickListener(this);
        }
    }

    /**
     * Dispatches by view id. The more area goes to moreInfoClick for the owner and
     * otherSpellMoreInfo for others, both given moreIcon as the view. Share passes
     * getAdapterPosition(), while the other callbacks pass getDataPosition().
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case com.dravitro.imsdk.R.id.rl_book:
                clickListener.bookDetailItemClick(listEntity.getBookid(), getDataPosition());
                break;
            case R.id.tv_follow:
                clickListener.inviteAddClcik(getDataPosition(), isJoined, targetSex, nickName);
                break;
            case R.id.tv_details:
                clickListener.MateDetailsClick(getDataPosition(), isJoined, isOwner);
                break;
            case R.id.rl_deskmate_more:
                if (isOwner) {
                    clickListener.moreInfoClick(moreIcon, getDataPosition());
                } else {
                    clickListener.otherSpellMoreInfo(moreIcon, getDataPosition(), isJoined);
                }
                break;
            case R.id.rl_share:
                clickListener.share(getAdapterPosition());
                break;
        }
    }

    /**
     * position indexes the current entity's member list, which setData also loaded into
     * memberAdapter, so the tapped avatar maps to that member's user id.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (clickListener != null) {
            MemberListEntity member = listEntity.getMemberList().get(position);
            clickListener.jumpOtherUser(member.getUserid());
        }
    }

    /**
     * Builds the horizontal avatar list once per holder. The adapter is reused across binds and
     * reports taps to onItemClick.
     */
    private void setupMemberList() {
        memberAdapter = new SpellMemberListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        memberRecycler.setLayoutManager(linearLayoutManager);
        memberRecycler.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(this);
    }

    public interface OnSpellMateClickListener {
        void bookDetailItemClick(String bookId, int position);

        void MateDetailsClick(int position, boolean isJoined, boolean isOwner);

        void inviteAddClcik(int position, boolean isJoined, String targetSex, String nickName);

        void jumpOtherUser(String userId);

        void moreInfoClick(View view, int position);

        void otherSpellMoreInfo(View view, int position, boolean isJoined);

        void share(int position);
    }
}
