/*
 * Shows book covers and names for a list of BookSubscribeListResponse.ListEntity items in a
 * RecyclerView. onCreateViewHolder inflates the hot-book item, and ViewHolder caches its cover and
 * name views. onBindViewHolder sizes the cover from the screen width, loads the image with
 * GlideImageLoader and sets the name.
 */
package com.telvavex.mkyd.adapter.read;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class HotBookAdapter extends SuperAdapter {
    private Context context;
    /**
     * Kept by reference, so later edits to the caller's list show up once the adapter is notified.
     * A null list counts as empty.
     */
    private List<BookSubscribeListResponse.ListEntity> books;
    private final LayoutInflater inflater;

    public HotBookAdapter(Context context, List<BookSubscribeListResponse.ListEntity> books) {
        this.context = context;
        this.books = books;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.adapter_hot_book, null);
        return new ViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // position must be below books.size(). This holds as long as the list is never changed
        // without notifying the adapter.
        BookSubscribeListResponse.ListEntity book = books.get(position);
        // three covers per row, 90:130 aspect ratio
        int width= (ScreenUtils.getScreenWidth()- SizeUtils.dp2px(80))/3;
        // For example, a 1080 px screen at density 3 gives (1080 - 240) / 3 = 280 px wide and 280
        // * 130 / 90 = 404 px high; integer division drops the remainder.
        int height=width*130/90;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        viewHolder.coverImage.setLayoutParams(params);
        GlideImageLoader.loadBookIcon(book.getCoverimg(), viewHolder.coverImage);
        viewHolder.nameText.setText(book.getBookname());
    }

    /**
     * Looks up the cover and name views once per inflated row, so binds don't search the view tree
     * again.
     */
    public static class ViewHolder extends SuperViewHolder {
        private ImageView coverImage;
        private TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_covering);
            nameText = (TextView) itemView.findViewById(R.id.tv_book_name);
        }
    }
}
