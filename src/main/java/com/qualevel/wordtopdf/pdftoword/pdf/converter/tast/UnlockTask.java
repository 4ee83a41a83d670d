package com.qualevel.wordtopdf.pdftoword.pdf.converter.tast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an unencrypted copy "&lt;name&gt;-unlocked.pdf" beside the input. The password must open
 * the file with full (owner) rights; otherwise "Wrong password" is shown and nothing is written.
 */
public class UnlockTask extends AsyncTask<Void, Void, Boolean> {
    private final String input;
    private final String password;
    private final Activity activity;
    private ProgressDialog progressDialog;
    private String output;
    private String error = "Error.";

    public UnlockTask(String input, String password, Activity activity) {
        this.input = input;
        this.password = password;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Unlocking...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        PdfReader reader = null;
        FileOutputStream out = null;
        try {
            output = new File(new File(input).getParent(), Utils.getNameNoExtensionFromPath(input) + "-unlocked.pdf").getPath();
            reader = new PdfReader(input, password.getBytes());
            out = new FileOutputStream(output);
            // Without setEncryption the stamper writes the decrypted content in the clear. It
            // throws BadPasswordException when the reader lacks owner rights.
            PdfStamper stamper = new PdfStamper(reader, out);
            stamper.close();
            return true;
        } catch (Exception e) {
            Log.e("UnlockTask", "unlock failed", e);
            if (e instanceof BadPasswordException) error = "Wrong password";
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                new File(output).delete();
            }
            return false;
        } finally {
            if (reader != null) reader.close();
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
