/*
 * Binds ShareEntity share targets for MyShareDialog. OnCreateViewHolder gives every view type a
 * ShareViewHolder, which finds its icon and name views once when it is built. setData then sets
 * the icon from the entity's drawable resource and sets its name on each bind.
 */
package com.dravitro.baselibrary.adapter.share;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.share.ShareEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The share targets of MyShareDialog: icon and name of each ShareEntity.
 */
public class MyShareRecyclerAdapter extends RecyclerArrayAdapter<ShareEntity> {

    public MyShareRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder(parent);
    }

    static class ShareViewHolder extends BaseViewHolder<ShareEntity> {
        private final ImageView icon;
        private final TextView name;

        ShareViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_share_dialog);
            icon = $(R.id.img_icon);
            name = $(R.id.t_name);
        }

        @Override
        public void setData(ShareEntity data) {
            // getResources must give a drawable resource id for setImageResource.
            icon.setImageResource(data.getResources());
            name.setText(data.getName());
        }
    }
}
