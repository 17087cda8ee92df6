/*
 * Shows a notice whose btn_know, bound by ButterKnife after the layout is set, closes the dialog
 * and sends "0" with an empty string to the listener.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

public class TeamDialog extends ComonDialog {
    private DialogLisenterBack dBack;
    @BindView(R.id.btn_know)
    Button btnKnow;

    public TeamDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_team);
        dBack = dialogLisenterBack;
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_know)
    public void OnClick() {
        // dismiss comes before the callback here, the reverse of NoAccountDialog, so the listener
        // runs after the dialog has started closing.
        dismiss();
        dBack.okLisenger("0","");
    }
}
