/*
 * Binds NoAccountDialog's btnKnow to btn_know and sends its clicks to OnClick. unbind reverses
 * this and leaves the binder unusable, and the stored view reference lets the click listener be
 * detached there.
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

public class NoAccountDialog_ViewBinding<T extends NoAccountDialog> implements Unbinder {
  protected T target;

  private View view2131689823;

  @UiThread
  public NoAccountDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If btn_know is missing from source, this throws with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'OnClick'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", Button.class);
    view2131689823 = view;
    // The debounced listener turns a burst of taps into one OnClick and so one listener callback.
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
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnKnow = null;

    view2131689823.setOnClickListener(null);
    view2131689823 = null;

    this.target = null;
  }
}
