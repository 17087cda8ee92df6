/*
 * Wraps one PopupWindow set up through the nested builder: the builder writes the fields, create()
 * builds the window, and the show methods dim the host window before displaying it. The dismiss
 * listener undoes the dimming, so create() must come before any show or dissmiss call.
 */
package com.belvavex.tigerspider.view.PopWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopupWindowBuilder. It is focusable and closes on a tap outside it.
 * With enableBackgroundDark the activity window is dimmed (alpha 0.7) while it is shown and
 * restored when it closes, however it closes.
 */
public class CustomPopWindow {
    private final Context mContext;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean mBackgroundDark;
    /**
     * Null until create(); the show methods and dissmiss need it set.
     */
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private void build() {
        // A size of 0 (e.g. taken from a view not laid out yet) falls back to wrap_content.
        int width = mWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mWidth;
        int height = mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        // The last argument makes the popup focusable, so it receives key events such as Back.
        mPopupWindow = new PopupWindow(mContentView, width, height, true);
        // A non-null background lets outside taps and Back close the popup on older Android
        // versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether by outside tap, Back or dissmiss, so the dimming is
                // undone each time.
                setWindowAlpha(1.0f);
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity has a window to dim; with another Context, or without
        // enableBackgroundDark, nothing changes.
        if (mBackgroundDark && mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Alpha applies to the whole activity window, fading everything behind the popup; 1.0
            // restores it.
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(0.7f);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(0.7f);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mWindow;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            // The builder writes the private fields directly; none of them are read until
            // create().
            mWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWindow.mWidth = width;
            mWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mWindow.mBackgroundDark = dark;
            return this;
        }

        public CustomPopWindow create() {
            // Each create() call builds a new PopupWindow and replaces the previous one in the
            // same object.
            mWindow.build();
            return mWindow;
        }
    }
}
