/*
 * Fills rows of a desk reading-progress ranking. Rank comes only from the row's position, so the
 * caller's list order decides which members get the first-, second- and third-place icons and
 * colors. Each row also sets a VIP tag, a shortened nickname, a relative report time, an avatar, a
 * progress percentage and a sentence combining chapters read, time spent and average words per
 * minute.
 */
package com.dravitro.mochareader.ui.desk.adapter;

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
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

/**
 * 书桌排名
 */

public class MateDeskRankAdapter extends CommonAdapter<QueryDeskProgressResponse.ListEntity> {
    private Context context;

    public MateDeskRankAdapter(@NonNull Context context) {
        super(context, R.layout.item_dialig_rank);
        this.context = context;
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, QueryDeskProgressResponse.ListEntity item, int position) {
        //排名
        if (position == 0) {
            helper.setVisible(R.id.ivRank, View.VISIBLE);
            helper.setImageResource(R.id.ivRank, R.drawable.icon_rank_first);
            helper.setTextColor(R.id.progress, context.getResources().getColor(R.color.color_ff7301));
        } else if (position == 1) {
            helper.setVisible(R.id.ivRank, View.VISIBLE);
            helper.setImageResource(R.id.ivRank, R.drawable.icon_rank_second);
            helper.setTextColor(R.id.progress, context.getResources().getColor(R.color.color_ff9c01));
        } else if (position == 2) {
            helper.setVisible(R.id.ivRank, View.VISIBLE);
            helper.setImageResource(R.id.ivRank, R.drawable.icon_rank_third);
            helper.setTextColor(R.id.progress, context.getResources().getColor(R.color.color_ffcc01));
        } else {
            helper.setVisible(R.id.ivRank, View.INVISIBLE);
            helper.setTextColor(R.id.progress, context.getResources().getColor(R.color.color_text2));
        }
        //会员身份
        if ("1".equals(item.getIdentifyFlag())) {
            helper.setVisible(R.id.iv_vip_tag, View.GONE);
        } else {
            helper.setVisible(R.id.iv_vip_tag, View.VISIBLE);
        }

        //名字处理

        //用户昵称
        if (!TextUtils.isEmpty(item.getNickName())) {
            // Nicknames of six or more characters go through Utils.replaceStringEnd with 4; five
            // or fewer are shown unchanged.
            if (item.getNickName().length() > 5) {
                String nickName = Utils.replaceStringEnd(4, item.getNickName());
                helper.setText(R.id.name, nickName);
            } else {
                helper.setText(R.id.name, item.getNickName());
            }
        }

        //时间处理——几分钟前
        if (!TextUtils.isEmpty(item.getReporTime())) {
            helper.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getReporTime()));
        } else {
            helper.setText(R.id.time, "");
        }

        //用户头像
        GlideImageLoader.display(item.getHeadPic(), (ImageView) helper.getView(R.id.iv_club_member_head));

        //排名进度
        if ("0.0".equals(item.getProgress())) {
            helper.setText(R.id.progress, "已读" + "0" + "%");

        } else {
            helper.setText(R.id.progress, "已读" + item.getProgress() + "%");

        }

        //阅读时间
        String chapterid = "";
        String longTime = "";
        String avgTime = "";

        // An empty chapter id is shown as 0 chapters.
        if (!TextUtils.isEmpty(item.getChapterid())) {
            chapterid = "他读了" + item.getChapterid() + "章，";
        } else {
            chapterid = "他读了0章，";
        }
        avgTime = "平均" + item.getAvgTime() + "字每分钟";

        // Picks hours if the hour quotient is non-zero, else minutes, else the raw value labeled
        // seconds. With integer arithmetic, 7500 gives 2 hours (the leftover 5 minutes are
        // dropped), 150 gives 2 minutes and 45 gives 45 seconds.
        if ((item.getReadTime()) / 60 / 60 != 0) {
            longTime = "用时" + item.getReadTime() / 60 / 60 + "小时，";
        } else if ((item.getReadTime()) / 60 != 0) {
            longTime = "用时" + item.getReadTime() / 60 + "分钟，";
        } else {
            longTime = "用时" + item.getReadTime() + "秒，";
        }

        // The sentence is always ordered as chapters, then time spent, then average speed.
        helper.setText(R.id.content, chapterid + longTime + avgTime);
    }
}
