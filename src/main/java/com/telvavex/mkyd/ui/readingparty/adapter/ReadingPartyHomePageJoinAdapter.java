/*
 * Binds the clubs a user has joined into rows showing the name, an unread new-post badge, a
 * member-count line and the rounded club logo. The rl_root view is registered as a child-click
 * target, so taps are handled by whoever listens on the adapter.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;

public class ReadingPartyHomePageJoinAdapter extends BaseQuickAdapter<ClubInfoBean, BaseViewHolder> {
    public ReadingPartyHomePageJoinAdapter() {
        super(R.layout.item_reading_party_home_page_join);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubInfoBean item) {
        helper.setText(R.id.reading_party_join_tv_name, item.getClubName());
        // The badge is shown only for a positive count; zero or a negative value hides it.
        if (item.getNewPostNum() > 0) {
            helper.setVisible(R.id.reading_party_join_tv_number, true);
            // Counts above 99 are capped in the text: 150 shows "99+", while 7 shows "7".
            helper.setText(R.id.reading_party_join_tv_number, item.getNewPostNum() > 99 ? "99+" : String.valueOf(item.getNewPostNum()));
        } else {
            helper.setVisible(R.id.reading_party_join_tv_number, false);
        }

        helper.addOnClickListener(R.id.rl_root);
        // The member count is passed as a String, so the format resource must use a string
        // placeholder for it.
        helper.setText(R.id.reading_party_join_tv_reader, String.format(mContext.getString(R.string.reading_party_home_page_tv_reader), String.valueOf(item.getMemberNum())));
        GlideImageLoader.loadRoundDefaultCornorImage(item.getClubLogo(), (ImageView) helper.getView(R.id.reading_party_join_iv_photo));

    }
}
