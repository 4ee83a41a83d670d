package com.qualevel.wordtopdf.pdftoword.pdf.converter.tast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes "&lt;name&gt;-protected.pdf" beside the input, AES-128 encrypted with the password as both
 * user and owner password; only printing is allowed. An empty password writes nothing.
 */
public class EncryptionTask extends AsyncTask<Void, Void, Boolean> {
    private final String input;
    private final String password;
    private final Activity activity;
    private ProgressDialog progressDialog;
    private String output;
    private String error = "Error.";

    public EncryptionTask(String input, String password, Activity activity) {
        this.input = input;
        this.password = password;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Encrypting...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (password == null || password.isEmpty()) {
            error = "Password must not be empty";
            return false;
        }
        PdfReader reader = null;
        FileOutputStream out = null;
        try {
            output = new File(new File(input).getParent(), Utils.getNameNoExtensionFromPath(input) + "-protected.pdf").getPath();
            reader = new PdfReader(input);
            out = new FileOutputStream(output);
            PdfStamper stamper = new PdfStamper(reader, out);
            stamper.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            stamper.close();
            return true;
        } catch (Exception e) {
            Log.e("EncryptionTask", "encryption failed", e);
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
