/*
 * Binds CarDialog's btn_know for ButterKnife. The constructor looks up the view in source, stores
 * it in target.btnKnow and routes its taps to target.OnClick, filtering rapid repeat taps; unbind
 * undoes all three. The view is kept in its own field so unbind can still remove the listener
 * after the target's field is cleared.
 */
package com.belvavex.tigerspider.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.tigerspider.R;

public class CarDialog_ViewBinding<T extends CarDialog> implements Unbinder {
  protected T target;

  private View view2131689823;

  @UiThread
  public CarDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'OnClick'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", Button.class);
    view2131689823 = view;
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
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnKnow = null;

    view2131689823.setOnClickListener(null);
    view2131689823 = null;

    this.target = null;
  }
}
