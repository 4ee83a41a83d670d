/*
 * Rotates every page of the PDF named by the intent extra "fileInputPath" by 90, 180 or 270
 * degrees and saves the result beside the input. The radio group sets rotateDegree. The rotate
 * button reads the path, derives the output path into shared fields, then starts RotateTask. The
 * task shows a progress dialog, rewrites each page's /Rotate entry off the main thread and writes
 * the file through PdfStamper. Back on the main thread it reports the result and records the new
 * file. The task reads fileInput, fileOutputStr and rotateDegree from the activity, so the click
 * handler must set them before execution starts.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RotateActivity extends AppCompatActivity {
    ImageView ic_back;
    RadioGroup radioGroup;
    File fileInput;
    String fileInputPath;
    String fileOutputStr;
    /**
     * Starts at 90 so a rotation still happens if the radio group is never touched; the listener
     * only ever replaces it with 90, 180 or 270.
     */
    int rotateDegree = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);

        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three cases matches nothing and leaves the previous degree in
                // place.
                switch (checkedId) {
                    case R.id.rotate90:
                        rotateDegree = 90;
                        break;
                    case R.id.rotate180:
                        rotateDegree = 180;
                        break;
                    case R.id.rotate270:
                        rotateDegree = 270;
                        break;
                }
            }
        });

        findViewById(R.id.txtRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is read on every click from the launching intent; when it is null the
                // click does nothing.
                fileInputPath = getIntent().getStringExtra("fileInputPath");
                if (fileInputPath != null) {
                    fileInput = new File(fileInputPath);
                    // The output path must be known before the background task reads it
                    fileOutputStr = fileInputPath.replaceAll("(?i)\\.pdf$", "-rotated.pdf");
                    // THREAD_POOL_EXECUTOR runs tasks in parallel instead of queueing them on
                    // AsyncTask's serial executor.
                    new RotateTask(RotateActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private class RotateTask extends AsyncTask<Void, Void, Boolean> {
        private Context mContext;
        private ProgressDialog progressDialog;

        RotateTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // mContext is the activity itself, which a dialog needs in order to show.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Rotating...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            PdfReader reader = null;
            try {
                reader = new PdfReader(fileInput.getAbsolutePath());
                int n = reader.getNumberOfPages();

                int i, rotation;
                PdfDictionary pageDict;
                PdfNumber rotate;
                // iText numbers pages from 1, so the loop runs from 1 to n inclusive.
                for (i = 1; i <= n; i++) {
                    pageDict = reader.getPageN(i);
                    rotate = pageDict.getAsNumber(PdfName.ROTATE);
                    // A page with no /Rotate entry is treated as unrotated and simply gets the
                    // chosen degree.
                    if (rotate == null) {
                        pageDict.put(PdfName.ROTATE, new PdfNumber(rotateDegree));
                    } else {
                        // Adds to the existing rotation and wraps, e.g. 270 + 180 = 450, 450 % 360
                        // = 90.
                        rotation = (rotate.intValue() + rotateDegree) % 360;
                        pageDict.put(PdfName.ROTATE, new PdfNumber(rotation));
                    }
                }

                // PdfStamper writes the reader's modified page dictionaries when closed;
                // try-with-resources then closes the stream even if closing the stamper throws.
                try (FileOutputStream out = new FileOutputStream(fileOutputStr)) {
                    PdfStamper stamper = new PdfStamper(reader, out);
                    stamper.close();
                }

                // Runs only after the output stream has closed, so the file is fully written at
                // this point.
                FileUtils.notifyFileSystemChanged(fileOutputStr, mContext);

            } catch (DocumentException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Closes the reader on success and on both caught failure paths; other exceptions
                // still pass through here before propagating.
                if (reader != null) reader.close();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setPositiveButton("OK", null);
            // On failure the dialog has no title, only the message.
            if (result) {
                builder.setTitle("Finish!");
                builder.setMessage("File path: " + FileUtils.shortenDirectoryPath(fileOutputStr));
            } else {
                builder.setMessage("Error.");
            }
            // The progress dialog is dismissed before the result dialog appears so the two never
            // overlap.
            progressDialog.dismiss();
            builder.show();
            // Only a written output joins the recent list.
            if (result) ConstantsFix.insertMyPDF(mContext, fileOutputStr);
        }
    }
}
