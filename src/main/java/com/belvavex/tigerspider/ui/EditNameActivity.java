/*
 * Shows the current name from the name extra and, on confirm, returns a non-empty new name to the
 * caller in the same extra with result code 103.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.ToastUtil;

/**
 * 修改姓名
 */
public class EditNameActivity extends CommonActivity {
    @BindView(R.id.et_new_name)
    EditText etNewName;
    @BindView(R.id.tv_old_name)
    TextView tvOldName;
    @BindView(R.id.btn_determine)
    Button btn_Determine;
    private String newName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_name);
    }

    @Override
    public void bindView() {
        setTitle("修改姓名");
        String oldName = getIntent().getStringExtra("name");
        tvOldName.setText(oldName);
    }

    @Override
    public void doGetDate() {

    }

    @OnClick(R.id.btn_determine)
    public void OnClick() {
        newName = etNewName.getText().toString();
        // Only an empty string is refused; text made only of spaces is accepted and returned.
        if(TextUtils.isEmpty(newName)){
            ToastUtil.showMessage("新姓名不能为空");
        }
        else{
            Intent intent = new Intent();
            intent.putExtra("name",newName);
            // The result code is 103 rather than RESULT_OK, so the caller has to check for 103 to
            // read the name.
            setResult(103,intent);
            finish();
        }

    }


}
