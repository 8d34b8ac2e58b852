/*
 * Feeds a RecyclerView from the author-works list given to the constructor, inflating
 * adapter_author_other rows that show each work's cover and name. Click handling depends on call
 * order. setItemClickListener must run before rows are bound, because the handler is attached
 * during binding and reports the row's current adapter position.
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

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;
import com.telvavex.mkyd.callback.OnItemClickListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

/**
 * Lists other works by the same author; clicks are reported through itemClickListener.
 */
public class AuthorOtherAdapter extends SuperAdapter {

    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and binding read it directly, so changes made by
     * the owner show after a notify.
     */
    private List<QueryBookDetailResponse.AuthorWorksEntity> authorWorks;
    private final LayoutInflater inflater;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AuthorOtherAdapter(Context context, List<QueryBookDetailResponse.AuthorWorksEntity> authorWorks) {
        this.context = context;
        this.authorWorks = authorWorks;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_* attributes are not resolved
        // against the list.
        View view = inflater.inflate(R.layout.adapter_author_other, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return authorWorks == null ? 0 : authorWorks.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        QueryBookDetailResponse.AuthorWorksEntity entity = authorWorks.get(position);
        GlideImageLoader.loadBookIcon(entity.getCoverimg(), viewHolder.cover);
        viewHolder.bookName.setText(entity.getBookName());

        // Rows bound while no listener is set get no click handler until they are bound again.
        if (itemClickListener != null) {
            viewHolder.readLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct if items moved after
                    // this row was bound.
                    itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    public static class ViewHolder extends SuperViewHolder {
        private TextView bookName;
        private ImageView cover;
        private RelativeLayout readLayout;
        private TextView bookDesc;

        public ViewHolder(View view) {
            super(view);
            bookName = (TextView) view.findViewById(R.id.tv_book_name);
            cover = (ImageView) view.findViewById(R.id.iv_covering);
            readLayout = (RelativeLayout) view.findViewById(R.id.rl_read);
            bookDesc = (TextView) view.findViewById(R.id.tv_book_desc);
        }
    }

}
