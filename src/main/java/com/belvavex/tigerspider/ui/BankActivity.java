package com.belvavex.tigerspider.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * content: 添加银行卡
 */
public class BankActivity extends CommonActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    @BindView(R.id.btn_bank_add)
    Button btnBankAdd;

    /**
     * Opened from AccountActivity when the account-type dialog returns "0".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_bank);
    }

    @Override
    public void bindView() {
        setTitle("添加账户");
    }

    @Override
    public void doGetDate() {

    }

    @OnClick(R.id.btn_bank_add)
    public void OnClick(View view) {
    }
}
