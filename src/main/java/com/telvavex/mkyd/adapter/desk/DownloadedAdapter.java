/*
 * Binds a list of downloaded Book records to RecyclerView rows through the SuperAdapter base,
 * showing each book's cover, name, author and a downloaded-of-total chapter count. The adapter
 * keeps the list reference it was given rather than its own copy. Taps on a row and on its delete
 * icon go to the OnItemViewClickListener set through setItemViewClickListener, with the position
 * read at the moment of the tap.
 */
package com.telvavex.mkyd.adapter.desk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

public class DownloadedAdapter extends SuperAdapter {
    private Context context;
    private List<Book> books;
    private final LayoutInflater inflater;
    private OnItemViewClickListener itemViewClickListener;

    public DownloadedAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_downloaded,null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return books == null ? 0:books.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        Book book = books.get(position);
        GlideImageLoader.loadBookIcon(book.getBookCover(),viewHolder.bookImage);
        viewHolder.bookNameText.setText(book.getBookName());
        viewHolder.authorText.setText(book.getBookAuthor());
        // The resource string is a format pattern filled with the downloaded chapter count first
        // and the total second, for example 12 and then 40.
        viewHolder.chapterText.setText(String.format(context.getString(R.string.tv_downloaded_number),book.getNumberChapterDownloaded(), book.getNumberTotalChapter()));

        // Click handlers are attached only if a listener was set before this row was bound; a row
        // bound while the listener was null stays without handlers until it is bound again. The
        // handlers read the field at click time, so a replacement listener receives their taps.
        if(itemViewClickListener != null){
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from getAdapterPosition at tap time rather than the bound
                    // position, so it stays correct after rows above move; it is
                    // RecyclerView.NO_POSITION while a layout is pending.
                    itemViewClickListener.onItemClick(v,viewHolder.getAdapterPosition());
                }
            });

            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemViewClickListener.delete(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Looks up each row view once when the holder is created, so every later bind reuses them.
     */
    public static class ViewHolder extends SuperViewHolder{

        private ImageView bookImage;
        private TextView bookNameText;
        private ImageView deleteImage;
        private TextView downloadedTagText;
        private TextView readReportTagText;
        private TextView authorText;
        private TextView chapterText;
        private RelativeLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.bookImage = (ImageView) itemView.findViewById(R.id.iv_book);
            this.bookNameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            this.deleteImage = (ImageView) itemView.findViewById(R.id.iv_download_delete);
            this.downloadedTagText = (TextView) itemView.findViewById(R.id.downloaded_book_tag);
            this.readReportTagText = (TextView) itemView.findViewById(R.id.read_report_tag);
            this.authorText = (TextView) itemView.findViewById(R.id.tv_author);
            this.chapterText = (TextView) itemView.findViewById(R.id.tv_downloaded_chapter);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
    
    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener){
        this.itemViewClickListener = itemViewClickListener;
    }

    public interface OnItemViewClickListener{
        void onItemClick(View view, int position);
        void delete(int position);
    }
}
