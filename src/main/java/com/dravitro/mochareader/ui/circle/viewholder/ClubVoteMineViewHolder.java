/*
 * Binds one entry of the user's vote list: the title, the participant count with a "人" suffix, and
 * an expand state that shows or hides the bottom action bar and turns the arrow icon. Taps on the
 * row and on the delete, detail and edit areas are each forwarded to VoteItemClick, together with
 * the bound entity and the position read at tap time. setData reads isExpand but never changes it.
 * Expanding or collapsing therefore requires the entity to be updated elsewhere and the row to be
 * bound again.
 */
package com.dravitro.mochareader.ui.circle.viewholder;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

public class ClubVoteMineViewHolder extends BaseViewHolder<VoteMineResponse.JoinClubVoteListEntity> {

    public ImageView img_expand;
    LinearLayout rootLayout, bottomLayout, editLayout, detailLayout, deleteLayout;
    TextView titleText, joinNumText;
    private VoteItemClick clickListener;

    public ClubVoteMineViewHolder(ViewGroup parent, VoteItemClick clickListener) {
        super(parent, R.layout.item_vote_mine);

        this.clickListener = clickListener;

        rootLayout = $(R.id.ll_vote_root);
        bottomLayout = $(R.id.ll_bottom);
        editLayout = $(R.id.ll_edit);
        detailLayout = $(R.id.ll_detail);
        deleteLayout = $(R.id.ll_delete);

        titleText = $(R.id.t_title);
        joinNumText = $(R.id.t_join_num);
        img_expand = $(R.id.img_expand);
    }

    @Override
    public void setData(final VoteMineResponse.JoinClubVoteListEntity response) {

        // incNum is concatenated as-is, so a count of 12 shows as "12人".
        joinNumText.setText(response.incNum + "人");
        titleText.setText(response.voteTitle);

        // Both branches set visibility and rotation explicitly, so a recycled holder never keeps
        // the state of the entry it showed before. 180 degrees marks expanded and 0 marks
        // collapsed.
        if (response.isExpand) {
            bottomLayout.setVisibility(View.VISIBLE);
            img_expand.setRotation(180);
        } else {
            bottomLayout.setVisibility(View.GONE);
            img_expand.setRotation(0);
        }

        // All four listeners are replaced on every bind so they capture the current entity. Each
        // one checks clickListener for null because the constructor accepts any value.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener)
                    clickListener.voteRootClick(response, getAdapterPosition());
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener)
                    clickListener.voteDeleteClick(response, getAdapterPosition());
            }
        });

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener)
                    clickListener.voteDetailClick(response, getAdapterPosition());
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener)
                    clickListener.voteEditClick(response, getAdapterPosition());
            }
        });
    }

    /**
     * Rotates the view linearly over 500 ms, from 0 to 180 degrees when expanding and from 180
     * back to 0 when collapsing. It ends at the same angles that setData applies statically.
     */
    private void animateRotation(View view, boolean isExpand) {
        if (isExpand) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 180).setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180, 0).setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    /**
     * Every callback receives the entity first and the adapter position second.
     */
    public interface VoteItemClick {

        void voteRootClick(VoteMineResponse.JoinClubVoteListEntity response, int position);

        void voteDeleteClick(VoteMineResponse.JoinClubVoteListEntity response, int position);

        void voteDetailClick(VoteMineResponse.JoinClubVoteListEntity response, int position);

        void voteEditClick(VoteMineResponse.JoinClubVoteListEntity response, int position);
    }
}
