/*
 * Builds the book card view in code and fills it either with a cover and name or with an action
 * icon and label. create() makes the card for a new holder; bindBook and bindAction then find its
 * two children by the fixed ids, and either can be applied to the same recycled card in turn.
 */
package com.dravitro.imsdk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;

/**
 * The book card of the chat input's book rows (MyBookAdapter, MyReadAdapter): a cover over a
 * one-line name; the first card of a row is an action (an icon and its label).
 */
final class BookCardViews {
    /**
     * Framework ids are reused so the holder finds the children without a layout file; they only
     * need to be unique inside one card.
     */
    static final int COVER_ID = android.R.id.icon;
    static final int NAME_ID = android.R.id.text1;

    private BookCardViews() {
    }

    static View create(Context context) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // Card and cover share the 66 dp width, so the name, matching the parent, is cut with an
        // ellipsis at the cover's edges.
        item.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.dp2px(66), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setId(COVER_ID);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(cover, new LinearLayout.LayoutParams(SizeUtils.dp2px(66), SizeUtils.dp2px(88)));
        TextView name = new TextView(context);
        name.setId(NAME_ID);
        name.setTextSize(12);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = SizeUtils.dp2px(6);
        item.addView(name, nameParams);
        return item;
    }

    static void bindBook(BaseViewHolder helper, String coverUrl, String name, boolean night) {
        ImageView cover = helper.getView(COVER_ID);
        // Set on every bind because a recycled card may last have shown an action icon with
        // CENTER_INSIDE.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.loadBookIcon(coverUrl, cover);
        bindName(helper, name, night);
    }

    static void bindAction(BaseViewHolder helper, int iconId, String label, boolean night) {
        ImageView cover = helper.getView(COVER_ID);
        // CENTER_INSIDE shows the icon whole in the 66 by 88 dp box, where a book cover is cropped
        // to fill it.
        cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cover.setImageResource(iconId);
        bindName(helper, label, night);
    }

    private static void bindName(BaseViewHolder helper, String name, boolean night) {
        TextView text = helper.getView(NAME_ID);
        text.setText(name);
        // Night mode uses white_60 for the text, otherwise color_text1.
        text.setTextColor(ContextCompat.getColor(text.getContext(), night ? R.color.white_60 : R.color.color_text1));
    }
}
