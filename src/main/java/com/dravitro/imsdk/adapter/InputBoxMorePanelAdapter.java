/*
 * Turns a list of labels into panel entries and shows each as an icon above its label, with the
 * cell built in code rather than from a layout. The constructor maps the labels through a fixed
 * switch before the list reaches the base adapter, createBaseViewHolder builds each cell's views,
 * and convert fills them from the entry. The horizontal flag only changes the cell width.
 */
package com.dravitro.imsdk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.model.InputBoxMorePaneInfo;
import com.dravitro.imsdk.model.MorePanelType;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the chat input's "+" panel, one per label of the given list (labels that name
 * no entry are left out), as an icon over its label.
 */
public class InputBoxMorePanelAdapter extends BaseQuickAdapter<InputBoxMorePaneInfo, BaseViewHolder> {
    private static final int ICON_ID = android.R.id.icon;
    private static final int NAME_ID = android.R.id.text1;

    /**
     * Fixed at construction and read each time a cell is created.
     */
    private final boolean isHorizontal;

    public InputBoxMorePanelAdapter(List<String> names, boolean isHorizontal) {
        super(toInfos(names));
        this.isHorizontal = isHorizontal;
    }

    private static List<InputBoxMorePaneInfo> toInfos(List<String> names) {
        List<InputBoxMorePaneInfo> infos = new ArrayList<>();
        // Input order is kept and a repeated label gives a repeated entry; a null list throws in
        // the loop.
        for (String name : names) {
            InputBoxMorePaneInfo info = toInfo(name);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    private static InputBoxMorePaneInfo toInfo(String name) {
        // Labels must match one of the six cases exactly; any other label returns null and toInfos
        // drops it. A null label makes the string switch throw NullPointerException.
        switch (name) {
            case "相册":
                return new InputBoxMorePaneInfo(name, MorePanelType.PHOTO, R.drawable.icon_publish_album, R.drawable.icon_publish_album);
            case "书籍":
                return new InputBoxMorePaneInfo(name, MorePanelType.BOOK, R.drawable.icon_search_book, R.drawable.icon_search_book);
            case "一起读":
                return new InputBoxMorePaneInfo(name, MorePanelType.READINGTOGETHER, R.drawable.ic_dialog_find_read, R.drawable.ic_dialog_find_read);
            case "红包":
                return new InputBoxMorePaneInfo(name, MorePanelType.REDBAG, R.drawable.ic_chat_redpackts_clos, R.drawable.ic_chat_redpackts_clos);
            case "动态":
                return new InputBoxMorePaneInfo(name, MorePanelType.DYNAMIC, R.drawable.icon_dynamic_club_black, R.drawable.icon_dynamic_club_main);
            case "收藏":
                return new InputBoxMorePaneInfo(name, MorePanelType.COLLECT, R.drawable.icon_collect_black, R.drawable.icon_collect_emoji_night);
            default:
                return null;
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // A horizontal strip gets fixed 72 dp cells, while otherwise each cell fills the width its
        // parent gives it.
        item.setLayoutParams(new ViewGroup.LayoutParams(isHorizontal ? SizeUtils.dp2px(72) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        icon.setId(ICON_ID);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // In the 56 dp box CENTER_INSIDE shrinks larger icons to fit and centres smaller ones
        // without enlarging them.
        item.addView(icon, new LinearLayout.LayoutParams(SizeUtils.dp2px(56), SizeUtils.dp2px(56)));
        TextView name = new TextView(context);
        name.setId(NAME_ID);
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = SizeUtils.dp2px(6);
        item.addView(name, nameParams);
        return createBaseViewHolder(item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InputBoxMorePaneInfo item) {
        // The entry decides the icon through getIconId and the night state through isNight; this
        // method only applies them, using white_60 for night and color_text2 otherwise.
        helper.setImageResource(ICON_ID, item.getIconId());
        helper.setText(NAME_ID, item.getName());
        helper.setTextColor(NAME_ID, ContextCompat.getColor(mContext, item.isNight() ? R.color.white_60 : R.color.color_text2));
    }
}
