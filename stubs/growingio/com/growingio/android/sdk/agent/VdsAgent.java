// Stand-in for GrowingIO's analytics agent, which is not served: it records nothing, and
// showAlertDialogBuilder shows the dialog as the app expects.
package com.growingio.android.sdk.agent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void showAlertDialogBuilder(AlertDialog.Builder builder) {
        builder.show();
    }
}
