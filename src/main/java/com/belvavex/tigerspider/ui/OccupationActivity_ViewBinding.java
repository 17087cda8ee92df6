/*
 * Binds OccupationActivity's input field and confirm button by id and routes confirm clicks to its
 * OnClick method. The constructor must run after the layout is set, since the findRequired helpers
 * throw when either id is absent. unbind clears the fields and the listener, and it may run only
 * once.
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

public class OccupationActivity_ViewBinding<T extends OccupationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View btnDetermineView;

  @UiThread
  public OccupationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_determine, "field 'btnDetermine' and method 'OnClick'");
    target.btnDetermine = Utils.castView(view, R.id.btn_determine, "field 'btnDetermine'", Button.class);
    btnDetermineView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one tap finishes the screen once.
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
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCompany = null;
    target.btnDetermine = null;

    btnDetermineView.setOnClickListener(null);
    btnDetermineView = null;

    this.target = null;
  }
}
