/*
 * Screen that asks for a company name and, on confirm, returns the trimmed text to the caller as
 * the extra "company" with result code 100.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.ToastUtil;

public class CompanyActivity extends CommonActivity {
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.btn_determine)
    Button btnDetermine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets up the frame that this layout is inflated into.
        addContentView(R.layout.activity_company);
    }

    @Override
    public void bindView() {
        setTitle("公司");
    }

    @Override
    public void doGetDate() {

    }

    @OnClick(R.id.btn_determine)
    public void OnClick() {
        //公司名称
        String company = etCompany.getText().toString().trim();


        // Blank or whitespace-only input shows a toast and keeps the screen open, so no result is
        // set.
        if (TextUtils.isEmpty(company)) {
            ToastUtil.showMessage("公司名称不能为空");

        } else {
            Intent intent = new Intent();
            intent.putExtra("company", company);
            // The caller must match result code 100 to read the "company" extra.
            setResult(100, intent);
            finish();
        }
    }
}
