/*
 * Binds the share-card views of OtherUserInfoShareActivity into the activity's fields and later
 * clears them. The one-argument constructor passes the window's decor view as the search root to
 * the two-argument constructor. That constructor looks up each id with ButterKnife's
 * Utils.findRequiredViewAsType and assigns the result to the matching field on the activity.
 * unbind works only once per instance: it drops the stored activity reference and sets every field
 * filled by the constructor back to null.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.flowlayout.TagFlowLayout;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherUserInfoShareActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is non-null from construction until unbind sets it to
   * null, and that null is how a second unbind is detected.
   */
  private OtherUserInfoShareActivity target;

  @UiThread
  public OtherUserInfoShareActivity_ViewBinding(OtherUserInfoShareActivity target) {
    // Searches the whole window, because the decor view sits above the content view. This works
    // only after the activity's layout has been set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserInfoShareActivity_ViewBinding(OtherUserInfoShareActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same instance whose fields are
    // assigned below.
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. If the id is
    // absent or the view is of another class, ButterKnife throws and puts the quoted field
    // description in the message. The binding then fails as a whole instead of leaving a field
    // null.
    target.imgLineTop = Utils.findRequiredViewAsType(source, R.id.img_line_top, "field 'imgLineTop'", ImageView.class);
    target.tNickname = Utils.findRequiredViewAsType(source, R.id.t_nickname, "field 'tNickname'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tSignature = Utils.findRequiredViewAsType(source, R.id.t_signature, "field 'tSignature'", TextView.class);
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
    target.tDynamicNum = Utils.findRequiredViewAsType(source, R.id.t_dynamic_num, "field 'tDynamicNum'", BoldTypeFaceNumberTextView.class);
    target.tFansNum = Utils.findRequiredViewAsType(source, R.id.t_fans_num, "field 'tFansNum'", BoldTypeFaceNumberTextView.class);
    target.tFocusNum = Utils.findRequiredViewAsType(source, R.id.t_focus_num, "field 'tFocusNum'", BoldTypeFaceNumberTextView.class);
    target.tLikeNum = Utils.findRequiredViewAsType(source, R.id.t_like_num, "field 'tLikeNum'", BoldTypeFaceNumberTextView.class);
    target.imgJoinClubLine = Utils.findRequiredViewAsType(source, R.id.img_join_club_line, "field 'imgJoinClubLine'", ImageView.class);
    target.recyclerClub = Utils.findRequiredViewAsType(source, R.id.recycler_club, "field 'recyclerClub'", RecyclerView.class);
    target.imgRecentBookLine = Utils.findRequiredViewAsType(source, R.id.img_recent_book_line, "field 'imgRecentBookLine'", ImageView.class);
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", BookImageView.class);
    target.tBookName = Utils.findRequiredViewAsType(source, R.id.t_book_name, "field 'tBookName'", TextView.class);
    target.tBookAuthor = Utils.findRequiredViewAsType(source, R.id.t_book_author, "field 'tBookAuthor'", TextView.class);
    target.tShareLine = Utils.findRequiredViewAsType(source, R.id.t_share_line, "field 'tShareLine'", TextView.class);
    target.tText = Utils.findRequiredViewAsType(source, R.id.t_text, "field 'tText'", TextView.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.imgLineBottom = Utils.findRequiredViewAsType(source, R.id.img_line_bottom, "field 'imgLineBottom'", ImageView.class);
    // The view with img_head must be a CircleImageView or a subclass, or this cast fails.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MainScrollView.class);
    // The share and save rows are only bound here as LinearLayouts. No click listener is attached
    // in this class, so the activity must add its own.
    target.llShareWx = Utils.findRequiredViewAsType(source, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    target.llShareWxCircle = Utils.findRequiredViewAsType(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    target.llShareQq = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    target.llShareQzone = Utils.findRequiredViewAsType(source, R.id.ll_share_qzone, "field 'llShareQzone'", LinearLayout.class);
    target.llShareSina = Utils.findRequiredViewAsType(source, R.id.ll_share_sina, "field 'llShareSina'", LinearLayout.class);
    target.llSaveLocal = Utils.findRequiredViewAsType(source, R.id.ll_save_local, "field 'llSaveLocal'", LinearLayout.class);
    target.llJoinClubRoot = Utils.findRequiredViewAsType(source, R.id.ll_join_club_root, "field 'llJoinClubRoot'", LinearLayout.class);
    target.llRecentBookRoot = Utils.findRequiredViewAsType(source, R.id.ll_recent_book_root, "field 'llRecentBookRoot'", LinearLayout.class);
    target.tJoinClubNum = Utils.findRequiredViewAsType(source, R.id.t_join_club_num, "field 'tJoinClubNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the field can be cleared before the views are nulled
    // through the local.
    OtherUserInfoShareActivity target = this.target;
    // A second call finds target already null and throws, so each binding instance can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on its views. This list must match the
    // assignments in the constructor, or a field added there but not here keeps its view.
    target.imgLineTop = null;
    target.tNickname = null;
    target.imgSex = null;
    target.tSignature = null;
    target.tagFlowlayout = null;
    target.tDynamicNum = null;
    target.tFansNum = null;
    target.tFocusNum = null;
    target.tLikeNum = null;
    target.imgJoinClubLine = null;
    target.recyclerClub = null;
    target.imgRecentBookLine = null;
    target.imgBook = null;
    target.tBookName = null;
    target.tBookAuthor = null;
    target.tShareLine = null;
    target.tText = null;
    target.imgQrcode = null;
    target.imgLineBottom = null;
    target.imgHead = null;
    target.scrollView = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llShareQq = null;
    target.llShareQzone = null;
    target.llShareSina = null;
    target.llSaveLocal = null;
    target.llJoinClubRoot = null;
    target.llRecentBookRoot = null;
    target.tJoinClubNum = null;
  }
}
