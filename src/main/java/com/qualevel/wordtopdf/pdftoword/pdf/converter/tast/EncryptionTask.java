package com.qualevel.wordtopdf.pdftoword.pdf.converter.tast;

import android.app.Activity;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Writes "&lt;name&gt;-protected.pdf" beside the input, AES-128 encrypted with the password as both
 * user and owner password; only printing is allowed. An empty password writes nothing.
 */
public class EncryptionTask extends PdfToolTask {
    private final String input;
    private final String password;

    public EncryptionTask(String input, String password, Activity activity) {
        super(activity, "Encrypting...");
        this.input = input;
        this.password = password;
    }

    @Override
    void write(String... params) throws Exception {
        if (password == null || password.isEmpty()) {
            error = "Password must not be empty";
            throw new IllegalArgumentException(error);
        }
        output = outputPath(input, "-protected.pdf");
        PdfReader reader = new PdfReader(input);
        stamp(reader, '\0', stamper -> stamper.setEncryption(password.getBytes(), password.getBytes(),
                PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128));
    }
}
