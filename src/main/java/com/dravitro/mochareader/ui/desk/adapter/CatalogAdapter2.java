/*
 * RecyclerView adapter for a book's chapter catalog. It keeps the chapter list and book id passed
 * in. Each row gets a fixed height, the chapter name, a title color and lock icon chosen from the
 * chapter's fee status and its local cache state, and a dot shown when isShowTitle is true. The
 * cache state is looked up by book id and chapter id through ReaderServerUtil on every bind.
 */
package com.dravitro.mochareader.ui.desk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.base.SuperAdapter;
import com.dravitro.mochareader.adapter.base.SuperViewHolder;

import java.util.List;

import org.geometerplus.android.fanleui.utils.ReaderServerUtil;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

public class CatalogAdapter2 extends SuperAdapter {

    private List<BookCatalogInfo> catalogs;
    private Context context;
    private final LayoutInflater inflater;
    private String bookId;

    public CatalogAdapter2(Context context, String bookId, List<BookCatalogInfo> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
        this.bookId = bookId;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's XML layout params are not applied;
        // onBindViewHolder sets explicit params instead.
        View root = inflater.inflate(R.layout.adapter_catalog_item, null);
        return new ViewHolder(root);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return catalogs == null ? 0 : catalogs.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        BookCatalogInfo bookCatalogInfo = catalogs.get(position);
        viewHolder.title.setText(bookCatalogInfo.getChapterName());

        // Every bind gives rl_root fresh params: full width and 45dp height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(45));
        viewHolder.root.setLayoutParams(layoutParams);
        // Fee status "1" or "3" shows no lock, with the title color depending on the cache. Any
        // other non-null value shows the lighter color and the lock. A null status shows the
        // lighter color and no lock.
        if (bookCatalogInfo.getFeeStatus() != null) {
            if (bookCatalogInfo.getFeeStatus().equals("1") || bookCatalogInfo.getFeeStatus().equals("3")) {
                //判断是否已经下载
                Boolean isCached = ReaderServerUtil.isChapterCached(context, bookId, bookCatalogInfo.getChapterId());
                if (isCached) {
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text1));
                } else {
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text3));
                }
                viewHolder.luckIcon.setVisibility(View.GONE);
            } else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text3));
                viewHolder.luckIcon.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_text3));

            viewHolder.luckIcon.setVisibility(View.GONE);
        }

        if (bookCatalogInfo.isShowTitle()) {
            viewHolder.pointView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so titles stay aligned whether or
            // not the dot shows.
            viewHolder.pointView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Looks up each row's subviews once when the row is inflated, so binding only sets their
     * values.
     */
    public static class ViewHolder extends SuperViewHolder {

        private TextView title;
        private ImageView luckIcon;
        private RelativeLayout root;
        private View pointView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_catalog);
            luckIcon = (ImageView) itemView.findViewById(R.id.iv_catalog_luck);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            pointView = itemView.findViewById(R.id.v_point);
        }

    }

}
