package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

import android.content.Context;
import android.util.Log;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

public class PDFUtils {
    /**
     * True when the PDF needs a password to open, or opens but carries encryption (an owner
     * password only). A file that cannot be read for another reason gives false.
     */
    public static boolean isPDFEncrypted(String path, Context context) {
        PdfReader reader = null;
        try {
            reader = new PdfReader(path);
            return reader.isEncrypted();
        } catch (BadPasswordException e) {
            return true;
        } catch (Exception e) {
            Log.e("PDFUtils", "cannot read " + path + ": " + e.getMessage());
            return false;
        } finally {
            if (reader != null) reader.close();
        }
    }
}
