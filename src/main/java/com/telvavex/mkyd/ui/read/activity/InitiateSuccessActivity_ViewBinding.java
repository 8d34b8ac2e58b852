/*
 * Binds InitiateSuccessActivity's view fields and two click handlers to the views of its layout,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * The two-argument constructor fills eight fields by id and type, then attaches debouncing click
 * listeners that call backClick and onAddMateClick on the activity. unbind nulls those fields and
 * detaches both listeners. It may run only once: a second call finds target already null and
 * throws.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InitiateSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private InitiateSuccessActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View viewImgBack;

  /**
   * Kept only so unbind can remove the click listener from the add-deskmate view.
   */
  private View viewAddMate;

  @UiThread
  public InitiateSuccessActivity_ViewBinding(InitiateSuccessActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateSuccessActivity_ViewBinding(final InitiateSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a layout change fails here rather than as a later null.
    target.mTitleInvite = Utils.findRequiredViewAsType(source, R.id.title_invite, "field 'mTitleInvite'", TitleView.class);
    target.mIvCovering = Utils.findRequiredViewAsType(source, R.id.iv_covering, "field 'mIvCovering'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mCivInitiateHead = Utils.findRequiredViewAsType(source, R.id.civ_initiate_head, "field 'mCivInitiateHead'", CircleImageView.class);
    target.mTvInitiateName = Utils.findRequiredViewAsType(source, R.id.tv_initiate_name, "field 'mTvInitiateName'", TextView.class);
    target.mRlInitiate = Utils.findRequiredViewAsType(source, R.id.rl_initiate, "field 'mRlInitiate'", RelativeLayout.class);
    // This id comes from another module's R class, so the activity's layout must contain a view
    // with that id.
    view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.img_back, "method 'backClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_deskmate, "method 'onAddMateClick'");
    viewAddMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateSuccessActivity target = this.target;
    // Guards against a second unbind. The field is cleared before the views are released, so the
    // guard trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleInvite = null;
    target.mIvCovering = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvSignature = null;
    target.mCivInitiateHead = null;
    target.mTvInitiateName = null;
    target.mRlInitiate = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewAddMate.setOnClickListener(null);
    viewAddMate = null;
  }
}
