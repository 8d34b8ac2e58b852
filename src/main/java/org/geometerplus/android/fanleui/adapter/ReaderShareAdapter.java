/*
 * Lists share targets by binding each label string into the shared setting-row layout, with the
 * icon taken from the same index of the supplied TypedArray.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.res.TypedArray;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;

import java.util.List;

import org.geometerplus.zlibrary.ui.android.R;

public class ReaderShareAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    TypedArray iconIds;
    public ReaderShareAdapter(List<String> strings, TypedArray drawables) {
        super(R.layout.item_reader_setting, strings);
        this.iconIds = drawables;
    }

    @Override
    protected void convert(BaseViewHolder holder, String content) {
        // getResourceId falls back to icon_invite_wx when the TypedArray defines no resource at
        // this row's position.
        holder.setImageResource(R.id.item_reader_setting_iv_icon_row_one, iconIds.getResourceId(holder.getLayoutPosition(), R.drawable.icon_invite_wx));
        holder.setText(R.id.item_reader_setting_tv_name_row_one, content);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }
}
