/*
 * Assigns PayDialog's tvPayPwd from the tv_pay_pwd view and clears it again on unbind. No click
 * listener is involved.
 */
package com.belvavex.tigerspider.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.view.PswText;

public class PayDialog_ViewBinding<T extends PayDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PayDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if tv_pay_pwd is missing from source or is not a PswText.
    target.tvPayPwd = Utils.findRequiredViewAsType(source, R.id.tv_pay_pwd, "field 'tvPayPwd'", PswText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPayPwd = null;

    this.target = null;
  }
}
