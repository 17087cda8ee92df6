/*
 * Connects the three view fields of EditNameActivity to views found by id in source, and sends
 * taps on the confirm button to its OnClick method through a debouncing listener. unbind reverses
 * each step, and a second call throws because target is cleared at the end of the first.
 */
package com.belvavex.tigerspider.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.tigerspider.R;

public class EditNameActivity_ViewBinding<T extends EditNameActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button so unbind can remove its click listener after the activity's own
   * fields have been set to null.
   */
  private View view2131689633;

  @UiThread
  public EditNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etNewName = Utils.findRequiredViewAsType(source, R.id.et_new_name, "field 'etNewName'", EditText.class);
    target.tvOldName = Utils.findRequiredViewAsType(source, R.id.tv_old_name, "field 'tvOldName'", TextView.class);
    // findRequiredView fails with the quoted description when the id is not in the layout, so the
    // layout must contain all three views.
    view = Utils.findRequiredView(source, R.id.btn_determine, "field 'btn_Determine' and method 'OnClick'");
    target.btn_Determine = Utils.castView(view, R.id.btn_determine, "field 'btn_Determine'", Button.class);
    view2131689633 = view;
    // DebouncingOnClickListener ignores taps that follow too closely after the last one, so a
    // quick double tap calls OnClick once.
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
    // A null target means unbind already ran, so the call fails instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNewName = null;
    target.tvOldName = null;
    target.btn_Determine = null;

    view2131689633.setOnClickListener(null);
    view2131689633 = null;

    this.target = null;
  }
}
