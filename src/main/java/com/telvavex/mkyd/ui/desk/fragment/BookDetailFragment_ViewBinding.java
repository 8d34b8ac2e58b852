/*
 * Connects a BookDetailFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up every view by resource id and writes it into the matching fragment
 * field. For the eight clickable views it also installs a listener that calls the fragment's
 * viewClick. Those clickable views are kept in fields of this class so that unbind can remove
 * their listeners after it has cleared the fragment's view fields. unbind must follow construction
 * and may run once.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
import com.dravitro.baselibrary.widget.flowlayout.TagFlowLayout;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private BookDetailFragment target;

  /**
   * This field and the seven below keep the views that got click listeners, because ll_catalog has
   * no fragment field and the other fragment fields are nulled before unbind reaches the
   * listeners.
   */
  private View focusView;

  private View bookClubMoreView;

  private View bookDynamicMoreView;

  private View addDynamicView;

  private View similarBookMoreView;

  private View otherBookMoreView;

  private View moreView;

  private View catalogView;

  /**
   * Every lookup is required: if an id is absent from source, Utils.findRequiredView throws an
   * IllegalStateException whose message includes the quoted description, and castView throws if
   * the view has the wrong class. A failure part-way leaves the earlier fields already assigned.
   */
  @UiThread
  public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the plain View before it is cast and stored.
    View view;
    // This id comes from com.dravitro.imsdk.R rather than the app's R, so the view must exist under
    // that resource id in the inflated layout.
    target.tDesc = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_desc, "field 'tDesc'", ExpandableTextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mCvAuthorHead = Utils.findRequiredViewAsType(source, R.id.cv_author_head, "field 'mCvAuthorHead'", CircleImageView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.t_state = Utils.findRequiredViewAsType(source, R.id.t_state, "field 't_state'", TextView.class);
    target.t_chapter_num = Utils.findRequiredViewAsType(source, R.id.t_chapter_num, "field 't_chapter_num'", TextView.class);
    target.mRvOtherBook = Utils.findRequiredViewAsType(source, R.id.rv_other_book, "field 'mRvOtherBook'", RecyclerView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    // Found as a plain View first so the same reference can be cast into the fragment field and
    // also kept in focusView for unbind.
    view = Utils.findRequiredView(source, R.id.t_focus, "field 't_focus' and method 'viewClick'");
    target.t_focus = Utils.castView(view, R.id.t_focus, "field 't_focus'", TextView.class);
    focusView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, posted to the main
    // thread, has run, so rapid repeat taps across the bound views reach viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same viewClick with the clicked view, so that method has to
        // tell them apart by the view's id.
        target.viewClick(p0);
      }
    });
    target.mRvOtherBookRead = Utils.findRequiredViewAsType(source, R.id.rv_other_book_read, "field 'mRvOtherBookRead'", RecyclerView.class);
    target.tv_other_read_num = Utils.findRequiredViewAsType(source, R.id.tv_other_read_num, "field 'tv_other_read_num'", TextView.class);
    target.mRvSimilarWorks = Utils.findRequiredViewAsType(source, R.id.rv_similar_works, "field 'mRvSimilarWorks'", RecyclerView.class);
    target.rvBookClub = Utils.findRequiredViewAsType(source, R.id.rv_book_club, "field 'rvBookClub'", RecyclerView.class);
    // The same steps repeat for each clickable view: find it, cast it into the fragment field,
    // keep it in this class, then route its click to viewClick.
    view = Utils.findRequiredView(source, R.id.ll_book_club_more, "field 'll_book_club_more' and method 'viewClick'");
    target.ll_book_club_more = Utils.castView(view, R.id.ll_book_club_more, "field 'll_book_club_more'", LinearLayout.class);
    bookClubMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ll_book_club_root = Utils.findRequiredViewAsType(source, R.id.ll_book_club_root, "field 'll_book_club_root'", LinearLayout.class);
    target.t_book_club_num = Utils.findRequiredViewAsType(source, R.id.t_book_club_num, "field 't_book_club_num'", TextView.class);
    target.rvBookDynamic = Utils.findRequiredViewAsType(source, R.id.rv_book_dynamic, "field 'rvBookDynamic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_book_dynamic_more, "field 'll_book_dynamic_more' and method 'viewClick'");
    target.ll_book_dynamic_more = Utils.castView(view, R.id.ll_book_dynamic_more, "field 'll_book_dynamic_more'", LinearLayout.class);
    bookDynamicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ll_book_dynamic_root = Utils.findRequiredViewAsType(source, R.id.ll_book_dynamic_root, "field 'll_book_dynamic_root'", LinearLayout.class);
    target.t_book_dynamic_num = Utils.findRequiredViewAsType(source, R.id.t_book_dynamic_num, "field 't_book_dynamic_num'", TextView.class);
    target.ll_dynamic_empty = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_empty, "field 'll_dynamic_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.t_add_dynamic, "field 't_add_dynamic' and method 'viewClick'");
    target.t_add_dynamic = Utils.castView(view, R.id.t_add_dynamic, "field 't_add_dynamic'", TextView.class);
    addDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.rl__other_read = Utils.findRequiredViewAsType(source, R.id.rl__other_read, "field 'rl__other_read'", RelativeLayout.class);
    target.tv_author_other = Utils.findRequiredViewAsType(source, R.id.tv_author_other, "field 'tv_author_other'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_similar_book_more, "field 'll_similar_book_more' and method 'viewClick'");
    target.ll_similar_book_more = Utils.castView(view, R.id.ll_similar_book_more, "field 'll_similar_book_more'", LinearLayout.class);
    similarBookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_book_more, "field 'll_other_book_more' and method 'viewClick'");
    target.ll_other_book_more = Utils.castView(view, R.id.ll_other_book_more, "field 'll_other_book_more'", LinearLayout.class);
    otherBookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.iv_vip_tag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'iv_vip_tag'", ImageView.class);
    target.tv_other_book_num = Utils.findRequiredViewAsType(source, R.id.tv_other_book_num, "field 'tv_other_book_num'", TextView.class);
    target.ll_other_book = Utils.findRequiredViewAsType(source, R.id.ll_other_book, "field 'll_other_book'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.t_more, "field 't_more' and method 'viewClick'");
    target.t_more = Utils.castView(view, R.id.t_more, "field 't_more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.t_publisher = Utils.findRequiredViewAsType(source, R.id.t_publisher, "field 't_publisher'", TextView.class);
    target.t_release_time = Utils.findRequiredViewAsType(source, R.id.t_release_time, "field 't_release_time'", TextView.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    // ll_catalog is bound only for its click: the description names just the method and the
    // fragment gets no field for it, so catalogView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_catalog, "method 'viewClick'");
    catalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * A second call on the same binding throws, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding itself no longer references the fragment.
    this.target = null;

    // Nulling these fields stops the fragment from keeping the views of a torn-down layout alive;
    // fragment code that runs after unbind sees null here.
    target.tDesc = null;
    target.tagFlowLayout = null;
    target.mCvAuthorHead = null;
    target.mTvAuthor = null;
    target.t_state = null;
    target.t_chapter_num = null;
    target.mRvOtherBook = null;
    target.tv_fans_num = null;
    target.t_focus = null;
    target.mRvOtherBookRead = null;
    target.tv_other_read_num = null;
    target.mRvSimilarWorks = null;
    target.rvBookClub = null;
    target.ll_book_club_more = null;
    target.ll_book_club_root = null;
    target.t_book_club_num = null;
    target.rvBookDynamic = null;
    target.ll_book_dynamic_more = null;
    target.ll_book_dynamic_root = null;
    target.t_book_dynamic_num = null;
    target.ll_dynamic_empty = null;
    target.t_add_dynamic = null;
    target.rl__other_read = null;
    target.tv_author_other = null;
    target.ll_similar_book_more = null;
    target.ll_other_book_more = null;
    target.iv_vip_tag = null;
    target.tv_other_book_num = null;
    target.ll_other_book = null;
    target.t_more = null;
    target.t_publisher = null;
    target.t_release_time = null;
    target.nestedScrollview = null;

    // Each anonymous listener captures the final target, so removing it breaks the path from the
    // views back to the fragment; these fields are non-null here because only the constructor sets
    // them and unbind runs once.
    focusView.setOnClickListener(null);
    focusView = null;
    bookClubMoreView.setOnClickListener(null);
    bookClubMoreView = null;
    bookDynamicMoreView.setOnClickListener(null);
    bookDynamicMoreView = null;
    addDynamicView.setOnClickListener(null);
    addDynamicView = null;
    similarBookMoreView.setOnClickListener(null);
    similarBookMoreView = null;
    otherBookMoreView.setOnClickListener(null);
    otherBookMoreView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    catalogView.setOnClickListener(null);
    catalogView = null;
  }
}
