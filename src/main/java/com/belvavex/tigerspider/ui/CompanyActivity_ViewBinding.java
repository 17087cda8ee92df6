/*
 * Connects CompanyActivity's company field and confirm button to the views in its layout and sends
 * button clicks through a debouncing listener to OnClick. unbind reverses this: it clears both
 * fields and detaches the listener.
 */
package com.belvavex.tigerspider.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.tigerspider.R;

public class CompanyActivity_ViewBinding<T extends CompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button view so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131689633;

  @UiThread
  public CompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail right away if either id is missing from the inflated layout,
    // with the quoted field name in the message.
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_determine, "field 'btnDetermine' and method 'OnClick'");
    target.btnDetermine = Utils.castView(view, R.id.btn_determine, "field 'btnDetermine'", Button.class);
    view2131689633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null; the first call clears it as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCompany = null;
    target.btnDetermine = null;

    view2131689633.setOnClickListener(null);
    view2131689633 = null;

    this.target = null;
  }
}
