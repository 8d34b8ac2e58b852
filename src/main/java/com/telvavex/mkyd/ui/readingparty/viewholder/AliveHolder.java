/*
 * Binds one ClubInfoBean to a club row: logo, name, member count, description, a join-state label
 * and a rank badge. The constructor looks up the views once and saves the label's original
 * background. Each setData restores that background before styling the label from the post type.
 * Row and label taps go to an OnAliveListener with the adapter position read at tap time.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class AliveHolder extends BaseViewHolder<ClubInfoBean> {

    private ImageView coverImage;
    private TextView clubNameText;
    private TextView readNumText;
    private TextView followText;
    private OnAliveListener listener;
    private RelativeLayout rootLayout;
    private ImageView rankImage;
    private TextView bookDescText;
    private Drawable followBackground;
    /**
     * Badge images for the top three rows, indexed by layout position 0, 1 and 2.
     */
    private int[] rankDrawables={R.drawable.rank_no1,R.drawable.rank_no2,R.drawable.rank_no3};
    public AliveHolder(ViewGroup parent, OnAliveListener listener) {
        super(parent, com.mokafree.mkxs.R.layout.apdater_alive_item);
        this.listener=listener;
        rootLayout=(RelativeLayout)$(com.mokafree.mkxs.R.id.rl_root);
        coverImage=(ImageView) $(com.mokafree.mkxs.R.id.iv_covering);
        clubNameText=(TextView) $(com.mokafree.mkxs.R.id.tv_club_name);
        readNumText=(TextView) $(com.mokafree.mkxs.R.id.tv_read_num);
        followText=(TextView) $(com.mokafree.mkxs.R.id.tv_follow);
        // Read once, before any bind can change it, so later binds have the layout's original
        // drawable to restore.
        followBackground=followText.getBackground();
        rankImage=(ImageView) $(com.mokafree.mkxs.R.id.iv_rank);
        bookDescText=(TextView) $(com.mokafree.mkxs.R.id.tv_book_desc);
    }

    @Override
    public void setData(ClubInfoBean hotPostListEntity) {
        super.setData(hotPostListEntity);
        GlideImageLoader.loadRoundDefaultCornorImage(hotPostListEntity.getClubLogo(),coverImage);
        clubNameText.setText(hotPostListEntity.getClubName());
        // The member count is followed by a fixed suffix, so 12 becomes "12读友".
        readNumText.setText(hotPostListEntity.getMemberNum()+"读友");
        bookDescText.setText(hotPostListEntity.getClubDesc());

        // Handlers are reset on every bind, and the position is read when the tap happens, so it
        // reflects any moves since binding.
        if (listener!=null){
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
            followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        listener.onFollowClick(getAdapterPosition());

                }
            });
        }
        followText.setBackgroundDrawable(followBackground);
        // An empty post type, or any value other than "1" or "20", shows the selected join label
        // with white text. "1" and "20" both unselect the label and use grey text.
        if (StringUtils.isEmpty(hotPostListEntity.getPostType())){
            followText.setSelected(true);
            followText.setText("+ 加入");
            followText.setTextColor(Color.WHITE);
        }else if (hotPostListEntity.getPostType().equals("1")){
            followText.setSelected(false);
            // Only the "1" case sets a background colour; the original background is restored
            // before the branches, so a recycled row does not keep the white background.
            followText.setBackgroundColor(Color.WHITE);
            followText.setText("我创建的");
            followText.setTextColor(0xff999999);
        }else if (hotPostListEntity.getPostType().equals("20")){
            followText.setSelected(false);
            followText.setText("已加入");
            followText.setTextColor(0xff999999);
        }else {
            followText.setSelected(true);
            followText.setText("+ 加入");
            followText.setTextColor(Color.WHITE);
        }

        // Layout position picks the badge: position 1 shows rankDrawables[1], the second badge.
        // Position 3 and beyond hide the image, so a recycled row drops any earlier badge.
        switch (getLayoutPosition()){
            case 0:
            case 1:
            case 2:
                rankImage.setVisibility(View.VISIBLE);
                rankImage.setImageDrawable(getContext().getResources().getDrawable(rankDrawables[getLayoutPosition()]));
                break;
            default:
                rankImage.setVisibility(View.GONE);
                break;
        }
    }



    public interface OnAliveListener{
        /**
         * 点击条目
         * @param position
         */
        void onItemClick(int position);

        /**
         * 点击关注
         * @param position
         */
        void onFollowClick(int position);

    }
}
