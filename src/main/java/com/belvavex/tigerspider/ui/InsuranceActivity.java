/*
 * A form screen that reads a name and a phone number on button press. It shows a toast for the
 * first one that is empty, checking the name before the phone.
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

public class InsuranceActivity extends CommonActivity {
    @BindView(R.id.tv_localize)
    TextView tvLocalize;
    @BindView(R.id.btn_insurance)
    Button btnInsurance;
    @BindView(R.id.et_insurance_name)
    EditText etInsuranceName;
    @BindView(R.id.et_insurance_phone)
    EditText etInsurancePhone;

    /**
     * These are refreshed from the inputs each time the button is pressed.
     */
    private String insuranceName;
    private String insurancePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_insurance);
    }

    @Override
    public void bindView() {
        setTitle("推荐购保险");
    }

    /**
     * Empty because this screen requests no remote data.
     */
    @Override
    public void doGetDate() {

    }

    @OnClick({R.id.btn_insurance, R.id.tv_localize})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_insurance://推荐购保险

                insuranceName = etInsuranceName.getText().toString();
                insurancePhone = etInsurancePhone.getText().toString();
                // With both fields blank, only the name message is shown. Whitespace-only text
                // passes, because TextUtils.isEmpty checks only null and zero length.
                if (TextUtils.isEmpty(insuranceName)){
                    ToastUtil.showMessage("推荐名字不能为空");
                }else if (TextUtils.isEmpty(insurancePhone)){
                    ToastUtil.showMessage("推荐号码不能为空");
                }

                break;
            // The city label is bound for clicks, but its case only breaks, so the tap does
            // nothing.
            case R.id.tv_localize://定位城市
                break;
            default:
                break;
        }

    }


}
