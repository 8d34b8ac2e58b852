/*
 * Shows the options of a vote. It creates a VoteDetailOptionViewHolder for each one, then sets its
 * checkbox and count views according to whether the user has finished voting.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.circle.viewholder.VoteDetailOptionViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailOptionsResponse;

public class VoteDetailOptionAdapter extends RecyclerArrayAdapter<VoteDetailOptionsResponse.OptionListEntity> {

    //vote是否已经投完
    private boolean userFinish = false;

    /**
     * Only stores the flag; rows already on screen keep their old state until the caller refreshes
     * the adapter.
     */
    public void setUserFinish(boolean userFinish) {
        this.userFinish = userFinish;
    }

    private VoteDetailOptionViewHolder.VoteDetailOptionClick clickListener;

    public VoteDetailOptionAdapter(Context context, VoteDetailOptionViewHolder.VoteDetailOptionClick clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same click listener, and viewType is ignored.
        return new VoteDetailOptionViewHolder(parent, clickListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base bind runs first, so the state set below overrides anything it applied to the
        // checkbox and count views.
        super.OnBindViewHolder(holder, position);
        if (holder instanceof VoteDetailOptionViewHolder) {
            // After voting, the checkbox shows the user's recorded vote and the counts appear.
            // Before voting, it shows the local isCheck choice and the counts are INVISIBLE,
            // keeping their space so rows do not change height.
            if (userFinish) {
                ((VoteDetailOptionViewHolder) holder).cb_check.setChecked(getItem(position).userVote);
                ((VoteDetailOptionViewHolder) holder).t_vote_num.setVisibility(View.VISIBLE);
                ((VoteDetailOptionViewHolder) holder).t_percent.setVisibility(View.VISIBLE);
            } else {
                ((VoteDetailOptionViewHolder) holder).cb_check.setChecked(getItem(position).isCheck);
                ((VoteDetailOptionViewHolder) holder).t_vote_num.setVisibility(View.INVISIBLE);
                ((VoteDetailOptionViewHolder) holder).t_percent.setVisibility(View.INVISIBLE);
            }
        }
    }
}
