package com.belvavex.tigerspider.ui;

import android.os.Bundle;

import com.belvavex.tigerspider.R;

/**
 * 描述：  用户协议（注册页打开，文字在布局里）
 */
public class TermsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_terms);
    }

    @Override
    public void bindView() {
        setTitle("用户协议");
    }

    @Override
    public void doGetDate() {

    }
}
