/*
 * Binds InitiateFindReaderActivity to its layout: the constructor finds each view by id, stores it
 * in the activity's fields and attaches listeners that call the activity's handlers. unbind
 * reverses all of this. The one-argument constructor binds against the window's decor view. Clicks
 * go through DebouncingOnClickListener, while the record button gets a plain long-click listener
 * that returns the activity's result. The five views that have listeners are kept so that unbind
 * can detach them, and a second unbind throws.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.AudioRecordButton;
import com.telvavex.mkyd.widget.TitleView;

public class InitiateFindReaderActivity_ViewBinding implements Unbinder {
	/**
	 * The target is set to null by unbind, which is how a repeated unbind is detected.
	 */
	private InitiateFindReaderActivity target;

	/**
	 * The views that carry listeners are held here only so unbind can clear those listeners.
	 */
	private View viewSearch;
	private View viewRefresh;
	private View viewTalk;
	private View viewBack;
	private View viewHelp;

	@UiThread
	public InitiateFindReaderActivity_ViewBinding(InitiateFindReaderActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InitiateFindReaderActivity_ViewBinding(final InitiateFindReaderActivity target, View source) {
		this.target = target;

		View view;
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_title_bar, "field 'mTitleBar'", TitleView.class);
		// The search bar is both a field and a click target, so it is found once and then cast,
		// and the error text names both uses.
		view = Utils.findRequiredView(source, R.id.initiate_find_reader_ll_search, "field 'mLlSearch' and method 'goSearch'");
		target.mLlSearch = Utils.castView(view, R.id.initiate_find_reader_ll_search, "field 'mLlSearch'", LinearLayout.class);
		viewSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goSearch();
			}
		});
		target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_iv_book_cover, "field 'mIvBookCover'", ImageView.class);
		target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_tv_book_name, "field 'mTvBookName'", TextView.class);
		target.mTvBookAuthor = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_tv_book_author, "field 'mTvBookAuthor'", TextView.class);
		target.mContent = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_content, "field 'mContent'", TextView.class);
		view = Utils.findRequiredView(source, R.id.initiate_find_reader_ll_refresh, "field 'mLlRefresh' and method 'refreshContent'");
		target.mLlRefresh = Utils.castView(view, R.id.initiate_find_reader_ll_refresh, "field 'mLlRefresh'", LinearLayout.class);
		viewRefresh = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.refreshContent();
			}
		});
		view = Utils.findRequiredView(source, R.id.initiate_find_reader_tv_talk, "field 'mBtnRecord' and method 'talkLongClick'");
		target.mBtnRecord = Utils.castView(view, R.id.initiate_find_reader_tv_talk, "field 'mBtnRecord'", AudioRecordButton.class);
		viewTalk = view;
		// The long click is not debounced, and passing talkLongClick's result through means the
		// press is consumed only when recording started.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return target.talkLongClick();
			}
		});
		target.mRvHotBook = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_rv_hot_book, "field 'mRvHotBook'", RecyclerView.class);
		target.mLlHotBook = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_ll_hot_book, "field 'mLlHotBook'", LinearLayout.class);
		target.mCtrDetail = Utils.findRequiredViewAsType(source, R.id.initiate_find_reader_ctr_detail, "field 'mCtrDetail'", ConstraintLayout.class);
		target.recyclerviewHot = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot, "field 'recyclerviewHot'", RecyclerView.class);
		target.llHotBook = Utils.findRequiredViewAsType(source, R.id.ll_hot_book, "field 'llHotBook'", LinearLayout.class);
		// The back button's id comes from another module's R class and is bound only to a method,
		// not to a field.
		view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.img_back, "method 'backClick'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.backClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_info, "method 'onHelpClick'");
		viewHelp = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onHelpClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		InitiateFindReaderActivity target = this.target;
		// A second call finds target null and fails at once, before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to its views.
		target.mTitleBar = null;
		target.mLlSearch = null;
		target.mIvBookCover = null;
		target.mTvBookName = null;
		target.mTvBookAuthor = null;
		target.mContent = null;
		target.mLlRefresh = null;
		target.mBtnRecord = null;
		target.mRvHotBook = null;
		target.mLlHotBook = null;
		target.mCtrDetail = null;
		target.recyclerviewHot = null;
		target.llHotBook = null;

		// Each listener is removed before its view reference is dropped.
		viewSearch.setOnClickListener(null);
		viewSearch = null;
		viewRefresh.setOnClickListener(null);
		viewRefresh = null;
		viewTalk.setOnLongClickListener(null);
		viewTalk = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewHelp.setOnClickListener(null);
		viewHelp = null;
	}
}
