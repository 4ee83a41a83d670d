/*
 * Sends a debugging message to the error-level log under one fixed tag.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

import android.util.Log;

public class UtilsApp {
    public static void logView(String message) {
        Log.e("BVH", message);
    }
}
