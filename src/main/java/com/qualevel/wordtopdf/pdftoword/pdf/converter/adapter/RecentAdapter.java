/*
 * Lists recently converted files kept as a JSON array of objects with a "path" key, showing the
 * last stored entry first. setNewData supplies the array; until then getItemCount reports no rows.
 * Each row shows a type icon, the file name, its modification time and a rounded size, and a tap
 * opens the file through Utils.openFilePDFReader. The row's more button opens a bottom sheet with
 * rename, share, delete and open-with actions. Rename and delete change the file on disk and then
 * call updateEntry, which edits the shared array, saves it to shared preferences and refreshes the
 * list.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.MimeUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utility;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import java.io.File;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.MyHolder> {
    private Intent mLaunchIntent;
    /**
     * Also serves as the Context for dialogs, toasts, resources and shared preferences.
     */
    private Activity context;
    /**
     * Formats File.lastModified for the date column as year-month-day hour:minute in the device's
     * default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Held by reference and changed in place by updateEntry; stored oldest first, shown newest
     * first.
     */
    private JSONArray jsonArray;

    public RecentAdapter(Activity context) {

        this.context = context;
    }

    public void setNewData(JSONArray jsonArray) {
        // The check compares references, so passing back the same instance after editing it in
        // place does not refresh the list.
        if (this.jsonArray != jsonArray) {
            this.jsonArray = jsonArray;
            notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sample_item, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Position p maps to array index length-1-p: with 5 entries, position 0 reads index 4, the
        // newest. A missing key or index throws JSONException, which is logged and leaves the
        // row's views as they were.
        try {

            // Items are shown in reverse order of the stored array
            String path = jsonArray.getJSONObject(jsonArray.length() - 1 - position).getString("path");

            jsonArray.getJSONObject(jsonArray.length() - 1 - position).getString("type");

        // Word, Excel and PowerPoint are matched through the MimeUtils sets, PDF and text by
        // suffix only; a path matching none of these gets no new icon.
        if (MimeUtils.isFileWithMimeType(path, MimeUtils.wordMimeTypesSet)) {
                holder.imgAvatar.setImageResource(R.drawable.word);
        } else if (MimeUtils.isFileWithMimeType(path, MimeUtils.excelMimeTypesSet)) {
                holder.imgAvatar.setImageResource(R.drawable.excel);
        } else if (MimeUtils.isFileWithMimeType(path, MimeUtils.powerPointMimeTypesSet)) {
                holder.imgAvatar.setImageResource(R.drawable.powerpoint);
        } else if (path.endsWith("pdf")) {
                holder.imgAvatar.setImageResource(R.drawable.pdf);
        } else if (path.endsWith("txt")) {
                holder.imgAvatar.setImageResource(R.drawable.ic_txt);
        }

        holder.tvName.setText(new File(path).getName());
        // A file that no longer exists reports lastModified 0 and length 0, so its row shows the
        // epoch time and "0 byte".
        holder.tvDate.setText(format.format(new File(path).lastModified()));
        holder.tvSize.setText(getSize(new File(path)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes use integer division and truncate: 1023 gives "1023 byte", 1536 gives "1 KB",
     * 5,767,168 gives "5 MB".
     */
    public String getSize(File file) {
        long size = file.length();
        if (size < 1024) {
            return size + " byte";
        } else if (size >= 1024 && size < (1024 * 1024)) {
            return (size / 1024) + " KB";
        } else {
            return (size / 1024 / 1024) + " MB";
        }

    }

    @Override
    public int getItemCount() {
        // Zero until setNewData is called, so no row is bound against a null array.
        if (jsonArray == null)
            return 0;
        else
            return jsonArray.length();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;

        TextView tvName, tvDate, tvSize;

        /**
         * Listeners are attached once per holder and read the path at click time from
         * getAdapterPosition, so they follow whatever entry the holder is bound to.
         */
        public MyHolder(View itemView) {
            super(itemView);

            imgAvatar = itemView.findViewById(R.id.sample_item_thumbnail);
            tvName = itemView.findViewById(R.id.sample_item_name);
            tvDate = itemView.findViewById(R.id.sample_item_date);
            tvSize = itemView.findViewById(R.id.sample_item_size);
            ImageView imgMore = itemView.findViewById(R.id.imgMore);
            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // DEV marks a failed lookup: with no position, getAdapterPosition returns
                        // -1, the index becomes the array length, getJSONObject throws, and the
                        // click returns without opening a sheet.
                        String path = "DEV";
                        try {
                            path = jsonArray.getJSONObject(jsonArray.length() - 1 - getAdapterPosition()).getString("path");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (path.equals("DEV"))
                            return;
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View sheetView = layoutInflater.inflate(R.layout.fragment_bottom_sheet_dialog, null);
                        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                        bottomSheetDialog.setContentView(sheetView);
                        bottomSheetDialog.show();

                        TextView txtFileName = sheetView.findViewById(R.id.txtFileName);
                        TextView txtDate = sheetView.findViewById(R.id.txtDate);
                        ImageView image = sheetView.findViewById(R.id.imgIconFile);

                        LinearLayout layoutRename = sheetView.findViewById(R.id.layoutRename);
                        LinearLayout layoutShare = sheetView.findViewById(R.id.layoutShare);
                        LinearLayout layoutDelete = sheetView.findViewById(R.id.layoutDelete);
                        LinearLayout layoutOpenWith = sheetView.findViewById(R.id.layoutOpenWith);

                        // The name is the segment after the last slash; the sheet icon is chosen
                        // from it with the same rules as the row, but with different drawables.
                        String nameFr[] = path.split("/");
                        String fileName = nameFr[nameFr.length - 1];
                        txtFileName.setText(fileName);

                        if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.wordMimeTypesSet)) {
                            image.setImageResource(R.drawable.word);
                        } else if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.excelMimeTypesSet)) {
                                image.setImageResource(R.drawable.ic_excel);
                        } else if (MimeUtils.isFileWithMimeType(fileName, MimeUtils.powerPointMimeTypesSet)) {
                                image.setImageResource(R.drawable.ic_ppt);
                        } else if (fileName.endsWith("pdf")) {
                                image.setImageResource(R.drawable.ic_pdf);
                        } else if (fileName.endsWith("txt")) {
                                image.setImageResource(R.drawable.ic_txt);
                        }

                        txtDate.setText("");
                        String finalPath = path;
                        // Captured when the sheet opens; delete and rename later edit this array
                        // index, not the adapter position.
                        int index = jsonArray.length() - 1 - getAdapterPosition();
                        layoutDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomSheetDialog.cancel();
                                // The toast and the file system notification run even when the
                                // file was already gone. A file that is gone leaves the list.
                                File file = new File(finalPath);
                                if (file.exists())
                                    file.delete();
                                if (!file.exists())
                                    updateEntry(index, null);
                                Toast.makeText(context, context.getString(R.string.string_progress_deleting), Toast.LENGTH_LONG).show();
                                FileUtils.notifyFileSystemChanged(file.getAbsolutePath(), context);
                            }
                        });
                        layoutShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // shareFile catches every failure, so a share that cannot start
                                // shows nothing.
                                shareFile(finalPath, context);
                            }
                        });
                        layoutOpenWith.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Utils.openFileWith(context, finalPath);
                            }
                        });
                        layoutRename.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle(context.getResources().getString(R.string.dm_rename));

