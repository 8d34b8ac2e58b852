/*
 * Shows recommended clubs with a rounded-corner logo and name, capped at maxCount rows; tapping a
 * row opens that club's detail page by club id.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;

import java.util.List;

import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderEndRecommResponse;

//推荐圈子adapter
public class ReaderEndClubAdapter extends BaseContainerRecyclerAdapter<ReaderEndRecommResponse.Club, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Upper bound on displayed rows; further clubs in mData are never shown.
     */
    private int maxCount;

    public ReaderEndClubAdapter(Context context, List<ReaderEndRecommResponse.Club> list, int maxCount) {
        super(context, R.layout.item_reader_end_recomm_club, list);
        this.maxCount = maxCount;
        setOnItemClickListener(this);
    }

    @Override
    protected int getDefItemViewCount() {
        // A null list counts as empty. With maxCount 4, 10 clubs give 4 rows and 2 clubs give 2
        // rows.
        int count = mData == null ? 0 : mData.size();
        if (count >= maxCount){
            return maxCount;
        }
        return count;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReaderEndRecommResponse.Club item) {
        // The logo is drawn with rounded corners through GlideImageLoader, unlike the plain book
        // covers in the book adapters.
        GlideImageLoader.loadRoundDefaultCornorImage(item.clubLogo, (ImageView) holder.getView(R.id.iv_club_image));
        holder.setText(R.id.tv_club_name, item.clubName);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position indexes mData directly; only clubs within the maxCount cap have
        // rows to click.
        ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", mData.get(position).clubid).navigation();
    }
}
