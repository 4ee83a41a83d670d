/*
 * Lists documents of one type from the shared external MediaStore and runs, on the row the user
 * taps, the tool named by the "action" extra that launched the screen. onCreate reads that action,
 * sets the title and file extension, and builds a cursor through query(). The cursor's WHERE
 * clause comes from buildSelectionByExtension and buildDocSelection, and its ORDER BY comes from
 * the sortBy field, which the sort radio group changes. A tap stores the row index in currentPo
 * and goes through askOptionUseTool: premium users reach action() at once, and others reach it
 * through the rewarded-ad callbacks. action() reads the path at currentPo, checks PDF encryption,
 * and then either opens a dialog (split, compress, password) or starts another activity with the
 * path in "fileInputPath".
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.adapter.FileAdapter;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ads.AdsTask;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ads.RewardListener;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.tast.CompressTask;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.tast.EncryptionTask;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.tast.UnlockTask;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.MimeUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.PDFUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListPdfActivity extends AppCompatActivity implements AdsTask.CallBackRewarded, RewardListener {


    TextView txtChoose;
    ListView listView;
    FileAdapter fileAdapter;
    TextView ic_filter;
    /**
     * Passed straight to ContentResolver.query as the SQL ORDER BY clause. The default matches the
     * "date" sort option, so the first list is newest first.
     */
    String sortBy = "date_modified desc";

    RadioGroup radio_group_sort_by;
    RadioButton radio_btn_name, radio_btn_date, radio_btn_size;
    /**
     * Extension key that chooses the selection in buildSelectionByExtension. onCreate changes it
     * only for "wordToPDF" (docx), "pptToPDF" (pptx) and "excelToPDF" (xlsx); every other action
     * keeps "pdf".
     */
    String fileExtension = "pdf";
    /**
     * Position of the last tapped row in the adapter's current cursor. action() and
     * onEarnedRewarded read it later, possibly after an ad, so it must be set before either runs.
     */
    int currentPo = 0;

    /**
     * Replaced in onCreate by the launching intent's "action" extra. It selects both the title and
     * the branch taken in action().
     */
    String action = "";

    private AdsTask adsTask;
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pdf);

        initUI();

        adsTask = AdsTask.getInstance(this);
        adsTask.loadInterstitialAds(this);
        action = getIntent().getStringExtra("action");
        // Only the title and the extension depend on the action here. An action string not listed
        // keeps the layout's title and the "pdf" extension.
        switch (action) {
            case "open":
                txtChoose.setText("Open");
                break;
            case "edit":
                txtChoose.setText("Edit");
                break;
            case "pdfToWord":
                txtChoose.setText("Convert to Word");
                break;
            case "compress":
                txtChoose.setText("Compress");
                break;
            case "split":
                txtChoose.setText("Split");
                break;
            case "rotate":
                txtChoose.setText("Rotate");
                break;
            case "addPassword":
                txtChoose.setText("Set password");
                break;
            case "removePassword":
                txtChoose.setText("Unlock");
                break;
            case "wordToPDF":
                fileExtension = "docx";
                txtChoose.setText("Convert to PDF");
                break;
            case "pdfToPPT":
                txtChoose.setText("Convert to PPT");
                break;
            case "pptToPDF":
                fileExtension = "pptx";
                txtChoose.setText("Convert to PDF");
                break;
            case "pdfToJPG":
                txtChoose.setText("Convert to JPG");
                break;
            case "excelToPDF":
                fileExtension = "xlsx";
                txtChoose.setText("Convert to PDF");
                break;
            case "pdfToExcel":
                txtChoose.setText("Convert to Excel");
                break;
        }
        // The query runs after the switch because the selection depends on fileExtension, which
        // some cases change.
        Cursor cursor = query(fileExtension);
        fileAdapter = new FileAdapter(this, cursor, fileExtension);
        listView.setAdapter(fileAdapter);
        // A tap records the row and then runs the premium or ad gate. The file itself is read
        // later from the cursor at currentPo.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                currentPo = i;
                askOptionUseTool();

            }
        });
        loadAds();
    }

    private void initUI() {
        txtChoose = findViewById(R.id.txtChoose);
        listView = findViewById(R.id.listView);
        ic_filter = findViewById(R.id.ic_filter);

        radio_group_sort_by = findViewById(R.id.radio_group_sort_by);
        radio_btn_name = findViewById(R.id.radio_btn_name);
        radio_btn_date = findViewById(R.id.radio_btn_date);
        radio_btn_size = findViewById(R.id.radio_btn_size);

        ImageView ic_back = findViewById(R.id.ic_back);

        radio_group_sort_by.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each option sets the ORDER BY, swaps in a freshly queried cursor with the same
                // selection, and hides the options again. The "title" and "_size" orderings sort
                // by MediaStore columns, not by the on-screen name.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio_btn_date:
                        sortBy = "date_modified desc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_name:
                        sortBy = "title asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_size:
                        sortBy = "_size asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                }
            }
        });
        ic_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter icon only toggles whether the sort options are visible. Sorting
                // happens when an option is checked.
                if (radio_group_sort_by.getVisibility() == View.GONE) {
                    radio_group_sort_by.setVisibility(View.VISIBLE);
                } else {
                    radio_group_sort_by.setVisibility(View.GONE);
                }
            }
        });

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown runs.
        adsTask.destroyBannerAds();
        super.onDestroy();
    }

    private void loadAds() {
        RelativeLayout adView = findViewById(R.id.adView);
        // The banner is placed in the layout's adView container. It is loaded after the list is
        // built in onCreate.
        adsTask.loadBannerAdsFacebook(adView);
    }

    private void openDocument(String pathInput) {
        Utils.openFilePDFReader(this, pathInput, null);
    }

    /**
     * Keeps a most-recent-last list of opened files as a JSON array of {path, type} objects under
     * the "recent" preference key. An entry with the same path is removed first, so reopening a
     * file moves it to the end instead of adding a second copy.
     */
    public void insertRecent(String path, String type) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            JSONArray jsonArray;
            String data = sharedPreferences.getString("recent", "");

            // An empty or missing value starts a new array. A stored value that is not valid JSON
            // throws, and the catch logs the error without writing anything.
            if (data.equals("")) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(data);
            }

            // The loop stops after the first match, so it removes one earlier entry per call. This
            // is enough as long as only this method writes the list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (path.equals(item.getString("path"))) {
                    jsonArray.remove(i);
                    break;
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", path);
            jsonObject.put("type", type);
            jsonArray.put(jsonObject);

            // commit() writes synchronously, so the stored list is already updated when the reload
            // broadcast below is received.
            getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                    .putString("recent", jsonArray.toString())
                    .commit();

            // Broadcast so that a screen showing recent files can reload them. No extras are sent,
            // so receivers read the new list from preferences.
            Intent intent = new Intent("ACTION_RELOAD_RECENT");
            this.sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bvh", "error json: " + e.getMessage());
        }
    }

    /**
     * Queries the "external" files collection, which covers all shared files rather than one media
     * type. The five projected columns are the ID, name, modified date, full path (DATA) and size.
     * The selection filters by path suffix and the current sortBy orders the rows.
     */
    private Cursor query(String fileExtension) {
        final String volumeName = "external";
        final Uri contentUri = MediaStore.Files.getContentUri(volumeName);

        final String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
        };

        // No selection arguments are used, so the filter text is written directly into the SQL
        // string.
        final String selection = buildSelectionByExtension(fileExtension);

        // If the selection is null, ContentResolver.query applies no filter and returns every row.
        // In this activity fileExtension is always one of the handled keys.
        return getContentResolver().query(contentUri, projection, selection, null, sortBy);
    }

    /**
     * Maps an extension key to a WHERE clause on the _data path column. Most keys build an OR of
     * suffix matches from a MimeUtils set. "txt" also excludes paths under Android/data, including
     * the "Android 1" variant. Any other key returns null.
     */
    public static String buildSelectionByExtension(String fileExtension) {
        switch (fileExtension) {
            case "pdf":
                return buildDocSelection(MimeUtils.pdfMimeTypesSet.iterator());
            case "txt":
                return "_data LIKE '%.txt' AND " +
                        "_data NOT LIKE '%Android/data/%' AND _data NOT LIKE '%Android 1/data/%'";
            case "docx":
                return buildDocSelection(MimeUtils.wordMimeTypesSet.iterator());
            case "xlsx":
                return buildDocSelection(MimeUtils.excelMimeTypesSet.iterator());
            case "pptx":
                return buildDocSelection(MimeUtils.powerPointMimeTypesSet.iterator());
            case "allDocument":
                return buildDocSelection(MimeUtils.documentMimeTypesSet.iterator());
        }
        return null;
    }

    private void showDialogEncrypted() {
        new AlertDialog.Builder(ListPdfActivity.this)
                .setMessage("This PDF was encrypted")
                .setPositiveButton(getResources().getString(R.string.ok), null)
                .show();
    }

    int compressRate = 40;

    /**
     * Shows a slider from which a compression rate is chosen, then starts a background
     * CompressTask. The task receives the rate in its constructor and the input path as its
     * execute argument.
     */
    private void showDialogCompress(String input) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_compress);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();

        TextView txtCompressRate = dialog.findViewById(R.id.txtCompressRate);
        TextView btnCompress = dialog.findViewById(R.id.txtCompress);
        btnCompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The file is checked for encryption again at the moment of the tap. An encrypted
                // file is sent to the unlock prompt instead of the compressor.
                boolean isPasswordPDF = PDFUtils.isPDFEncrypted(input, getApplicationContext());
                if (!isPasswordPDF) {
                    CompressTask compressTask = new CompressTask(compressRate, ListPdfActivity.this);
                    // The thread-pool executor lets this task run in parallel with other
                    // AsyncTasks instead of waiting on the default serial executor.
                    compressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, input);
                } else {
                    showDialogUnlockFileFirst(ListPdfActivity.this, input);
                }
            }
        });
        SeekBar seekBarCompress = dialog.findViewById(R.id.seekBar);
        // The progress is set before the listener is attached, so this initial 40 does not fire
        // it. compressRate is set to 40 to match, whatever an earlier dialog left in it.
        compressRate = 40;
        seekBarCompress.setProgress(40);
        seekBarCompress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label and the rate follow every move, so the value passed to CompressTask is
                // the last position when the button is tapped.
                txtCompressRate.setText(i + "%");
                compressRate = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Offers to unlock an encrypted PDF. Accepting opens the password dialog in "removePassword"
     * mode, and Cancel only closes the alert.
     */
    private void showDialogUnlockFileFirst(Context context, String input) {
        new android.app.AlertDialog.Builder(context)
                .setMessage("Please unlock PDF first")
                .setPositiveButton(getResources().getString(R.string.unlockPdf),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showGetPasswordDialog(input, "removePassword");
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    /**
     * Asks for a password and then starts EncryptionTask for "addPassword" or UnlockTask for
     * "removePassword". With any other mode string, OK only closes the dialog. The dialog cannot
     * be dismissed by back or an outside tap, so only its two buttons close it.
     */
    public void showGetPasswordDialog(String input, String addOrRemove) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.enter_password_txt);
        dialog.setContentView(R.layout.dialog_password);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        final EditText passText = dialog.findViewById(R.id.password_text);
        CheckBox showPass = dialog.findViewById(R.id.show_password);
        showPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text, and unchecked masks it again with the
                // password variation.
                if (b) {
                    passText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        Button btnOk = dialog.findViewById(R.id.dialogButtonOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is read when OK is tapped, not when the dialog opens. Both tasks
                // run on the thread pool, and the dialog closes right after one is started.
                if (addOrRemove.equals("addPassword")) {
                    EncryptionTask encryptionTask = new EncryptionTask(input, passText.getText().toString(), ListPdfActivity.this);
                    encryptionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (addOrRemove.equals("removePassword")) {
                    UnlockTask unlockTask = new UnlockTask(input, passText.getText().toString(), ListPdfActivity.this);
                    unlockTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                dialog.dismiss();
            }
        });
        Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes each page of the source PDF to its own file next to the source, notifies the media
     * scanner about each file, and shows a success or failure alert. It runs synchronously on the
     * calling thread, which is the main thread when called from the split confirmation. The return
     * value is the list of page files that were written.
     */
    public ArrayList<String> splitPDF(String path) {
        ArrayList<String> listPath = new ArrayList<>();
        PdfReader reader = null;
        try {
            reader = new PdfReader(path);
            // iText numbers pages from 1, which is why the loop runs from 1 to n inclusive.
            int n = reader.getNumberOfPages();
            Document document;
            for (int i = 1; i <= n; i++) {
                document = new Document();
                // Only the extension at the end is replaced, whatever its case. For example,
                // "/docs/a.PDF" and page 3 give "/docs/a3.pdf". A source named "a.pdf" also turns
                // into "a12.pdf" on page 12, so that name can repeat across different source files.
                String pathPdf = path.replaceAll("(?i)\\.pdf$", i + ".pdf");
                // A file that already has that name is kept, and the page takes the first free
                // name of "a3(1).pdf", "a3(2).pdf" and so on.
                for (int k = 1; new File(pathPdf).exists(); k++) {
                    pathPdf = path.replaceAll("(?i)\\.pdf$", i + "(" + k + ").pdf");
                }
                // Initialize a new PdfCopy for this page's file; its stream is closed even when
                // the copy fails.
                try (FileOutputStream out = new FileOutputStream(pathPdf)) {
                    PdfCopy writer = new PdfCopy(document, out);
                    // Open the document
                    document.open();
                    // Add the page from source pdf to destination pdf.
                    writer.addPage(writer.getImportedPage(reader, i));
                    // Close the Document
                    document.close();
                }
                // A path is recorded only after its page has been written and its stream closed
                // without an exception.
                listPath.add(pathPdf);
                File file = new File(pathPdf);
                if (file.exists()) {
                    FileUtils.notifyFileSystemChanged(pathPdf, this);
                }
            }
            // An empty list without an exception means the reader reported zero pages. Any
            // exception shows the failure dialog below, and the paths written up to that point
            // are still returned.
            if (listPath.size() > 0) {
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
                dialogBuilder.setTitle("Split file success");
                dialogBuilder.setPositiveButton("OK", null);
                dialogBuilder.show();
            } else {
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
                dialogBuilder.setTitle("Split file failed");
                dialogBuilder.setPositiveButton("OK", null);
                dialogBuilder.show();
            }
        } catch (Exception e) {
            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
            dialogBuilder.setTitle("Split file failed");
            dialogBuilder.setPositiveButton("OK", null);
            dialogBuilder.show();
        } finally {
            // The reader is closed on success and on failure. Pages already written stay on disk.
            if (reader != null) reader.close();
        }
        return listPath;
    }

    /**
     * Joins one "(_data LIKE '%.ext')" term per iterator element with OR. For the elements "doc"
     * and "docx" the loop builds "(_data LIKE '%.doc') OR (_data LIKE '%.docx') OR ", and cutting
     * after the last ')' gives "(_data LIKE '%.doc') OR (_data LIKE '%.docx')".
     */
    public static String buildDocSelection(Iterator<String> it) {
        StringBuilder selection = new StringBuilder();
        while (it.hasNext()) {
            selection.append("(_data LIKE '%." + it.next() + "') OR ");
        }

        // Drop the trailing " OR "
        final int lastOr = selection.lastIndexOf(")");
        selection = new StringBuilder(selection.substring(0, lastOr + 1));

        return selection.toString();
    }


    /**
     * Builds the intent whose "action" extra onCreate switches on. The caller's context starts the
     * activity.
     */
    public static void startListPdfActivity(String action, Context context) {
        Intent intent = new Intent(context, ListPdfActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    public void onEarnedRewarded() {
        // Reads the same row as action() does and then follows the same per-action branches. An
        // encrypted PDF leads to the unlock prompt for every PDF-input tool except "addPassword"
        // and "removePassword", whose checks are inverted.
        if (progressDialog != null) progressDialog.dismiss();

        Cursor cursor = fileAdapter.getCursor();
        // currentPo indexes whatever cursor the adapter holds at this moment. A re-sort between
        // the tap and this callback therefore changes which file the index names.
        cursor.moveToPosition(currentPo);
        String input = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

        File pdfFile = new File(input);
        if (pdfFile.isFile()) {
            boolean isPasswordPDF = PDFUtils.isPDFEncrypted(input, getApplicationContext());
            switch (action) {
                case "open": {
                    if (!isPasswordPDF) {
                        openDocument(input);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "edit": {
                    if (!isPasswordPDF) {
                        openDocument(input);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "split": {
                    if (!isPasswordPDF) {
                        new android.app.AlertDialog.Builder(this)
                                .setMessage("Do you want to split this PDF?")
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                splitPDF(input);
                                            }
                                        })
                                .setNegativeButton(getResources().getString(R.string.cancel), null)
                                .show();
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "compress": {
                    if (!isPasswordPDF) {
                        showDialogCompress(input);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "addPassword": {
                    if (!isPasswordPDF) {
                        showGetPasswordDialog(input, "addPassword");
                    } else {
                        showDialogEncrypted();
                    }
                    break;
                }
                case "rotate": {
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(this, RotateActivity.class);
                        intent.putExtra("fileInputPath", input);
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "removePassword": {
                    if (isPasswordPDF) {
                        showGetPasswordDialog(input, "removePassword");
                    } else {
                        new android.app.AlertDialog.Builder(this)
                                .setMessage("This PDF has no password")
                                .setPositiveButton(getResources().getString(R.string.ok), null)
                                .show();
                    }
                    break;
                }
                case "pdfToWord": {
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-word");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                // Word, Excel and PowerPoint inputs skip the encryption branch. isPDFEncrypted is
                // still called on them above.
                case "wordToPDF": {
                    Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                    intent.putExtra("fileInputPath", input);
                    intent.putExtra("type-to-type", "word-to-pdf");
                    startActivity(intent);
                    break;
                }
                case "excelToPDF": {
                    Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                    intent.putExtra("fileInputPath", input);
                    intent.putExtra("type-to-type", "excel-to-pdf");
                    startActivity(intent);
                    break;
                }
                case "pdfToExcel": {
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-excel");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "pptToPDF": {
                    Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                    intent.putExtra("fileInputPath", input);
                    intent.putExtra("type-to-type", "ppt-to-pdf");
                    startActivity(intent);
                    break;
                }
                case "pdfToPPT": {
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-ppt");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "pdfToJPG": {
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-image");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "It is not a file", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCloseRewarded() {
        // Closing the ad only dismisses the progress dialog. No tool runs on this path.
        if (progressDialog != null) progressDialog.dismiss();
    }

    private ProgressDialog progressDialog;


    /**
     * Gate before any tool runs. The "premium" preference lets the user skip it. Otherwise a
     * dialog offers a rewarded ad, the premium or trial screens, or cancel. Only the ad path
     * reaches action(), through the reward callbacks.
     */
    public void askOptionUseTool() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        boolean isPro = sharedPreferences.getBoolean("premium", false);
        if (isPro) {
            action();
        } else {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_ask_option);
            dialog.show();
            RelativeLayout rlWatchAds = dialog.findViewById(R.id.ll_see_ads);
            RelativeLayout rlPro = dialog.findViewById(R.id.ll_premium);
            TextView txtCancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_ads = dialog.findViewById(R.id.tv_see_ads);

            // The cooldown check is made once, when the dialog opens. Its result decides both the
            // label and what a tap on the ad option does, even if the cooldown ends while the
            // dialog is open.
            boolean checkTime = adsTask.checkTimeConventADS();
            if (!checkTime) {
                tv_ads.setText("Wait " + adsTask.getTimeADSPFD() + " minutes ");
            } else {
                tv_ads.setText(R.string.see_ads_to_use);
            }


            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            rlWatchAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (checkTime) {
                        // The reward outcome arrives later through the callbacks below. The toast
                        // covers the time while the ad loads.
                        adsTask.showRewardFacebook(ListPdfActivity.this);
                        Toast.makeText(ListPdfActivity.this, "Please wait, We are loading ads", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ListPdfActivity.this, "Need to wait " + adsTask.getTimeADSPFD() + " minutes to continue execution.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            rlPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                    // Alternates between the premium and trial screens on each tap
                    int typeTrialOrPremium = sharedPreferences.getInt("TRIAL_OR_PREMIUM", 1);
                    // The stored value defaults to 1, so the first tap opens PremiumActivity, and
                    // each later tap flips the value between 2 and 1.
                    if (typeTrialOrPremium == 1) {
                        Intent intent = new Intent(ListPdfActivity.this, PremiumActivity.class);
                        startActivity(intent);
                        sharedPreferences.edit().putInt("TRIAL_OR_PREMIUM", 2).apply();
                    } else {
                        Intent intent = new Intent(ListPdfActivity.this, TrialActivity.class);
                        startActivity(intent);
                        sharedPreferences.edit().putInt("TRIAL_OR_PREMIUM", 1).apply();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardEarned() {
        // The tool runs first, and then the ad cooldown timer is reset. That timer is what
        // checkTimeConventADS tests the next time the gate opens.
        action();
        adsTask.setTimeConventADS();
    }

    @Override
    public void onRewardError() {
        // When the rewarded ad fails, an interstitial is tried instead. Any exception from that
        // attempt is caught, and the tool still runs, so a failed ad does not block the user.
        try {
            adsTask.showInterstitialAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        action();
    }

    /**
     * Runs the chosen tool on the file at currentPo. isFile() screens out rows whose path is
     * missing or is not a regular file. The encryption state is checked once and shared by every
     * branch, so a file is reported as encrypted to the open, edit, split, compress, rotate and
     * PDF-conversion tools, while "addPassword" and "removePassword" need the opposite state.
     */
    public void action() {
        Cursor cursor = fileAdapter.getCursor();
        cursor.moveToPosition(currentPo);
        String input = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

        File pdfFile = new File(input);
        if (pdfFile.isFile()) {
            boolean isPasswordPDF = PDFUtils.isPDFEncrypted(input, getApplicationContext());
            switch (action) {
                case "open": {
                    if (!isPasswordPDF) {
                        openDocument(input);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "edit": {
                    if (!isPasswordPDF) {
                        openDocument(input);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "split": {
                    if (!isPasswordPDF) {
                        // Splitting needs a second confirmation because it writes one new file per
                        // page.
                        new android.app.AlertDialog.Builder(this)
                                .setMessage("Do you want to split this PDF?")
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                splitPDF(input);
                                            }
                                        })
                                .setNegativeButton(getResources().getString(R.string.cancel), null)
                                .show();
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "compress": {
                    if (!isPasswordPDF) {
                        showDialogCompress(input);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "addPassword": {
                    if (!isPasswordPDF) {
                        showGetPasswordDialog(input, "addPassword");
                    } else {
                        showDialogEncrypted();
                    }
                    break;
                }
                case "rotate": {
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(this, RotateActivity.class);
                        intent.putExtra("fileInputPath", input);
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "removePassword": {
                    // Unlocking only makes sense for an encrypted file. A file without a password
                    // gets an informational alert instead of the password dialog.
                    if (isPasswordPDF) {
                        showGetPasswordDialog(input, "removePassword");
                    } else {
                        new android.app.AlertDialog.Builder(this)
                                .setMessage("This PDF has no password")
                                .setPositiveButton(getResources().getString(R.string.ok), null)
                                .show();
                    }
                    break;
                }
                case "pdfToWord": {
                    if (!isPasswordPDF) {
                        // Conversions hand off to Convert2Activity, which receives the file path
                        // and a "type-to-type" key naming the direction of conversion.
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-word");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "wordToPDF": {
                    Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                    intent.putExtra("fileInputPath", input);
                    intent.putExtra("type-to-type", "word-to-pdf");
                    startActivity(intent);
                    break;
                }
                case "excelToPDF": {
                    Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                    intent.putExtra("fileInputPath", input);
                    intent.putExtra("type-to-type", "excel-to-pdf");
                    startActivity(intent);
                    break;
                }
                case "pdfToExcel": {
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-excel");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                }
                case "pptToPDF": {
                    Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                    intent.putExtra("fileInputPath", input);
                    intent.putExtra("type-to-type", "ppt-to-pdf");
                    startActivity(intent);
                    break;
                }
                case "pdfToPPT":
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-ppt");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
                case "pdfToJPG":
                    if (!isPasswordPDF) {
                        Intent intent = new Intent(ListPdfActivity.this, Convert2Activity.class);
                        intent.putExtra("fileInputPath", input);
                        intent.putExtra("type-to-type", "pdf-to-image");
                        startActivity(intent);
                    } else {
                        showDialogUnlockFileFirst(this, input);
                    }
                    break;
            }
        } else {
            Toast.makeText(getApplicationContext(), "It is not a file", Toast.LENGTH_LONG).show();
        }
    }

    private void goToEdit(String path, boolean isEdit) {

    }

    @Override
    public void onRewardCancel() {

    }
}
