/*
 * Displays a notice in a dimmed window sized to 70% of the screen width, which its single button
 * closes. setWindow runs before the content is set, and then ButterKnife binds btn_know to
 * OnClick.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

public class NetworksDialog extends ComonDialog {
    @BindView(R.id.btn_know)
    Button btnKnow;

    public NetworksDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setWindow();
        setContentView(R.layout.dialog_networks);
        ButterKnife.bind(this);
    }
    /*
    * 设置dialog属性
    * */
    private void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributesParams = window.getAttributes();
        // The assignment replaces all existing flags with FLAG_DIM_BEHIND alone, and a dimAmount
        // of 0.4 darkens what lies behind the dialog to 40%.
        attributesParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributesParams.dimAmount = 0.4f;
        int sreemWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        // The cast truncates the result, so a 1080 px wide display gives 756 px. The height wraps
        // the content.
        int windowWidth = (int)(sreemWidth * 0.7);
        window.setLayout(windowWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.btn_know)
    public void OnClick() {
        dismiss();
    }
}
