/*
 * Binds SharePlatform entries to item_share_dialog rows, each with one icon and one label. Each
 * row's text colour depends on the adapter-wide theme, which the holder reads at bind time, so
 * setTheme must run before items are added.
 */
package com.dravitro.baselibrary.widget.share;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShareRecyclerAdapter extends RecyclerArrayAdapter<SharePlatform> {
    public ShareRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformViewHolder(parent);
    }

    /**
     * A non-static inner class, so it can read its adapter's mShareTheme.
     */
    class PlatformViewHolder extends BaseViewHolder<SharePlatform> {

        public ImageView icon;
        public TextView name;

        public PlatformViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_share_dialog);

            icon = $(R.id.img_icon);
            name = $(R.id.t_name);
        }

        @Override
        public void setData(SharePlatform data) {
            bindPlatform(data);
        }

        public void bindPlatform(SharePlatform sharePlatform) {
            name.setText(sharePlatform.getPlatformName());
            icon.setImageResource(sharePlatform.getResourcesId());

            updateTextColor();

        }

        /**
         * Any theme other than LIGHT, including null when setTheme was never called, gets the
         * second colour.
         */
        private void updateTextColor() {
            if(mShareTheme == ShareTheme.LIGHT){
                name.setTextColor(getContext().getResources().getColor(R.color.color_99000000));
            }else{
                name.setTextColor(getContext().getResources().getColor(R.color.color_99ffffff));
            }
        }
    }

    /**
     * Shared by every holder; a change affects only rows bound after it.
     */
    public ShareTheme mShareTheme;

    public void setTheme(ShareTheme theme){
        this.mShareTheme = theme;
    }
}
