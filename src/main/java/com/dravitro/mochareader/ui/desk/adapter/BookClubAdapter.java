/*
 * Binds book club entries into item_book_circle rows: a square cover box sized for two columns,
 * the club logo with rounded corners, the member count, the creator's nickname and the club name.
 */
package com.dravitro.mochareader.ui.desk.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;

/**
 * 书友圈的adapter
 */
public class BookClubAdapter extends BaseContainerRecyclerAdapter<BookClubResponse.ListEntity, BaseViewHolder> {
    public BookClubAdapter(Context context) {
        super(context, R.layout.item_book_circle);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookClubResponse.ListEntity item) {
        RelativeLayout rlOne = (RelativeLayout) helper.getView(R.id.rl_icon);

        // Half of the screen width left after 50dp of margins. On a 1080px screen where 50dp is
        // 150px, (1080 - 150) / 2 = 465px.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 2;
        // Width and height are equal, so the cover box is square. LinearLayout params assume
        // rl_icon sits in a LinearLayout.
        rlOne.setLayoutParams(new LinearLayout.LayoutParams(width, width));


        GlideImageLoader.loadRoundDefaultCornorImage(item.clubLogo, (ImageView) helper.getView(R.id.ivCircleCover));
        //内容显示 人数
        helper.setText(R.id.tvCircleMember, item.memberNum + "人");
        //书圈的创建者，就是群主
        helper.setText(R.id.tvCicrcleHeader, item.nickName);
        helper.setText(R.id.tvCicrcleName, item.clubName);
    }
}
