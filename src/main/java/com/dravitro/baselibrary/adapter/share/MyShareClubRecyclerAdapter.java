/*
 * Binds the user's joined clubs as share targets. OnCreateViewHolder builds a ClubViewHolder for
 * every view type. The holder finds its logo and name views once when it is built, and setData
 * fills them for each club as rows are bound.
 */
package com.dravitro.baselibrary.adapter.share;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

/**
 * The user's clubs offered as share targets in MyShareDialog: logo and name of each.
 */
public class MyShareClubRecyclerAdapter extends RecyclerArrayAdapter<QueryminejoinclublistResponse.JoinClubListEntity> {

    public MyShareClubRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClubViewHolder(parent);
    }

    static class ClubViewHolder extends BaseViewHolder<QueryminejoinclublistResponse.JoinClubListEntity> {
        private final ImageView logo;
        private final TextView name;

        ClubViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_other_user_info_share_club);
            logo = $(R.id.img_club_icon);
            name = $(R.id.t_club_name);
        }

        @Override
        public void setData(QueryminejoinclublistResponse.JoinClubListEntity data) {
            GlideImageLoader.loadRoundDefaultCornorImage(data.getClubLogo(), logo);
            // Both views are set on every bind, so a reused row shows this club's name rather than
            // an earlier club's name.
            name.setText(data.getClubName());
        }
    }
}
