/*
 * Shows each club category's name and icon and marks the row whose type id equals the stored one.
 * A tap stores the tapped category's id, redraws all rows to move the mark, and posts the
 * category's name and id on the default EventBus.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telvavex.mkyd.event.SelectCircleCateEvent;
import com.telvavex.mkyd.ui.circle.module.CircleClassfiyBean;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

/**
 * Club categories; the one whose id was passed in is marked, and picking one posts
 * SelectCircleCateEvent.
 */
public class CircleCateAdapter extends BaseQuickAdapter<CircleClassfiyBean, BaseViewHolder> {

    /**
     * The marked category's id; null marks no row.
     */
    private String clubtypeid;

    public CircleCateAdapter(Context context) {
        super(R.layout.item_circle_cate);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CircleClassfiyBean bean = getItem(position);
                // Rows without a category entity are ignored.
                if (bean == null || bean.getEntity() == null) {
                    return;
                }
                clubtypeid = bean.getEntity().clubtypeid;
                // Every row is rebound so the old mark clears as the new one is drawn.
                notifyDataSetChanged();
                EventBus.getDefault().post(new SelectCircleCateEvent(bean.getEntity().clubTypeName, clubtypeid));
            }
        });
    }

    public void setClubtypeid(String clubtypeid) {
        this.clubtypeid = clubtypeid;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleClassfiyBean item) {
        ReadingPartyTypeResponse.ClubTypeListEntity entity = item.getEntity();
        helper.setText(R.id.tv_name, entity.clubTypeName);
        GlideImageLoader.display(entity.clubTypeIcon, (ImageView) helper.getView(R.id.iv_icon));
        // Compared from the entity's side with a null check, so an entity without an id is never
        // marked.
        helper.itemView.setSelected(entity.clubtypeid != null && entity.clubtypeid.equals(clubtypeid));
    }
}
