/*
 * Shows a form for recommending someone for a used car: it sets the title and binds a location
 * label, a name field, a phone field and a submit button. When the submit button is tapped, the
 * handler reads both fields and checks them one after the other, returning with a toast at the
 * first empty one.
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

public class UsedActivity extends CommonActivity {

    @BindView(R.id.tv_localize)
    TextView tvLocalize;//定位
    @BindView(R.id.et_used_name)
    EditText etUsedName;
    @BindView(R.id.et_used_phone)
    EditText etUsedPhone;
    @BindView(R.id.btn_used)
    Button btnUsed;//推荐二手车
    private String usedName;//被推荐人姓名
    private String usedPhone;//被推荐人电话
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_used);
    }

    @Override
    public void bindView() {
        setTitle("推荐二手车");
    }

    @Override
    public void doGetDate() {

    }
    @OnClick({R.id.btn_used, R.id.tv_localize})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_used:
                // Input is taken as typed, with no trimming, so spaces alone are enough to pass
                // the checks below.
                usedName = etUsedName.getText().toString();
                usedPhone = etUsedPhone.getText().toString();
                // The name check runs first; when both fields are empty, only the name toast is
                // shown.
                if (TextUtils.isEmpty(usedName)) {
                    ToastUtil.showMessage("推荐名字不能为空");
                    return;
                }
                if (TextUtils.isEmpty(usedPhone)) {
                    ToastUtil.showMessage("推荐号码不能为空");
                    return;
                }
                break;
            // The location label uses this handler too and simply exits the switch.
            case R.id.tv_localize:
                break;
        }
    }
}
