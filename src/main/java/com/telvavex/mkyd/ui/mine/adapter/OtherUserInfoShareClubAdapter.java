/*
 * Shows the clubs another user has joined as up to 16 logo cells in a RecyclerView. addAllData
 * replaces the held list with a copy of the given one, and clear empties it; both redraw
 * everything. getItemCount caps the size at 16, and onBindViewHolder turns the sixteenth cell into
 * a more icon instead of a club.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class OtherUserInfoShareClubAdapter extends RecyclerView.Adapter<OtherUserInfoShareClubAdapter.ClubViewHolder> {
    private Context context;
    private ArrayList<QueryminejoinclublistResponse.JoinClubListEntity> clubs;

    public OtherUserInfoShareClubAdapter(Context context) {
        this.context = context;
    }

    /**
     * Always builds a new list, so earlier data is discarded rather than appended to.
     */
    public void addAllData(List<QueryminejoinclublistResponse.JoinClubListEntity> clubs) {
        this.clubs = new ArrayList<>();
        this.clubs.addAll(clubs);
        notifyDataSetChanged();
    }

    /**
     * Does nothing before the first addAllData, since the list is still null.
     */
    public void clear() {
        if (clubs != null) {
            clubs.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ClubViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ClubViewHolder(LayoutInflater.from(context).inflate(R.layout.item_other_user_info_share_club, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ClubViewHolder clubViewHolder, int i) {
        QueryminejoinclublistResponse.JoinClubListEntity entity = clubs.get(i);
        // Index 15 is the last cell getItemCount allows. With 20 clubs, cells 0 to 14 show clubs
        // and cell 15 shows the more icon. With exactly 16, the sixteenth club is replaced by that
        // icon. With fewer than 16, it never appears. INVISIBLE keeps the name's space in the
        // cell.
        if (i == 15) {
            clubViewHolder.logoImage.setImageResource(R.drawable.icon_user_info_share_club_more);
            clubViewHolder.nameText.setVisibility(View.INVISIBLE);
        } else {
            GlideImageLoader.loadRoundDefaultCornorImage(entity.getClubLogo(), clubViewHolder.logoImage);
            clubViewHolder.nameText.setText(entity.getClubName());
            clubViewHolder.nameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (clubs != null) {
            return clubs.size() > 16 ? 16 : clubs.size();
        } else {
            return 0;
        }

    }

    public class ClubViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        TextView nameText;

        public ClubViewHolder(@NonNull View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.img_club_icon);
            nameText = (TextView) itemView.findViewById(R.id.t_club_name);
        }
    }
}
