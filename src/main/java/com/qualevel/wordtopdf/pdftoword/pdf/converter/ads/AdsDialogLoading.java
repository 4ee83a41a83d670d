package com.qualevel.wordtopdf.pdftoword.pdf.converter.ads;

import android.app.Activity;
import android.app.AlertDialog;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

/**
 * The non-cancelable "loading ads" dialog shown for the short wait before an interstitial.
 */
public class AdsDialogLoading {
    private final Activity activity;
    private AlertDialog dialog;

    public AdsDialogLoading(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when the activity is already finishing, since its window may be gone.
     */
    public void startLoadingDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(R.layout.ads_dialog_loading)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Safe to call when the dialog was never shown, is already gone, or the activity was destroyed.
     */
    public void dismisDialog() {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
