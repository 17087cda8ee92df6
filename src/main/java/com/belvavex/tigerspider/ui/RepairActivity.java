/*
 * Shows a form for recommending someone for car repair: it sets the title and binds a location
 * label, a name field, a phone field and a submit button. On submit it reads the two fields and
 * checks them in turn, and the first empty one stops the handler with a toast.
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

public class RepairActivity extends CommonActivity {

    @BindView(R.id.tv_localize)
    TextView tvLocalize;//定位
    @BindView(R.id.et_repair_name)
    EditText etRepairName;
    @BindView(R.id.et_repair_phone)
    EditText etRepairPhone;
    @BindView(R.id.btn_repair)
    Button btnRepair;//推荐修车
    private String repairName;//被推荐人姓名
    private String repairPhone;//被推荐人电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_repair);
    }

    @Override
    public void bindView() {
        setTitle("推荐修车");
    }

    @Override
    public void doGetDate() {

    }

    @OnClick({R.id.btn_repair, R.id.tv_localize})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_repair:
                // Values are not trimmed, so whitespace-only input counts as filled and is not
                // caught by TextUtils.isEmpty.
                repairName = etRepairName.getText().toString();
                repairPhone = etRepairPhone.getText().toString();
                // Name comes first, so with both fields blank the user sees only the name message.
                if (TextUtils.isEmpty(repairName)) {
                    ToastUtil.showMessage("推荐名字不能为空");
                    return;
                }
                if (TextUtils.isEmpty(repairPhone)) {
                    ToastUtil.showMessage("推荐号码不能为空");
                    return;
                }
                break;
            // The location label shares this click handler and just leaves the switch.
            case R.id.tv_localize:
                break;
        }
    }
}
