/*
 * Binds one entry of the user's joined club votes: its title, its participant count, and a
 * collapsible row of edit, detail and delete actions. `setData` reads the item's `isExpand` flag
 * to show or hide that row and to turn the arrow icon. It then routes each of four tap targets to
 * the matching `VoteItemClick` callback with the item and its adapter position. A private helper
 * can animate the same arrow between its two rotation angles.
 */
package com.telvavex.mkyd.ui.circle.viewholder;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

/**
 * The holder does not change `isExpand` itself. The expanded look only changes when a caller
 * updates the flag and the item is bound again.
 */
public class ClubVoteMineViewHolder extends BaseViewHolder<VoteMineResponse.JoinClubVoteListEntity> {
    LinearLayout voteRoot,bottomLayout,editLayout,detailLayout,deleteLayout;
    TextView titleText,joinNumText;
    public ImageView img_expand;
    private VoteItemClick itemClick;
    public ClubVoteMineViewHolder(ViewGroup parent,VoteItemClick itemClick) {
        super(parent, R.layout.item_vote_mine);
        this.itemClick=itemClick;
        voteRoot = (LinearLayout) $(R.id.ll_vote_root);
        bottomLayout = (LinearLayout) $(R.id.ll_bottom);
        editLayout = (LinearLayout) $(R.id.ll_edit);
        detailLayout = (LinearLayout) $(R.id.ll_detail);
        deleteLayout = (LinearLayout) $(R.id.ll_delete);
        titleText = (TextView) $(R.id.t_title);
        joinNumText = (TextView) $(R.id.t_join_num);
        img_expand = (ImageView) $(R.id.img_expand);

    }
    @Override
    public void setData(final VoteMineResponse.JoinClubVoteListEntity item) {
        // `incNum` is shown followed by a fixed unit suffix. A null value would render as the text
        // "null" before that suffix.
        joinNumText.setText(item.incNum+"人");
        titleText.setText(item.voteTitle);
        // Both branches set visibility and rotation, so a recycled holder never shows another
        // item's expanded state. An expanded item shows the row and the arrow turned 180 degrees;
        // a collapsed item hides the row and sets the arrow to 0 degrees.
        if(item.isExpand){
            bottomLayout.setVisibility(View.VISIBLE);

            img_expand.setRotation(180);

        }else{
            bottomLayout.setVisibility(View.GONE);

            img_expand.setRotation(0);
        }
        // Each listener is rebuilt per bind to capture the current item. Each one checks for a
        // null callback and reads the adapter position at click time.
        voteRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    itemClick.voteRootClick(item,getAdapterPosition());
                }
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    itemClick.voteDeleteClick(item,getAdapterPosition());
                }
            }
        });
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    itemClick.voteDetailClick(item,getAdapterPosition());
                }
            }
        });
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    itemClick.voteEditClick(item,getAdapterPosition());
                }
            }
        });

    }
    /**
     * 动画
     *
     * @param view ImageView
     * @param isExpanded 是否展开
     */
    private void animateRotation(View view, boolean isExpanded) {
        // Runs a 500 ms linear rotation whose start and end angles match the static rotations that
        // `setData` uses. Expanding goes from 0 to 180 degrees, and collapsing goes from 180 to 0.
        if (isExpanded) {
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 180).setDuration(500);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.start();
        } else {
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 180, 0).setDuration(500);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.start();
        }
    }


    public interface VoteItemClick{
        void voteRootClick(VoteMineResponse.JoinClubVoteListEntity data,int pos);
        void voteEditClick(VoteMineResponse.JoinClubVoteListEntity data,int pos);
        void voteDetailClick(VoteMineResponse.JoinClubVoteListEntity data,int pos);
        void voteDeleteClick(VoteMineResponse.JoinClubVoteListEntity data,int pos);
    }
}
