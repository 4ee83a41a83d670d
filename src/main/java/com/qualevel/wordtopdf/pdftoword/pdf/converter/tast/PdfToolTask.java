package com.qualevel.wordtopdf.pdftoword.pdf.converter.tast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The frame of the PDF tools: a progress dialog while the output is written beside the input,
 * then a dialog with its path; the media index and the recent list are told of it. A failure shows
 * the error and leaves no file.
 */
abstract class PdfToolTask extends AsyncTask<String, Void, Boolean> {
    final Activity activity;
    private final String progressMessage;
    private ProgressDialog progressDialog;
    String output;
    String error = "Error.";

    PdfToolTask(Activity activity, String progressMessage) {
        this.activity = activity;
        this.progressMessage = progressMessage;
    }

    /** Writes the output and sets output to its path; throws on failure. */
    abstract void write(String... params) throws Exception;

    /** "&lt;dir&gt;/&lt;name&gt;&lt;suffix&gt;" beside the input. */
    static String outputPath(String input, String suffix) {
        return new File(new File(input).getParent(), Utils.getNameNoExtensionFromPath(input) + suffix).getPath();
    }

    /** Stamps the reader's document into output; the stamper is set up before it closes. */
    void stamp(PdfReader reader, char pdfVersion, StamperSetup setup) throws Exception {
        try (FileOutputStream out = new FileOutputStream(output)) {
            PdfStamper stamper = new PdfStamper(reader, out, pdfVersion);
            setup.apply(stamper);
            stamper.close();
        } finally {
            reader.close();
        }
    }

    interface StamperSetup {
        void apply(PdfStamper stamper) throws Exception;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(progressMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            write(params);
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "failed", e);
            if (output != null) {
                new File(output).delete();
            }
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setPositiveButton("OK", null);
        if (ok) {
            FileUtils.notifyFileSystemChanged(output, activity);
            ConstantsFix.insertMyPDF(activity, output);
            builder.setTitle("Finish!").setMessage("File path: " + FileUtils.shortenDirectoryPath(output));
        } else {
            builder.setMessage(error);
        }
        builder.show();
    }
}
