/*
 * Binds one club entry to a reused list row: it loads the logo, name, member count and
 * description, and sets the follow button's text and selected state from whether the user has
 * joined. When a listener was given, it also wires the row and the follow button to that listener.
 * Each click reports the position the holder has at the moment of the click, not the position it
 * had when it was bound.
 */
package com.dravitro.mochareader.ui.read.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;

/**
 * Club list item; the follow button's selected state drives its look, and the first row shows a
 * tag.
 */
public class BookShortageHolder extends BaseViewHolder<QueryClubClassfyListResponse.ClassfyListEntity> {

    private RelativeLayout rootLayout;
    private ImageView ivCover;
    private TextView tvClubName;
    private TextView tvReadNum;
    private TextView tvFollow;
    private TextView tvTag;
    private TextView tvBookDesc;
    /**
     * Fixed for the life of the holder; when it is null, setData never attaches click listeners to
     * this row.
     */
    private OnBookShortageListener listener;


    public BookShortageHolder(ViewGroup parent, OnBookShortageListener listener) {
        super(parent, R.layout.apdater_book_shortage_item);
        this.listener = listener;
        // The views are looked up once here and reused on every later bind of this holder.
        rootLayout = (RelativeLayout) $(R.id.rl_root);
        ivCover = (ImageView) $(R.id.iv_covering);
        tvClubName = (TextView) $(R.id.tv_club_name);
        tvReadNum = (TextView) $(R.id.tv_read_num);
        tvFollow = (TextView) $(R.id.tv_follow);
        tvTag = (TextView) $(R.id.tv_tag);
        tvBookDesc = (TextView) $(R.id.tv_book_desc);

    }


    @Override
    public void setData(QueryClubClassfyListResponse.ClassfyListEntity data) {
        super.setData(data);
        GlideImageLoader.loadRoundDefaultCornorImage(data.getClubLogo(),ivCover);
        tvClubName.setText(data.getClubName());
        // The member count is joined to a fixed suffix, so 12 shows as "12读友".
        tvReadNum.setText(data.getMemberNum()+"读友");
        tvBookDesc.setText(data.getClubDesc());
        // Selected marks the not-joined state, which is the opposite of isJoinClub.
        if (data.isJoinClub()){
            tvFollow.setSelected(false);
            tvFollow.setText("已加入");
        }else {
            tvFollow.setSelected(true);
            tvFollow.setText("+ 加入");
        }

        // Listeners are set on every bind; the current position is read at click time so recycled
        // rows report the right item.
        if (listener != null) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // not bound to an item, and that value reaches the listener unchanged.
                    listener.onItemClick(getAdapterPosition());
                }
            });
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The follow button itself is passed along with the position, so the listener
                    // can act on that exact view.
                    listener.onFollowClick(tvFollow, getAdapterPosition());
                }
            });
        }

        // Layout position 0 shows the tag; every other row hides it, because recycled views keep
        // their old visibility.
        switch (getLayoutPosition()) {
            case 0:
                tvTag.setVisibility(View.VISIBLE);
                break;
            default:
                tvTag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The row-click callback gets only the position; the follow callback also gets the tapped
     * view.
     */
    public interface OnBookShortageListener {
        void onItemClick(int position);

        void onFollowClick(View view, int position);
    }
}
