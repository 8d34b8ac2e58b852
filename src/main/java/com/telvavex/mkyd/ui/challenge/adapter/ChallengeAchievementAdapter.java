/*
 * Binds each string of the data list to tv_value, and the names entry at the same row position to
 * tv_name. The two lists are thus paired by index.
 */
package com.telvavex.mkyd.ui.challenge.adapter;

import android.support.annotation.Nullable;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import java.util.List;

public class ChallengeAchievementAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> names;

    public ChallengeAchievementAdapter(@Nullable List<String> data,List<String> names) {
        super(R.layout.item_chalenge_achievenment_share, data);
        this.names = names;

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_value, item);
        // names is indexed by layout position, so it must hold at least as many entries as there
        // are rows. A shorter list throws IndexOutOfBoundsException.
        holder.setText(R.id.tv_name, names.get(holder.getLayoutPosition()));
    }
}
