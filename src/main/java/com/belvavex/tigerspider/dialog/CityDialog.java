/*
 * Asks the user to confirm a located city. setCity shows the text and stores the name. Then
 * tv_determine reports "1" with that city and tv_cancel reports "0" with an empty string, each
 * before closing.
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
 * 描述：  位置选择dialog
 */
public class CityDialog extends ComonDialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_determine)
    TextView tvDetermine;
    @BindView(R.id.tv_city)
    TextView tvCity;

    private DialogLisenterBack dBack;
    private String city;

    public CityDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);
        setDialogView(R.layout.dialog_city);
        this.dBack = dBack;
        ButterKnife.bind(this);
        setDialogTitle("提示");
    }

    /**
     * Must be called before the user taps tv_determine; otherwise city is still null and the
     * callback gets null as its result.
     */
    public void setCity(String city) {
        tvCity.setText("定位到您在" + city);
        this.city = city;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_determine})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dBack.okLisenger("0", "");
                this.dismiss();
                break;
            case R.id.tv_determine:
                dBack.okLisenger("1", city);
                this.dismiss();
                break;
        }
    }
}
