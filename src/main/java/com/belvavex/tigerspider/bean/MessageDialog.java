/*
 * Shows the dialog_message layout with two controls. The btn_know button closes the dialog and
 * then reports "0" with an empty result to the DialogLisenterBack. The iv_guanbi image only closes
 * it and reports nothing.
 */
package com.belvavex.tigerspider.bean;

import android.content.Context;
import android.view.View;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.dialog.ComonDialog;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  消息dialog
 */
public class MessageDialog extends ComonDialog implements View.OnClickListener {
    private DialogLisenterBack dBack;

    public MessageDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);
        setContentView(R.layout.dialog_message);
        this.dBack = dBack;
        // Listeners are wired by hand with findViewById, so both ids must exist in dialog_message
        // or this line throws a NullPointerException.
        findViewById(R.id.btn_know).setOnClickListener(this);
        findViewById(R.id.iv_guanbi).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_know:
                dismiss();
                dBack.okLisenger("0", "");
                break;
            case R.id.iv_guanbi:
                dismiss();
                break;
        }
    }
}
