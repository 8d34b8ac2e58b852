/*
 * Renders challenge summary rows, with an optional header row, and opens the challenge detail
 * route when a row is tapped. The constructor registers the header and item layouts with
 * BaseContainerRecyclerAdapter and installs itself as click listener. convert then branches on
 * view type. The header reads refreshImage, which setRefreshImage stores. A normal row shows start
 * date, title, sign-up and sponsor counts, a colored status label, and a prize-pool block whose
 * layout depends on which of the yuan and coin totals are positive.
 */
package com.telvavex.mkyd.ui.challenge.adapter;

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
import com.mokafree.mkxs.R;

import java.text.ParseException;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ChallengeListAdapter extends BaseContainerRecyclerAdapter<ChallengeListResponse.ListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener{

    private boolean withHeader;
    private String refreshImage;

    public ChallengeListAdapter(Context context,boolean withHeader) {
        super(context);
        this.withHeader = withHeader;
        if (withHeader) {
            // The header layout is registered only when withHeader is true, so HEADER_VIEW rows
            // appear only in that mode.
            setHeadType(R.layout.item_challenge_header);
        }
        setItemType(R.layout.item_challenge_normal);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChallengeListResponse.ListBean item) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                // Any non-empty refreshImage makes the header play the bundled raw challenge
                // video, looping. Otherwise iv_image is hidden. The string's content is never
                // used, only whether it is empty.
                if (!TextUtil.isEmpty(refreshImage)) {
                    VideoView videoView = holder.getView(R.id.view_video);
                    VideoPlayerUtil.playRaw(videoView, R.raw.challenge, true);
                } else {
                    holder.setGone(R.id.iv_image, false);
                }
                break;
            default:
                try {
                    // If startTime cannot be parsed, the exception is printed and tvTimes is left
                    // unchanged for this bind.
                    holder.setText(R.id.tvTimes, String.format("开始时间:%s", DateUtil.toString(item.startTime,"MM月dd日")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.setText(com.dravitro.imsdk.R.id.tvContent, TextUtil.isEmpty(item.title)?"":item.title);
                holder.setText(R.id.tvNums, String.format("%s人报名 · %s人赞助", item.baoMingNum,item.zanZhuNum));
                applyStatus(holder.getView(R.id.tvStatus), item.status);
                // totalRmb is divided by 100 before display and totalCoin is shown as is. If
                // either formatted amount is longer than 8 characters, both fee texts drop from 30
                // to 24, so the two amounts stay the same size. For example, a 9-character yuan
                // string shrinks the coin text too.
                if (StringUtils.formatLongOrDouble(item.totalRmb/(double)100).length()>8
                        || StringUtils.formatLongOrDouble(item.totalCoin/(double)1).length()>8){
                    holder.setTextSize(R.id.tvFee,24);
                    holder.setTextSize(R.id.tvFeeDou,24);
                }else {
                    holder.setTextSize(R.id.tvFee,30);
                    holder.setTextSize(R.id.tvFeeDou,30);
                }
                // There are four cases on the signs of the totals: both positive shows both blocks
                // under the plain label, and yuan only or coin only shows just that block. When
                // neither is positive, a zero is shown, in coin style when moneyType is "C1" and
                // in yuan style otherwise.
                if(item.totalRmb>0&&item.totalCoin>0){
                    holder.setGone(R.id.llMoney, true);
                    holder.setText(R.id.tvUnit, "元");
                    holder.setGone(R.id.tvSymbol, true);
                    holder.setText(R.id.tvFee, StringUtils.formatLongOrDouble(item.totalRmb/(double)100));
                    holder.setGone(R.id.llDou, true);
                    holder.setGone(R.id.tvDouTips, true);
                    holder.setText(R.id.tvFeeDou, StringUtils.formatLongOrDouble(item.totalCoin/(double)1));
                    holder.setText(R.id.tvTips, "总奖金池");
                }else if(item.totalRmb>0&&item.totalCoin<=0){
                    holder.setGone(R.id.llMoney, true);
                    holder.setText(R.id.tvUnit, "元");
                    holder.setGone(R.id.tvSymbol, true);
                    holder.setText(R.id.tvFee, StringUtils.formatLongOrDouble(item.totalRmb/(double)100));
                    holder.setGone(R.id.llDou, false);
                    holder.setText(R.id.tvTips, "总奖金池(元)");
                }else if(item.totalRmb<=0&&item.totalCoin>0){
                    holder.setGone(R.id.llMoney, false);
                    holder.setGone(R.id.llDou, true);
                    holder.setText(R.id.tvFeeDou, StringUtils.formatLongOrDouble(item.totalCoin/(double)1));
                    holder.setGone(R.id.tvDouTips, false);
                    holder.setText(R.id.tvTips, "总奖金池(书豆)");
                }else{
                    holder.setGone(R.id.llDou, false);
                    holder.setGone(R.id.llMoney, true);
                    if("C1".equals(item.moneyType)) {
                        holder.setText(R.id.tvFee, "0");
                        holder.setText(R.id.tvUnit, "");
                        holder.setGone(R.id.tvSymbol, false);
                        holder.setText(R.id.tvTips, "总奖金池(书豆)");
                    }else{
                        holder.setText(R.id.tvFee, "0");
                        holder.setText(R.id.tvUnit, "元");
                        holder.setGone(R.id.tvSymbol, true);
                        holder.setText(R.id.tvTips, "总奖金池(元)");
                    }
                }
                // finishTask must be non-null because equals is called on it. Only "2" shows the
                // red dot.
                if(item.finishTask.equals("2")){
                    holder.setGone(R.id.vRedDot, true);
                }else{
                    holder.setGone(R.id.vRedDot, false);
                }
                break;
        }
    }



    /**
     * Maps the status code to a label and color. status must be non-null, and any code outside 1–5
     * keeps the defaults, which match "1".
     */
    private void applyStatus(TextView tvStatus,String status) {
        // 1：未报名 2：已报名 3：待开赛 4：进行中 5：已结束
        String statusText = "未报名";
        String color = "#F03737";
        if (status.equals("1")) {
            color = "#F03737";
            statusText = "未报名";
        }else if (status.equals("2")) {
            color = "#59000000";
            statusText = "已报名";
        }else if (status.equals("3")) {
            color = "#F03737";
            statusText = "待开赛";
        }else if (status.equals("4")) {
            color = "#32C342";
            statusText = "进行中";
        }else if (status.equals("5")) {
            color = "#59000000";
            statusText = "已结束";
        }

        tvStatus.setTextColor(Color.parseColor(color));
        tvStatus.setText(statusText);
    }

    /**
     * Only stores the value. It takes effect the next time the header row is bound.
     */
    public void setRefreshImage(String refreshImage) {
        this.refreshImage = refreshImage;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail route with the clicked item's clubid and tiaoZhanid, the same two
        // extras the detail page works from.
        ARouter.getInstance()
                .build("/app/activity/challengeDetail")
                .withString("clubId",getItem(position).clubid)
                .withString("challengeId",getItem(position).tiaoZhanid).navigation();
    }
}
