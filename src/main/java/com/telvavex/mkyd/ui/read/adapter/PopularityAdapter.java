/*
 * Shows a list of users, each with an avatar, nickname, signature, VIP and identity badges and a
 * check mark, and lets the user tick or untick rows. The checked state lives in each
 * UserInfoEntity of the list passed to the constructor. It therefore survives view recycling, and
 * the caller reads selections straight from that list. A row click flips the flag and icon first
 * and only then informs the optional item click listener.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;
import com.telvavex.mkyd.callback.OnItemClickListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;

public class PopularityAdapter extends SuperAdapter {

    private Context mAppContext;
    private List<UserInfoEntity> mData;
    /**
     * Optional and set through setItemClickListener; clicks still toggle the check when it is
     * null.
     */
    private OnItemClickListener mItemClickListener;
    private final LayoutInflater mInflater;

    public PopularityAdapter(Context context, List<UserInfoEntity> data){
        this.mAppContext = context;
        this.mData =data;
        this.mInflater = LayoutInflater.from(context);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item's root view are not
        // applied.
        View view = mInflater.inflate(R.layout.adapter_popularity_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData==null ?0 :mData.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);


        final ViewHolder viewHolder = (ViewHolder) holder;
        final UserInfoEntity userInfoEntity = mData.get(position);

        viewHolder.mNameText.setText(userInfoEntity.getNickName());
        viewHolder.mDesText.setText(userInfoEntity.getSignature());
        GlideImageLoader.loadImageToHeader(userInfoEntity.getHeadPic(),viewHolder.mHeadView.getImgHead());
        // Any flag other than 1 maps to 0, so a value of 2 shows no VIP badge.
        int vipFlag = userInfoEntity.getVipFlag()==1?1:0;
        viewHolder.mHeadView.setIsVip(vipFlag);

        // Comparing from the literal sends a null flag to the non-identified branch instead of
        // throwing.
        if("1".equals(userInfoEntity.getIdentifyFlag())){
            viewHolder.mHeadView.setIsIdentify(1);
        }else{
            viewHolder.mHeadView.setIsIdentify(0);
        }

        // Set on every bind so a recycled row does not keep the previous user's mark.
        viewHolder.mCheckImage.setImageResource(userInfoEntity.isCheck()
                ? com.dravitro.imsdk.R.drawable.icon_check_main
                : com.dravitro.imsdk.R.drawable.icon_check_main_nor);

        // The handler captures this row's entity, holder and position as they were at bind time.
        viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check icon is set from isCheck at bind time and toggled here on click.
                if(userInfoEntity.isCheck()){
                    viewHolder.mCheckImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main_nor);
                    userInfoEntity.setCheck(false);
                }else{
                    viewHolder.mCheckImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main);
                    userInfoEntity.setCheck(true);
                }

                // Called after the flip, so the listener already sees the new isCheck value.
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(v,position);
                }

            }
        });
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Looks up the row's views once per inflated item so each bind only sets content.
     */
    public static class ViewHolder extends SuperViewHolder {

        private ImageView mCheckImage;
        private CommonHeaderView mHeadView;
        private TextView mNameText;
        private TextView mDesText;
        private TextView mFansNumText;
        private RelativeLayout mItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckImage = itemView.findViewById(R.id.iv_check);
            mHeadView = itemView.findViewById(R.id.common_head);
            mNameText = itemView.findViewById(R.id.tv_user_name);
            mItemLayout = itemView.findViewById(R.id.rl_item);
            mDesText = itemView.findViewById(R.id.tv_des);
            mFansNumText = itemView.findViewById(R.id.tv_fans_num);
        }
    }


}
