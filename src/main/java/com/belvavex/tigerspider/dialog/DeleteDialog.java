/*
 * Asks whether to delete the current account. tv_determine reports "3" with an empty result to the
 * DialogLisenterBack and closes, while tv_cancel only closes.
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
 * 描述：  删除账号确认
 */
public class DeleteDialog extends ComonDialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_determine)
    TextView tvDetermine;

    private DialogLisenterBack dBack;
    public DeleteDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);
        this.dBack = dBack;
        setDialogTitle("是否删除当前账号");
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_determine, R.id.tv_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_determine:
                // Other dialogs here use the codes "0" to "3" for their own choices. A listener
                // shared across dialogs therefore cannot tell them apart by the code alone.
                dBack.okLisenger("3","");
                this.dismiss();
                break;

        }

    }
}
