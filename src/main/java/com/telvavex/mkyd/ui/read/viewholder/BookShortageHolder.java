/*
 * Binds a club entry to a reused list row: logo, name, member count, description and a follow
 * button whose text and selected state follow the joined flag. When a listener exists, the row and
 * the button report clicks with the position the holder has at click time. After each bind, only
 * layout position 0 keeps its tag visible.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;

/**
 * 读书广场 holder
 *
 */
public class BookShortageHolder extends BaseViewHolder<QueryClubClassfyListResponse.ClassfyListEntity> {

    private ImageView coverImage;
    /**
     * tagText appears only on the first row; every other row hides it on each bind.
     */
    private TextView clubNameText,tagText;
    private TextView readNumText;
    private TextView followText;
    private TextView descText;
    private RelativeLayout rlRoot;

    /**
     * Set once in the constructor; when it is null, no click listeners are ever attached to this
     * row.
     */
    private OnBookShortageListener listener;

    public BookShortageHolder(ViewGroup parent, OnBookShortageListener listener) {
        super(parent, R.layout.apdater_book_shortage_item);
        this.listener = listener;
        rlRoot = (RelativeLayout) $(R.id.rl_root);
        coverImage = (ImageView) $(R.id.iv_covering);
        clubNameText = (TextView) $(R.id.tv_club_name);
        readNumText = (TextView) $(R.id.tv_read_num);
        followText = (TextView) $(R.id.tv_follow);
        // The tag view is found by the imsdk module's id rather than this app's R, so the inflated
        // row layout must hold a view with that id.
        tagText = (TextView) $(com.dravitro.imsdk.R.id.tv_tag);
        descText = (TextView) $(R.id.tv_book_desc);
    }


    @Override
    public void setData(final QueryClubClassfyListResponse.ClassfyListEntity data) {
        super.setData(data);
        // The club logo is loaded into the cover view through the shared Glide helper, which uses
        // its default rounded corners.
        GlideImageLoader.loadRoundDefaultCornorImage(data.getClubLogo(), coverImage);
        clubNameText.setText(data.getClubName());
        // Member count followed by the fixed suffix, e.g. 12 gives "12读友".
        readNumText.setText(data.getMemberNum() + "读友");
        descText.setText(data.getClubDesc());
        // Selected state marks the join button as still clickable; joined clubs show it
        // unselected.
        if(data.isJoinClub()){
            followText.setSelected(false);
            followText.setText("已加入");
        }else{
            followText.setSelected(true);
            followText.setText("+ 加入");
        }
        if (listener != null) {
            // Listeners read getAdapterPosition at click time, so they stay right after items
            // move.
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the holder is not bound, getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                    listener.onItemClick(getAdapterPosition());
                }
            });
            followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button view goes with the position, so the receiver can update or anchor
                    // to it.
                    listener.onFollowClick(followText, getAdapterPosition());
                }
            });
        }
        // Only the first row in the layout shows the tag; rebinding hides it on every other row,
        // which matters as views get reused.
        switch (getLayoutPosition()){
            case 0:
                tagText.setVisibility(View.VISIBLE);
                break;
            default:
                tagText.setVisibility(View.GONE);
                break;

        }
    }
    /**
     * Callbacks for row and join clicks, given the adapter position.
     */
    public interface OnBookShortageListener {

        public void onItemClick(int position);

        public void onFollowClick(View view, int position);
    }
}
