/*
 * Binds today's active clubs into cards. Each bind first forces fixed pixel sizes onto the card,
 * its background strip and the avatar, converted from dp. It then shows a rank badge for the first
 * three positions, loads the club logo twice (blurred into the background and rounded into the
 * avatar), and fills in the name and post count. Clicks on ll_root are registered as child clicks
 * on the adapter rather than handled here.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.EasyBlur;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.RoundImageView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

public class ReadingPartyHomePageActiveTodayAdapter extends BaseQuickAdapter<ClubInfoBean, BaseViewHolder> {

    public ReadingPartyHomePageActiveTodayAdapter() {
        super(R.layout.item_reading_party_home_page_active_today);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubInfoBean item) {
        // The card is 156 by 116 dp; the background strip and avatar sizes below are derived from
        // these values.
        int rootWidth = SizeUtils.dp2px(156);
        int rootHeight = SizeUtils.dp2px(116);
        int circleSize = SizeUtils.dp2px(53);
        // Params are created in code on every bind, so they replace whatever sizes the layout file
        // declares.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(rootWidth, rootHeight);
        CardView rootView = helper.getView(R.id.cd_root);
        rootLayoutParams.setMargins(SizeUtils.dp2px(2), SizeUtils.dp2px(15), SizeUtils.dp2px(2), SizeUtils.dp2px(15));
        rootView.setLayoutParams(rootLayoutParams);

        // The background image and its overlay view share one params object sized to the card's
        // full width and half its height (58 dp).
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(rootWidth, rootHeight / 2);
        RoundImageView imgBg = helper.getView(R.id.img_bg);
        View vBg = helper.getView(R.id.v_bg);
        imgBg.setLayoutParams(bgLayoutParams);
        vBg.setLayoutParams(bgLayoutParams);
        // The avatar's top margin is converted with sp2px rather than dp2px, so it follows the
        // font-scale setting.
        int topMargin = SizeUtils.sp2px(13);
        LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(circleSize, circleSize);
        ImageView imageView = helper.getView(R.id.reading_party_active_today_iv_photo);
        avatarLayoutParams.setMargins(0, topMargin, 0, 0);
        imageView.setLayoutParams(avatarLayoutParams);

        ImageView ivGroupRank = helper.getView(R.id.reading_party_active_today_iv_rank_no);
        // Layout positions 0, 1 and 2 get the first, second and third badge.
        if (helper.getLayoutPosition() == 0) {
            ivGroupRank.setVisibility(View.VISIBLE);
            ivGroupRank.setImageDrawable(mContext.getResources().getDrawable(R.drawable.grouprank_no1));
        } else if (helper.getLayoutPosition() == 1) {
            ivGroupRank.setVisibility(View.VISIBLE);
            ivGroupRank.setImageDrawable(mContext.getResources().getDrawable(R.drawable.grouprank_no2));
        } else if(helper.getLayoutPosition() == 2) {
            ivGroupRank.setVisibility(View.VISIBLE);
            ivGroupRank.setImageDrawable(mContext.getResources().getDrawable(R.drawable.grouprank_no3));
        }else{
            // Hiding the badge in every other case matters because holders are reused; without it,
            // a card reused at position 5 would keep an old badge.
            ivGroupRank.setVisibility(View.GONE);
        }

        // The logo is fetched as a raw Bitmap through a SimpleTarget, so it can be blurred before
        // display instead of going straight into a view.
        Glide.with(mContext).asBitmap().load(item.getClubLogo()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                applyBlurredBitmap(resource, transition);
            }

            // Blurs with radius 8, scale 20 and the FAST_BLUR policy, then places the result in
            // the half-height background image captured from this bind.
            private void applyBlurredBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bitmapLog = EasyBlur.with(Utils.getContext())
                        .bitmap(bitmap)
                        .radius(8)
                        .scale(20)
                        .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                        .blur();
                imgBg.setImageBitmap(bitmapLog);
            }
        });

        helper.setText(R.id.reading_party_active_today_tv_name, item.getClubName());
        // The same logo URL is loaded a second time, unblurred and with rounded corners, into the
        // avatar.
        GlideImageLoader.loadRoundDefaultCornorImage(item.getClubLogo(), (ImageView) helper.getView(R.id.reading_party_active_today_iv_photo));
        // Shows the total post count followed by the suffix 主帖, e.g. 42 gives "42主帖".
        helper.setText(R.id.t_total_post_num, item.getTotalPostNum() + "主帖");
        helper.addOnClickListener(R.id.ll_root);
    }
}
