/*
 * ButterKnife binding for RecommendBookActivity. The constructor looks up each required view in
 * the given root and assigns it to the activity's package-visible field, failing with that field's
 * description if a view is missing or of the wrong type. unbind nulls every field and clears
 * target, and a second call throws.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class RecommendBookActivity_ViewBinding implements Unbinder {
  private RecommendBookActivity target;

  @UiThread
  public RecommendBookActivity_ViewBinding(RecommendBookActivity target) {
    // Without an explicit root, it binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendBookActivity_ViewBinding(RecommendBookActivity target, View source) {
    this.target = target;

    // The unqualified R here is the imsdk one, matching the ids the activity's annotations use for
    // ll_search, t_num and ll_root; the other ids come from the app's own R.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.easyRecyclerviewMy = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.easyRecyclerview_my, "field 'easyRecyclerviewMy'", EasyRecyclerView.class);
    target.llMyDesk = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_my_desk, "field 'llMyDesk'", LinearLayout.class);
    target.imgBook = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_book, "field 'imgBook'", ImageView.class);
    target.etReason = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.et_reason, "field 'etReason'", EditText.class);
    target.tNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'tNum'", TextView.class);
    target.tRecommend = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_recommend, "field 'tRecommend'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tBookName = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_book_name, "field 'tBookName'", TextView.class);
    target.tBookAuthor = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_book_author, "field 'tBookAuthor'", TextView.class);
    target.mLlHotBook = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_hot_book, "field 'mLlHotBook'", LinearLayout.class);
    target.mRvHotBook = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rv_hot_book, "field 'mRvHotBook'", RecyclerView.class);
    target.ll_book_store = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_book_store, "field 'll_book_store'", LinearLayout.class);
    target.easyRecyclerview_book = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.easyRecyclerview_book, "field 'easyRecyclerview_book'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBookActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.easyRecyclerviewMy = null;
    target.llMyDesk = null;
    target.imgBook = null;
    target.etReason = null;
    target.tNum = null;
    target.tRecommend = null;
    target.llContent = null;
    target.llRoot = null;
    target.tBookName = null;
    target.tBookAuthor = null;
    target.mLlHotBook = null;
    target.mRvHotBook = null;
    target.ll_book_store = null;
    target.easyRecyclerview_book = null;
  }
}
