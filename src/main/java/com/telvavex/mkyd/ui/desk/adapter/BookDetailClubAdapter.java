/*
 * Lists the clubs shown on a book's detail page, with each row showing a rounded club logo and the
 * club name. The adapter registers itself as its own item click listener, so a tap opens that
 * club's detail screen through ARouter.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;

public class BookDetailClubAdapter extends BaseContainerRecyclerAdapter<BookClubResponse.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public BookDetailClubAdapter(Context context) {
        super(context, R.layout.item_book_detail_club);
        // Registering on this instance is what lets onItemClick cast its adapter argument back to
        // BookDetailClubAdapter and read its data list.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookClubResponse.ListEntity listEntity) {
        ImageView imageView=holder.getView(R.id.img_club_icon);
        TextView clubName=holder.getView(R.id.t_club_name);
        GlideImageLoader.loadDynamicRoundDefaultCornerImage(listEntity.clubLogo,imageView);
        clubName.setText(listEntity.clubName);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped row's clubid under key clubId and its list position under key position
        // to the /app/activity/CircleDetail route.
        ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId",
                ((BookDetailClubAdapter)adapter).getData().get(position).clubid).withInt("position",position).navigation();
    }
}
