/*
 * Shows the avatars of users who praised a post, with avatar taps registered as child clicks. When
 * the data holds more than one user, each row shows only its avatar with a 16dp right margin. With
 * a single user, the nickname is shown beside the avatar.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class DynamicLikeListAdapter extends BaseQuickAdapter<DynamicListResponse.ListEntity.PraiseUserListEntity,BaseViewHolder> {
    /**
     * data may be null, as annotated; it is handed to the base adapter together with the row
     * layout.
     */
    public DynamicLikeListAdapter(@Nullable List<DynamicListResponse.ListEntity.PraiseUserListEntity> data) {
        super(R.layout.item_dynamic_like_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListResponse.ListEntity.PraiseUserListEntity item) {
        CircleImageView img_head = helper.getView(R.id.img_head);
        TextView t_nickname = helper.getView(R.id.t_nickname);
        GlideImageLoader.loadImageToCircleHeader(item.headPic,img_head);
        helper.addOnClickListener(R.id.img_head);

        // The test uses the size of the whole list, not this row's position, so every row takes
        // the same form.
        if(getData().size()>1){
            //设置间距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_head.getLayoutParams();
            layoutParams.setMargins(0,0, SizeUtils.dp2px(16),0);
            t_nickname.setVisibility(View.GONE);
        }else{
            t_nickname.setText(item.nickName);
            t_nickname.setVisibility(View.VISIBLE);
        }

    }
}
