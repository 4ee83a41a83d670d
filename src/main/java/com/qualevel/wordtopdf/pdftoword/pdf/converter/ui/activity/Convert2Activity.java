/*
 * Runs a four-step exchange with the conversion server on a background task: upload the raw file
 * to get a fileId, start a conversion to get a taskId, poll that task until it succeeds or fails,
 * then download each result fileId. onCreate checks the type and the input file before starting
 * ConvertTask. ConvertTask reports each step through publishProgress, and its onPostExecute either
 * shows the error or registers the outputs and fills outputPaths for the open button. requestJson,
 * download and open are the shared HTTP helpers, all with the same fixed timeouts.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Constants;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.FileUtils;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the file named by the "fileInputPath" extra on the conversion server, as named by the
 * "type-to-type" extra (pdf-to-word, word-to-pdf, excel-to-pdf, pdf-to-excel, ppt-to-pdf,
 * pdf-to-ppt or pdf-to-image). The file is uploaded to Constants.urlUpload2, converted through
 * Constants.urlConvert2, polled on Constants.urlGetTaskResult2 and fetched from
 * Constants.urlGetFileDownload. Results are saved next to the input, named after it; pdf-to-image
 * gives one JPG a page. On any failure nothing is written and an error is shown.
 */
public class Convert2Activity extends AppCompatActivity {
    /**
     * With 500 ms between polls, 120 polls give about 60 seconds of waiting plus request time
     * before the timeout error.
     */
    private static final int MAX_POLLS = 120;
    /**
     * Slept after every poll whose status is neither "success" nor "failed".
     */
    private static final long POLL_DELAY_MS = 500;

