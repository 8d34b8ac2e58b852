/*
 * Fills the rows of a reading-progress ranking list. The first three positions get medal icons and
 * their own progress colours. Every row shows the member's avatar, name, VIP tag, last report time
 * and read percentage, plus a summary sentence built from chapters read, reading time and average
 * speed. Rank comes from list order, so items must already be sorted before they are set.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public class MateDeskRankAdapter extends CommonAdapter<QueryDeskProgressResponse.ListEntity> {

    private Context context;

    public MateDeskRankAdapter(@NonNull Context context) {
        super(context, R.layout.item_dialig_rank);

        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, QueryDeskProgressResponse.ListEntity item, int position) {

        // Rank is taken from position alone: positions 0, 1 and 2 get the first, second and third
        // icons with their own progress colours. Other rows make the icon INVISIBLE, which keeps
        // its space, and use color_text2.
        if (position == 0) {
            helper.setVisible(R.id.ivRank, View.VISIBLE);
            helper.setImageResource(R.id.ivRank, com.dravitro.imsdk.R.drawable.icon_rank_first);

            helper.setTextColor(com.dravitro.imsdk.R.id.progress, context.getResources().getColor(com.dravitro.imsdk.R.color.color_ff7301));
        } else if (position == 1) {
            helper.setVisible(R.id.ivRank, View.VISIBLE);
            helper.setImageResource(R.id.ivRank, com.dravitro.imsdk.R.drawable.icon_rank_second);

            helper.setTextColor(com.dravitro.imsdk.R.id.progress, context.getResources().getColor(com.dravitro.imsdk.R.color.color_ff9c01));
        } else if (position == 2) {
            helper.setVisible(R.id.ivRank, View.VISIBLE);
            helper.setImageResource(R.id.ivRank, com.dravitro.imsdk.R.drawable.icon_rank_third);
            helper.setTextColor(com.dravitro.imsdk.R.id.progress, context.getResources().getColor(com.dravitro.imsdk.R.color.color_ffcc01));
        } else {
            helper.setVisible(R.id.ivRank, View.INVISIBLE);
            helper.setTextColor(com.dravitro.imsdk.R.id.progress, context.getResources().getColor(R.color.color_text2));

        }
        // Only an identify flag of exactly "1" hides the VIP tag; any other value, null included,
        // shows it.
        if ("1".equals(item.getIdentifyFlag())) {
            helper.setVisible(R.id.iv_vip_tag, View.GONE);
        } else {
            helper.setVisible(R.id.iv_vip_tag, View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getNickName())) {
            // Names longer than five characters go through Utils.replaceStringEnd with 4; shorter
            // ones are shown as they are.
            if (item.getNickName().length() > 5) {
                helper.setText(R.id.name, Utils.replaceStringEnd(4,item.getNickName()));
            } else {
                helper.setText(R.id.name, item.getNickName());
            }
        }
        if (!TextUtils.isEmpty(item.getReporTime())) {

            helper.setText(com.dravitro.imsdk.R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getReporTime()));
        } else {
            helper.setText(com.dravitro.imsdk.R.id.time, "");
        }
        GlideImageLoader.display(item.getHeadPic(), (ImageView) helper.getView(R.id.iv_club_member_head));
        // Progress is a string. "0.0" is shown as 已读0%, and anything else is inserted as it is,
        // e.g. "37.5" gives 已读37.5%.
        if ("0.0".equals(item.getProgress())) {
            helper.setText(com.dravitro.imsdk.R.id.progress, "已读0%");
        } else {
            helper.setText(com.dravitro.imsdk.R.id.progress, "已读" + item.getProgress() + "%");
        }

        String readChaptersText;

        String chapterid;
        // An empty chapter id is shown as 0 chapters read.
        if (TextUtils.isEmpty(item.getChapterid())) {
            chapterid = "0";
            readChaptersText = "他读了" + chapterid + "章，";
        }
        else {
            chapterid = item.getChapterid();
            readChaptersText = "他读了" + chapterid + "章，";
        }
        String avgSpeedText = "平均" + item.getAvgTime() + "字每分钟";
        // Read time is in seconds and is cut down by integer division to the largest whole unit.
        // 7300 gives 2 hours, 3599 gives 0 hours and then 59 minutes, and 45 gives 45 seconds.
        int hours = item.getReadTime()/60/60;
        String readTimeText;
        if (hours != 0){
            readTimeText = "用时" + hours + "小时，";
        } else { //不够1小时，显示多少分钟
            String time;
            int min = item.getReadTime()/60;
            if (min != 0) {
                time = "用时" + min + "分钟，";
            } else {
                time = "用时" + item.getReadTime() + "秒，";
            }
            readTimeText = time;
        }

        // The summary reads chapters, then time, then speed, e.g. 他读了12章，用时2小时，平均300字每分钟.
        helper.setText(com.dravitro.imsdk.R.id.content, readChaptersText + readTimeText + avgSpeedText);
    }
}
