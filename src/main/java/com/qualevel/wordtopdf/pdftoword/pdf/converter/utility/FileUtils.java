package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileUtils {
    /**
     * Types the app handles most, checked before MimeTypeMap, whose table can be empty (as under
     * Robolectric).
     */
    private static final Map<String, String> KNOWN_TYPES = new HashMap<>();

    static {
        KNOWN_TYPES.put("pdf", "application/pdf");
        KNOWN_TYPES.put("doc", "application/msword");
        KNOWN_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        KNOWN_TYPES.put("xls", "application/vnd.ms-excel");
        KNOWN_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        KNOWN_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        KNOWN_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        KNOWN_TYPES.put("txt", "text/plain");
        KNOWN_TYPES.put("jpg", "image/jpeg");
        KNOWN_TYPES.put("png", "image/png");
    }

    /**
     * Asks the media scanner to index the path again, so a new, renamed or deleted file shows up
     * in (or leaves) MediaStore queries.
     */
    public static void notifyFileSystemChanged(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * The MIME type for the lower-cased extension of the file name, or the wildcard type when it is
     * unknown.
     */
    public static String getMimeType(String path) {
        String ext = Utility.getExtensionFromFilePath(path);
        if (ext.isEmpty()) return "*/*";
        ext = ext.substring(1).toLowerCase(Locale.ROOT);
        String type = KNOWN_TYPES.get(ext);
        if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    /**
     * Replaces the external storage root at the start of the path with "Internal Storage" for
     * display. Other paths are returned unchanged.
     */
    public static String shortenDirectoryPath(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(root)) {
            return "Internal Storage" + path.substring(root.length());
        }
        return path;
    }
}
