/*
 * Turns images chosen with the system picker into a PDF with one centred image per page.
 * onActivityResult replaces imageUris with each new pick, and the create button opens a dialog for
 * page size, scaling mode and file name. createPdf copies the URIs and writes on a worker thread.
 * writePdf reads each image fully through the content resolver, scales it by the chosen mode and
 * adds it on its own page. onPdfCreated then indexes and records the file and shows its path.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding.LayoutCustomDialogPdfOptionBinding;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * JPG to PDF: the user picks images with the system picker, chooses page size, image scale and a
 * name, and gets one PDF in Documents with one centred image a page.
 */
public class MyPDFActivity extends AppCompatActivity {

    /**
     * onActivityResult matches this code to recognise the picker's reply.
     */
    private static final int REQUEST_PICK_IMAGES = 200;
    /** Page margin in points, used by "Fit to page". */
    private static final float MARGIN = 36f;

    /**
     * Each pick replaces this list rather than adding to it; it is read when the PDF is created.
     */
    private final ArrayList<Uri> imageUris = new ArrayList<>();
    private TextView txtImageCount;
    private TextView txtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pdf);
        txtImageCount = findViewById(R.id.txtImageCount);
        txtResult = findViewById(R.id.txtResult);
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSelectImages).setOnClickListener(v -> selectImages());
        findViewById(R.id.btnCreatePdf).setOnClickListener(v -> showOptionDialog());
    }

    private void selectImages() {
        // With an image type and EXTRA_ALLOW_MULTIPLE, pickers that support it can return several
        // images at once.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_IMAGES);
    }

    /**
     * A new pick replaces the previous one. Several images come in the clip data, a single one
     * may come only as the intent data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply to another request, leaves the previous selection
        // untouched.
        if (requestCode != REQUEST_PICK_IMAGES || resultCode != RESULT_OK || data == null) return;
        imageUris.clear();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                imageUris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            imageUris.add(data.getData());
        }
        txtImageCount.setText(imageUris.size() + " images selected");
    }

    private void showOptionDialog() {
        // Without images there is nothing to write, so the options dialog is not shown.
        if (imageUris.isEmpty()) {
            Toast.makeText(this, "Please select images first", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutCustomDialogPdfOptionBinding binding = LayoutCustomDialogPdfOptionBinding.inflate(getLayoutInflater());
        // The page size entries are kept because the selected entry's text is later passed to
        // PageSize.getRectangle.
        String[] pageSizes = getResources().getStringArray(R.array.page_sizes);
        setEntries(binding.pageSizeSpinner, pageSizes);
        setEntries(binding.imageScaleSpinner, getResources().getStringArray(R.array.image_scale_options));
        new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String name = binding.inputNamePdf.getText().toString().trim();
                    // The AlertDialog positive button dismisses the dialog after this listener, so
                    // returning here also closes it and the user must reopen it.
                    if (name.isEmpty()) {
                        Toast.makeText(this, "Please enter a file name", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The spinner text is resolved as a page size name, so each entry of
                    // page_sizes must be a name PageSize recognises.
                    Rectangle pageSize = PageSize.getRectangle(pageSizes[binding.pageSizeSpinner.getSelectedItemPosition()]);
                    // Position 0 of the scale spinner means fit to page; any other choice keeps
                    // the image's own size.
                    createPdf(pageSize, binding.imageScaleSpinner.getSelectedItemPosition() == 0, name);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void setEntries(Spinner spinner, String[] entries) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Writes the PDF on a background thread and reports on the UI thread. A failed write leaves
     * no file behind.
     */
    private void createPdf(Rectangle pageSize, boolean fitToPage, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        dir.mkdirs();
        String path = new File(dir, name + ".pdf").getAbsolutePath();
        // Copied so that a new pick during writing cannot change the list the worker thread reads.
        List<Uri> uris = new ArrayList<>(imageUris);
        new Thread(() -> {
            Exception error = null;
            try {
                writePdf(uris, pageSize, fitToPage, path);
            } catch (Exception e) {
                error = e;
                // writePdf's try-with-resources has already closed the stream, so the partial file
                // can be removed.
                new File(path).delete();
            }
            // error is assigned in the catch and is not effectively final, so the lambda gets this
            // final copy.
            Exception result = error;
            runOnUiThread(() -> onPdfCreated(path, result));
        }).start();
    }

    private void writePdf(List<Uri> uris, Rectangle pageSize, boolean fitToPage, String path) throws Exception {
        float pageWidth = pageSize.getWidth(), pageHeight = pageSize.getHeight();
        try (OutputStream os = new FileOutputStream(path)) {
            // The margins shape only the fit box below, because each image is placed at an
            // absolute position of its own.
            Document document = new Document(pageSize, MARGIN, MARGIN, MARGIN, MARGIN);
            PdfWriter.getInstance(document, os);
            document.open();
            for (Uri uri : uris) {
                Image image = Image.getInstance(readBytes(uri));
                // Fit scales up or down into the area inside the margins; original size only
                // shrinks an image larger than the page. Both keep the aspect ratio.
                if (fitToPage) {
                    // On A4 (595 x 842 points) the box is 523 x 770. A 1000 x 500 image is limited
                    // by width, scales by 0.523 and becomes about 523 x 261.5.
                    image.scaleToFit(pageWidth - 2 * MARGIN, pageHeight - 2 * MARGIN);
                } else if (image.getWidth() > pageWidth || image.getHeight() > pageHeight) {
                    // Here the whole page is the limit, not the margin box, and an image that
                    // already fits keeps its natural size.
                    image.scaleToFit(pageWidth, pageHeight);
                }
                // The leftover space is split evenly, so a 523 x 261.5 image on A4 lands at x = 36
                // and y = 290.25.
                image.setAbsolutePosition((pageWidth - image.getScaledWidth()) / 2,
                        (pageHeight - image.getScaledHeight()) / 2);
                // newPage before each add gives every image its own page; on the first pass the
                // page is still empty, so no blank page comes first.
                document.newPage();
                document.add(image);
            }
            // Closing the document writes out the PDF before try-with-resources closes the stream.
            document.close();
        }
    }

    private byte[] readBytes(Uri uri) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream can return null, and throwing here sends that case down the same
            // failure path as other read errors.
            if (in == null) throw new java.io.FileNotFoundException(uri.toString());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole image is buffered in memory, because Image.getInstance receives a byte
            // array.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Runs on the UI thread; the file is indexed and recorded even if the screen has already
     * closed.
     */
    private void onPdfCreated(String path, Exception error) {
        if (error == null) {
            FileUtils.notifyFileSystemChanged(path, this);
            ConstantsFix.insertMyPDF(this, path);
        }
        // Toasts and dialogs are skipped once the activity is finishing or gone.
        if (isFinishing() || isDestroyed()) return;
        if (error != null) {
            Toast.makeText(this, "Could not create PDF: " + error.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The path stays on screen after the dialog is closed.
        txtResult.setText(path);
        new AlertDialog.Builder(this)
                .setMessage("File path: " + path)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
