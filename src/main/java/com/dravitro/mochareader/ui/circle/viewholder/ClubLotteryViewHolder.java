/*
 * Binds one lottery entry of a club list row: it builds a description with a bold label, sizes the
 * top banner to the screen, loads the prize picture, and shows the draw state and the automatic
 * draw time. The type passed to the constructor decides whether the club block and the winner
 * badge appear. Only when type is "1" are the club-name and copy taps wired to
 * LotteryItemClickListener. Each click passes the bound response and getAdapterPosition() read at
 * tap time, so the listener gets the row's current position rather than the one at bind time.
 */
package com.dravitro.mochareader.ui.circle.viewholder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;

public class ClubLotteryViewHolder extends BaseViewHolder<DrawListResponse> {

    RelativeLayout topRoot, clubRoot;
    ImageView iconImage, winnerImage;
    TextView stateText, timeText, descText, clubNameText, copyLotteryText;
    private LotteryItemClickListener itemClickListener;
    /**
     * Compared against "1" in setData by calling equals on this field, so it must be non-null.
     */
    private String type;
    /**
     * Only read for type "1" rows, where it switches the copy text between visible and gone.
     */
    private boolean canCopy;

    public ClubLotteryViewHolder(ViewGroup parent, String type, boolean canCopy, LotteryItemClickListener itemClickListener) {
        super(parent, R.layout.item_club_lottery);

        this.type = type;
        this.canCopy = canCopy;
        this.itemClickListener = itemClickListener;

        topRoot = $(R.id.rl_top_root);
        clubRoot = $(R.id.rl_club_root);

        iconImage = $(R.id.img_icon);
        winnerImage = $(R.id.img_winner);

        stateText = $(R.id.t_state);
        timeText = $(R.id.t_time);
        descText = $(R.id.t_desc);
        clubNameText = $(R.id.t_club_name);
        copyLotteryText = $(R.id.t_copy_lottery);

        // Done once here rather than per bind, since the same TextView is reused for every item
        // this holder shows.
        descText.setLines(2);
        descText.setEllipsize(TextUtils.TruncateAt.END);//显示位置
    }

    @Override
    public void setData(final DrawListResponse response) {

        SpannableString spannableString;

        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // fixed placeholder sentence after the label.
        if (!TextUtils.isEmpty(response.drawerDesc)) {
            spannableString = new SpannableString("活动说明：" + response.drawerDesc);
        } else {
            spannableString = new SpannableString("活动说明：" + "暂无活动规则说明");
        }

        // Bolds characters 0 to 5, which is exactly the five-character label "活动说明：", and leaves
        // the description in normal weight. The label must stay five characters long for this
        // range to line up.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Banner width is the screen minus 40dp, and its height keeps a 335:128 ratio. For
        // example, a 1080px screen at density 3 gives a width of 1080 - 120 = 960 and a height of
        // 960 * 128 / 335 = 366 after integer division.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
        int height = width * 128 / 335;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        topRoot.setLayoutParams(layoutParams);

        GlideImageLoader.loadRoundImage(response.prizeImg, iconImage);

        if (type.equals("1")) {

            // prizeFlag "2" shows the winner badge, and any other value hides it. Setting both
            // states also clears a badge left over from the item previously bound to this holder.
            if (response.prizeFlag.equals("2"))
                winnerImage.setVisibility(View.VISIBLE);
            else
                winnerImage.setVisibility(View.GONE);

            clubRoot.setVisibility(View.VISIBLE);

            clubNameText.setText(response.clubName);

            copyLotteryText.setVisibility(canCopy ? View.VISIBLE : View.GONE);

            copyLotteryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.copyLotteryClick(getAdapterPosition(), response);
                    }
                }
            });

            clubNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.clubClick(getAdapterPosition(), response);
                    }
                }
            });
        } else {
            clubRoot.setVisibility(View.GONE);
            winnerImage.setVisibility(View.GONE);
        }

        // isOpened "2" shows the drawn label on the finished background; every other value shows
        // the waiting label on the in-progress background.
        if (response.isOpened.equals("2")) {
            stateText.setText("已开奖");
            stateText.setBackgroundResource(R.drawable.shape_lottery_finish);
        } else {
            stateText.setText("待开奖");
            stateText.setBackgroundResource(R.drawable.shape_lottery_ing);
        }

        // The draw time is parsed with format18. Today and the draw date are then both rendered in
        // format15 and compared as strings: a match displays the time in format20, otherwise
        // format18 is used.
        long lotteryTime = TimeUtils.string2Millis(response.lotteryTime, TimeUtils.format18);

        String nowDay = TimeUtils.getNowString(TimeUtils.format15);
        String lotteryDay = TimeUtils.millis2String(lotteryTime, TimeUtils.format15);

        if (nowDay.equals(lotteryDay))
            timeText.setText("自动开奖时间：" + TimeUtils.millis2String(lotteryTime, TimeUtils.format20));
        else
            timeText.setText("自动开奖时间：" + TimeUtils.millis2String(lotteryTime, TimeUtils.format18));

        descText.setText(spannableString);
    }

    public interface LotteryItemClickListener {
        void copyLotteryClick(int position, DrawListResponse response);

        void clubClick(int position, DrawListResponse response);
    }
}
