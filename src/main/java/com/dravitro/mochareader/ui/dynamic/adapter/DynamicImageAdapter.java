/*
 * Builds the page views of an LMBanners carousel from image URLs. The type string fixed at
 * construction picks one of three layouts, with "1" as the default. getView inflates that layout,
 * loads the URL into its img_banner view through GlideImageLoader and forwards taps to an optional
 * listener. That listener can be given to a constructor or set later.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.adapter.LBaseAdapter;

public class DynamicImageAdapter implements LBaseAdapter<String> {

    private Context context;
    /**
     * Must be "1", "2" or "3", because getView needs one of those layouts to find img_banner.
     */
    private String type;
    private BannerItemOnClickListener listener;

    public DynamicImageAdapter(Context context) {
        this.context = context;
        this.type = "1";
    }

    public DynamicImageAdapter(Context context, BannerItemOnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.type = "1";
    }

    public DynamicImageAdapter(Context context, String type, BannerItemOnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public View getView(final LMBanners banner, Context itemContext, final int position, final String url) {
        View view = null;
        if (type.equals("1")) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_img_item, null);
        } else if (type.equals("2")) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_reading_party_banner_item, null);
        } else if (type.equals("3")) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_book_library_banner, null);
        }
        final Context finalItemContext = itemContext;
        ImageView mImg = (ImageView) view.findViewById(R.id.img_banner);

        // Only the type "3" layout is resized, to the screen width minus 40dp, keeping a 335:120
        // shape. For example, on a 1080px screen at density 3 the width is 1080-120=960 and the
        // height is 960*120/335=343 after integer division.
        if (type.equals("3")) {
            //设置图片的高宽比
            int widthPixels = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
            int heightPixels = widthPixels*120/335;
            FrameLayout.LayoutParams params_img = new FrameLayout.LayoutParams(widthPixels,
                    heightPixels);
            mImg.setLayoutParams(params_img);
        }

        RequestOptions options = new RequestOptions().error(R.drawable.personal_center_boy);
        GlideImageLoader.display(url,mImg);
        // The listener field is read when the tap happens, not when the view is built. A listener
        // set later through setBannerItemOnClickListener therefore still gets taps, and with none
        // set a tap does nothing.
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBannerItemClick(banner, finalItemContext, position, url);
                }
            }
        });

        return view;
    }

    public void setBannerItemOnClickListener(BannerItemOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the banner, the item context, the page position and the URL of the tapped image.
     */
    public interface BannerItemOnClickListener {
        void onBannerItemClick(LMBanners banners, Context itemContext, int position, String url);
    }

}
