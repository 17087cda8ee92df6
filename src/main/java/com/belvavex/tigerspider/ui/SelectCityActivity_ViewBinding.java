/*
 * Fills and clears the three view fields of SelectCityActivity: the constructor finds each one by
 * id in the source view and casts it, and unbind sets them to null and drops the target.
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

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.listviewCity = Utils.findRequiredViewAsType(source, R.id.listview_city, "field 'listviewCity'", ListView.class);
    target.tvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'tvOverlay'", TextView.class);
    target.sideBarLetter = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideBarLetter'", SideLetterBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listviewCity = null;
    target.tvOverlay = null;
    target.sideBarLetter = null;

    this.target = null;
  }
}
