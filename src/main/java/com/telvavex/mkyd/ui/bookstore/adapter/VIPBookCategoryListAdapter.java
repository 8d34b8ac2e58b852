/*
 * Builds the VIP book page as a vertical list of category rows under a header row whose search and
 * VIP areas are registered as child clicks. Each category row hosts a nested RecyclerView. A
 * titled category gets a three-column grid driven by VIPBookListSmallAdapter and a change button,
 * while an untitled one gets a vertical list driven by VIPBookListBigAdapter. Both inner adapters
 * receive the same realVisibleUtil, so rows at both levels register with one helper. Presses of
 * the change button spin its icon and are passed, with that row's grid adapter, to the listener
 * set through setVipCategoryItemClickListener.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VIPBookListResponse;

public class VIPBookCategoryListAdapter extends BaseContainerRecyclerAdapter<VIPBookListResponse.CategoryListEntity, BaseViewHolder> {

    private BaseRealVisibleUtil realVisibleUtil;
    /**
     * May stay null; the change button checks it before calling, so taps without a listener only
     * animate.
     */
    private VIPCategoryItemClickListener categoryItemClickListener;

    public VIPBookCategoryListAdapter(Context context, BaseRealVisibleUtil realVisibleUtil) {
        super(context);
        this.realVisibleUtil = realVisibleUtil;
        // Header and item layouts are fixed here, so convert receives either the header type or
        // the item type.
        setHeadType(R.layout.layout_vip_book_list_header);
        setItemType(R.layout.item_vip_book_list);
    }

    public void setVipCategoryItemClickListener(VIPCategoryItemClickListener listener) {
        this.categoryItemClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, VIPBookListResponse.CategoryListEntity data) {
        switch (holder.getItemViewType()) {
            // header view
            case 273:
                //点击搜索
                holder.addOnClickListener(com.dravitro.imsdk.R.id.ll_search);
                holder.addOnClickListener(R.id.rl_vip);
                break;
            default:
                final LinearLayout changeLayout = holder.getView(R.id.ll_change);
                final ImageView imgChange = holder.getView(R.id.img_change);
                final RecyclerView recyclerView = holder.getView(R.id.recycler_list);
                RelativeLayout rootLayout = holder.getView(com.dravitro.imsdk.R.id.rl_title_root);
                LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
                if (!TextUtils.isEmpty(data.titleName)) {
                    // The row at adapter position 1 gets a 50dp top margin instead of 20dp, giving
                    // the first category more room.
                    if (holder.getAdapterPosition() == 1) {
                        rlLayoutParams.setMargins(0, SizeUtils.dp2px(50), 0, SizeUtils.dp2px(20));
                    }else {
                        rlLayoutParams.setMargins(0, SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20));
                    }
                    holder.setVisible(com.dravitro.imsdk.R.id.rl_title_root, true);
                    holder.setText(R.id.t_category_name, data.titleName);
                    // A new grid adapter is built on every bind and carries this category's id, so
                    // its cells report under a per-category key; the click listener below captures
                    // this instance.
                    final VIPBookListSmallAdapter smallAdapter = new VIPBookListSmallAdapter(getContext(), realVisibleUtil, data.categoryid);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(smallAdapter);
                    smallAdapter.setNewData(data.list);
                    // Centres the 87dp cover cells. Padding is the spare space on each side of a
                    // third-of-screen cell, and when it is under 20dp the list gets start and end
                    // margins that make up the difference. Taking 3 px per dp on a 1080 px screen:
                    // the cell is 360, 87dp is 261, padding is 49, 20dp is 60, so each margin is
                    // 11 px. When a cell is no wider than 87dp, nothing is changed.
                    int itemWidth = ScreenUtils.getScreenWidth() / 3;
                    if (itemWidth > SizeUtils.dp2px(87)) {
                        int padding = (itemWidth - SizeUtils.dp2px(87)) / 2;
                        if (padding < SizeUtils.dp2px(20)) {
                            LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                            rvLayoutParams.setMarginStart(SizeUtils.dp2px(20) - padding);
                            rvLayoutParams.setMarginEnd(SizeUtils.dp2px(20) - padding);
                        }
                    }

                    changeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnimationUtils.changeAnimation(imgChange);
                            if (categoryItemClickListener != null) {
                                // Position is reported one lower than the adapter position, so a
                                // tap in the row at position 2 reports 1; the current smallAdapter
                                // is passed so the listener can act on that grid's data.
                                categoryItemClickListener.change(holder.getAdapterPosition() - 1, smallAdapter);
                            }
                        }
                    });
                } else {
                    // Among untitled rows, only the one at adapter position 3 shows a title bar,
                    // with fixed text and the change button removed; the others drop the title bar
                    // altogether.
                    if (holder.getAdapterPosition()  == 3) {
                        holder.setVisible(com.dravitro.imsdk.R.id.rl_title_root, true);
                        holder.setGone(R.id.ll_change,false);
                        holder.setText(R.id.t_category_name, "其他VIP书籍");
                        rlLayoutParams.setMargins(0, SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20));
                    } else {
                        holder.setGone(com.dravitro.imsdk.R.id.rl_title_root, false);
                    }
                    // Untitled categories list their books one per line with the large layout,
                    // which has no change button.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    final VIPBookListBigAdapter bigAdapter = new VIPBookListBigAdapter(getContext(), realVisibleUtil);
                    recyclerView.setAdapter(bigAdapter);
                    bigAdapter.setNewData(data.list);
                }
                break;
        }
    }

    /**
     * Callback for the change button; position is the shifted value computed in convert.
     */
    public interface VIPCategoryItemClickListener {
        void change(int position, VIPBookListSmallAdapter smallAdapter);
    }
}
