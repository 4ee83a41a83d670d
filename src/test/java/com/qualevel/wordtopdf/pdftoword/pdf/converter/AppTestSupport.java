package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ads.AdsTask;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.manager.BillingManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.StartApp;

/** Shared steps of the tests: the host, files in storage, and driving screens as a user would. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Sets up the host as the start does and forgets the singletons of an earlier test. */
    public static void setUpHost() {
        ReflectionHelpers.setStaticField(AdsTask.class, "adsTask", null);
        ReflectionHelpers.setStaticField(BillingManager.class, "instance", null);
        // FileProvider caches its roots statically, but each test has its own storage directory.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        StartApp.setUpHost();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setPremium(boolean premium) {
        context().getSharedPreferences(context().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putBoolean("premium", premium).commit();
    }

    public static File storageFile(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        return file;
    }

    /** A PDF in storage with one page per text; a JPEG, when given, is added to the first page. */
    public static File makePdf(String name, byte[] jpeg, String... pages) throws Exception {
        File file = storageFile(name);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages.length; i++) {
            if (i > 0) {
                document.newPage();
            }
            document.add(new Paragraph(pages[i]));
            if (i == 0 && jpeg != null) {
                document.add(Image.getInstance(jpeg));
            }
        }
        document.close();
        return file;
    }

    /** Runs the main looper, letting background threads work, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tile of the tools grid and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromGrid(int tileId) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tileId).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of the list that shows this file name. */
    public static void tapRow(ListView list, String fileName) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (fileName.equals(((android.widget.TextView) row.findViewById(R.id.txtFileName)).getText().toString())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row for " + fileName);
    }
}
