/*
 * Shows club members where the last position uses the item_reading_club_member2 layout and gets no
 * avatar binding. Every other position loads the member's headPic into a circular image.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class MultiClubMemberAdapter extends CommonAdapter<ReadingClubMemberResponse.ClubMember> {
    private Context context;
    public MultiClubMemberAdapter(@NonNull Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    public int getLayoutResId(ReadingClubMemberResponse.ClubMember clubMember, int position) {
        // With 5 members, positions 0 to 3 use item_reading_club_member and position 4 uses the
        // second layout.
        return position == getCount() - 1 ?
                R.layout.item_reading_club_member2 : R.layout.item_reading_club_member;
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, ReadingClubMemberResponse.ClubMember member, int position) {
        // The last-position layout is not looked up for iv_member_head, so only earlier rows load
        // an avatar.
        if(position != getCount() - 1){
            CircleImageView head = helper.getView(R.id.iv_member_head);
            GlideImageLoader.display(member.headPic,head);
        }
    }
}
