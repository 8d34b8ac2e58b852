/*
 * Lists books from BookSubscribeListResponse.ListEntity items, showing cover, name and author. It
 * inflates the same adapter_hot_book layout as HotBookAdapter. Unlike that adapter, it sets no
 * size on the cover, so the layout's own dimensions apply, and it loads the image through
 * GlideImageLoader.display.
 */
package com.telvavex.mkyd.adapter.read;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class MineDeskAdapter extends SuperAdapter {
    private Context context;
    /**
     * Held by reference. A null list is reported as zero items.
     */
    private List<BookSubscribeListResponse.ListEntity> books;
    private final LayoutInflater inflater;

    public MineDeskAdapter(Context context, List<BookSubscribeListResponse.ListEntity> books) {
        this.context = context;
        this.books = books;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout as the hot-book list, but here it is also searched for an author view.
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
        BookSubscribeListResponse.ListEntity book = books.get(position);
        GlideImageLoader.display(book.getCoverimg(), viewHolder.coverImage);
        viewHolder.nameText.setText(book.getBookname());
        viewHolder.authorText.setText(book.getAuthor());
    }

    public static class ViewHolder extends SuperViewHolder {
        private ImageView coverImage;
        private TextView nameText;
        private TextView authorText;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_covering);
            nameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            // adapter_hot_book must contain tv_author. If it does not, this lookup returns null
            // and setting the author during binding throws NullPointerException.
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }
}
