/*
 * Connects CreateReadingPartyActivity's annotated view fields to the views in its layout and
 * clears them again. The constructor looks up each id under a root view and casts it to the
 * field's type. unbind sets every field back to null and can run only once per binding.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class CreateReadingPartyActivity_ViewBinding implements Unbinder {
  private CreateReadingPartyActivity target;

  @UiThread
  public CreateReadingPartyActivity_ViewBinding(CreateReadingPartyActivity target) {
    // Uses the window's decor view as the root, so that the ids are searched across the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateReadingPartyActivity_ViewBinding(CreateReadingPartyActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing or has the
    // wrong view type.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'tNum'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlSelectType = Utils.findRequiredViewAsType(source, R.id.rl_select_type, "field 'rlSelectType'", RelativeLayout.class);
    target.tClubType = Utils.findRequiredViewAsType(source, R.id.t_club_type, "field 'tClubType'", TextView.class);
    target.mTagsEditText = Utils.findRequiredViewAsType(source, R.id.etTag, "field 'mTagsEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateReadingPartyActivity target = this.target;
    // A second call finds target already null and throws, instead of clearing again without a
    // sign.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etTitle = null;
    target.etContent = null;
    target.recyclerView = null;
    target.tNum = null;
    target.rlBottom = null;
    target.llRoot = null;
    target.llContent = null;
    target.rlSelectType = null;
    target.tClubType = null;
    target.mTagsEditText = null;
  }
}
