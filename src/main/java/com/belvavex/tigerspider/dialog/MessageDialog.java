/*
 * Shows the dialog_message layout on top of ComonDialog and adds no bound views, click handling or
 * listener calls of its own.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;

import com.belvavex.tigerspider.R;

public class MessageDialog extends ComonDialog {
    public MessageDialog(Context context, DialogLisenterBack dialogLisenterBack) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_message);
    }

}
