/*
 * Builds a row of share targets from two parallel lists, giving each position a drawable resource
 * id and a label. Each bind widens the item root to two ninths of the screen width at full parent
 * height. It then sets the icon and label for that position.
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

import com.dravitro.baselibrary.util.ScreenUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

public class ShareAdapter extends SuperAdapter {
    private Context context;
    private List<Integer> icons;
    /**
     * Must have at least as many entries as icons, because the item count comes from icons alone
     * and each position reads both lists.
     */
    private List<String> names;
    private final LayoutInflater inflater;

    public ShareAdapter(Context context, List<Integer> icons, List<String> names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.adapter_share_item, null);
        return new ViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return icons == null ? 0 : icons.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Multiplying before dividing keeps precision: a 1080 px screen gives 1080 * 2 / 9 = 240
        // px per item.
        int width = ScreenUtils.getScreenWidth()*2 / 9;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.rootLayout.setLayoutParams(params);
        // The Integer is unboxed to a resource id, so a null entry would throw
        // NullPointerException here.
        viewHolder.imageView.setImageResource(icons.get(position));
        viewHolder.nameText.setText(names.get(position));
    }

    public static class ViewHolder extends SuperViewHolder {
        private ImageView imageView;
        private RelativeLayout rootLayout;
        private TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            rootLayout = itemView.findViewById(R.id.rl_root);
            nameText = itemView.findViewById(R.id.tv_share_name);
        }
    }
}
