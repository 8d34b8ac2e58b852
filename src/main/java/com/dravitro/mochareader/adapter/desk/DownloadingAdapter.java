/*
 * Shows the download queue as rows backed by a list of BaseResponse objects, whose size alone sets
 * the row count. Binding does not read the list entries: it sets the progress bar to 50 out of 100
 * and attaches click handlers. A row tap calls downloadStatus(false, position) and a delete-icon
 * tap calls delete(position), both only when a listener was set before the row was bound.
 */
package com.dravitro.mochareader.adapter.desk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.base.SuperAdapter;
import com.dravitro.mochareader.adapter.base.SuperViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DownloadingAdapter extends SuperAdapter {

    private Context context;
    private List<BaseResponse> books;
    private final LayoutInflater inflater;

    private OnItemViewClickListener itemViewClickListener;

    public DownloadingAdapter(Context context, List<BaseResponse> books) {
        this.context = context;
        this.books = books;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_width and layout_height of the XML root are not applied as
        // layout params.
        View view = inflater.inflate(R.layout.adapter_downloading, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        //显示下载进度
        viewHolder.progressBar.setMax(100);
        viewHolder.progressBar.setProgress(50);

        //整体卡片的点击事件
        if (itemViewClickListener != null) {
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first argument is passed as false on every row tap, and the position is
                    // read when the tap happens.
                    itemViewClickListener.downloadStatus(false, viewHolder.getAdapterPosition());
                }
            });
            //从下载队列中删除
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row's current adapter position for removal from the queue;
                    // changing the data and refreshing the list happen in the listener.
                    itemViewClickListener.delete(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public interface OnItemViewClickListener {
        /**
         * downloadStatus receives a flag and the row position; delete receives the row position.
         */
        void downloadStatus(boolean isFont, int position);

        void delete(int position);
    }


    /**
     * Caches the row's view lookups. Binding writes only to the progress bar, root layout and
     * delete icon.
     */
    public static class ViewHolder extends SuperViewHolder {
        private ImageView coverImage;
        private TextView bookNameText;
        private ImageView deleteIcon;
        private TextView authorText;
        private TextView chooseChapterText;
        private TextView sizeText;
        private ProgressBar progressBar;
        private RelativeLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_book);
            bookNameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_download_delete);
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
            chooseChapterText = (TextView) itemView.findViewById(R.id.tv_choose_chapter);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
