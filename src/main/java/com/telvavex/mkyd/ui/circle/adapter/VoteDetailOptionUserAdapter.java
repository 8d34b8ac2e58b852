/*
 * Shows the voters for an option as at most 9 circular avatars. One cell is a "more" button that
 * calls ExpandClick: the cell right after the last voter, or the ninth cell when there are 9 or
 * more voters. getItemCount and isMoreItem together decide which cell that is, and both kinds of
 * cell use the same layout.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;

public class VoteDetailOptionUserAdapter extends RecyclerView.Adapter<VoteDetailOptionUserAdapter.ViewHolder> {
    /**
     * Starts empty, so before setList the grid shows only the more button.
     */
    private List<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity> userList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ExpandClick expandClick;

    public VoteDetailOptionUserAdapter(Context context, ExpandClick expandClick) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.expandClick = expandClick;
    }

    public void setList(List<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity> list) {
        // Swaps in the caller's list reference without copying it and without notifying the
        // adapter.
        userList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_vote_detail_options_user, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For normal cells the position is below the list size, so get stays in range.
        if (getItemViewType(position) != TYPE_MORE) {
            VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity userEntity = userList.get(position);
            // An empty headPic skips loading and leaves the holder's current image in place.
            if (!TextUtils.isEmpty(userEntity.headPic)) {
                GlideImageLoader.loadImageToCircleHeader(userEntity.headPic, holder.headImage);
            }
            // Removes any listener, so a normal avatar does not react to taps.
            holder.headImage.setOnClickListener(null);
        } else {
            holder.headImage.setImageResource(R.drawable.icon_vote_expand);
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no ExpandClick given, tapping the button does nothing.
                    if (expandClick != null) {
                        expandClick.userExpand();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 voters give 4 cells (3 avatars and the button); 9 or more voters give 9
        // cells with the ninth as the button; an empty list gives only the button.
        return userList.size() < 9 ? userList.size() + 1 : 9;
    }

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_MORE = 2;

    @Override
    public int getItemViewType(int position) {
        return isMoreItem(position) ? TYPE_MORE : TYPE_NORMAL;
    }

    /**
     * Whichever of the two positions comes first is the last cell getItemCount allows, so exactly
     * one cell is ever the more button.
     */
    private boolean isMoreItem(int position) {
        // 总共展示9个,第0-7展示图片, 第8个展示更多按钮
        return position == userList.size() || position == 8;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headImage;

        public ViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.img_head);
        }
    }

    public interface ExpandClick {
        void userExpand();
    }
}
