/*
 * Connects a BookDetailFragment to its inflated layout. The constructor looks up each required
 * child of source by id, casts it to the declared type of the fragment field and stores it there.
 * It also sends taps on five views to the fragment's viewClick through debounced listeners. The
 * binding keeps its own references to those five views so that unbind can detach their listeners
 * later. unbind is the one teardown step: it clears the fragment's view fields and the listeners.
 * It may run only once per binding, because a second call finds target null and throws.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind tells that it has
   * already run.
   */
  private BookDetailFragment target;

  /**
   * These five fields hold the views that get click listeners. They include ll_author, ll_ranking
   * and ll_catalog, which have no fragment field, so only these references let unbind reach them.
   */
  private View tFocusView;

  private View tMoreView;

  private View llAuthorView;

  private View llRankingView;

  private View llCatalogView;

  @UiThread
  public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted description, when the id is not in source
    // or the view has another type. Every listed id must therefore exist in the layout the
    // fragment inflates.
    target.tDesc = Utils.findRequiredViewAsType(source, R.id.t_desc, "field 'tDesc'", ExpandableTextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mTvHighestRanking = Utils.findRequiredViewAsType(source, R.id.tv_highest_ranking, "field 'mTvHighestRanking'", TextView.class);
    target.mCvAuthorHead = Utils.findRequiredViewAsType(source, R.id.cv_author_head, "field 'mCvAuthorHead'", CircleImageView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.tv_ranking_info = Utils.findRequiredViewAsType(source, R.id.tv_ranking_info, "field 'tv_ranking_info'", TextView.class);
    target.t_rank_num = Utils.findRequiredViewAsType(source, R.id.t_rank_num, "field 't_rank_num'", TextView.class);
    target.t_chapter_num = Utils.findRequiredViewAsType(source, R.id.t_chapter_num, "field 't_chapter_num'", TextView.class);
    target.mRvOtherBook = Utils.findRequiredViewAsType(source, R.id.rv_other_book, "field 'mRvOtherBook'", RecyclerView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    // t_focus needs both a field and a click handler. The view is found once, cast separately for
    // the field, and reused as the listener target.
    view = Utils.findRequiredView(source, R.id.t_focus, "field 't_focus' and method 'viewClick'");
    target.t_focus = Utils.castView(view, R.id.t_focus, "field 't_focus'", TextView.class);
    tFocusView = view;
    // The debouncing listener ignores a tap that arrives before its re-enable step has run on the
    // main thread, so a burst of taps reaches viewClick once. All five listeners call the same
    // viewClick, which has to tell them apart by the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mRvOtherBookRead = Utils.findRequiredViewAsType(source, R.id.rv_other_book_read, "field 'mRvOtherBookRead'", RecyclerView.class);
    target.tv_other_read_num = Utils.findRequiredViewAsType(source, R.id.tv_other_read_num, "field 'tv_other_read_num'", TextView.class);
    target.mRvSimilarWorks = Utils.findRequiredViewAsType(source, R.id.rv_similar_works, "field 'mRvSimilarWorks'", RecyclerView.class);
    target.rl__other_read = Utils.findRequiredViewAsType(source, R.id.rl__other_read, "field 'rl__other_read'", RelativeLayout.class);
    target.tv_author_other = Utils.findRequiredViewAsType(source, R.id.tv_author_other, "field 'tv_author_other'", TextView.class);
    target.iv_vip_tag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'iv_vip_tag'", ImageView.class);
    target.tv_other_book_num = Utils.findRequiredViewAsType(source, R.id.tv_other_book_num, "field 'tv_other_book_num'", TextView.class);
    target.ll_other_book = Utils.findRequiredViewAsType(source, R.id.ll_other_book, "field 'll_other_book'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.t_more, "field 't_more' and method 'viewClick'");
    target.t_more = Utils.castView(view, R.id.t_more, "field 't_more'", TextView.class);
    tMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.t_publisher = Utils.findRequiredViewAsType(source, R.id.t_publisher, "field 't_publisher'", TextView.class);
    target.t_release_time = Utils.findRequiredViewAsType(source, R.id.t_release_time, "field 't_release_time'", TextView.class);
    // ll_author is bound only for clicks and has no fragment field, so llAuthorView is the only
    // reference that keeps it.
    view = Utils.findRequiredView(source, R.id.ll_author, "method 'viewClick'");
    llAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ranking, "method 'viewClick'");
    llRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_catalog, "method 'viewClick'");
    llCatalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before anything is cleared, so a
    // repeated unbind throws instead of clearing twice.
    BookDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tDesc = null;
    target.tagFlowLayout = null;
    target.mTvHighestRanking = null;
    target.mCvAuthorHead = null;
    target.mTvAuthor = null;
    target.tv_ranking_info = null;
    target.t_rank_num = null;
    target.t_chapter_num = null;
    target.mRvOtherBook = null;
    target.tv_fans_num = null;
    target.t_focus = null;
    target.mRvOtherBookRead = null;
    target.tv_other_read_num = null;
    target.mRvSimilarWorks = null;
    target.rl__other_read = null;
    target.tv_author_other = null;
    target.iv_vip_tag = null;
    target.tv_other_book_num = null;
    target.ll_other_book = null;
    target.t_more = null;
    target.t_publisher = null;
    target.t_release_time = null;

    // Listeners are removed from the held views so that these views no longer call viewClick on a
    // fragment whose view fields are now null.
    tFocusView.setOnClickListener(null);
    tFocusView = null;
    tMoreView.setOnClickListener(null);
    tMoreView = null;
    llAuthorView.setOnClickListener(null);
    llAuthorView = null;
    llRankingView.setOnClickListener(null);
    llRankingView = null;
    llCatalogView.setOnClickListener(null);
    llCatalogView = null;
  }
}
