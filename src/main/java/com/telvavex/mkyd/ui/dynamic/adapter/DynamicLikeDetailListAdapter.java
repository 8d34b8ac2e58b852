/*
 * Lists the users who liked a dynamic post. Each row binds an avatar with identity and VIP badges,
 * a nickname, a sex icon and a follow-state button. The follow button is hidden on the row whose
 * userid matches the signed-in user's id stored in SPConfig. Taps on the follow button and on the
 * avatar are registered as child clicks, so the hosting screen handles them through the adapter's
 * child-click callback.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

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
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicLikeUserListResponse;

public class DynamicLikeDetailListAdapter extends BaseContainerRecyclerAdapter<DynamicLikeUserListResponse.UserInfoListEntity,BaseViewHolder> {

    public DynamicLikeDetailListAdapter(Context context) {
        super(context, R.layout.item_dynamic_like_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicLikeUserListResponse.UserInfoListEntity item) {
        TextView t_nickname = helper.getView(R.id.t_nickname);
        CommonHeaderView common_head = helper.getView(R.id.common_head);
        //用户头像
        GlideImageLoader.loadImageToCircleHeader(item.headPic,common_head.getImgHead());
        // The identity badge is inverted relative to the flag: identifyFlag "1" passes 0, and any
        // other value, including null, passes 1. The vipFlag mapping is direct, so "1" passes 1.
        if ("1".equals(item.identifyFlag)) {
            common_head.setIsIdentify(0);
        } else {
            common_head.setIsIdentify(1);
        }
        if ("1".equals(item.vipFlag)) {
            common_head.setIsVip(1);
        } else {
            common_head.setIsVip(0);
        }
        t_nickname.setText(item.nickName);
        LinearLayout ll_state = helper.getView(R.id.ll_state);
        ImageView img_state = helper.getView(R.id.img_state);
        TextView t_state = helper.getView(R.id.t_state);
        // equals is called on item.userid, so every entry needs a non-null userid.
        if (item.userid.equals(SPConfig.getUserInfo(mContext,"userid"))) {
            ll_state.setVisibility(View.GONE);
        } else {
            ll_state.setVisibility(View.VISIBLE);
            // Status "0" shows the button selected, with its icon and white text. "1" (followed)
            // and "2" (mutual) show it unselected, with no icon and grey text. An empty or
            // unrecognised status changes none of these views.
            if (!TextUtils.isEmpty(item.userFocusStatus)) {
                switch (item.userFocusStatus) {
                    case "0":
                        img_state.setVisibility(View.VISIBLE);
                        ll_state.setSelected(true);
                        t_state.setText("关注");
                        t_state.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    case "1":
                        img_state.setVisibility(View.GONE);
                        ll_state.setSelected(false);
                        t_state.setText("已关注");
                        t_state.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        break;
                    case "2":
                        img_state.setVisibility(View.GONE);
                        t_state.setText("互相关注");
                        t_state.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        ll_state.setSelected(false);
                        break;
                }
            }
        }
        ImageView iv_sex_tag = helper.getView(R.id.iv_sex_tag);
        // Only a sex value of "1" gets the men icon. Any other value, including null, shows the
        // women icon.
        if ("1".equals(item.sex)) {
            iv_sex_tag.setImageResource(R.drawable.image_men_sex);
        } else {
            iv_sex_tag.setImageResource(R.drawable.image_women_sex);
        }
        // Registering both ids lets the host's child-click handler tell a follow tap from an
        // avatar tap by the view id.
        helper.addOnClickListener(R.id.ll_state);
        helper.addOnClickListener(R.id.img_head);

    }
}
