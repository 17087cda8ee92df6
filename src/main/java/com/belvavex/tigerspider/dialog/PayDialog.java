/*
 * Collects a payment password through a PswText and forwards it to the listener with code "0",
 * then closes.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.view.PswText;

public class PayDialog extends ComonDialog {
    private DialogLisenterBack dBack;
    @BindView(R.id.tv_pay_pwd)
    PswText tvPayPwd;

    public PayDialog(Context context, final DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);

        // When PswText reports finished input, the entered string goes out as the second argument
        // and the dialog dismisses, with no separate confirm button. The callback uses the
        // constructor's final parameter.
        tvPayPwd.setInputCallBack(new PswText.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                dialogLisenterBack.okLisenger("0", result);
                dismiss();
            }
        });

    }
}
