/*
 * Binds each user who liked a post to a row with avatar, nickname, gender icon and a follow-state
 * button. The follow button is hidden on the current user's own row, found by comparing the item's
 * userid with the userid stored through SPConfig. On other rows userFocusStatus picks the button's
 * look. Taps on the follow button and on the avatar are registered with the holder as child
 * clicks, for the owning screen to handle.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicLikeUserListResponse;

/**
 * 点赞详情列表
 */
public class DynamicLikeDetailListAdapter extends BaseContainerRecyclerAdapter<DynamicLikeUserListResponse.UserInfoListEntity, BaseViewHolder> {

    public DynamicLikeDetailListAdapter(Context mContext) {
        super(mContext, R.layout.item_dynamic_like_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicLikeUserListResponse.UserInfoListEntity item) {
        TextView t_nickname = holder.getView(R.id.t_nickname) ;
        CircleImageView img_head = holder.getView(R.id.img_head);
        GlideImageLoader.loadImageToCircleHeader(item.headPic,img_head);
        t_nickname.setText(item.nickName);
        //设置关注的显示
        LinearLayout ll_state = (LinearLayout) holder.getView(R.id.ll_state);
        ImageView img_state = (ImageView) holder.getView(R.id.img_state);
        TextView t_state = (TextView) holder.getView(R.id.t_state);

        // item.userid must be non-null because equals is called on it; a null stored userid just
        // compares unequal and shows the button.
        if(item.userid.equals(SPConfig.getUserInfo(mContext,"userid"))){
            ll_state.setVisibility(View.GONE);
        }else{
            ll_state.setVisibility(View.VISIBLE);
            // A null or empty status, or a value other than "0", "1" or "2", leaves the button
            // with whatever icon, text and selection the recycled row last had.
            if(!TextUtils.isEmpty(item.userFocusStatus)){

                switch (item.userFocusStatus){

                    // "0" is the only case that shows the icon, selects the layout and uses white
                    // text, so it is the look that offers the follow action.
                    case"0":
                        img_state.setVisibility(View.VISIBLE);
                        ll_state.setSelected(true);
                        t_state.setText("关注");
                        t_state.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    // "1" and "2" share the same deselected, gray-text look and differ only in the
                    // label.
                    case"1":
                        img_state.setVisibility(View.GONE);
                        ll_state.setSelected(false);
                        t_state.setText("已关注");
                        t_state.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        break;
                    case"2":
                        img_state.setVisibility(View.GONE);
                        t_state.setText("互相关注");
                        t_state.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        ll_state.setSelected(false);
                        break;
                }
            }
        }

        //设置性别
        ImageView iv_sex_tag = (ImageView) holder.getView(R.id.iv_sex_tag);
        // Only "1" gets the male icon; any other value, null included, shows the female icon.
        if ("1".equals(item.sex)) {
            iv_sex_tag.setImageResource(R.drawable.image_men_sex);
        } else {
            iv_sex_tag.setImageResource(R.drawable.image_women_sex);
        }
        holder.addOnClickListener(R.id.ll_state);
        holder.addOnClickListener(R.id.img_head);

    }
}
