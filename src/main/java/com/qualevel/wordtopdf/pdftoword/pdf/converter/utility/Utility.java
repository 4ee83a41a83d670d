package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

public class Utility {
    /**
     * The extension of the file name with its dot, e.g. "/docs/a.b/report.pdf" gives ".pdf". A name
     * without a dot gives "".
     */
    public static String getExtensionFromFilePath(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
