/*
 * Lets the user pick the account type for a withdrawal. Tapping bank, Alipay or WeChat reports
 * "0", "1" or "2" with an empty result to the DialogLisenterBack and then closes; tv_no closes
 * without a report. The constructor sets the layout before ButterKnife.bind, since binding looks
 * up the four views in that layout, and then sizes the window.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * 描述：   提现选择账户
 */
public class AccountDialog extends ComonDialog{

    @BindView(R.id.fl_bank)
    FrameLayout flBank;
    @BindView(R.id.fL_alipay)
    FrameLayout fLAlipay;
    @BindView(R.id.fl_wechat)
    FrameLayout flWechat;
    @BindView(R.id.tv_no)
    TextView tvNo;

    private DialogLisenterBack dBack;
    public AccountDialog(Context context, DialogLisenterBack dBack) {
        super(context,dBack);
        setContentView(R.layout.dialog_account);
        this.dBack=dBack;
        ButterKnife.bind(this);
        setWindow();

    }
    /**
     * Makes the window full width and only as tall as its content.
     */
    private void setWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attributesParams = window.getAttributes();
        attributesParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributesParams.dimAmount = 0.4f; // 背景变暗程度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.tv_no, R.id.fl_bank, R.id.fL_alipay, R.id.fl_wechat})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_no:
                this.dismiss();
                break;
            case R.id.fl_bank:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                dBack.okLisenger("0","");
                this.dismiss();
                break;
            case R.id.fL_alipay:
                dBack.okLisenger("1","");
                this.dismiss();
                break;
            case R.id.fl_wechat:
                dBack.okLisenger("2","");
                this.dismiss();
                break;

        }
    }
}
