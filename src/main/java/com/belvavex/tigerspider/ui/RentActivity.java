/*
 * Shows a form for recommending someone for a car rental: it sets the title and binds a location
 * label, a name field, a phone field and a submit button. On submit it reads both fields and
 * checks them in order, stopping at the first empty one with a toast.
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

public class RentActivity extends CommonActivity {

    @BindView(R.id.tv_localize)
    TextView tvLocalize;//定位
    @BindView(R.id.et_rent_name)
    EditText etRentName;
    @BindView(R.id.et_rent_phone)
    EditText etRentPhone;
    @BindView(R.id.btn_rent)
    Button btnRent;//推荐租车
    private String rentName;//被推荐人姓名
    private String rentPhone;//被推荐人电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_rent);
    }

    @Override
    public void bindView() {
        setTitle("推荐租车");
    }

    @Override
    public void doGetDate() {

    }

    @OnClick({R.id.btn_rent, R.id.tv_localize})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rent:
                // Text is read without trimming, so a name made only of spaces passes the
                // emptiness check below.
                rentName = etRentName.getText().toString();
                rentPhone = etRentPhone.getText().toString();
                // The name is checked before the phone, so if both are empty only the name message
                // is shown.
                if (TextUtils.isEmpty(rentName)) {
                    ToastUtil.showMessage("推荐名字不能为空");
                    return;
                }
                if (TextUtils.isEmpty(rentPhone)) {
                    ToastUtil.showMessage("推荐号码不能为空");
                    return;
                }
                break;
            // A tap on the location label is routed here by the same click handler and ends the
            // switch.
            case R.id.tv_localize:
                break;
        }
    }
}
