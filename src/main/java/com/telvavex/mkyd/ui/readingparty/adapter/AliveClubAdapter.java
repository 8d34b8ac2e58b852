/*
 * Shows clubs as selectable rows, each with a logo, name, description, member count and check
 * mark. The list passed to the constructor is kept by reference. Tapping a row flips that club's
 * check flag in place, so the caller can read the selection straight from its own ClubInfoBean
 * objects. After the flip, the optional item click listener is told which position was tapped.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;
import com.telvavex.mkyd.callback.OnItemClickListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;

public class AliveClubAdapter extends SuperAdapter {
    private OnItemClickListener itemClickListener;
    private List<ClubInfoBean> clubs;
    private final LayoutInflater inflater;
    private Context context;

    public AliveClubAdapter(Context context, List<ClubInfoBean> clubs) {
        this.context = context;
        this.clubs = clubs;
        inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the item layout's root layout attributes are not
        // resolved against the RecyclerView.
        View view = inflater.inflate(R.layout.adapter_alive_club_item,null);
        return new AliveClubAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of failing.
        return clubs == null ? 0 : clubs.size();
    }


    public static class  ViewHolder extends SuperViewHolder{
        private ImageView coverImage,checkImage;
        private TextView nameText,descText,numText;
        private RelativeLayout itemLayout;
        public ViewHolder(View view){
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.iv_covering);
            checkImage = (ImageView) view.findViewById(R.id.iv_check);
            nameText = (TextView) view.findViewById(R.id.tv_club_name);
            descText = (TextView) view.findViewById(R.id.tv_club_desc);
            numText = (TextView) view.findViewById(R.id.tv_club_num);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);

        }
    }


    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        super.onBindViewHolder(holder,position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The position always lies within clubs, because getItemCount sets the bound.
        final ClubInfoBean club = clubs.get(position);
        viewHolder.numText.setText(String.valueOf(club.getMemberNum()));
        viewHolder.descText.setText(club.getClubDesc());
        viewHolder. nameText.setText(club.getClubName());
        GlideImageLoader.loadBookIcon(club.getClubLogo(),viewHolder.coverImage);
        // The icon is set from the current flag on every bind, because recycled holders would
        // otherwise keep another club's check state.
        viewHolder.checkImage.setImageResource(club.isCheck() ? com.dravitro.imsdk.R.drawable.icon_check_main : com.dravitro.imsdk.R.drawable.icon_check_main_nor);
        // The handler captures this bind's club and position. For example, a club with isCheck
        // true becomes false and shows icon_check_main_nor. The icon is updated directly and no
        // notify call is made.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (club.isCheck()){
                    viewHolder.checkImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main_nor);
                    club.setCheck(false);
                }else {
                    viewHolder.checkImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main);
                    club.setCheck(true);
                }
                if (itemClickListener != null){
                    itemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    /**
     * The field is read at tap time, so a listener set or replaced later applies to rows that are
     * already bound.
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener){
        itemClickListener = onItemClickListener;
    }

}
