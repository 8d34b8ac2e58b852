/*
 * Binds the layout's views into the activity's fields, routes clicks on the cancel, confirm and
 * toggle views to onViewClick, and undoes all of this in unbind. The constructor must run after
 * the content view is set, because every lookup is required. unbind may run only once, because it
 * clears the stored target.
 */
package com.dravitro.mochareader.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.DoubleSlideSeekBar;
import com.dravitro.mochareader.widget.FixWidthTagFlowLayout;

public class DeskReadFriendSortActivity_ViewBinding implements Unbinder
{
	/**
	 * Cleared in unbind; a null target marks the bindings as already released.
	 */
	private DeskReadFriendSortActivity target;

	/**
	 * Kept only so unbind can detach the click listeners installed here.
	 */
	private View viewTitleCancel;
	private View viewTitleEnsure;
	private View viewCtToggle;

	/**
	 * Uses the window's decor view as the search root, which covers the whole content layout.
	 */
	@UiThread public DeskReadFriendSortActivity_ViewBinding(DeskReadFriendSortActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeskReadFriendSortActivity_ViewBinding(final DeskReadFriendSortActivity target, View source)
	{
		this.target = target;

		View view;
		// findRequiredView throws when the id is absent from source and names the field in its
		// message, so a layout missing any of these ids fails at bind time instead of later.
		target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.title_cancel, "field 'mTitleCancel' and method 'onViewClick'");
		target.mTitleCancel = Utils.castView(view, R.id.title_cancel, "field 'mTitleCancel'", TextView.class);
		viewTitleCancel = view;
		// DebouncingOnClickListener drops a click that follows another before the next frame,
		// which guards against quick double taps reaching onViewClick.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View clicked)
			{
				target.onViewClick(clicked);
			}
		});
		target.mTitleSort = Utils.findRequiredViewAsType(source, R.id.title_sort, "field 'mTitleSort'", TextView.class);
		view = Utils.findRequiredView(source, R.id.title_ensure, "field 'mTitleEnsure' and method 'onViewClick'");
		target.mTitleEnsure = Utils.castView(view, R.id.title_ensure, "field 'mTitleEnsure'", TextView.class);
		viewTitleEnsure = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View clicked)
			{
				target.onViewClick(clicked);
			}
		});
		target.mDivideBottom = Utils.findRequiredView(source, R.id.divide_bottom, "field 'mDivideBottom'");
		target.mFlSexFlag =
				Utils.findRequiredViewAsType(source, R.id.fl_sex_flag, "field 'mFlSexFlag'", FixWidthTagFlowLayout.class);
		target.mFlResidueTime =
				Utils.findRequiredViewAsType(source, R.id.fl_residue_time, "field 'mFlResidueTime'", FixWidthTagFlowLayout.class);
		target.mFlClassify = Utils.findRequiredViewAsType(source, R.id.fl_classify, "field 'mFlClassify'", FixWidthTagFlowLayout.class);
		target.mFlTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'mFlTag'", FixWidthTagFlowLayout.class);
		target.mTvStartAge = Utils.findRequiredViewAsType(source, R.id.tv_start_age, "field 'mTvStartAge'", TextView.class);
		target.mDsSeekBar =
				Utils.findRequiredViewAsType(source, R.id.ds_seek_bar, "field 'mDsSeekBar'", DoubleSlideSeekBar.class);
		target.mTvEndAge = Utils.findRequiredViewAsType(source, R.id.tv_end_age, "field 'mTvEndAge'", TextView.class);
		target.mFlPlace = Utils.findRequiredViewAsType(source, R.id.fl_place, "field 'mFlPlace'", FixWidthTagFlowLayout.class);
		view = Utils.findRequiredView(source, R.id.ct_toggle, "field 'mCtToggle' and method 'onViewClick'");
		target.mCtToggle = Utils.castView(view, R.id.ct_toggle, "field 'mCtToggle'", CheckedTextView.class);
		viewCtToggle = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View clicked)
			{
				target.onViewClick(clicked);
			}
		});
	}

	/**
	 * Throws IllegalStateException on a second call. Otherwise it nulls every bound field and
	 * removes the three listeners, so the views no longer call back into the activity.
	 */
	@Override @CallSuper public void unbind()
	{
		DeskReadFriendSortActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlTitle = null;
		target.mTitleCancel = null;
		target.mTitleSort = null;
		target.mTitleEnsure = null;
		target.mDivideBottom = null;
		target.mFlSexFlag = null;
		target.mFlResidueTime = null;
		target.mFlClassify = null;
		target.mFlTag = null;
		target.mTvStartAge = null;
		target.mDsSeekBar = null;
		target.mTvEndAge = null;
		target.mFlPlace = null;
		target.mCtToggle = null;

		viewTitleCancel.setOnClickListener(null);
		viewTitleCancel = null;
		viewTitleEnsure.setOnClickListener(null);
		viewTitleEnsure = null;
		viewCtToggle.setOnClickListener(null);
		viewCtToggle = null;
	}
}
