/*
 * Binds club members into avatar rows, but the row at the last adapter position is always drawn as
 * an invite entry, and the member bound to it is ignored. Because that choice compares against
 * getItemCount, the invite row follows whatever the base adapter counts as its last position.
 */
package com.dravitro.mochareader.adapter.circle;

import android.graphics.Color;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class MemberAdapter extends BaseQuickAdapter<ReadingClubMemberResponse.ClubMember,BaseViewHolder>{

    public MemberAdapter(){
        super(R.layout.item_circle_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingClubMemberResponse.ClubMember item) {
        // 最后一项为邀请入口
        if(helper.getAdapterPosition()==getItemCount()-1){
            // The invite row uses a local icon and a fixed label instead of the member's avatar
            // and nickname.
            helper.setImageResource(R.id.ivCover,R.drawable.icon_corcle_invite);
            helper.setText(R.id.tvname,"邀请");
            helper.setTextColor(R.id.tvname, Color.parseColor("#FC980C"));
            // Passing false here hides the VIP tag; passing true, as the member branch does for
            // flag "2", shows it.
            helper.setGone(R.id.iv_vip_tag,false);
        }else{
            GlideImageLoader.loadImageToHeader(item.headPic, (ImageView) helper.getView(R.id.ivCover));
            helper.setText(R.id.tvname,item.nickName);
            // Any flag other than "2" hides the tag, so a recycled view never keeps a stale one.
            if(!"2".equals(item.identifyFlag)){
                helper.setGone(R.id.iv_vip_tag,false);
            }else if("2".equals(item.identifyFlag)){
                helper.setGone(R.id.iv_vip_tag,true);
            }
        }

    }
}
