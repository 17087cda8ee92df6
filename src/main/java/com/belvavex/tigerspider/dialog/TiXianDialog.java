/*
 * Shows the withdrawal dialog, whose btn_ok sends "2" with an empty string to the listener and
 * then closes it.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;

import com.belvavex.tigerspider.R;

/**
 * 提现
 */

public class TiXianDialog extends ComonDialog implements View.OnClickListener {
  private DialogLisenterBack dBack;

  public TiXianDialog(Context context, DialogLisenterBack dialogLisenterBack) {
    super(context, dialogLisenterBack);
    dBack = dialogLisenterBack;
    setContentView(R.layout.dialog_tixian);
    findViewById(R.id.btn_ok).setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    // The listener is called before dismiss. No other view in the layout gets a listener here.
    dBack.okLisenger("2", "");
    dismiss();
  }
}
