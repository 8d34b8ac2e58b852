/*
 * Binds a list of subscribed-book entries to adapter rows, each showing a cover image and a book
 * name. The caller supplies the list when constructing the adapter and may register a listener. On
 * each bind, the row's click area is wired to that listener, the cover is resized from the current
 * screen width and loaded through the image loader, and the name is set. The item count follows
 * the list's size, or is zero when the list is null.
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
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

/**
 * Grid of subscribed books. Each cover is sized so that three fit across the screen.
 */
public class SubscribeReadAdapter extends SuperAdapter {
    /**
     * Not read anywhere in this class.
     */
    private static final String DEFAULT_PROGRESS = "100.00";
    private Context context;
    private List<BookSubscribeListResponse.ListEntity> subscribes;
    private final LayoutInflater inflater;

    /**
     * Null until setSubscribeReadListener is called; while it stays null, bound rows get no click
     * handler.
     */
    private OnSubscribeReadListener listener;

    public void setSubscribeReadListener(OnSubscribeReadListener listener) {
        this.listener = listener;
    }

    public SubscribeReadAdapter(Context context, List<BookSubscribeListResponse.ListEntity> subscribes) {
        this.context = context;
        // Kept by reference as passed in, so later changes to the caller's list show up on the
        // next bind.
        this.subscribes = subscribes;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's layout_ attributes, so the row's
        // outer size comes from the parent's defaults.
        View view = inflater.inflate(R.layout.adapter_subscribe_read, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, which also keeps onBindViewHolder from reading it.
        return subscribes == null ? 0 : subscribes.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only a NumberFormatException is caught, so any other exception from binding still
        // propagates.
        try {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The listener must be set before binding; rows bound earlier get no click handler.
            if (listener != null) {
                viewHolder.readLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at click time rather than the bound position, so a
                        // row that has moved reports its current index.
                        listener.onItemClickListener(viewHolder.getAdapterPosition());
                    }
                });
            }
            BookSubscribeListResponse.ListEntity listEntity = subscribes.get(position);
            //显示封面
            int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72.0f))/3;
            // Keeps a 90:130 cover ratio using integer math: a 288px width gives 130 * 288 / 90 =
            // 416px (416.0 exactly).
            int itemHeight = 130 * itemWidth / 90;
            // The width subtracts 72dp of spacing before splitting in three: where 72dp is 216px
            // on a 1080px screen, (1080 - 216) / 3 = 288.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
            viewHolder.coverImage.setLayoutParams(params);
            GlideImageLoader.loadBookIcon(listEntity.getCoverimg(), viewHolder.coverImage);
            //显示书名
            viewHolder.bookNameText.setText(listEntity.getBookname());
            // The returned progress is discarded.
            listEntity.getProgress();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends SuperViewHolder {
        private ImageView coverImage;
        private TextView bookNameText;
        private RelativeLayout readLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in adapter_subscribe_read; a missing one leaves its field null,
            // and binding then throws an uncaught NullPointerException.
            coverImage = (ImageView) itemView.findViewById(R.id.iv_covering);
            //显示书名
            bookNameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            readLayout = (RelativeLayout) itemView.findViewById(R.id.rl_read);
        }
    }

    public interface OnSubscribeReadListener {

        /**
         * Nothing in this adapter calls it.
         */
        void onBookMoreListener(int position);

        /**
         * Receives the adapter position of the tapped row.
         */
        void onItemClickListener(int position);
    }
}
