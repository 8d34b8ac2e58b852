package com.dravitro.baselibrary.adapter;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.share.ShareEntity;

/**
 * A row of share targets: icon and name of each ShareEntity.
 */
public class CommonShareAdapter extends BaseQuickAdapter<ShareEntity, BaseViewHolder> {

    public CommonShareAdapter() {
        super(R.layout.item_share_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareEntity item) {
        // getResources() is used as the drawable resource id of the icon.
        helper.setImageResource(R.id.img_icon, item.getResources());
        helper.setText(R.id.t_name, item.getName());
    }
}
