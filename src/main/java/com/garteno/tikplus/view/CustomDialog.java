package com.garteno.tikplus.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * One blocking loader at a time. Showing while shown and hiding while hidden do nothing.
 */
public class CustomDialog {

    private static Dialog dialog;

    public static void showLoader(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new LoadingView(activity, null));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoader() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
