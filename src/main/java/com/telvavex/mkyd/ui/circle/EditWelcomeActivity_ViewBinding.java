/*
 * Binds the welcome editor's input field and character counter from the layout onto the activity
 * and clears both on unbind, which may run only once.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class EditWelcomeActivity_ViewBinding implements Unbinder {
  private EditWelcomeActivity target;

  @UiThread
  public EditWelcomeActivity_ViewBinding(EditWelcomeActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWelcomeActivity_ViewBinding(EditWelcomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout mismatch
    // fails at bind time.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWelcomeActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvNum = null;
  }
}
