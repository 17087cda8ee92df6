/*
 * Presents a choice of three term lengths, reports the picked one through the DialogLisenterBack
 * passed in, and then closes. ButterKnife binds the four TextViews and routes their clicks to
 * OnClick, so bind must run after setContentView has inflated dialog_limit.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

public class LimitDialog extends ComonDialog {
    private DialogLisenterBack dBack;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_ten)
    TextView tvTen;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_shut)
    TextView tvShut;

    public LimitDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_limit);
        dBack = dialogLisenterBack;
        ButterKnife.bind(this);
    }

    /**
     * Each term option sends "1" as the first argument and its shown label ("6年", "10年" or "长期")
     * as the second, then dismisses. tv_shut closes the dialog without calling the listener.
     */
    @OnClick({R.id.tv_shut, R.id.tv_six, R.id.tv_ten, R.id.tv_long})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_six:
                dBack.okLisenger("1","6年");
                dismiss();
                break;
            case R.id.tv_ten:
                dBack.okLisenger("1","10年");
                dismiss();
                break;
            case R.id.tv_long:
                dBack.okLisenger("1","长期");
                dismiss();
                break;
            case R.id.tv_shut:
                dismiss();
                break;
        }
    }
}
