/*
 * Binds each rule entry of the club rank help response to one item_rank_help_scrole row, filling
 * three text views with the rule's name, integral and note.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;

public class ClubRankScroleAdapter extends BaseQuickAdapter<ClubRankHelpResponse.RuleBean, BaseViewHolder> {


    public ClubRankScroleAdapter() {
        super(R.layout.item_rank_help_scrole);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubRankHelpResponse.RuleBean item) {
        // Concatenating the integral with an empty string turns it into its decimal text before it
        // is displayed.
        helper.setText(R.id.tv1, item.getName())
                .setText(R.id.tv2, item.getIntegral() + "")
                .setText(R.id.tv3, item.getNote());


    }
}
