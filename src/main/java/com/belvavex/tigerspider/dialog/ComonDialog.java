package com.belvavex.tigerspider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavex.tigerspider.R;

/**
 * 描述：  所有dialog的基类
 * <p>
 * The constructor installs its own frame (dialog_comon): a title, a body slot and a row with
 * tv_cancel / tv_determine, so a subclass that sets no layout (DeleteDialog) still finds both
 * buttons. Subclasses either fill the body slot with setDialogView, or replace the whole frame
 * with setContentView. Nothing is bound here: ButterKnife binds the subclass after its layout is
 * set. The listener is left to the subclasses (each keeps its own), and may be null.
 */
public class ComonDialog extends Dialog {

    private TextView tvDialogTitle;
    private FrameLayout flDialogBody;
    private LinearLayout llDialogButtons;

    public ComonDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context);
        // 必须在setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comon);
        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        flDialogBody = (FrameLayout) findViewById(R.id.fl_dialog_body);
        llDialogButtons = (LinearLayout) findViewById(R.id.ll_dialog_buttons);
    }

    /**
     * 方法描述：设置dialog内容（放进外框的内容区）
     * A body layout may bring its own tv_cancel / tv_determine. The frame's button of the same id
     * is then removed, so every id exists once when the subclass binds.
     *
     * @param layout 内容布局
     */
    public void setDialogView(int layout) {
        flDialogBody.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layout, flDialogBody, false);
        flDialogBody.addView(view);
        removeFrameButton(view, R.id.tv_cancel);
        removeFrameButton(view, R.id.tv_determine);
        if (llDialogButtons.getChildCount() == 0 && llDialogButtons.getParent() != null) {
            ((ViewGroup) llDialogButtons.getParent()).removeView(llDialogButtons);
        }
    }

    private void removeFrameButton(View body, int id) {
        if (body.findViewById(id) != null) {
            View own = llDialogButtons.findViewById(id);
            if (own != null) {
                llDialogButtons.removeView(own);
            }
        }
    }

    /**
     * 方法描述：设置标题
     */
    public void setDialogTitle(String title) {
        tvDialogTitle.setText(title);
    }

    /**
     * 方法描述：是否显示标题
     * After setContentView the title is no longer on screen; the call then changes nothing visible.
     */
    public void setDialogTitleVisiable(boolean visible) {
        tvDialogTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 方法描述：点击外部是否关闭
     */
    public void setCanceledOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
