/*
 * Shows media-store file rows in a list, each with its name, a type icon and its size and modified
 * date, and gives each row a bottom sheet to open, delete, share or rename the file. The file path
 * comes from the cursor's DATA column, and the displayed name is the text after its last slash.
 * The inflater built in the constructor creates both the list rows and the bottom sheet. After a
 * delete or rename, the affected paths are passed to FileUtils.notifyFileSystemChanged.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.MimeUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utility;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import java.io.File;

public class FileAdapter extends CursorAdapter implements UpdateInterface {

    private LayoutInflater cursorInflater;
    /**
     * Reassigned on every bindView call, so it only refers to the name view of the row bound most
     * recently.
     */
    TextView txtFileName;
    private String fileExtension;

    public FileAdapter(Context context, Cursor c, String fileExtension) {
        super(context, c);
        // Kept for the adapter's lifetime, because the click listener for each row also inflates
        // the bottom sheet with it.
        cursorInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fileExtension = fileExtension;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // The false argument lets the parent supply layout params without attaching the row, since
        // the AdapterView adds the returned view itself.
        return cursorInflater.inflate(R.layout.list_pdf_file_row, viewGroup, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {

        // Row views are recycled, so bindView runs again for each cursor position and must set
        // every value shown from the current row.
        txtFileName = view.findViewById(R.id.txtFileName);
        final ImageView imgMore = view.findViewById(R.id.imgMore);
        final TextView txtDate = view.findViewById(R.id.txtDate);
        final ImageView imgIconFile = view.findViewById(R.id.imgIconFile);

        // The cursor must carry the DATA column; without it getColumnIndex gives -1 and the read
        // below fails.
        int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        final String filePath = cursor.getString(columnIndex);
        // For /storage/emulated/0/Docs/report.pdf this gives report.pdf; a path with no slash
        // gives -1 + 1 = 0, which keeps the whole string.
        final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        txtFileName.setText(fileName);

        // The MIME sets are checked first, and the suffix checks below run only when none of them
        // match. endsWith has no dot, so any name ending in those letters qualifies.
        if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.wordMimeTypesSet)) {
            imgIconFile.setImageResource(R.drawable.word);
        } else if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.excelMimeTypesSet)) {
            imgIconFile.setImageResource(R.drawable.excel);
        } else if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.powerPointMimeTypesSet)) {
            imgIconFile.setImageResource(R.drawable.powerpoint);
        } else {
            if (fileName.endsWith("pdf"))
                imgIconFile.setImageResource(R.drawable.pdf);
            else if (fileName.endsWith("txt"))
                imgIconFile.setImageResource(R.drawable.ic_txt);
        }

        // Cleared first, so a row whose size or date cannot be read shows none rather than the
        // text of the file it showed before.
        txtDate.setText("");
        try {
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            // Any parse failure, or a null column, skips setText.
            long file_size = Long.parseLong(cursor.getString(sizeColumnIndex));

            int dateColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

            long date_modified = Long.parseLong(cursor.getString(dateColumnIndex));
            // The size and date strings are joined with four spaces into one line of text.
            String fileSize = Utils.buildTextFileSize(file_size), dateModified = Utils.longToDateString(date_modified);
            String textContent = fileSize + "    " + dateModified;
            txtDate.setText(textContent);
        } catch (Exception e) {
        }

        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Inflated with no parent because the dialog hosts this view through
                // setContentView.
                final View sheetView = cursorInflater.inflate(R.layout.fragment_bottom_sheet_dialog, null);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);

                bottomSheetDialog.setContentView(sheetView);

                bottomSheetDialog.show();

                TextView txtFileName = sheetView.findViewById(R.id.txtFileName);
                TextView txtDate = sheetView.findViewById(R.id.txtDate);
                ImageView imgIconFile = sheetView.findViewById(R.id.imgIconFile);
                LinearLayout layoutRename = sheetView.findViewById(R.id.layoutRename);
                LinearLayout layoutShare = sheetView.findViewById(R.id.layoutShare);
                LinearLayout layoutDelete = sheetView.findViewById(R.id.layoutDelete);
                LinearLayout layoutOpenWith = sheetView.findViewById(R.id.layoutOpenWith);

                // fileName and filePath are captured per row, so each sheet acts on the row whose
                // menu icon was tapped.
                txtFileName.setText(fileName);

                // The sheet uses the ic_excel, ic_ppt and ic_pdf drawables, not the list row's
                // excel, powerpoint and pdf ones.
                if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.wordMimeTypesSet)) {
                    imgIconFile.setImageResource(R.drawable.word);
                } else if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.excelMimeTypesSet)) {
                    imgIconFile.setImageResource(R.drawable.ic_excel);
                } else if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.powerPointMimeTypesSet)) {
                    imgIconFile.setImageResource(R.drawable.ic_ppt);
                } else {
                    if (fileName.endsWith("pdf"))
                        imgIconFile.setImageResource(R.drawable.ic_pdf);
                    else if (fileName.endsWith("txt"))
                        imgIconFile.setImageResource(R.drawable.ic_txt);
                }

                txtDate.setText("");

                layoutOpenWith.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.openFileWith(context, filePath);

                    }
                });

                layoutDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The sheet closes before the delete. The toast and the change notice
                        // follow whether or not the file existed or delete succeeded.
                        bottomSheetDialog.cancel();
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        Toast.makeText(context, context.getString(R.string.string_progress_deleting), Toast.LENGTH_LONG).show();
                        FileUtils.notifyFileSystemChanged(file.getAbsolutePath(), context);
                    }
                });

                layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareFile(filePath, context);
                    }
                });

                layoutRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.dm_rename));

                        // Set up the input
                        final EditText input = new EditText(context);
                        // The field is prefilled with the current name minus its extension, and
                        // the cursor is placed at its end.
                        String nameWithoutExtension = Utils.getNameNoExtensionFromPath(fileName);
                        input.setText(nameWithoutExtension);
                        input.setSelection(nameWithoutExtension.length());
                        builder.setView(input);

                        // Set up the buttons
                        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String inputText = input.getText().toString();
                                File file = new File(filePath);
                                String parentFile = file.getParent();
                                // The extension from Utility.getExtensionFromFilePath is appended
                                // directly, so entering final for report.pdf yields final.pdf only
                                // if that result carries its leading dot. An empty entry leaves a
                                // name made of the extension alone.
                                File newFile = new File(parentFile + "/" + inputText + Utility.getExtensionFromFilePath(filePath));

                                // File.equals compares abstract paths, so keeping the current name
                                // falls through to a rename of the file onto itself.
                                if (newFile.exists() && !newFile.equals(file)) {
                                    // Another file already has this name; it is kept as it is.
                                    Toast.makeText(context, "A file with this name already exists", Toast.LENGTH_LONG).show();
                                } else if (file.exists()) {
                                    file.renameTo(newFile);
                                }

                                // Both old and new paths are reported even when the name was taken
                                // or renameTo returned false.
                                FileUtils.notifyFileSystemChanged(newFile.getAbsolutePath(), context);
                                FileUtils.notifyFileSystemChanged(file.getAbsolutePath(), context);
                                // Closing both dialogs returns the user to the list after a
                                // confirm, the same as after a cancel.
                                dialog.cancel();

                                bottomSheetDialog.cancel();
                            }
                        });

                        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                bottomSheetDialog.cancel();
                            }
                        });

                        builder.show();
                    }
                });
            }
        });

    }

    /**
     * Has an empty body and does nothing when called.
     */
    void setIconByExtension() {

    }

    /**
     * Has an empty body and does nothing when called.
     */
    void setPositionInMerge() {

    }

    private void shareFile(String path, Context context) {

        try {

            Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(new File(path));
            } else {
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path));
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            // The type is worked out from the path, so receiving apps can filter on it.
            intent.setType(FileUtils.getMimeType(path));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The flag grants the receiving app read access to the content URI for this share.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Sent without a chooser. Any failure, such as no matching activity or a path outside
            // the provider's configured paths, is swallowed with no message to the user.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The UpdateInterface callback has an empty body here, so calling it changes nothing in this
     * adapter.
     */
    @Override
    public void updateListView() {
    }

}
