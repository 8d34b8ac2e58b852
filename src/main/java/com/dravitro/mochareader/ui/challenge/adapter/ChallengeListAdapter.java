/*
 * Binds challenge list rows and an optional header, and opens the challenge detail route when a
 * row is tapped. convert switches on view type. The header plays a bundled raw video when
 * setRefreshImage has supplied non-empty text. Each normal row shows the start date, title,
 * sign-up and sponsor counts, a status label, a fee in one of two currencies and a red dot. The
 * hasHeader flag chosen at construction also decides whether each row shows its club name.
 */
package com.dravitro.mochareader.ui.challenge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.DateUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.VideoPlayerUtil;
import com.dravitro.mochareader.R;

import java.text.ParseException;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;

public class ChallengeListAdapter extends BaseContainerRecyclerAdapter<ChallengeListResponse.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


    /**
     * Fixed at construction. Besides registering the header layout, it decides whether tvName is
     * shown in each row.
     */
    private boolean hasHeader;
    /**
     * Only its emptiness is read, by the header branch of convert.
     */
    private String refreshImage;

    public ChallengeListAdapter(Context mContext, boolean hasHeader) {
        super(mContext);
        this.hasHeader = hasHeader;
        if (hasHeader) {
            this.setHeadType(R.layout.item_challenge_header);
        }
        this.setItemType(R.layout.item_challenge_normal);
        // The adapter is its own click listener, so onItemClick handles every row tap.
        setOnItemClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChallengeListResponse.ListBean item) {
        switch (helper.getItemViewType()) {
            // header view type
            case 273:
                // setGone's boolean says whether the view is shown, as the tvName branch below
                // relies on. With no refresh image, iv_image is hidden and the video is not
                // started.
                if (!TextUtil.isEmpty(refreshImage)) {
                    VideoView videoplayer = helper.getView(R.id.view_video);
                    VideoPlayerUtil.playRaw(videoplayer, R.raw.challenge, true);
                } else {
                    helper.setGone(R.id.iv_image, false);
                }
                break;
            default:
                // On a ParseException only the stack trace is printed, and tvTimes keeps whatever
                // text it already had.
                try {
                    helper.setText(R.id.tvTimes, DateUtil.toString(item.startTime, "yyyy年MM月dd日"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tvContent, TextUtil.isEmpty(item.title) ? "" : item.title);
                // Both counts go through %s, so values 12 and 3 give "12人报名 · 3人赞助".
                helper.setText(R.id.tvNums, String.format("%s人报名 · %s人赞助", item.baoMingNum, item.zanZhuNum));
                TextView tvStatus = helper.getView(R.id.tvStatus);
                applyStatus(tvStatus, item.status);
                // C1 amounts are shown as a whole count of 书豆 with the symbol hidden. Any other
                // moneyType is divided by 100f first, so 1250 becomes 12.5 before
                // formatIntOrDecimal, and is shown with the symbol and 元.
                if ("C1".equals(item.moneyType)) {
                    helper.setGone(R.id.tvSymbol, false);
                    helper.setText(R.id.tvFee, String.valueOf(item.money));
                    helper.setText(R.id.tvUnit, "书豆");
                } else {
                    helper.setGone(R.id.tvSymbol, true);
                    helper.setText(R.id.tvFee, TextUtil.formatIntOrDecimal((float) item.money / 100f));
                    helper.setText(R.id.tvUnit, "元");
                }
                if (hasHeader) {
                    helper.setGone(R.id.tvName, false);
                } else {
                    helper.setGone(R.id.tvName, true);
                    helper.setText(R.id.tvName, TextUtil.isEmpty(item.clubName) ? "" : item.clubName);
                }
                // finishTask must be non-null. "2" shows the red dot; every other value hides it.
                if (item.finishTask.equals("2")) {
                    helper.setGone(R.id.vRedDot, true);
                } else {
                    helper.setGone(R.id.vRedDot, false);
                }
                break;
        }
    }

    /**
     * Maps status codes "1" to "5" to a label and colour. status must be non-null, and any other
     * code keeps the defaults, which equal the "1" case.
     */
    private void applyStatus(TextView textView, String status) {
        String colorStr = "#F03737";
        String text = "未报名";
        if (status.equals("1")) {
            colorStr = "#F03737";
            text = "未报名";
        } else if (status.equals("2")) {
            colorStr = "#59000000";
            text = "已报名";
        } else if (status.equals("3")) {
            colorStr = "#F03737";
            text = "待开赛";
        } else if (status.equals("4")) {
            colorStr = "#32C342";
            text = "进行中";
        } else if (status.equals("5")) {
            colorStr = "#59000000";
            text = "已结束";
        }
        textView.setTextColor(Color.parseColor(colorStr));
        textView.setText(text);
    }

    public void setRefreshImage(String data) {
        refreshImage = data;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped item's clubid and tiaoZhanid as the clubId and challengeId extras.
        ARouter.getInstance().build("/app/activity/challengeDetail")
                .withString("clubId",getItem(position).clubid)
                .withString("challengeId", getItem(position).tiaoZhanid)
                .navigation();
    }
}