// Set an EditText view to get user input
                                final EditText input = new EditText(context);
                                // Prefills the current name without its extension and puts the
                                // cursor at its end; the extension is added back from the old path
                                // on confirm.
                                String nameNoExtension = Utils.getNameNoExtensionFromPath(fileName);
                                input.setText(nameNoExtension);
                                input.setSelection(nameNoExtension.length());
                                alert.setView(input);
                                alert.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        String value = input.getText().toString();

                                        File file = new File(finalPath);
                                        String baseDir = file.getParent();
                                        // The new file stays in the same folder and keeps the
                                        // extension from Utility.getExtensionFromFilePath; only
                                        // the typed base name changes.
                                        File newFile = new File(baseDir + "/" + value + Utility.getExtensionFromFilePath(finalPath));
                                        // Typing the current name makes newFile equal to file,
                                        // which skips the toast and calls renameTo onto the same
                                        // path.
                                        if (newFile.exists() && !newFile.equals(file))
                                            // Another file already has this name; it is kept.
                                            Toast.makeText(context, "A file with this name already exists", Toast.LENGTH_LONG).show();
                                        else if (file.exists() && file.renameTo(newFile))
                                            updateEntry(index, newFile.getAbsolutePath());
                                        // Both paths are reported after every outcome, including
                                        // the toast branch and a failed rename.
                                        FileUtils.notifyFileSystemChanged(newFile.getAbsolutePath(), context);
                                        FileUtils.notifyFileSystemChanged(file.getAbsolutePath(), context);

                                        // Closing both dialogs returns straight to the list.
                                        dialog.cancel();
                                        bottomSheetDialog.cancel();

                                    }
                                });

                                alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Cancel also closes the bottom sheet, not only the rename
                                        // dialog.
                                        dialog.cancel();
                                        bottomSheetDialog.cancel();
                                    }
                                });

                                alert.show();
                            }
                        });
                    }
            });

                itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Taps are ignored while the holder has no adapter position, which
                        // getAdapterPosition reports as -1.
                        if (getAdapterPosition() >= 0) {
                            try {
                                String path = jsonArray.getJSONObject(jsonArray.length() - 1 - getAdapterPosition()).getString("path");
                                // Every file type goes to openFilePDFReader here; the sheet's
                                // open-with action goes through Utils.openFileWith instead.
                                Utils.openFilePDFReader(context, path, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }

                    }
                });
        }


    }
    /**
     * Points the entry at index to newPath, or removes it when newPath is null, then stores the
     * list and shows it again.
     */
    private void updateEntry(int index, String newPath) {
        try {
            // index is an array index, not an adapter position; removing an entry shifts later
            // entries down by one.
            if (newPath == null)
                jsonArray.remove(index);
            else
                jsonArray.getJSONObject(index).put("path", newPath);
            // The whole array is rewritten as one string under ConstantsFix.MY_PDF_CONVENT, in the
            // preferences file named after the app name string.
            context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                    .putString(ConstantsFix.MY_PDF_CONVENT, jsonArray.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if the JSON edit threw, redrawing from the array as it stands.
        notifyDataSetChanged();
    }

    private void shareFile(String path, Context context) {
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(new File(path));
            } else {
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path));
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(FileUtils.getMimeType(path));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Any failure, such as an unknown authority or no app for the intent, is caught with
            // no message to the user.
            context.startActivity(shareIntent);
        } catch (Exception e) {
        }
    }

}
