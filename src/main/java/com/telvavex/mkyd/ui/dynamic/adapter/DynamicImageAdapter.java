/*
 * Supplies the page views of an LMBanners carousel whose items are image URLs. layoutType picks
 * one of three layouts ("1", "2" or "3"), and each page's img_banner loads the URL. Taps pass the
 * banner, context, position and URL to an optional listener, which can be given at construction or
 * set later.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.adapter.LBaseAdapter;

public class DynamicImageAdapter implements LBaseAdapter<String> {
    private Context context;
    private BannerItemOnClickListener listener;
    /**
     * Read in getView to choose the inflated layout. Only "3" also resizes the image.
     */
    private String layoutType;
    /**
     * This constructor defaults layoutType to the "1" layout.
     */
    public DynamicImageAdapter(Context context) {
        this.context=context;
        layoutType="1";
    }

    /**
     * Uses the "1" layout and sets the tap listener at the same time.
     */
    public DynamicImageAdapter(Context context, BannerItemOnClickListener listener) {
        this.context=context;
        this.listener = listener;
        layoutType="1";
    }
    public DynamicImageAdapter(Context context,String layoutType, BannerItemOnClickListener listener) {
        this.context=context;
        this.listener = listener;
        this.layoutType=layoutType;
    }


    @Override
    public View getView(final LMBanners banners, final Context context, final int position, final String data) {
        // view is assigned only when layoutType is "1", "2" or "3", so callers must pass one of
        // these values.
        View view = null;
        if(layoutType.equals("1")){
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_dynamic_img_item, null, true);
        }else if(layoutType.equals("2")){
            // this.context, the one held from construction, is used for inflating rather than the
            // context argument. The argument is only forwarded to the click listener.
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_reading_party_banner_item, null, true);
        }else if(layoutType.equals("3")){
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_book_library_banner, null, true);
        }
        final ImageView img_banner = (ImageView) view.findViewById(R.id.img_banner);
        GlideImageLoader.display(data,img_banner);
        if(layoutType.equals("3")) {
            // Layout "3" makes the image as wide as the screen less 40 dp, at a 335:120 ratio. On
            // a 1080 px screen at 3x density, the width is 1080 - 120 = 960 and the height is 960
            // * 120 / 335 = 343, using integer division.
            int width = ScreenUtils.getScreenWidth()-SizeUtils.dp2px(40);
            int heigth = width*120/335;
            img_banner.setLayoutParams(new FrameLayout.LayoutParams(width, heigth));
        }
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not when the page is built. A
                // listener set later through setBannerItemOnClickListener therefore also receives
                // taps on pages already created.
                if (listener != null)
                    listener.onBannerItemClick(banners, context, position, data);
            }
        });
        return view;
    }

    public void setBannerItemOnClickListener(BannerItemOnClickListener listener) {
        this.listener = listener;
    }

    public interface BannerItemOnClickListener {
        void onBannerItemClick(LMBanners banner, Context context, int position, String data);
    }
}
