/*
 * Asks whether to log out, with the title set after binding. tv_determine reports "0" with an
 * empty result and closes; tv_cancel only closes.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * 文件名：com.belvavex.tigerspider.dialog
 * 描述：  退出登录
 */
public class ExitDialog extends ComonDialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_determine)
    TextView tvDetermine;

    private DialogLisenterBack dBack;

    public ExitDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);
        setDialogView(R.layout.dialog_exit);
        this.dBack = dBack;
        ButterKnife.bind(this);
        setDialogTitle("是否退出登录");
    }

    @OnClick({R.id.tv_determine, R.id.tv_cancel})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_determine:
                // The listener runs before dismiss, so an exception thrown there leaves the dialog
                // open.
                dBack.okLisenger("0", "");
                this.dismiss();
                break;

        }
    }
}
