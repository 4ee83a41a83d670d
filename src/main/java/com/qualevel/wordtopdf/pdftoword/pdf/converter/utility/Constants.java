package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

/**
 * Server URLs and keys filled from remote config by ViewExtestion.fetchFirebase. Each field stays
 * null until a fetch succeeds.
 */
public class Constants {
    public static String urlBaseDownload;
    public static String urlConvert;
    public static String urlUpload;

    public static String baseUrlPDFtoExcel;
    public static String uploadURLpdfToExcel;
    public static String getStatusURL;

    /** Conversion server used by Convert2Activity: upload, start, poll and download. */
    public static String urlUpload2;
    public static String urlGetTaskResult2;
    public static String urlConvert2;
    public static String urlGetFileDownload;
    public static String host2;

    /** Filled from the remote config key "public_key". */
    public static String public_key_c;
    /** Filled from the remote config key "URL_LOVE". */
    public static String URL_LOVE_C;
}
