/*
 * Lets the user pick male or female and reports the pick as code "0" plus "1" or "2". The layout
 * is set first, and then ButterKnife binds the three TextViews and routes their clicks to onClick.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

public class SexDialog extends ComonDialog {
    private DialogLisenterBack dBack;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_shut)
    TextView tvShut;
    public SexDialog(Context context, final DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_sex);
        dBack =dialogLisenterBack;
        ButterKnife.bind(this);
    }

    /**
     * Male sends ("0","1") and female sends ("0","2"). tv_shut dismisses without calling the
     * listener, and every option closes the dialog.
     */
    @OnClick({R.id.tv_shut, R.id.tv_male, R.id.tv_female})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shut:
                dismiss();
                break;
            case R.id.tv_male:
                dBack.okLisenger("0","1");
                dismiss();
                break;
            case R.id.tv_female:
                dBack.okLisenger("0","2");
                dismiss();
                break;
        }
    }
}
