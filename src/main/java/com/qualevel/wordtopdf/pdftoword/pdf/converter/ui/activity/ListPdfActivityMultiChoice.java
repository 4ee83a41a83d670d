/*
 * Lists PDF files found through MediaStore, lets the user tick several rows, and merges the ticked
 * files in the order they were ticked into a new PDF. A row tap toggles its path in selectedPaths
 * and redraws the list, and the adapter reads the same list to draw each row's tick. The merge
 * button needs two or more paths, asks for a name and refuses encrypted inputs. It then copies
 * pages on a worker thread and reports back on the UI thread through onMerged, which records the
 * output as a recent file before showing its path.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding.DialogRequestNameBinding;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding.ListPdfFileRowMultiChoiceBinding;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.PDFUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Merge: lists the PDFs in storage, lets the user tick several, and joins them in tick order into
 * one PDF in Documents.
 */
public class ListPdfActivityMultiChoice extends AppCompatActivity {

    /** Ticked paths in the order they were ticked; unticking removes the path. */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Built in onCreate over the query cursor; onDestroy swaps that cursor for null.
     */
    private MultiChoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pdf_multi_choice);
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnMerge).setOnClickListener(v -> onMerge());

        ListView listView = findViewById(R.id.listView);
        // query() may return null; a CursorAdapter with no cursor has no rows, so no tap can reach
        // pathAt.
        adapter = new MultiChoiceAdapter(this, query());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position is used directly as a row index into the adapter's current
            // cursor.
            String path = pathAt(adapter.getCursor(), position);
            // List.remove returns true only when the path was present, so one call both unticks a
            // ticked path and decides whether to add it. Ticking A, B, then A again leaves [B];
            // ticking A once more gives [B, A], so a re-ticked file moves to the end of the merge
            // order.
            if (!selectedPaths.remove(path)) selectedPaths.add(path);
            // Rebinds the visible rows so their ticks follow selectedPaths.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    /** Same MediaStore query as ListPdfActivity for PDFs, newest first; may return null. */
    private Cursor query() {
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
        };
        // The selection comes from ListPdfActivity, so both screens list the same files, with the
        // most recently modified first.
        return getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                ListPdfActivity.buildSelectionByExtension("pdf"), null, "date_modified desc");
    }

    private static String pathAt(Cursor cursor, int position) {
        // Moves the shared cursor. bindView passes the cursor's own position, so the cursor stays
        // where the adapter put it.
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
    }

    private void onMerge() {
        // A single ticked file, or none, gives only a toast.
        if (selectedPaths.size() < 2) {
            Toast.makeText(this, "Please select at least 2 files", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(this);
        DialogRequestNameBinding binding = DialogRequestNameBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.dialogButtonCancel.setOnClickListener(v -> dialog.dismiss());
        binding.dialogButtonOK.setOnClickListener(v -> {
            String name = binding.inputName.getText().toString().trim();
            // An empty or blank name keeps the dialog open so the user can type one.
            if (name.isEmpty()) {
                Toast.makeText(this, "Please enter a file name", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            // Every input is checked before any writing starts, so one locked file cancels the
            // whole merge and no output file is created.
            for (String path : selectedPaths) {
                if (PDFUtils.isPDFEncrypted(path, this)) {
                    showMessage("Please unlock PDF first");
                    return;
                }
            }
            // The worker thread gets a copy, so taps that change selectedPaths during the merge
            // cannot change the list being merged.
            merge(new ArrayList<>(selectedPaths), name);
        });
        dialog.show();
    }

    /**
     * Copies every page of the inputs, in order, into Documents/name.pdf on a background thread.
     * A failed merge leaves no file behind.
     */
    private void merge(List<String> inputs, String name) {
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it on open.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        dir.mkdirs();
        String output = new File(dir, name + ".pdf").getAbsolutePath();
        new Thread(() -> {
            Exception error = null;
            try (OutputStream os = new FileOutputStream(output)) {
                Document document = new Document();
                // PdfCopy takes whole pages from each reader; the document must be opened after
                // the writer is attached and before the first addDocument.
                PdfCopy copy = new PdfCopy(document, os);
                document.open();
                for (String input : inputs) {
                    PdfReader reader = new PdfReader(input);
                    copy.addDocument(reader);
                    // Each reader is closed as soon as its pages are copied, so only one input is
                    // held open at a time.
                    reader.close();
                }
                document.close();
            } catch (Exception e) {
                error = e;
                // With try-with-resources the stream is already closed when the catch runs, so the
                // partial output can be deleted here.
                new File(output).delete();
            }
            // error is assigned in the catch and is not effectively final, so the lambda needs
            // this final copy.
            Exception result = error;
            runOnUiThread(() -> onMerged(output, result));
        }).start();
    }

    /**
     * Runs on the UI thread after the worker finishes.
     */
    private void onMerged(String output, Exception error) {
        if (error == null) {
            // The file is indexed and recorded even if the screen has gone, so a merge that
            // finishes after the user leaves still shows in MediaStore and the recent list.
            FileUtils.notifyFileSystemChanged(output, this);
            ConstantsFix.insertMyPDF(this, output);
        }
        // A dialog needs a live activity window, so only the message is skipped once the screen is
        // closing.
        if (isFinishing() || isDestroyed()) return;
        showMessage(error == null ? "File path: " + output : "Could not merge: " + error.getMessage());
    }

    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Rows show name, size and date, and whether the file is ticked. */
    private class MultiChoiceAdapter extends CursorAdapter {

        /**
         * Flags 0 register no content observer, so the rows change only when the cursor is
         * replaced.
         */
        MultiChoiceAdapter(Context context, Cursor cursor) {
            super(context, cursor, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ListPdfFileRowMultiChoiceBinding binding =
                    ListPdfFileRowMultiChoiceBinding.inflate(LayoutInflater.from(context), parent, false);
            // The checkbox only mirrors the state, so taps reach the list row.
            binding.checkbox.setClickable(false);
            binding.checkbox.setFocusable(false);
            // The binding is kept as the tag, so bindView on a recycled row reuses it instead of
            // looking up the views again.
            binding.getRoot().setTag(binding);
            return binding.getRoot();
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ListPdfFileRowMultiChoiceBinding binding = (ListPdfFileRowMultiChoiceBinding) view.getTag();
            // The shown name is cut from the path after the last slash, not read from
            // DISPLAY_NAME.
            String path = pathAt(cursor, cursor.getPosition());
            binding.txtFileName.setText(path.substring(path.lastIndexOf('/') + 1));
            try {
                // A missing column or unreadable value leaves the size and date line blank instead
                // of failing the row.
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                long modified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
                binding.txtDate.setText(Utils.buildTextFileSize(size) + "    " + Utils.longToDateString(modified));
            } catch (Exception e) {
                binding.txtDate.setText("");
            }
            // The tick is derived from selectedPaths on every bind, so recycled rows never keep a
            // stale state.
            boolean ticked = selectedPaths.contains(path);
            binding.checkbox.setChecked(ticked);
            // Two images stand for the ticked and unticked states, and exactly one of them is
            // visible.
            binding.check.setVisibility(ticked ? View.VISIBLE : View.GONE);
            binding.uncheck.setVisibility(ticked ? View.GONE : View.VISIBLE);
        }
    }
}
