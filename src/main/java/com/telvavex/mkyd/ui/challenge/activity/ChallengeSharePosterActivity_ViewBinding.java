/*
 * Wires the share-poster screen's views into the activity's fields and hooks its six share and
 * save rows to one click handler, then undoes all of it on unbind. The constructor looks up each
 * view by id under the given root and stores it on the target. It also keeps its own reference to
 * each clickable row. Unbind clears the target's fields first and then detaches listeners through
 * those kept references. Construction needs the activity's layout already in place, and unbind may
 * run only once.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChallengeSharePosterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private ChallengeSharePosterActivity target;

  /**
   * These six view fields each hold a clickable row, so unbind can still remove its listener after
   * the matching activity field has been nulled.
   */
  private View shareWxView;

  private View shareWxCircleView;

  private View shareQqView;

  private View shareQzoneView;

  private View shareSinaView;

  private View saveLocalView;

  @UiThread
  public ChallengeSharePosterActivity_ViewBinding(ChallengeSharePosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeSharePosterActivity_ViewBinding(final ChallengeSharePosterActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the named
    // class; the quoted text only names the field in that error message.
    target.imgLineTop = Utils.findRequiredViewAsType(source, R.id.img_line_top, "field 'imgLineTop'", ImageView.class);
    target.tNickname = Utils.findRequiredViewAsType(source, R.id.t_nickname, "field 'tNickname'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tBookNum = Utils.findRequiredViewAsType(source, R.id.t_book_num, "field 'tBookNum'", BoldTypeFaceNumberTextView.class);
    target.tReadTimeNum = Utils.findRequiredViewAsType(source, R.id.t_read_time_num, "field 'tReadTimeNum'", BoldTypeFaceNumberTextView.class);
    target.tRankNum = Utils.findRequiredViewAsType(source, R.id.t_rank_num, "field 'tRankNum'", BoldTypeFaceNumberTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tShareLine = Utils.findRequiredViewAsType(source, R.id.t_share_line, "field 'tShareLine'", TextView.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.tText = Utils.findRequiredViewAsType(source, R.id.t_text, "field 'tText'", TextView.class);
    target.imgLineBottom = Utils.findRequiredViewAsType(source, R.id.img_line_bottom, "field 'imgLineBottom'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MainScrollView.class);
    // Clickable rows take two steps: find the view once, then cast it into the field, so the same
    // view object gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'onClickView'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    shareWxView = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, then passes the clicked view to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'onClickView'");
    target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    shareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq' and method 'onClickView'");
    target.llShareQq = Utils.castView(view, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qzone, "field 'llShareQzone' and method 'onClickView'");
    target.llShareQzone = Utils.castView(view, R.id.ll_share_qzone, "field 'llShareQzone'", LinearLayout.class);
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_sina, "field 'llShareSina' and method 'onClickView'");
    target.llShareSina = Utils.castView(view, R.id.ll_share_sina, "field 'llShareSina'", LinearLayout.class);
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The save row passes its own view to onClickView, as the five share rows do, so one handler
    // serves all six.
    view = Utils.findRequiredView(source, R.id.ll_save_local, "field 'llSaveLocal' and method 'onClickView'");
    target.llSaveLocal = Utils.castView(view, R.id.ll_save_local, "field 'llSaveLocal'", LinearLayout.class);
    saveLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the field can be nulled up front; a second call then finds
    // null and throws instead of clearing twice.
    ChallengeSharePosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the six clickable rows.
    target.imgLineTop = null;
    target.tNickname = null;
    target.imgSex = null;
    target.tvDesc = null;
    target.tBookNum = null;
    target.tReadTimeNum = null;
    target.tRankNum = null;
    target.tvContent = null;
    target.tvHint = null;
    target.tShareLine = null;
    target.imgQrcode = null;
    target.tText = null;
    target.imgLineBottom = null;
    target.imgHead = null;
    target.scrollView = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llShareQq = null;
    target.llShareQzone = null;
    target.llShareSina = null;
    target.llSaveLocal = null;

    // Listeners are removed through the binding's own view references, because the activity fields
    // were just nulled; each kept reference is then cleared as well.
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxCircleView.setOnClickListener(null);
    shareWxCircleView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    saveLocalView.setOnClickListener(null);
    saveLocalView = null;
  }
}
