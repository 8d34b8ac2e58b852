/*
 * Renders a book's chapter catalog in a RecyclerView. Each row shows the chapter name and a text
 * colour and lock icon chosen from the chapter's fee status and from whether that chapter is
 * cached for this book. A point marker appears when the chapter is flagged to show one. The
 * chapter list and book id are given at construction and read on every bind.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

import org.geometerplus.android.fanleui.utils.ReaderServerUtil;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

public class CatalogAdapter2 extends SuperAdapter {

    private Context context;
    /**
     * Kept by reference; a null list is treated as an empty catalog by getItemCount.
     */
    private List<BookCatalogInfo> chapters;
    /**
     * Book whose locally cached chapters are checked when choosing a title colour.
     */
    private String bookId;
    private final LayoutInflater inflater;

    public CatalogAdapter2(Context context,String bookId,List<BookCatalogInfo> list){
        this.context=context;
        this.chapters=list;
        this.bookId=bookId;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_catalog_item,null);
         return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {//章节目录数量
        return chapters==null?0:chapters.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        BookCatalogInfo info = chapters.get(position);

        viewHolder.title.setText(info.getChapterName());
        // Each bind replaces the row root's layout params with full width and a fixed 45dp height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(45));
        viewHolder.rootLayout.setLayoutParams(layoutParams);
        // Fee status "1" or "3" hides the lock icon and uses color_text1 only if the chapter is
        // cached for bookId, otherwise color_text3. Any other non-null status shows the lock with
        // color_text3, and a null status shows color_text3 without the lock.
        if (info.getFeeStatus()!=null) {
            if (info.getFeeStatus().equals("1") ||info.getFeeStatus().equals("3")) {
                if (ReaderServerUtil.isChapterCached(context, bookId ,info.getChapterId())) {
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text1));
                } else {
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text3));
                }
                viewHolder.luckIcon.setVisibility(View.GONE);
            }else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text3));
                viewHolder.luckIcon.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text3));
            viewHolder.luckIcon.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the marker's space in the row layout when it is hidden.
        if (info.isShowTitle()){
            viewHolder.pointView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on each bind.
     */
    public static class ViewHolder extends SuperViewHolder{

        private TextView title;
        private View pointView;
        private ImageView luckIcon;
        private RelativeLayout rootLayout;

        public ViewHolder(View view){
            super(view);
            title = (TextView) view.findViewById(R.id.tv_catalog);
            luckIcon = (ImageView) view.findViewById(R.id.iv_catalog_luck);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
            pointView = (View) view.findViewById(R.id.v_point);
        }
    }
}
