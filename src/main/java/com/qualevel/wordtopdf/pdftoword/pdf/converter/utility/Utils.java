/*
 * Static helpers that turn file paths into names, epoch seconds into either an absolute date or a
 * relative "N minutes/hours ago" label, and byte counts into B/KB/MB/GB text. The file-opening
 * helpers build an ACTION_VIEW intent for a local file. On Android N and later they convert the
 * path to a content URI through the app's FileProvider, guess the MIME type from the path via
 * FileUtils, and grant the receiver read permission. openFilePDFReader first checks whether one
 * specific package is installed: if it is not, it shows a dialog linking to that package's store
 * page, and otherwise it sends the file to that package directly. Open failures are caught and
 * logged rather than thrown.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {
    /**
     * Takes the text after the last slash, then cuts at the last dot, so "/a/b.tar.gz" gives
     * "b.tar". A name with no dot makes lastIndexOf return -1, and substring then throws.
     */
    public static String getNameNoExtensionFromPath(String path) {
        String name = path.substring(path.lastIndexOf("/") + 1);
        return name.substring(0, name.lastIndexOf("."));
    }

    /**
     * A path with no slash comes back unchanged, since lastIndexOf gives -1 and the substring
     * starts at index 0.
     */
    public static String getNameFromPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }


    public static final String DM_PDF = ".pdf";
    public static final String DM_TXT = ".txt";
    public static final String DM_EXT_WORD = ".doc";
    public static final String DM_EXT_WORD_X = ".docx";
    public static final String DM_EXT_SHEET = ".xls";
    public static final String DM_EXT_SHEET_X = ".xlsx";
    public static final String DM_EXT_SLIDE = ".ppt";
    public static final String DM_EXT_SLIDE_X = ".pptx";
    public static final String DM_HWP = ".hwp";
    public static final String DM_ODT = ".odt";
    public static final String DM_EXT_PPS = ".pps";
    public static final String DM_EXT_PPSX = ".ppsx";
    public static final String DM_EXT_POTX = ".potx";
    public static final String DM_EXT_XLTX = ".xltx";
    public static final String DM_EXT_DOTX = ".dotx";
    public static final String DM_EXT_CSV = ".csv";

    /**
     * Each entry includes its leading dot, so it can be compared directly against the end of a
     * file name.
     */
    public static String[] listExtension = new String[]{DM_EXT_WORD, DM_EXT_WORD_X, DM_EXT_SLIDE, DM_EXT_SLIDE_X, DM_EXT_SHEET, DM_EXT_SHEET_X, DM_EXT_CSV, DM_EXT_PPS, DM_EXT_PPSX, DM_EXT_DOTX, DM_EXT_XLTX, DM_EXT_POTX, DM_PDF, DM_TXT, DM_ODT, DM_HWP};
    private static final long MILLISECONDS_PER_MINUTES = 60000;
    private static final long MILLISECONDS_PER_HOUR = 3600000;
    private static final long MILLISECONDS_PER_DAY = 86400000L;

    /**
     * The input is in seconds, hence the multiply by 1000 before comparing with the millisecond
     * clock. Anything more than 24 hours old is shown as a full date, and anything newer as a
     * relative label.
     */
    public static String longToDateString(long date) {
        long currentDate = Calendar.getInstance().getTime().getTime();
        if ((currentDate - date * 1000) > MILLISECONDS_PER_DAY) {
            return (String) DateFormat.format("dd/MM/yyyy hh:mm a", new Date(date * 1000));
        } else {
            return dateToXminutesAgo(date * 1000);
        }
    }

    /**
     * Hours take precedence over minutes. For example, 2 h 50 min is 10,200,000 ms, and 10,200,000
     * / 3,600,000 = 2, giving "2 hours ago" because integer division drops the remainder.
     */
    private static String dateToXminutesAgo(long dateInLong) {
        String result;
        long distanceInMilliseconds = Calendar.getInstance().getTime().getTime() - dateInLong;

        if (distanceInMilliseconds > MILLISECONDS_PER_HOUR) {
            int hourAgo = (int) (distanceInMilliseconds / MILLISECONDS_PER_HOUR);
            if (hourAgo == 1) {
                result = hourAgo + " hour ago";
            } else {
                result = hourAgo + " hours ago";
            }
        } else if (distanceInMilliseconds > MILLISECONDS_PER_MINUTES) {
            int minuteAgo = (int) (distanceInMilliseconds / MILLISECONDS_PER_MINUTES);
            if (minuteAgo <= 1) {
                result = minuteAgo + " minute ago";
            } else {
                result = minuteAgo + " minutes ago";
            }

        } else {
            // Distances of a minute or less, including times in the future, give a single space
            // rather than a label.
            result = " ";
        }
        return result;
    }

    /**
     * Thresholds are strict and use powers of 1024, so exactly 1024 bytes stays "1024 B" while
     * 1,572,864 bytes gives "1.5 MB". KB uses integer division, so 2047 bytes shows "1 KB". MB and
     * GB keep one fractional digit in the default locale's number format.
     */
    public static String buildTextFileSize(long sizeInByte) {
        if (sizeInByte > 1073741824) { //gb
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(1);
            return formatter.format((double) sizeInByte / 1073741824) + " GB";
        } else if (sizeInByte > 1048576) //mb
        {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(1);
            return formatter.format((double) sizeInByte / 1048576) + " MB";
        } else if (sizeInByte > 1024) //kb
        {
            return (sizeInByte / 1024) + " KB";
        } else {
            return sizeInByte + " B";
        }
    }

    public static void openFileWith(Context ctx, String filePath) {
        try {
            File file = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            // Spaces are removed only for the MIME lookup; the URI still refers to the real path.
            String mime = FileUtils.getMimeType(file.getAbsolutePath().replaceAll(" ", ""));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            // Without this flag the receiving app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(intent);
        } catch (Exception e) {
            // Catches an unknown FileProvider path as well as the case where no installed app
            // handles the type.
            Log.e("Error Open Other", e.getMessage());
        }
    }

    public static final String PACKAGE_PROMOTION = "com.pdfreader.pdfviewer.pdfeditor";

    public static void openFilePDFReader(Context ctx, String filePath, Uri uri) {
        // When the package is installed, a non-null path is preferred over the URI; if both are
        // null, nothing happens.
        boolean installPDF = isPackageInstalled(PACKAGE_PROMOTION, ctx.getPackageManager());
        if (!installPDF) {
            recommendApp(ctx);
        } else {
            if (filePath != null) {
                openWithPackageName(ctx, filePath, PACKAGE_PROMOTION);
            } else if (uri != null) {
                openWithPackageName(ctx, uri, PACKAGE_PROMOTION);
            }
        }
    }

    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that
            // exception is the only signal used here.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void recommendApp(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_recommend, null);

        ImageView imageView = dialogView.findViewById(R.id.imageView);
        Button tryButton = dialogView.findViewById(R.id.btnTry);
        Button cancelButton = dialogView.findViewById(R.id.btnCancel);

        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW);
                    // The activity is started from the application context, which is not an
                    // activity, so a new task is required.
                    browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browse.setData(Uri.parse("market://details?id=" + PACKAGE_PROMOTION));
                    context.getApplicationContext().startActivity(browse);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });

        builder.setView(dialogView);


        AlertDialog alertDialog = builder.create();

        alertDialog.show();
        // The cancel listener refers to the dialog, so the dialog must be created before this
        // listener is set.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private static void openWithPackageName(Context ctx, String filePath, String packageName) {
        try {
            File file = new File(filePath);
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            String mime = FileUtils.getMimeType(file.getAbsolutePath().replaceAll(" ", ""));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Restricting the intent to one package means startActivity fails, and the failure is
            // logged below, if that app cannot handle the file.
            intent.setPackage(packageName);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Log.e("Error Open Other", e.getMessage());
        }
    }

    private static void openWithPackageName(Context ctx, Uri uri, String packageName) {
        try {
            // The File is used only to derive a MIME type from the URI path. The URI itself is
            // sent unchanged, with no FileProvider conversion.
            File file = new File(uri.getPath());
            String mime = FileUtils.getMimeType(file.getAbsolutePath().replaceAll(" ", ""));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(packageName);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Log.e("Error Open Other", e.getMessage());
        }
    }
}
