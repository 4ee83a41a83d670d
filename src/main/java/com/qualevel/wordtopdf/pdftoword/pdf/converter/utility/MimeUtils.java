package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File-type groups as sets of extensions without the dot, e.g. "pdf". Each set keeps its order so
 * the MediaStore selection built from it is stable.
 */
public class MimeUtils {
    public static final Set<String> pdfMimeTypesSet = setOf("pdf");
    public static final Set<String> wordMimeTypesSet = setOf("doc", "docx", "dotx");
    public static final Set<String> excelMimeTypesSet = setOf("xls", "xlsx", "xltx", "csv");
    public static final Set<String> powerPointMimeTypesSet = setOf("ppt", "pptx", "pps", "ppsx", "potx");
    /**
     * Every extension of Utils.listExtension, in that order.
     */
    public static final Set<String> documentMimeTypesSet = documentTypes();

    /**
     * True when the extension after the last dot of fileName, compared case-insensitively, is in
     * the set. A name without a dot never matches.
     */
    public static boolean isFileWithMimeType(String fileName, Set<String> set) {
        if (fileName == null) return false;
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) return false;
        return set.contains(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private static Set<String> setOf(String... extensions) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(extensions)));
    }

    private static Set<String> documentTypes() {
        Set<String> set = new LinkedHashSet<>();
        for (String ext : Utils.listExtension) {
            set.add(ext.substring(1));
        }
        return Collections.unmodifiableSet(set);
    }
}
