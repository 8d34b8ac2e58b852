/*
 * Shows one row per chapter group of barrage comments. Each bind sets the chapter name, builds a
 * nested vertical list backed by its own MenuleftBarrageChildAdapter holding that chapter's
 * comments, then colors the title for the current light or dark style.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.style.Style;

import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageSetResponse;

//弹幕栏目adapter
public class MenuleftBarrageAdapter extends BaseContainerRecyclerAdapter<BarrageSetResponse.ListSet, BaseViewHolder> {

    private String bookId;

    public MenuleftBarrageAdapter(Context context, String bookId) {
        super(context, R.layout.item_menu_left_bragge);
        this.bookId = bookId;
    }

    @Override
    protected void convert(BaseViewHolder holder, BarrageSetResponse.ListSet item) {
        holder.setText(R.id.tv_item_title, item.getChapterName());
        RecyclerView recyclerView = holder.getView(R.id.lv_item_list);
        // A fresh layout manager and child adapter are created on every bind, so a recycled row
        // never keeps another chapter's comments; auto-measure lets the nested list size itself to
        // its content inside the outer row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        MenuleftBarrageChildAdapter adapter = new MenuleftBarrageChildAdapter(mContext, bookId, item.getBarrgeList());
        recyclerView.setAdapter(adapter);
        // The nested list is made unfocusable so it cannot take focus away from the outer list.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        //日夜切换
        onoffTheme(holder);
    }
    public void onoffTheme(BaseViewHolder holder){
        // Any style other than LIGHT gets the dark-theme title color.
        if (ThemeStyle.getStyle()== Style.LIGHT){
            holder.setTextColor(R.id.tv_item_title,mContext.getResources().getColor(R.color.color_text1));
        }else {
            holder.setTextColor(R.id.tv_item_title,mContext.getResources().getColor(R.color.color_99ffffff));
        }
    }
}
