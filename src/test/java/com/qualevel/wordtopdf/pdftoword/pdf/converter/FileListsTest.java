/*
 * Tests the file lists behind the tools grid and the recent tab of MainActivity, using files
 * written straight into storage. The cases cover which extensions each tool lists and how the sort
 * filter reorders rows. They also cover the row sheet's open-with, share, rename and delete
 * actions on both list rows and recent rows, the handling of a reader app when opening and
 * editing, and ListPdfActivity's SQL selection builder. Helpers read row paths from the list's
 * cursor, open the recent tab and wait for its rows, drive the sheet and the rename dialog, fake
 * an installed reader package, and check that a content uri resolves back to the expected file by
 * name and size.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.ListPdfActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class FileListsTest {
    /**
     * Package name; assertResolvesTo requires every FileProvider authority to start with it
     * followed by a dot.
     */
    private static final String APP = "com.qualevel.wordtopdf.pdftoword.pdf.converter";

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    /**
     * Fixtures (size, second): alpha (300, 100), bravo (500, 300), charlie (100, 200), report.docx
     * (50, 400), old.doc (60, 50), notes.txt (10, 500).
     */
    @Test
    public void toolsListTheirTypeAndFilterReSortsByNameDateSize() throws Exception {
        String a = file("alpha.pdf", 300, 100), b = file("bravo.pdf", 500, 300), c = file("charlie.pdf", 100, 200);
        String docx = file("report.docx", 50, 400), doc = file("old.doc", 60, 50);
        file("notes.txt", 10, 500);

        ListView words = AppTestSupport.<Activity>openFromGrid(R.id.wordToPDF).findViewById(R.id.listView);
        // The Word tool lists .docx and .doc, newest first (400 before 50), and leaves out the
        // PDFs and the .txt file.
        assertEquals(Arrays.asList(docx, doc), paths(words));

        Activity open = AppTestSupport.openFromGrid(R.id.openPdf);
        ListView list = open.findViewById(R.id.listView);
        View group = open.findViewById(R.id.radio_group_sort_by);
        // Default order is newest first: bravo (300), charlie (200), alpha (100).
        assertEquals(Arrays.asList(b, c, a), paths(list));
        int[] radios = {R.id.radio_btn_name, R.id.radio_btn_size, R.id.radio_btn_date};
        // Expected orders match radios index for index: by name alpha, bravo, charlie; by size
        // ascending charlie 100, alpha 300, bravo 500; by date newest first bravo, charlie, alpha.
        List<List<String>> orders = Arrays.asList(Arrays.asList(a, b, c), Arrays.asList(c, a, b), Arrays.asList(b, c, a));
        for (int i = 0; i < radios.length; i++) {
            // Each round opens the filter again, since picking a radio hides the group.
            open.findViewById(R.id.ic_filter).performClick();
            assertEquals(View.VISIBLE, group.getVisibility());
            open.findViewById(radios[i]).performClick();
            assertEquals(orders.get(i), paths(list));
            assertEquals(View.GONE, group.getVisibility());
        }
    }

    @Test
    public void listRowSheetOpensWithSharesRenamesAndDeletes() throws Exception {
        File keep = AppTestSupport.makePdf("keep.pdf", null, "kept");
        File gone = AppTestSupport.makePdf("gone.pdf", null, "gone");
        Activity open = AppTestSupport.openFromGrid(R.id.openPdf);
        ListView list = open.findViewById(R.id.listView);
        // Finds the row whose name matches, taps its more button, and hands back the sheet dialog
        // it opened.
        useSheets(open, name -> {
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) row.findViewById(R.id.txtFileName)).getText().toString())) {
                    row.findViewById(R.id.imgMore).performClick();
                }
            }
            return ShadowDialog.getLatestDialog();
        }, keep, gone);
        // The scan of each change requeries the list: the renamed row shows, the deleted one is gone.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the renamed file is left: keep.pdf became renamed.pdf and gone.pdf was deleted.
        assertEquals(Arrays.asList(AppTestSupport.storageFile("renamed.pdf").getAbsolutePath()), paths(list));
    }

    /**
     * Premium is set, then the edit tool is used while no reader package is installed.
     */
    @Test
    public void openWithReaderStartsItAndEditWithoutReaderRecommendsIt() throws Exception {
        AppTestSupport.setPremium(true);
        File pdf = AppTestSupport.makePdf("doc.pdf", null, "page");

        Activity edit = AppTestSupport.openFromGrid(R.id.editPdf);
        AppTestSupport.tapRow(edit.findViewById(R.id.listView), "doc.pdf");
        Dialog recommend = ShadowDialog.getLatestDialog();
        assertTrue(recommend.isShowing());
        assertTrue(recommend.findViewById(R.id.btnTry).isShown());
        // Without the reader, tapping a row only shows the recommendation dialog and starts
        // nothing from the edit screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
        recommend.findViewById(R.id.btnTry).performClick();
        // The market intent is started on the application context, so it is read from the
        // application's shadow.
        assertEquals("market://details?id=" + Utils.PACKAGE_PROMOTION,
                shadowOf((android.app.Application) AppTestSupport.context()).getNextStartedActivity().getDataString());

        installReader();
        Activity open = AppTestSupport.openFromGrid(R.id.openPdf);
        AppTestSupport.tapRow(open.findViewById(R.id.listView), "doc.pdf");
        // With the reader installed, tapping a row in Open PDF starts a view intent aimed at that
        // package.
        assertOpensInReader(pdf, shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void recentTabShowsRecordedFilesNewestFirstAndOpensThem() throws Exception {
        installReader();
        File first = AppTestSupport.makePdf("first.pdf", null, "1");
        File second = AppTestSupport.makePdf("second.pdf", null, "2");
        // first is recorded twice; the list must show 2 rows with first on top, so recording an
        // existing path moves it up rather than adding a duplicate.
        ConstantsFix.insertMyPDF(AppTestSupport.context(), first.getAbsolutePath());
        ConstantsFix.insertMyPDF(AppTestSupport.context(), second.getAbsolutePath());
        ConstantsFix.insertMyPDF(AppTestSupport.context(), first.getAbsolutePath());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        RecyclerView recent = openRecent(main, 2);
        assertEquals(Arrays.asList("first.pdf", "second.pdf"), Arrays.asList(rowName(recent, 0), rowName(recent, 1)));

        // Position 1 holds second.pdf.
        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpensInReader(second, shadowOf(main).getNextStartedActivity());

        // A recreated screen keeps the list's view model, which loads the stored list again.
        ConstantsFix.insertMyPDF(AppTestSupport.context(), AppTestSupport.makePdf("third.pdf", null, "3").getAbsolutePath());
        // recreate returns the controller's new activity; the old main is not used after this.
        Activity again = controller.recreate().get();
        AppTestSupport.idleUntil(() -> again.findViewById(R.id.rcv_recent) != null
                && ((RecyclerView) again.findViewById(R.id.rcv_recent)).getChildCount() == 3);
        // third.pdf was recorded last, so it heads the reloaded list of three.
        assertEquals("third.pdf", rowName(again.findViewById(R.id.rcv_recent), 0));
    }

    @Test
    public void recentRowSheetOpensWithSharesRenamesAndDeletes() throws Exception {
        File keep = AppTestSupport.makePdf("keep.pdf", null, "kept");
        File gone = AppTestSupport.makePdf("gone.pdf", null, "gone");
        // gone is recorded before keep, so keep sits at position 0 and gone at position 1, which
        // the lambda below relies on.
        ConstantsFix.insertMyPDF(AppTestSupport.context(), gone.getAbsolutePath());
        ConstantsFix.insertMyPDF(AppTestSupport.context(), keep.getAbsolutePath());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recent = openRecent(main, 2);
        useSheets(main, name -> {
            recent.findViewHolderForAdapterPosition(name.equals("keep.pdf") ? 0 : 1).itemView
                    .findViewById(R.id.imgMore).performClick();
            return ShadowDialog.getLatestDialog();
        }, keep, gone);
        // The rename and the delete change the shown list and the stored one.
        shadowOf(Looper.getMainLooper()).idle();
        // The delete removed gone's row and the rename changed keep's row in place.
        assertEquals(1, recent.getAdapter().getItemCount());
        assertEquals("renamed.pdf", rowName(recent, 0));
        // Opening the tab again reloads from storage and shows the same single renamed row.
        assertEquals("renamed.pdf", rowName(openRecent(main, 1), 0));
    }

    @Test
    public void selectionByExtensionRules() {
        // A single extension gives one parenthesized LIKE clause on the _data column.
        assertEquals("(_data LIKE '%.pdf')", ListPdfActivity.buildSelectionByExtension("pdf"));
        // docx also matches doc and dotx, joined by OR.
        assertEquals("(_data LIKE '%.doc') OR (_data LIKE '%.docx') OR (_data LIKE '%.dotx')",
                ListPdfActivity.buildSelectionByExtension("docx"));
        String txt = ListPdfActivity.buildSelectionByExtension("txt");
        // txt is matched with AND and excludes paths under Android/data.
        assertTrue(txt.startsWith("_data LIKE '%.txt' AND "));
        assertTrue(txt.contains("_data NOT LIKE '%Android/data/%'"));
        // An extension with no rule gives null.
        assertNull(ListPdfActivity.buildSelectionByExtension("mp3"));
    }

    /** A file of size bytes in storage, modified at a distinct second; returns its path. */
    private static String file(String name, int size, long second) throws Exception {
        // Returns an absolute path, which is the form paths(list) reads from the _data column.
        File file = AppTestSupport.storageFile(name);
        // The file holds size zero bytes, so its length is exactly size.
        Files.write(file.toPath(), new byte[size]);
        // Time is a fixed base in seconds plus second, converted to milliseconds, so a larger
        // second means newer; the assertion fails if the filesystem refuses the time.
        assertTrue(file.setLastModified((1_600_000_000L + second) * 1000));
        return file.getAbsolutePath();
    }

    private static List<String> paths(ListView list) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The list's items are cursor rows, so each row's _data column gives the shown file's
            // path.
            Cursor row = (Cursor) list.getItemAtPosition(i);
            paths.add(row.getString(row.getColumnIndex("_data")));
        }
        return paths;
    }

    private static RecyclerView openRecent(Activity main, int rows) throws Exception {
        // Tapping the dashboard tab shows the recent list.
        main.findViewById(R.id.navigation_dashboard).performClick();
        // Waits until the RecyclerView exists and has exactly rows children laid out.
        AppTestSupport.idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.rcv_recent);
            return list != null && list.getChildCount() == rows;
        });
        return main.findViewById(R.id.rcv_recent);
    }

    private static String rowName(RecyclerView recent, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen.
        View row = recent.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.sample_item_name)).getText().toString();
    }

    /** Open with, share and rename on the sheet of keep, then delete on the sheet of gone. */
    private static void useSheets(Activity host, Function<String, Dialog> sheetOf, File keep, File gone) {
        // Order matters: open with, share and the refused rename all use keep's first sheet; the
        // real rename uses a new sheet; gone is deleted last.
        Dialog sheet = sheetOf.apply(keep.getName());
        sheet.findViewById(R.id.layoutOpenWith).performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertResolvesTo(keep, view.getData());
        sheet.findViewById(R.id.layoutShare).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertResolvesTo(keep, share.getParcelableExtra(Intent.EXTRA_STREAM));
        long size = keep.length();
        // Renaming keep to gone's base name must change nothing, because that name is taken.
        rename(sheet, gone.getName().replace(".pdf", ""));
        assertTrue("the name of another file is refused", keep.exists() && gone.exists());
        rename(sheetOf.apply(keep.getName()), "renamed");
        assertFalse(keep.exists());
        // Same byte length, so the file was moved rather than rewritten empty.
        assertEquals(size, AppTestSupport.storageFile("renamed.pdf").length());

        // A fresh sheet is fetched for gone, since the earlier sheets belong to keep.
        sheetOf.apply(gone.getName()).findViewById(R.id.layoutDelete).performClick();
        assertFalse(gone.exists());
    }

    private static void rename(Dialog sheet, String name) {
        // The rename dialog is the latest dialog; its custom frame's first child is the name
        // field, which takes the name without ".pdf".
        sheet.findViewById(R.id.layoutRename).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work so the rename and the requery it triggers finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void installReader() {
        // applicationInfo is filled in as well, so lookups of the package find a complete entry.
        PackageInfo reader = new PackageInfo();
        reader.packageName = Utils.PACKAGE_PROMOTION;
        reader.applicationInfo = new ApplicationInfo();
        reader.applicationInfo.packageName = Utils.PACKAGE_PROMOTION;
        shadowOf(AppTestSupport.context().getPackageManager()).installPackage(reader);
    }

    private static void assertOpensInReader(File file, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent is explicit, aimed at the reader package.
        assertEquals(Utils.PACKAGE_PROMOTION, intent.getPackage());
        assertResolvesTo(file, intent.getData());
    }

    /** The uri is a content uri of the app's FileProvider that resolves to this file. */
    private static void assertResolvesTo(File file, Uri uri) {
        // The uri must be a content uri whose authority belongs to the app.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getAuthority().startsWith(APP + "."));
        // Querying the FileProvider with a null projection returns its openable columns, display
        // name and size.
        try (Cursor c = AppTestSupport.context().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
