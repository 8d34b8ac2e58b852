/*
 * A RecyclerView version of the chapter list, built on BaseQuickAdapter, with the same fee, cache,
 * theme and click rules as BookCatalogAdapter. Unlike that adapter, the cache check and the click
 * event use the adapter's bookId instead of each entry's, and the click position is read from the
 * holder at tap time. onoffTheme also paints the row background with the current theme colour.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.TextUtil;

import java.util.List;

import org.geometerplus.android.fanleui.even.BooksInfoEven;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

/**
 * 功能        目录适配器
 */
public class CatalogAdapter extends BaseQuickAdapter<BookCatalogInfo, BaseViewHolder> {

    private Context context;
    private String bookId;
    private String clubId;

    public CatalogAdapter(Context context, String bookId, @Nullable List<BookCatalogInfo> data,String clubId) {
        super(R.layout.item_main_left_catalog,data);
        this.context = context;
        this.bookId = bookId;
        this.clubId = clubId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BookCatalogInfo item) {
        // A null or empty chapter name shows as empty text.
        helper.setText(R.id.item_main_left_catalog_tv_name,!TextUtil.isEmpty(item.getChapterName()) ? item.getChapterName() : "");
        // Status "1" or "3" picks color_text1 or color_text3 by cache state and passes false to
        // setGone for the lock. Any other status passes true with color_text3, and a null status
        // passes false with color_text3.
        if (item.getFeeStatus() != null){
            if (item.getFeeStatus().equals("1") || item.getFeeStatus().equals("3")){
                if (ReaderServerUtil.isChapterCached(context, bookId,item.getChapterId())){
                    helper.setTextColor(R.id.item_main_left_catalog_tv_name,context.getResources().getColor(R.color.color_text1));
                }else{
                    helper.setTextColor(R.id.item_main_left_catalog_tv_name,context.getResources().getColor(R.color.color_text3));
                }
                helper.setGone(R.id.item_main_left_catalog_iv_catalog_luck,false);
            }else{
                helper.setGone(R.id.item_main_left_catalog_iv_catalog_luck,true);
                helper.setTextColor(R.id.item_main_left_catalog_tv_name,context.getResources().getColor(R.color.color_text3));

            }
        }else{
            helper.setGone(R.id.item_main_left_catalog_iv_catalog_luck,false);
            helper.setTextColor(R.id.item_main_left_catalog_tv_name,context.getResources().getColor(R.color.color_text3));
        }
        // This runs last and sets the name colour in both theme branches, so it replaces the
        // colours set above.
        onoffTheme(helper,item);

        if (item.isShowTitle()){
            helper.setVisible(R.id.item_main_left_catalog_v_point,true);
        }else{
            helper.setVisible(R.id.item_main_left_catalog_v_point,false);
        }

        // The listener is replaced on every bind, so it always refers to the item bound now.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isReading() || item.isShowTitle()){
                    return;
                }
                // The position is helper.getLayoutPosition() at tap time, and the context must be
                // an FBReader for the cast below.
                EventBus.getDefault().post(new BooksInfoEven(bookId,item.getChapterId(),item.getChapterName(),item.getDownloadUrl(),helper.getLayoutPosition()));
                BookReadingUtils.openBookByChapterId(context,bookId,item.getChapterId(),clubId);
                ((FBReader)context).openLeftDrawLayout();
            }
        });

    }

    public void onoffTheme(BaseViewHolder helper, BookCatalogInfo item){
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            helper.setTextColor(R.id.item_main_left_catalog_tv_name,context.getResources().getColor(R.color.color_text1));
            helper.setImageResource(R.id.item_main_left_catalog_iv_catalog_luck,R.drawable.icon_catalog_luck_white);
        } else {
            helper.setTextColor(R.id.item_main_left_catalog_tv_name,context.getResources().getColor(R.color.color_99ffffff));
            helper.setImageResource(R.id.item_main_left_catalog_iv_catalog_luck,R.drawable.icon_catalog_luck_black);
        }
        if (item.isReading()){
            helper.setTextColor(R.id.item_main_left_catalog_tv_name,context.getResources().getColor(R.color.color_main_tone));
        }
        // The background is set on every bind, so a recycled row picks up a theme change when it
        // is bound again.
        helper.setBackgroundColor(R.id.item_layout,ThemeStyle.getThemeColor());
    }

}
