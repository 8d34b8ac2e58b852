/*
 * Feeds a grid of square image cells from a list of ImageInfo through BaseAdapter. Callers fill
 * the grid by editing the list returned by getList, since there is no setter. getView reuses cell
 * views through a holder kept in the view tag, sizes each cell from the screen width, and loads
 * the thumbnail through GlideImageLoader, passing GIF addresses through replaceGIFtoPNG first.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.mokafree.mkxs.R;

import java.util.ArrayList;
import java.util.List;

public class ClubDynamicGridAdapter extends BaseAdapter {

    /**
     * Returns the live backing list rather than a copy; edits reach the grid only after the caller
     * calls notifyDataSetChanged.
     */
    public List<ImageInfo> getList() {
        return images;
    }

    List<ImageInfo> images;
    Context context;

    public ClubDynamicGridAdapter(Context context) {
        this.context = context;
        this.images = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageInfo imageInfo = this.images.get(position);
        ViewHolder holder = null;
        // A recycled cell already has its holder in the tag, so inflation and findViewById run
        // only for new cells.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_club_dynamic_grid_pic, null);
            holder = new ViewHolder();
            holder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        // Fits five cells per row after taking 100dp off the width: on a 1080px screen where
        // dp2px(100) is 300, each cell is (1080 - 300) / 5 = 156px square.
        int widthPx = (screenWidth - SizeUtils.dp2px(100)) / 5;
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(widthPx, widthPx);
        holder.img_pic.setLayoutParams(relParams);
        String thumbnailUrl = imageInfo.thumbnailUrl;
        // GIF thumbnails are loaded from the address that replaceGIFtoPNG returns, and all other
        // addresses are loaded as given.
        boolean gif = Utils.isGif(thumbnailUrl);
        GlideImageLoader.loadDynamicDefaultImage(gif ? Utils.replaceGIFtoPNG(thumbnailUrl) : thumbnailUrl,holder.img_pic);

        return convertView;
    }

    public class ViewHolder {
        public ImageView img_pic;

    }
}
