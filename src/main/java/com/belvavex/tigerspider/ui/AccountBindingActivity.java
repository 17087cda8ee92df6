/*
 * Account binding screen that only calls the CommonActivity onCreate. It sets no layout, and its
 * bindView and doGetDate do nothing.
 */
package com.belvavex.tigerspider.ui;

import android.os.Bundle;

/**
 * content: 账号绑定页
 */
public class AccountBindingActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView() {

    }

    @Override
    public void doGetDate() {

    }
}
