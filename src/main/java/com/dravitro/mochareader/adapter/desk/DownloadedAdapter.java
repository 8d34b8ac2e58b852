/*
 * Shows locally stored Book entities as rows with cover, name, author, and a
 * downloaded-out-of-total chapter count. Tapping a row or its delete icon is forwarded to
 * OnItemViewClickListener with the holder's position at click time. Click handlers are attached
 * only while a listener is set, so rows bound before setItemViewClickListener is called get none
 * until they are bound again.
 */
package com.dravitro.mochareader.adapter.desk;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.base.SuperAdapter;
import com.dravitro.mochareader.adapter.base.SuperViewHolder;

import java.util.List;

public class DownloadedAdapter extends SuperAdapter {

    private Context context;
    private List<Book> books;
    private final LayoutInflater inflater;

    private OnItemViewClickListener itemViewClickListener;

    public DownloadedAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_width and layout_height on the layout's root
        // element are not turned into layout params for the row.
        View view = inflater.inflate(R.layout.adapter_downloaded, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows. Binding reads books.get directly, so a non-null list is
        // needed whenever rows exist.
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position){
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder)holder;
        Book book = books.get(position);
        //显示封面
        GlideImageLoader.loadBookIcon(book.getBookCover(), viewHolder.coverImage);
        //显示书名
        viewHolder.bookNameText.setText(book.getBookName());
        //显示书的作者
        viewHolder.authorText.setText(book.getBookAuthor());
        //显示下载进度
        String chapterNumberStr = String.format(context.getString(R.string.tv_downloaded_number), book.getNumberChapterDownloaded(), book.getNumberTotalChapter());
        viewHolder.chapterText.setText(chapterNumberStr);
        //整体卡片的点击事件
        if (itemViewClickListener != null) {
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position when the tap happens rather than using the bound
                    // position, so a row shifted by later inserts or removals reports its current
                    // index.
                    itemViewClickListener.onItemClick(view, viewHolder.getAdapterPosition());
                }
            });
            //删除下载好的书籍
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemViewClickListener.delete(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * onItemClick is fired for a tap on the whole card, delete for a tap on the delete icon; both
     * receive the adapter position.
     */
    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);

        void delete(int position);
    }


    /**
     * Caches the row's view lookups. Only the cover, name, author, chapter text, delete icon and
     * root layout are written during binding.
     */
    public static class ViewHolder extends SuperViewHolder {
        private ImageView coverImage;
        private TextView bookNameText;
        private ImageView deleteIcon;
        private TextView downloadedTagText;
        private TextView readReportTagText;
        private TextView authorText;
        private TextView chapterText;
        private RelativeLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_book);
            bookNameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_download_delete);
            downloadedTagText = (TextView) itemView.findViewById(R.id.downloaded_book_tag);
            readReportTagText = (TextView) itemView.findViewById(R.id.read_report_tag);
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
            chapterText = (TextView) itemView.findViewById(R.id.tv_downloaded_chapter);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

}
