/*
 * Binds a club entry to a row showing its logo, name and member count, plus either a created-by-me
 * tag or a join label. The post type decides which of the two is visible, and isJoinClub sets the
 * label's text and selection. When a listener is given, row taps and label taps go to an
 * OnJoinClubListener with the adapter position read at tap time.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class JoinClubHolder extends BaseViewHolder<QueryminejoinclublistResponse.JoinClubListEntity> {

    private ImageView coverImage;
    private TextView clubNameText;
    private TextView readNumText;
    private TextView mineCreateText;
    private TextView followText;
    private boolean showJoin;
    private OnJoinClubListener listener;
    private RelativeLayout rootLayout;
    public JoinClubHolder(ViewGroup parent, boolean showJoin, OnJoinClubListener listener) {
        super(parent, R.layout.apdater_join_club_item);
        this.listener=listener;
        this.showJoin=showJoin;
        rootLayout=(RelativeLayout)$(R.id.rl_root);
        coverImage=(ImageView) $(R.id.iv_covering);
        clubNameText=(TextView) $(R.id.tv_club_name);
        readNumText=(TextView) $(R.id.tv_read_num);
        mineCreateText=(TextView) $(R.id.tv_mine_create);
        followText=(TextView) $(R.id.tv_follow);
    }

    @Override
    public void setData(QueryminejoinclublistResponse.JoinClubListEntity hotPostListEntity) {
        super.setData(hotPostListEntity);
        GlideImageLoader.loadRoundDefaultCornorImage(hotPostListEntity.getClubLogo(),coverImage);
        clubNameText.setText(hotPostListEntity.getClubName());
        readNumText.setText(hotPostListEntity.getMemberNum()+"读友");
        // Post type "1" shows the created tag and makes the label INVISIBLE, which keeps its
        // space. Any other value, including null since the literal is the receiver, shows the
        // label and removes the tag with GONE.
        if ("1".equals(hotPostListEntity.getPostType())){
            mineCreateText.setVisibility(View.VISIBLE);
            followText.setVisibility(View.INVISIBLE);
        }else {
            followText.setVisibility(View.VISIBLE);
            mineCreateText.setVisibility(View.GONE);
        }
        // Text and selection follow isJoinClub whether or not the label is visible: a joined club
        // gets the unselected "已加入" label, and any other club gets the selected join label.
        if (hotPostListEntity.isJoinClub()){
            followText.setSelected(false);
            followText.setText("已加入");
        }else{
            followText.setSelected(true);
            followText.setText("+ 加入");
        }
        // Handlers are attached only when a listener was given, and they are set again on each
        // bind.
        if (listener!=null){
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onJoinItemClick(getAdapterPosition());
                }
            });
            followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFollowClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives row taps and join-label taps with the adapter position.
     */
    public interface OnJoinClubListener{
        /**
         * 点击条目
         */
        void onJoinItemClick(int position);
        void onFollowClick(int position);
    }
}
