/*
 * Butter Knife binding for BindPhoneActivity: the constructor finds each view by id under a root
 * view and assigns it to the activity's @BindView fields, and unbind releases those references.
 * Binding fails if any of the nine views is missing or of the wrong type. Unbinding is allowed
 * only once.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.SeparatedEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no root given, it searches the whole window through the decor view, so any id in the
    // activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into the error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.llPhoneEdit = Utils.findRequiredViewAsType(source, R.id.ll_phone_edit, "field 'llPhoneEdit'", LinearLayout.class);
    target.tvCodePhone = Utils.findRequiredViewAsType(source, R.id.tv_code_phone, "field 'tvCodePhone'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.edit_underline, "field 'passwordView'", SeparatedEditText.class);
    target.tvReciprocal = Utils.findRequiredViewAsType(source, R.id.tv_reciprocal, "field 'tvReciprocal'", TextView.class);
    target.llSendCodeTime = Utils.findRequiredViewAsType(source, R.id.ll_send_code_time, "field 'llSendCodeTime'", LinearLayout.class);
    target.tvRepetitionSendCode = Utils.findRequiredViewAsType(source, R.id.tv_repetition_send_code, "field 'tvRepetitionSendCode'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.etPhone = null;
    target.tv_get_code = null;
    target.llPhoneEdit = null;
    target.tvCodePhone = null;
    target.passwordView = null;
    target.tvReciprocal = null;
    target.llSendCodeTime = null;
    target.tvRepetitionSendCode = null;
    target.llCode = null;
  }
}