    String fileInputPath;
    /**
     * Also sent to the server as the "type" query parameter, and chooses the output extension.
     */
    String typeToType;
    ProgressBar progressBar;
    TextView txtStatus, txtOutputPath, txtError;
    Button btnOpen;
    /** Files written by the conversion, in page order; empty until it succeeds. */
    final ArrayList<String> outputPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert2);

        findViewById(R.id.convert2_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.convert2_progress);
        txtStatus = findViewById(R.id.convert2_status);
        txtOutputPath = findViewById(R.id.convert2_output_path);
        txtError = findViewById(R.id.convert2_error);
        btnOpen = findViewById(R.id.convert2_open);
        // The button is made visible only after onPostExecute has filled outputPaths, so get(0)
        // always finds an element.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For pdf-to-image the first page is opened.
                Utils.openFileWith(Convert2Activity.this, outputPaths.get(0));
            }
        });

        fileInputPath = getIntent().getStringExtra("fileInputPath");
        typeToType = getIntent().getStringExtra("type-to-type");
        // The type is checked first, so an unknown type shows its own error and no work starts.
        int title = titleOf(typeToType);
        if (title == 0) {
            // The activity stays open showing only the error; no task is started.
            showError(getString(R.string.convert_error_type));
            return;
        }
        ((TextView) findViewById(R.id.convert2_title)).setText(title);
        // Rejects a missing extra, a path that does not exist and a directory.
        if (fileInputPath == null || !new File(fileInputPath).isFile()) {
            showError(getString(R.string.convert_error_input));
            return;
        }
        // The thread pool is used instead of the serial default executor, so this long polling
        // task neither waits behind nor blocks other AsyncTasks.
        new ConvertTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Title string of a conversion type, or 0 for an unknown type. */
    static int titleOf(String type) {
        // Needed because a switch on a null String throws NullPointerException.
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "pdf-to-word":
                return R.string.tool_pdf_to_word;
            case "word-to-pdf":
                return R.string.tool_word_to_pdf;
            case "excel-to-pdf":
                return R.string.tool_excel_to_pdf;
            case "pdf-to-excel":
                return R.string.tool_pdf_to_excel;
            case "ppt-to-pdf":
                return R.string.tool_ppt_to_pdf;
            case "pdf-to-ppt":
                return R.string.tool_pdf_to_ppt;
            case "pdf-to-image":
                return R.string.tool_pdf_to_jpg;
        }
        // Any other string, including a different letter case such as "PDF-to-word", gives 0.
        return 0;
    }

    /** Extension, with its dot, of the files a conversion type produces. */
    static String outputExtension(String type) {
        // Reached only after titleOf accepted the type, so it is never null here; word-to-pdf,
        // excel-to-pdf and ppt-to-pdf fall through to ".pdf".
        switch (type) {
            case "pdf-to-word":
                return ".docx";
            case "pdf-to-excel":
                return ".xlsx";
            case "pdf-to-ppt":
                return ".pptx";
            case "pdf-to-image":
                return ".jpg";
            default:
                return ".pdf";
        }
    }

    private void showError(String detail) {
        progressBar.setVisibility(View.GONE);
        txtStatus.setVisibility(View.GONE);
        // The detail is inserted into the convert_failed format string.
        txtError.setText(getString(R.string.convert_failed, detail));
        txtError.setVisibility(View.VISIBLE);
    }

    /** A failure whose message is shown to the user as is. */
    private static class ConvertException extends Exception {
        /**
         * Carries text meant for the user; other exception types get a message chosen by the catch
         * blocks in doInBackground.
         */
        ConvertException(String message) {
            super(message);
        }
    }

    /**
     * Returns the output paths, or null with error set; its Integer progress values are string
     * resource ids.
     */
    private class ConvertTask extends AsyncTask<Void, Integer, List<String>> {
        private String error;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText(R.string.convert_uploading);
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            File input = new File(fileInputPath);
            List<File> temps = new ArrayList<>();
            List<String> outputs = new ArrayList<>();
            try {
                // All four server URLs must be set, and this is checked before anything is sent.
                if (TextUtils.isEmpty(Constants.urlUpload2) || TextUtils.isEmpty(Constants.urlConvert2)
                        || TextUtils.isEmpty(Constants.urlGetTaskResult2) || TextUtils.isEmpty(Constants.urlGetFileDownload)) {
                    throw new ConvertException(getString(R.string.convert_error_config));
                }
                // The answer must hold "fileId"; without it a JSONException turns into the
                // bad-response error.
                String fileId = requestJson("POST", withQuery(Constants.urlUpload2, "name", input.getName()), input)
                        .getString("fileId");

                publishProgress(R.string.convert_converting);
                // For a base URL without "?", this gives base?fileId=<id>&type=<type>.
                String url = withQuery(withQuery(Constants.urlConvert2, "fileId", fileId), "type", typeToType);
                String taskId = requestJson("POST", url, null).getString("taskId");

                JSONArray results = null;
                // Ends on success (results set), on "failed" (throws) or after MAX_POLLS; any
                // other status, such as one still in progress, sleeps and polls again.
                for (int i = 0; i < MAX_POLLS && results == null; i++) {
                    JSONObject task = requestJson("GET", withQuery(Constants.urlGetTaskResult2, "taskId", taskId), null);
                    String status = task.getString("status");
                    if ("success".equals(status)) {
                        results = task.getJSONArray("files");
                    } else if ("failed".equals(status)) {
                        // Uses the server's "message" when present, otherwise the generic
                        // bad-response text.
                        throw new ConvertException(task.optString("message", getString(R.string.convert_error_response)));
                    } else {
                        Thread.sleep(POLL_DELAY_MS);
                    }
                }
                // Every poll was used without reaching a final status.
                if (results == null) {
                    throw new ConvertException(getString(R.string.convert_error_timeout));
                }
                // A success that lists no files counts as a bad response.
                if (results.length() == 0) {
                    throw new ConvertException(getString(R.string.convert_error_response));
                }

                // Every result is downloaded to a temp file beside the input before any is moved
                // into place, so a failure part way leaves no output behind.
                publishProgress(R.string.convert_downloading);
                // The absolute file is used so that a relative input path still has a parent
                // directory.
                File dir = input.getAbsoluteFile().getParentFile();
                for (int i = 0; i < results.length(); i++) {
                    // Temp files go in the target directory, so renameTo stays on one file system.
                    File temp = File.createTempFile("convert", ".part", dir);
                    // Recorded before the download so that a failing download still has its temp
                    // file deleted.
                    temps.add(temp);
                    download(withQuery(Constants.urlGetFileDownload, "fileId", results.getString(i)), temp);
                }
                String name = input.getName();
                // For example "report.pdf" gives "report", "a.b.pdf" gives "a.b", and ".hidden"
                // (dot at index 0) stays whole.
                String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                boolean images = "pdf-to-image".equals(typeToType);
                for (int i = 0; i < temps.size(); i++) {
                    // For "report.pdf" with three image results the targets are report_1.jpg,
                    // report_2.jpg and report_3.jpg; other types use report plus the type's
                    // extension, such as report.docx.
                    File target = new File(dir, images ? base + "_" + (i + 1) + ".jpg" : base + outputExtension(typeToType));
                    // An existing file with the target name is replaced; failing to delete it or
                    // to rename onto it aborts with an IOException.
                    if ((target.exists() && !target.delete()) || !temps.get(i).renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    // Recorded right after the move, so a later failure deletes it in the cleanup
                    // below.
                    outputs.add(target.getPath());
                }
                return outputs;
            } catch (ConvertException e) {
                error = e.getMessage();
            } catch (JSONException e) {
                error = getString(R.string.convert_error_response);
            } catch (ConnectException | UnknownHostException | SocketTimeoutException e) {
                error = getString(R.string.convert_error_unreachable);
            } catch (IOException e) {
                // Other I/O failures show their own message, such as "cannot write <path>".
                error = e.getMessage();
            } catch (InterruptedException e) {
                // An interrupted sleep between polls is reported as a timeout.
                error = getString(R.string.convert_error_timeout);
            }
            // Reached only on failure, because success returned above.
            for (File temp : temps) {
                temp.delete();
            }
            // Removes results already moved into place, so no partial output stays behind.
            for (String path : outputs) {
                new File(path).delete();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The value is a string resource id, so setText(int) looks up the text.
            txtStatus.setText(values[0]);
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            // The error text was set on the worker thread in doInBackground.
            if (paths == null) {
                showError(error);
                return;
            }
            progressBar.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            for (String path : paths) {
                // Each output is announced to the media index and added to the recent list.
                FileUtils.notifyFileSystemChanged(path, Convert2Activity.this);
                ConstantsFix.insertMyPDF(Convert2Activity.this, path);
            }
            outputPaths.addAll(paths);
            // The paths are joined one per line.
            txtOutputPath.setText(getString(R.string.convert_saved_to, TextUtils.join("\n", paths)));
            txtOutputPath.setVisibility(View.VISIBLE);
            btnOpen.setVisibility(View.VISIBLE);
        }
    }

    /** Appends one URL-encoded query parameter. */
    static String withQuery(String url, String key, String value) throws IOException {
        // For example withQuery("<base>?x=1", "taskId", "a b") gives "<base>?x=1&taskId=a+b",
        // since URLEncoder encodes a space as "+".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Sends a request, with the file as a raw body when given, and parses the JSON answer. An
     * HTTP error shows the server's "message" when it sent one.
     */
    private static JSONObject requestJson(String method, String url, File body)
            throws IOException, JSONException, ConvertException {
        HttpURLConnection connection = open(method, url);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                // Streams the file with a set Content-Length instead of buffering the whole body
                // in memory.
                connection.setFixedLengthStreamingMode(body.length());
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (InputStream in = new FileInputStream(body); OutputStream out = connection.getOutputStream()) {
                    copy(in, out);
                }
            }
            int code = connection.getResponseCode();
            // For status 400 and above getInputStream throws, so the error stream is read instead;
            // it may be null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    copy(stream, text);
                }
            }
            // Any code other than 200, including other 2xx codes, is treated as an error.
            if (code != HttpURLConnection.HTTP_OK) {
                String message = "HTTP " + code;
                try {
                    message = new JSONObject(text.toString("UTF-8")).optString("message", message);
                } catch (JSONException ignored) {
                    // Not JSON: the status code is shown.
                }
                throw new ConvertException(message);
            }
            // The body must be a JSON object; anything else raises a JSONException, shown as a bad
            // response.
            return new JSONObject(text.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static void download(String url, File target) throws IOException, ConvertException {
        HttpURLConnection connection = open("GET", url);
        try {
            // A non-200 answer leaves the temp file empty; the caller deletes it in its cleanup.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ConvertException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // 15 seconds to connect and 60 seconds per read; either timeout raises
        // SocketTimeoutException, shown as the unreachable error.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks; the callers close both streams.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
