/*
 * Wires a VideoViewHolder's @BindView fields in the ButterKnife way: the constructor looks up each
 * view by id inside the item view and casts it to the field's type, and unbind sets every one of
 * those fields back to null. The quoted field-name strings only label the error ButterKnife raises
 * when a required view is missing or has the wrong type.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.shizhefei.lbanners.LMBanners;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private VideoViewHolder target;

  /**
   * Runs on the UI thread, and a missing id or wrong view type throws, so the item layout must
   * contain all 22 views looked up here with matching types.
   */
  @UiThread
  public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // sb_play_progress is bound as a plain ProgressBar, matching the field's declared type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_play_progress, "field 'seekBar'", ProgressBar.class);
    target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'tvProgressTime'", TextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.icComment = Utils.findRequiredViewAsType(source, R.id.ic_comment, "field 'icComment'", ImageView.class);
    target.tvCommnet = Utils.findRequiredViewAsType(source, R.id.tv_commnet, "field 'tvCommnet'", TextView.class);
    target.t_desc = Utils.findRequiredViewAsType(source, R.id.t_desc, "field 't_desc'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.lmBanners = Utils.findRequiredViewAsType(source, R.id.lmbanner, "field 'lmBanners'", LMBanners.class);
    // viewBg is declared as View, so it uses findRequiredView and needs no cast.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.rl_book_root = Utils.findRequiredViewAsType(source, R.id.rl_book_root, "field 'rl_book_root'", RelativeLayout.class);
    target.img_book = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'img_book'", ImageView.class);
    target.t_book_name = Utils.findRequiredViewAsType(source, R.id.t_book_name, "field 't_book_name'", TextView.class);
    target.t_author = Utils.findRequiredViewAsType(source, R.id.t_author, "field 't_author'", TextView.class);
    target.t_type_name = Utils.findRequiredViewAsType(source, R.id.t_type_name, "field 't_type_name'", TextView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
  }

  /**
   * Reads and clears target before anything else, so a second call throws "Bindings already
   * cleared." instead of touching the holder again; it then nulls the same 22 fields the
   * constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.ivMore = null;
    target.seekBar = null;
    target.tvProgressTime = null;
    target.ivPraise = null;
    target.tvPraise = null;
    target.icComment = null;
    target.tvCommnet = null;
    target.t_desc = null;
    target.ivShare = null;
    target.ivDetail = null;
    target.ivDelete = null;
    target.ll_root = null;
    target.lmBanners = null;
    target.viewBg = null;
    target.rl_book_root = null;
    target.img_book = null;
    target.t_book_name = null;
    target.t_author = null;
    target.t_type_name = null;
    target.img_play = null;
  }
}
