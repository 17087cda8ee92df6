/*
 * Lets the user pick a document type from three options. Each option reports "0" with its Chinese
 * label as the result and then closes; tv_shut closes without a report.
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
 * 文件名：com.belvavex.tigerspider.dialog
 * 描述：  证件类型dialog
 */

public class DocumentDialog extends ComonDialog {
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.tv_shut)
    TextView tvShut;
    private DialogLisenterBack dBack;
    public DocumentDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);
        // The layout is set before binding so ButterKnife finds all four views.
        setContentView(R.layout.dialog_document);
        this.dBack=dBack;
        ButterKnife.bind(this);
    }
    @OnClick({R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_shut})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shut:
                this.dismiss();
                break;
            case R.id.tv_type1:
                // All three options share the code "0", so the listener must read the result text,
                // for example compare it with "身份证", to know which type was chosen.
                dBack.okLisenger("0", "身份证");
                this.dismiss();
                break;
            case R.id.tv_type2:
                dBack.okLisenger("0", "居住证");
                this.dismiss();
                break;
            case R.id.tv_type3:
                dBack.okLisenger("0", "军人证");
                this.dismiss();
                break;
        }
    }
}
