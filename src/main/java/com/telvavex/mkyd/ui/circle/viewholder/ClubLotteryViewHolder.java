/*
 * Binds one lottery draw to a list card. The constructor finds the card's views and fixes the list
 * `type`, whether the copy button shows, and the click listener for every later bind. `setData`
 * then fills the card from each `DrawListResponse`: a bold-labelled description, a card height
 * derived from the screen width, the prize image, the club row (for type "1" only), the draw state
 * and the draw time. Clicks are forwarded to a `LotteryItemClickListener` together with the
 * holder's adapter position at click time.
 */
package com.telvavex.mkyd.ui.circle.viewholder;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;

/**
 * One instance is reused for many items, so every view whose state depends on the item is set in
 * both branches of each check in `setData`.
 */
public class ClubLotteryViewHolder extends BaseViewHolder<DrawListResponse> {
    RelativeLayout topRoot;
    RelativeLayout clubRoot;
    ImageView iconImage,winnerImage;
    TextView stateText,timeText,descText,clubNameText,copyLotteryText;
    private LotteryItemClickListener listener;
    private String type;
    private boolean showCopy;
    public ClubLotteryViewHolder(ViewGroup parent,String type,boolean showCopy,LotteryItemClickListener listener) {
        super(parent, R.layout.item_club_lottery);
        this.type=type;
        this.showCopy=showCopy;
        this.listener=listener;
        topRoot = (RelativeLayout) $(R.id.rl_top_root);
        clubRoot = (RelativeLayout) $(R.id.rl_club_root);
        iconImage = (ImageView) $(R.id.img_icon);
        winnerImage = (ImageView) $(R.id.img_winner);
        stateText = (TextView) $(R.id.t_state);
        timeText = (TextView) $(R.id.t_time);
        descText = (TextView) $(R.id.t_desc);
        clubNameText = (TextView) $(R.id.t_club_name);
        copyLotteryText = (TextView) $(R.id.t_copy_lottery);
        // The two-line limit with an end ellipsis does not depend on the item, so it is set once
        // here and not on each bind.
        descText.setLines(2);
        descText.setEllipsize(TextUtils.TruncateAt.END);
    }
    @Override
    public void setData(final DrawListResponse item) {
        SpannableString spanStr;
        // `TextUtils.isEmpty` treats both null and "" as empty. In either case the label is
        // followed by fixed placeholder text, so the five-character prefix that the bold span
        // expects is always present.
        if(!TextUtils.isEmpty(item.drawerDesc)){
            spanStr= new SpannableString("活动说明："+item.drawerDesc);
        }else{
            spanStr= new SpannableString("活动说明："+"暂无活动规则说明");
        }
        // Only indices 0 to 4 are made bold, which is exactly the five-character label prefix. The
        // description text after it stays in the normal style.
        spanStr.setSpan(new StyleSpan(Typeface.BOLD),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Converts 40dp to pixels and subtracts it from the full screen width to get the card
        // width used for the aspect-ratio height.
        int width = SizeUtils.dp2px(40);
        int cardWidth = ScreenUtils.getScreenWidth()-width;
        // The card keeps a 335:128 aspect ratio over the screen width minus 40dp. For example, a
        // 1080px screen at 3x density gives cardWidth = 960 and cardHeight = 960*128/335 = 366
        // (integer division).
        int cardHeight = cardWidth  * 128 /335;
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(cardWidth,  cardHeight);
        topRoot.setLayoutParams(layoutParams);
        GlideImageLoader.loadRoundImage(item.prizeImg,iconImage);
        // Only type "1" shows the club row, the winner badge and the copy button. Any other type
        // hides the club row and the winner badge.
        if("1".equals(type)){
            // The badge shows only when `prizeFlag` is "2". The else branch hides it, so a reused
            // holder never keeps the badge from an earlier item.
            if("2".equals(item.prizeFlag)){
                winnerImage.setVisibility(View.VISIBLE);
            }else{
                winnerImage.setVisibility(View.GONE);
            }
            clubRoot.setVisibility(View.VISIBLE);
            clubNameText.setText(item.clubName);
            copyLotteryText.setVisibility(showCopy?View.VISIBLE:View.GONE);
            // The listeners are set again on each bind so that they capture the current `item`.
            // The position is read when the click happens, not when the item is bound.
            copyLotteryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.copyLotteryClick(getAdapterPosition(),item);
                    }
                }
            });
            clubNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.clubClick(getAdapterPosition(),item);
                    }
                }
            });
        }else{
            clubRoot.setVisibility(View.GONE);
            winnerImage.setVisibility(View.GONE);
        }
        // An `isOpened` value of "2" selects the finished label and background. Any other value,
        // including null, shows the pending state.
        if("2".equals(item.isOpened)){
            stateText.setText("已开奖");
            stateText.setBackgroundResource(R.drawable.shape_lottery_finish);
        }else{
            stateText.setText("待开奖");
            stateText.setBackgroundResource(R.drawable.shape_lottery_ing);
        }
        // `lotteryTime` is parsed with `format18`. When the current time and the draw time render
        // identically under `format15`, the draw time is shown with `format20`; otherwise it is
        // shown in full `format18`.
        long mills=TimeUtils.string2Millis(item.lotteryTime,TimeUtils.format18);
        String todayTime=TimeUtils.getNowString(TimeUtils.format15);
        String itemTimeString=TimeUtils.millis2String(mills,TimeUtils.format15);
        if(todayTime.equals(itemTimeString)){
            timeText.setText("自动开奖时间："+TimeUtils.millis2String(mills,TimeUtils.format20));
        }else{
            timeText.setText("自动开奖时间："+TimeUtils.millis2String(mills,TimeUtils.format18));
        }
        descText.setText(spanStr);
    }

    /**
     * Both callbacks receive the adapter position at click time and the item captured by that
     * bind.
     */
    public interface LotteryItemClickListener{
        void clubClick(int position,DrawListResponse data);
        void copyLotteryClick(int position,DrawListResponse data);
    }
}
