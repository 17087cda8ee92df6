/*
 * Shows the sign-in reward dialog, looking up its views with findViewById rather than through
 * ButterKnife.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvavex.tigerspider.R;

/**
 * 签到弹窗
 */

public class SignDialog extends ComonDialog implements View.OnClickListener {
  private TextView tvJifen;

  public SignDialog(Context context, DialogLisenterBack dialogLisenterBack) {
    super(context, dialogLisenterBack);
    setContentView(R.layout.dialog_sign);

    tvJifen=findViewById(R.id.tv_jifen);

    findViewById(R.id.btn_know).setOnClickListener(this);
  }

  /**
   * Call after construction. For example, 5 displays "获得奖励：积分+5".
   */
  public void setjifen(int jifen){
    tvJifen.setText("获得奖励：积分+"+jifen);
  }

  /**
   * Only btn_know has this listener, and it closes the dialog without calling the listener.
   */
  @Override public void onClick(View view) {
    dismiss();
  }
}
