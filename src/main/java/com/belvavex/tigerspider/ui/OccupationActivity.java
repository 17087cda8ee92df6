/*
 * Collects one occupation entry for MyActivity, reusing the company layout. On confirm it returns
 * the trimmed text as the "occupation" extra with result code 102, the code MyActivity requires
 * for request 102.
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

public class OccupationActivity extends CommonActivity {
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.btn_determine)
    Button btnDetermine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_company);
    }

    @Override
    public void bindView() {
        setTitle("职业");
    }

    /**
     * There is nothing to load; the screen starts empty.
     */
    @Override
    public void doGetDate() {

    }

    @OnClick(R.id.btn_determine)
    public void OnClick(){
        String occupation = etCompany.getText().toString().trim();
        // Trimming means whitespace-only input counts as empty; it shows a toast and keeps the
        // screen open.
        if(TextUtils.isEmpty(occupation)){
            ToastUtil.showMessage("职业名称不能为空");
        }else {
            Intent mIntent = new Intent();
            mIntent.putExtra("occupation",occupation);
            // 设置结果，并进行传送
            this.setResult(102, mIntent);
            finish();
        }
    }
}
