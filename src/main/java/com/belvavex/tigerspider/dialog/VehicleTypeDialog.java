/*
 * Picks one of three vehicle types and reports the pick as code "5" with "1", "2" or "3".
 * ButterKnife binds the four TextViews after the layout is set and routes their clicks to OnClick.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

public class VehicleTypeDialog extends ComonDialog {
    private DialogLisenterBack dBack;
    @BindView(R.id.tv_miniature)
    TextView tvMiniature;
    @BindView(R.id.tv_large)
    TextView tvLarge;
    @BindView(R.id.tv_cargo)
    TextView tvCargo;
    @BindView(R.id.tv_shut)
    TextView tvShut;

    public VehicleTypeDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_vehicle_type);
        dBack = dialogLisenterBack;
        ButterKnife.bind(this);
    }

    /**
     * tv_miniature maps to "1", tv_large to "2" and tv_cargo to "3", and tv_shut only dismisses.
     * For each type option, the listener is called before dismiss.
     */
    @OnClick({R.id.tv_shut, R.id.tv_miniature, R.id.tv_large, R.id.tv_cargo})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shut:
                dismiss();
                break;
            case R.id.tv_miniature:
                dBack.okLisenger("5", "1");
                dismiss();
                break;
            case R.id.tv_large:
                dBack.okLisenger("5", "2");
                dismiss();
                break;
            case R.id.tv_cargo:
                dBack.okLisenger("5", "3");
                dismiss();
                break;
        }
    }
}
