/*
 * Shows a list that mixes section headers and items in two layouts. getDefItemViewType gives
 * header items their own view type, onCreateDefViewHolder inflates mSectionHeadResId for that
 * type, and onBindViewHolder routes header rows to convertHead while every other row goes through
 * the base adapter. For data [header "A", x, y], row 0 uses the head layout and convertHead, and
 * rows 1 and 2 use the item layout.
 */
package com.dravitro.baselibrary.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dravitro.baselibrary.adapter.entity.SectionEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose items are sections: header items show in their own layout, bound by
 * convertHead, the others in the item layout, bound by convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    /**
     * The view type of header rows; getDefItemViewType returns it, and onCreateDefViewHolder and
     * onBindViewHolder test for it.
     */
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only a row the base adapter reports as type 0 is checked for isHeader; any other base
        // type is returned unchanged.
        int type = super.getDefItemViewType(position);
        if (type == 0) {
            T item = getItem(getDefItemPosition(position));
            if (item != null && item.isHeader) {
                return SECTION_HEADER_VIEW;
            }
        }
        return type;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, getItem(getDefItemPosition(position)));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    protected abstract void convertHead(K helper, T item);
}
