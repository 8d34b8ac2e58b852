/*
 * Keeps a single-choice list. selected holds the chosen position and starts at 0; convert colours
 * that row's text and shows its check mark, and onItemClick moves the choice and redraws both
 * rows. setMaxCount can limit how many rows show.
 */
package com.dravitro.baselibrary.adapter;

import android.content.Context;
import android.view.View;

import com.dravitro.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The single-choice list of CommonListDialog: a tap selects a row (the first is selected at
 * start), and getSelected tells which. With a max count above 0 only that many rows show.
 */
public class CommonListAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    private int maxCount;
    /**
     * Stays 0 even for an empty list, so a caller of getSelected must check the data size.
     */
    private int selected = 0;

    public CommonListAdapter(Context context, List<String> data) {
        super(R.layout.item_common_list, data == null ? new ArrayList<String>() : new ArrayList<>(data));
        this.mContext = context;
        setOnItemClickListener(this);
    }

    public CommonListAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
        return this;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    protected int getDefItemViewCount() {
        int count = super.getDefItemViewCount();
        // A max count of 0 or less means no limit; with 10 items and a max of 5, five rows show.
        return maxCount > 0 ? Math.min(count, maxCount) : count;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        boolean isSelected = helper.getAdapterPosition() == selected;
        helper.setText(R.id.tv_content, item);
        helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(
                isSelected ? R.color.color_main_tone : R.color.color_text1));
        helper.setVisible(R.id.iv_check, isSelected);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int old = selected;
        selected = position;
        // Both the old and the new row are redrawn, so only one check mark shows; tapping the
        // selected row redraws it twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }
}
