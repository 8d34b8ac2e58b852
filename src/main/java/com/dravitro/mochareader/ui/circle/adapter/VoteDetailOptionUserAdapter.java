/*
 * Shows up to eight voter avatars followed by one expand cell that calls ExpandClick.userExpand.
 * getItemCount adds that trailing cell, isMoreItem decides which position it takes, and
 * onBindViewHolder draws either the expand icon with its listener or an avatar.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;

public class VoteDetailOptionUserAdapter extends RecyclerView.Adapter<VoteDetailOptionUserAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount works before setList is called; setList replaces it with the
     * list it is given.
     */
    private List<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity> userInfoList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ExpandClick expandClick;

    public VoteDetailOptionUserAdapter(Context context, ExpandClick clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.expandClick = clickListener;
    }

    /**
     * Does not notify, so the caller must refresh the adapter afterwards; a null list would make
     * getItemCount throw.
     */
    public void setList(List<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity> list) {
        this.userInfoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_vote_detail_options_user,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            holder.headImage.setImageResource(R.drawable.icon_vote_expand);
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandClick != null) {
                        expandClick.userExpand();
                    }
                }
            });
        } else {
            VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity userInfoListEntity =
                    userInfoList.get(position);
            if (!TextUtils.isEmpty(userInfoListEntity.headPic)) {
                GlideImageLoader.loadImageToCircleHeader(userInfoListEntity.headPic,
                        holder.headImage);
            }
            // Holders are recycled, so one that last showed the expand cell must lose its listener
            // here.
            holder.headImage.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // With fewer than 9 users, all of them are shown plus the expand cell, so 3 users make 4
        // items. With 9 or more, the count is capped at 9: 8 avatars, then the expand cell.
        return userInfoList.size() < 9 ? userInfoList.size() + 1 : 9;
    }

    @Override
    public int getItemViewType(int position) {
        return isMoreItem(position) ? TYPE_MORE : TYPE_NORMAL;
    }

    private boolean isMoreItem(int position) {

        // The expand cell sits right after the last user, or at index 8 once the cap applies. With
        // 12 users, position 8 is the expand cell even though a ninth user exists.
        boolean result = position == userInfoList.size() ||
                position == 8;
        return result;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.headImage = (CircleImageView) itemView.findViewById(R.id.img_head);
        }
    }

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_MORE = 2;

    public interface ExpandClick {
        void userExpand();
    }
}
