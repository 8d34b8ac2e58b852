/*
 * Lays out a user's tag strings as text chips, one per list entry. The list is kept as passed in,
 * not copied, and a null list yields no items. On each bind, onBindViewHolder replaces the chip's
 * layout params to give it a 25dp height and its margins, then sets the text.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

public class PersonTagsAdapter extends SuperAdapter {
    private Context context;
    private final LayoutInflater inflater;
    private List<String> tags;

    public PersonTagsAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.adapter_tags_item,null);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 :tags.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder)holder;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(25));
        // Only the first chip gets a 20dp leading margin. Every chip, the first included, gets
        // 16dp after it, so three tags read 20dp, tag, 16dp, tag, 16dp, tag, 16dp.
        if (position == 0) {
            lp.setMargins(SizeUtils.dp2px(20),0,SizeUtils.dp2px(16),0);
        }else{
            lp.setMargins(0,0,SizeUtils.dp2px(16),0);
        }
        viewHolder.tagText.setLayoutParams(lp);

        String tag = tags.get(position);
        viewHolder.tagText.setText(tag);
    }

    public static class ViewHolder extends SuperViewHolder {
        private TextView tagText;
        public ViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView)itemView.findViewById(R.id.tv_tag);
        }
    }
}
