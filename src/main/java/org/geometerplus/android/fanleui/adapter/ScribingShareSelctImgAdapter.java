/*
 * Shows candidate images for a share card as rounded thumbnails with a 2dp radius, loaded from
 * each item's image path. A check icon's visibility follows the item's selected flag.
 */
package org.geometerplus.android.fanleui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;

import java.util.List;

import org.geometerplus.android.fanleui.bean.ScribingShareImgInfo;
import org.geometerplus.zlibrary.ui.android.R;

public class ScribingShareSelctImgAdapter extends BaseQuickAdapter<ScribingShareImgInfo, BaseViewHolder> {
    public ScribingShareSelctImgAdapter(@Nullable List<ScribingShareImgInfo> data) {
        super(R.layout.item_scribing_share_select_img, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScribingShareImgInfo item) {
        GlideImageLoader.loadRoundImage(item.getImgPath(),(ImageView) holder.getView(R.id.iv_img), SizeUtils.dp2px(2));
        // Only the check icon depends on isSelect, and convert runs only on bind, so a selection
        // change shows only after the row is rebound.
        holder.setGone(R.id.iv_icom_check ,item.isSelect());

    }
}
