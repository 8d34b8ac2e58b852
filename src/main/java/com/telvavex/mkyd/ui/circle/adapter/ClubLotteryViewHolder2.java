/*
 * Holder for DrawListResponse rows in an easyrecyclerview list. The super call inflates
 * item_club_lottery2 into the given parent. The constructor keeps the club id, a copy flag and a
 * click listener supplied by whoever creates the holder.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.viewholder.ClubLotteryViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;

public class ClubLotteryViewHolder2 extends BaseViewHolder<DrawListResponse> {


    /**
     * Typed as ClubLotteryViewHolder's listener interface. The LotteryItemClickListener nested
     * below is a separate type with the same name.
     */
    private ClubLotteryViewHolder.LotteryItemClickListener itemClickListener;
    private boolean showCopy;
    private String clubId;

    RelativeLayout bottomLayout;
    TextView titleText;
    TextView statusText;
    RelativeLayout topLayout;
    ImageView iconImage;
    TextView timeText;
    TextView numText;
    TextView countText;
    ImageView headImage;

    public ClubLotteryViewHolder2(ViewGroup parent, String clubId, boolean showCopy,ClubLotteryViewHolder.LotteryItemClickListener itemClickListener) {
        super(parent, R.layout.item_club_lottery2);
        this.clubId = clubId;
        this.showCopy = showCopy;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void setData(DrawListResponse item) {
    }

    public interface LotteryItemClickListener {
        void clubClick(int id, DrawListResponse drawListResponse);

        void copyLotteryClick(int type, DrawListResponse drawListResponse);
    }

}
