/*
 * Shows a notice whose single button sends "1" and an empty second string to the listener, then
 * closes. ButterKnife, bound after the layout is set, routes btn_know clicks to OnClick.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

public class NoAccountDialog extends ComonDialog{
    private DialogLisenterBack dBack;
    @BindView(R.id.btn_know)
    Button btnKnow;

    public NoAccountDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_no_account);
        dBack=dialogLisenterBack;
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_know)
    public void OnClick() {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        dBack.okLisenger("1","");
        dismiss();
    }
}
