/*
 * Shows book covers, names and a check mark for BookSubscribeListResponse.ListEntity items. Each
 * bind sizes the cover to a fifth of the screen width less a fixed margin. It sets the item layout
 * to that same width with spacing on its sides, loads the cover with GlideImageLoader, and shows
 * the check icon when the entity reports isCheck().
 */
package com.telvavex.mkyd.adapter.read;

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

public class MateBookAdapter extends SuperAdapter {
    private Context context;
    /**
     * Held by reference. A null list gives zero items.
     */
    private List<BookSubscribeListResponse.ListEntity> books;
    private final LayoutInflater inflater;

    public MateBookAdapter(Context context, List<BookSubscribeListResponse.ListEntity> books) {
        this.context = context;
        this.books = books;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.adapter_mate_book, null);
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
        // With a 1080 px screen at density 3, (1080 - 360) / 5 = 144 px wide and 144 * 71 / 50 =
        // 204 px high; integer division drops the remainder.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120)) / 5;
        int height = width * 71 / 50;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The existing params of rl_item are edited in place. This requires those params to be
        // RelativeLayout.LayoutParams, or the cast throws ClassCastException.
        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
        itemParams.width = width;
        // the first item also gets a left margin
        if (position == 0) {
            itemParams.setMargins(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
        } else {
            // Margins are set in both branches because holders are recycled. Otherwise a view
            // first bound at position 0 would keep its left margin at other positions.
            itemParams.setMargins(0, 0, SizeUtils.dp2px(20), 0);
        }
        viewHolder.coverImage.setLayoutParams(params);
        GlideImageLoader.loadBookIcon(book.getCoverimg(), viewHolder.coverImage);
        viewHolder.nameText.setText(book.getBookname());
        // Both branches set visibility, so a recycled row never keeps a check mark from an earlier
        // item.
        if (book.isCheck()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the four views a bind touches. rl_item is the row container whose width and margins
     * are changed.
     */
    public static class ViewHolder extends SuperViewHolder {
        private ImageView checkIcon;
        private ImageView coverImage;
        private TextView nameText;
        private RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.icon_check);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_covering);
            nameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }
}
