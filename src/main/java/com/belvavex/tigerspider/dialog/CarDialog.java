/*
 * Shows the dialog_car notice with one btn_know button that only closes it. The DialogLisenterBack
 * passed in goes to the superclass, and no result is reported from here.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * 文件名：com.belvavex.tigerspider.dialog
 * 描述：  提示框
 */

public class CarDialog extends ComonDialog {
    @BindView(R.id.btn_know)
    Button btnKnow;

    private DialogLisenterBack dBack;

    public CarDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);
        setContentView(R.layout.dialog_car);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_know)
    public void OnClick() {
        this.dismiss();
    }
}
