/*
 * Asks for one of two answers and hands it to the listener as code "6" plus "1" for tv_operate or
 * "2" for tv_no_operate, then dismisses. The layout must be set before ButterKnife.bind, which
 * wires the click ids to OnClick.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

public class NatureDialog extends ComonDialog {
    private DialogLisenterBack dBack;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.tv_no_operate)
    TextView tvNoOperate;

    public NatureDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_nature);
        dBack = dialogLisenterBack;
        ButterKnife.bind(this);
    }

    /**
     * tv_shut has no bound field here but is still looked up for its click. It only dismisses, so
     * the listener hears nothing when the dialog is closed that way.
     */
    @OnClick({R.id.tv_shut, R.id.tv_operate, R.id.tv_no_operate})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shut:
                dismiss();
                break;
            case R.id.tv_operate:
                dBack.okLisenger("6", "1");
                dismiss();
                break;
            case R.id.tv_no_operate:
                dBack.okLisenger("6", "2");
                dismiss();
                break;
        }
    }
}
