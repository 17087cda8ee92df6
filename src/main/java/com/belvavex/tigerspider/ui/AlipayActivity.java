/*
 * Screen for adding an Alipay account. onCreate sets the layout, bindView sets the title, and
 * clicks on the type field and the add button reach OnClick, where each case ends without acting.
 * doGetDate is empty, so nothing from this form is sent.
 */
package com.belvavex.tigerspider.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * content: 添加支付宝
 */
public class AlipayActivity extends CommonActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_documents)
    EditText etDocuments;
    @BindView(R.id.et_alipay)
    EditText etAlipay;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.btn_alipay_add)
    Button btnAlipayAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_alipay);
    }

    @Override
    public void bindView() {
        setTitle("添加账户");
    }

    @Override
    public void doGetDate() {

    }

    @OnClick({R.id.tv_type, R.id.btn_alipay_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                break;
            case R.id.btn_alipay_add:
                break;
        }
    }
}
