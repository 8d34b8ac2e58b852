/*
 * Shows the users who liked a post as round avatars, with avatar taps exposed as child clicks to
 * the host.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class DynamicLikeListAdapter extends BaseQuickAdapter<DynamicListResponse.ListEntity.PraiseUserListEntity, BaseViewHolder> {
    public DynamicLikeListAdapter(@Nullable List<DynamicListResponse.ListEntity.PraiseUserListEntity> data) {
        super(R.layout.item_dynamic_like_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListResponse.ListEntity.PraiseUserListEntity item) {
        CircleImageView img_head = helper.getView(R.id.img_head);
        TextView t_nickname = helper.getView(R.id.t_nickname);
        GlideImageLoader.loadImageToCircleHeader(item.headPic, img_head);
        helper.addOnClickListener(R.id.img_head);
        // The layout depends on the size of the whole list, not on this row, so every row switches
        // together. With two or more likers, only avatars show, each with a 16 dp right margin. A
        // single liker also gets a visible nickname. The margin cast needs img_head's parent to be
        // a LinearLayout.
        if (getData().size() > 1) {
            ((LinearLayout.LayoutParams) img_head.getLayoutParams()).setMargins(0,0, SizeUtils.dp2px(16),0);
            t_nickname.setVisibility(View.GONE);
        } else {
            t_nickname.setText(item.nickName);
            t_nickname.setVisibility(View.VISIBLE);
        }
    }
}
