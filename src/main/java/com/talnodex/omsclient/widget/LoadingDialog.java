/*
 * A ProgressDialog driven by one call: true sets the message and shows the dialog, false dismisses
 * it and ignores the message.
 */
package com.talnodex.omsclient.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public void setLoading(boolean show, String message) {
        if (show) {
            setMessage(message);
            show();
        } else {
            dismiss();
        }
    }
}
