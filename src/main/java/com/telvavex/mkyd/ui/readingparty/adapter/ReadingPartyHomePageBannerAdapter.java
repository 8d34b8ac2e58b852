/*
 * Supplies one page view per banner entry for an LMBanners carousel. Each page inflates
 * item_reading_party_home_page_banner, loads the banner image, and forwards image taps to an
 * optional BannerClickListener along with the banner and its page index.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.adapter.LBaseAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;

public class ReadingPartyHomePageBannerAdapter implements LBaseAdapter<QueryBookClubListResponse.ClubMapBean.BannerBean> {

    /**
     * Used for inflation in getView instead of the context argument passed there.
     */
    private Context context;
    /**
     * Public and also settable via setBannerClickListener; may stay null, in which case taps do
     * nothing.
     */
    public BannerClickListener bannerClickListener;

    /**
     * 图片点击的监听接口
     *
     */
    public interface BannerClickListener {
        /**
         * Receives the tapped banner's data and the page index given to getView.
         */
        void BannerClick(QueryBookClubListResponse.ClubMapBean.BannerBean bannerBean, int position);
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public ReadingPartyHomePageBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LMBanners banners, Context context, int i, QueryBookClubListResponse.ClubMapBean.BannerBean bannerBean) {
        // Inflated without a parent, so a new page view is built on every call.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_reading_party_home_page_banner, null);
        ImageView imageView = view.findViewById(R.id.reading_party_home_page_banner_iv);
        GlideImageLoader.display(bannerBean.getImg(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener set after the pages were built
                // still receives clicks.
                if (bannerClickListener != null) {
                    bannerClickListener.BannerClick(bannerBean, i);
                }
            }
        });
        return view;
    }
}
