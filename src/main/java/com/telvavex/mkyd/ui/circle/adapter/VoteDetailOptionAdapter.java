/*
 * Binds vote options through EasyRecyclerView's array adapter, using one
 * VoteDetailOptionViewHolder type that is given the click callback. After the base class binds the
 * item, the checkbox and result views are set from userFinish. When userFinish is true, the box
 * shows the user's recorded vote and the counts and percentages are visible; otherwise the box
 * shows the local isCheck flag and the results are hidden.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.circle.viewholder.VoteDetailOptionViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailOptionsResponse;

public class VoteDetailOptionAdapter extends RecyclerArrayAdapter<VoteDetailOptionsResponse.OptionListEntity> {
    private VoteDetailOptionViewHolder.VoteDetailOptionClick clickListener;
    private boolean userFinish;

    public void setUserFinish(boolean userFinish) {
        // Only stores the flag and does not notify the adapter, so rows already on screen keep
        // their old state until they are rebound.
        this.userFinish = userFinish;
    }

    public VoteDetailOptionAdapter(Context context, VoteDetailOptionViewHolder.VoteDetailOptionClick click) {
        super(context);
        this.clickListener = click;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row gets the same holder type.
        return new VoteDetailOptionViewHolder(parent, clickListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);//把数据传进了holder的itemData里了
        if (holder instanceof VoteDetailOptionViewHolder) {
            // INVISIBLE rather than GONE keeps each row's layout the same whether or not results
            // are shown.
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
