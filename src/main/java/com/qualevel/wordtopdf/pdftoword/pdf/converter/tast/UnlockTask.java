package com.qualevel.wordtopdf.pdftoword.pdf.converter.tast;

import android.app.Activity;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

/**
 * Writes an unencrypted copy "&lt;name&gt;-unlocked.pdf" beside the input. The password must open
 * the file with full (owner) rights; otherwise "Wrong password" is shown and nothing is written.
 */
public class UnlockTask extends PdfToolTask {
    private final String input;
    private final String password;

    public UnlockTask(String input, String password, Activity activity) {
        super(activity, "Unlocking...");
        this.input = input;
        this.password = password;
    }

    @Override
    void write(String... params) throws Exception {
        try {
            PdfReader reader = new PdfReader(input, password.getBytes());
            output = outputPath(input, "-unlocked.pdf");
            // Without setEncryption the stamper writes the decrypted content in the clear. It
            // throws BadPasswordException when the reader lacks owner rights.
            stamp(reader, '\0', stamper -> {
            });
        } catch (BadPasswordException e) {
            error = "Wrong password";
            throw e;
        }
    }
}
