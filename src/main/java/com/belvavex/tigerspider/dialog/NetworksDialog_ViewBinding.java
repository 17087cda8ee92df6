/*
 * Links NetworksDialog's btnKnow field to the btn_know view, forwards its clicks to OnClick, and
 * undoes both in unbind. The view is kept in a field so that unbind can remove the listener
 * attached here.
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

public class NetworksDialog_ViewBinding<T extends NetworksDialog> implements Unbinder {
  protected T target;

  private View view2131689823;

  @UiThread
  public NetworksDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if btn_know is absent from source, so the dialog's layout must contain it before
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'OnClick'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", Button.class);
    view2131689823 = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap calls OnClick
    // once.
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
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnKnow = null;

    view2131689823.setOnClickListener(null);
    view2131689823 = null;

    this.target = null;
  }
}
