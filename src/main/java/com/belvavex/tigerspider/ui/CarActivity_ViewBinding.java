/*
 * Binds CarActivity's three annotated view fields from a source view and clears them again on
 * unbind.
 */
package com.belvavex.tigerspider.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.view.SideLetterBar;

public class CarActivity_ViewBinding<T extends CarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error if an id is absent from source or has the wrong type,
    // so the layout must contain all three views.
    target.listViewCar = Utils.findRequiredViewAsType(source, R.id.listview_car, "field 'listViewCar'", ListView.class);
    target.tvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'tvOverlay'", TextView.class);
    target.sideBarLetter = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideBarLetter'", SideLetterBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewCar = null;
    target.tvOverlay = null;
    target.sideBarLetter = null;

    this.target = null;
  }
}
