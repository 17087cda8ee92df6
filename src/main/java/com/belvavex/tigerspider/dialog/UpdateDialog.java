/*
 * Offers an app update in one of two modes chosen by setType and reports the user's answer through
 * the listener. ButterKnife binds the views after the layout is set, so setType must be called
 * after construction.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * 立即更新弹窗。
 */
public class UpdateDialog extends ComonDialog {
  @BindView(R.id.tv_no) TextView tvNo;
  @BindView(R.id.ll_select) LinearLayout llSelect;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.btn_update) Button btnUpdate;
  @BindView(R.id.tv_ok) TextView tvOk;
  DialogLisenterBack dBack;

  public UpdateDialog(Context context, DialogLisenterBack dialogLisenterBack) {
    super(context, dialogLisenterBack);
    setContentView(R.layout.dialog_update);

    dBack = dialogLisenterBack;
    ButterKnife.bind(this);
  }

  /**
   * 类型
   */
  public void setType(int type) {
    /**1强制更新 2 提示更新*/
    if (type == 1) {
      // Type 1 hides the llSelect row and shows only btnUpdate. Type 2 does the reverse, and any
      // other value leaves the views as the layout defines them.
      tvTitle.setText("您的版本过低，请更新");
      llSelect.setVisibility(View.GONE);
      btnUpdate.setVisibility(View.VISIBLE);
    } else if (type == 2) {
      tvTitle.setText("检测到新版本是否更新");
      llSelect.setVisibility(View.VISIBLE);
      btnUpdate.setVisibility(View.GONE);
    }
  }

  /**
   * tv_ok sends "1" and btn_update sends "2", each with an empty string, so the listener can tell
   * a prompted update from a forced one. tv_no closes the dialog without a callback.
   */
  @OnClick({R.id.tv_no, R.id.tv_ok, R.id.btn_update}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_no:
        dismiss();
        break;
      case R.id.tv_ok:
        dBack.okLisenger("1", "");
        dismiss();
        break;
      case R.id.btn_update:
        dBack.okLisenger("2", "");
        dismiss();
        break;
    }
  }


  /**
   * This empty override discards any key listener passed in, so callers cannot attach one through
   * this method.
   */
  @Override public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {

  }
}
