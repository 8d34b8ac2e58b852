/*
 * A ListView adapter for a book's chapter list that reuses row views through a holder kept in each
 * view's tag. getView colours each chapter name and shows or hides a lock icon from the chapter's
 * fee status and cache state. onoffTheme then applies the light or dark theme and highlights the
 * chapter being read. Tapping a row posts a BooksInfoEven on EventBus, opens that chapter through
 * BookReadingUtils with the stored clubId, and calls openLeftDrawLayout on the host activity.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.style.Style;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.even.BooksInfoEven;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

public class BookCatalogAdapter extends BaseAdapter {

    /**
     * This must be the FBReader activity, because the click handler casts it to FBReader.
     */
    private Context context;

    private String bookId;

    private String clubId;

    /**
     * getView reads this list directly; getData creates it when it is null, so callers can fill it
     * in place.
     */
    private List<BookCatalogInfo> catalogList;

    public void setmBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setClubid(String clubId) {
        this.clubId = clubId;
    }

    public BookCatalogAdapter(Context context,String bookId,String clubId, List<BookCatalogInfo> catalogList){
        this.context = context;
        this.bookId = bookId;
        this.clubId = clubId;
        this.catalogList = catalogList;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return catalogList == null ? 0 : catalogList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId do not expose entries; callers reach them through getData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<BookCatalogInfo> getData() {
        if (catalogList == null){
            catalogList = new ArrayList<>();
        }
        return catalogList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The row is inflated and its views looked up only when no recycled view is offered; after
        // that the holder comes from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_left_catalog,null);
            holder = new ViewHolder();
            holder.itemLayout =  (LinearLayout)convertView.findViewById(R.id.item_layout);
            holder.pointView = convertView.findViewById(R.id.item_main_left_catalog_v_point);
            holder.nameTv = (TextView)convertView.findViewById(R.id.item_main_left_catalog_tv_name);
            holder.luckIv = (ImageView)convertView.findViewById(R.id.item_main_left_catalog_iv_catalog_luck);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final BookCatalogInfo catalogInfo = catalogList.get(position);
        //  章节名称
        holder.nameTv.setText(catalogInfo.getChapterName());
        // For fee status "1" or "3" the lock is hidden, and the name uses color_text1 if
        // ReaderServerUtil has the chapter cached and color_text3 if not. Any other status shows
        // the lock with color_text3, and a null status hides the lock with color_text3.
        if (catalogInfo.getFeeStatus() != null){
            if (catalogInfo.getFeeStatus().equals("1") || catalogInfo.getFeeStatus().equals("3")){
                if (ReaderServerUtil.isChapterCached(context, catalogInfo.getBookId(),catalogInfo.getChapterId())){
                    holder.nameTv.setTextColor(context.getResources().getColor(R.color.color_text1));
                }else{
                    holder.nameTv.setTextColor(context.getResources().getColor(R.color.color_text3));
                }
                holder.luckIv.setVisibility(View.GONE);
            }else{
                holder.luckIv.setVisibility(View.VISIBLE);
                holder.nameTv.setTextColor(context.getResources().getColor(R.color.color_text3));

            }
        }else{
            holder.luckIv.setVisibility(View.GONE);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.color_text3));
        }
        // onoffTheme runs afterwards and sets the name colour in both of its theme branches, so it
        // replaces the colour chosen above; it also picks the lock image.
        onoffTheme(holder,catalogInfo);
        // INVISIBLE, unlike GONE, keeps the marker's space in the row for entries without it.
        if (catalogInfo.isShowTitle()){
            holder.pointView.setVisibility(View.VISIBLE);
        }else{
            holder.pointView.setVisibility(View.INVISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the chapter being read, or on entries flagged isShowTitle, do nothing.
                if (catalogInfo.isReading() || catalogInfo.isShowTitle()){
                    return;
                }
                // The event and the chapter opening use the entry's own bookId, not the adapter's
                // field, and the event also carries the row's position.
                EventBus.getDefault().post(new BooksInfoEven(catalogInfo.getBookId(),catalogInfo.getChapterId(),catalogInfo.getChapterName(),catalogInfo.getDownloadUrl(),position));
                BookReadingUtils.openBookByChapterId(context,catalogInfo.getBookId(),catalogInfo.getChapterId(),clubId);
                ((FBReader)context).openLeftDrawLayout();

            }
        });

        return convertView;
    }

    public class ViewHolder{
        public LinearLayout itemLayout;
        public View pointView;
        public TextView nameTv;
        public ImageView luckIv;
    }

    public void onoffTheme(ViewHolder holder,BookCatalogInfo catalogInfo){
        // Light style gives color_text1 and the white lock; any other style gives translucent
        // white text and the black lock. The chapter being read then gets color_main_tone on top.
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.color_text1));
            holder.luckIv.setImageResource(R.drawable.icon_catalog_luck_white);
        } else {
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.color_99ffffff));
            holder.luckIv.setImageResource(R.drawable.icon_catalog_luck_black);
        }
        if (catalogInfo.isReading()) {
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.color_main_tone));
        }
    }


}
