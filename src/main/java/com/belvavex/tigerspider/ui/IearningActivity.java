/*
 * A form screen that collects a name and a phone number. When the button is pressed, it checks
 * that both are filled in and shows a toast for the first empty field.
 */
package com.belvavex.tigerspider.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.ToastUtil;

/**
 * 推荐学车
 */

public class IearningActivity extends CommonActivity {
    @BindView(R.id.tv_localize)
    TextView tvLocalize;
    @BindView(R.id.btn_iearning)
    Button btnIearning;
    @BindView(R.id.et_iearning_name)
    EditText etIearningName;
    @BindView(R.id.et_iearning_phone)
    EditText etIearningPhone;

    /**
     * These hold the text last read from the two inputs and are overwritten on each button press.
     */
    private String iearningName;
    private String iearningPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_iearning);
    }

    @Override
    public void bindView() {
        setTitle("推荐学车");
    }

    /**
     * Left empty because this screen loads nothing remotely.
     */
    @Override
    public void doGetDate() {

    }

    @OnClick({R.id.btn_iearning, R.id.tv_localize})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_iearning://推荐学车

                iearningName = etIearningName.getText().toString();
                iearningPhone = etIearningPhone.getText().toString();
                // The name is checked before the phone, so with both fields empty only the name
                // message appears. A string of spaces counts as filled, because TextUtils.isEmpty
                // tests only null and length.
                if (TextUtils.isEmpty(iearningName)) {
                    ToastUtil.showMessage("推荐名字不能为空");
                } else if (TextUtils.isEmpty(iearningPhone)) {
                    ToastUtil.showMessage("推荐号码不能为空");
                }


                break;
            // A tap on the city label reaches only the break, so it has no effect here.
            case R.id.tv_localize://定位城市
                break;
            default:
                break;
        }
    }


}
