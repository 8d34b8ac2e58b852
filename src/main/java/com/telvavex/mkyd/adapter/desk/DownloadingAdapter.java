/*
 * Lists download tasks, held as BaseResponse items, in RecyclerView rows through SuperAdapter.
 * Binding never reads the task object: every row gets the same progress bar. Taps on a row and on
 * its delete icon go to OnItemViewClickListener, with the position read at the moment of the tap.
 */
package com.telvavex.mkyd.adapter.desk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DownloadingAdapter extends SuperAdapter{
    private Context context;
    private List<BaseResponse> tasks;
    private final LayoutInflater inflater;
    private OnItemViewClickListener itemViewClickListener;

    public DownloadingAdapter(Context context, List<BaseResponse> tasks) {
        this.context = context;
        this.tasks = tasks;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_downloading,null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tasks == null ? 0:tasks.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With a maximum of 100 the value reads as a percentage, so 50 draws the bar half full on
        // every row.
        viewHolder.progressBar.setMax(100);
        viewHolder.progressBar.setProgress(50);

        // Handlers are attached only if a listener was set when the row was bound; they read the
        // field at click time, so a later replacement listener receives the taps.
        if(itemViewClickListener != null){
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap reports isDown as false together with the current adapter
                    // position, which is NO_POSITION while a layout is pending.
                    itemViewClickListener.downloadStatus(false,viewHolder.getAdapterPosition());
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
     * Finds each row view once when the holder is created, so later binds reuse them.
     */
    public static class ViewHolder extends SuperViewHolder{

        private ImageView bookImage;
        private TextView bookNameText;
        private ImageView deleteImage;
        private TextView authorText;
        private TextView chooseChapterText;
        private ProgressBar progressBar;
        private TextView sizeText;
        private RelativeLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.bookImage = (ImageView) itemView.findViewById(R.id.iv_book);
            this.bookNameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            this.deleteImage = (ImageView) itemView.findViewById(R.id.iv_download_delete);
            this.authorText = (TextView) itemView.findViewById(R.id.tv_author);
            this.chooseChapterText = (TextView) itemView.findViewById(R.id.tv_choose_chapter);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener){
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * downloadStatus carries a flag and a position; within this adapter the flag passed is only
     * ever false.
     */
    public interface OnItemViewClickListener{
        void downloadStatus(boolean isDown,int position);
        void delete(int position);
    }
}
