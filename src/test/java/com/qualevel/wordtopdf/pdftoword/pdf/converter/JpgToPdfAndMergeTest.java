/*
 * Tests the JPG-to-PDF screen and the merge screen, both reached from the tools grid and both
 * writing into the public Documents directory. Image picks are simulated by answering the screen's
 * GET_CONTENT request with a result intent that carries either one data uri or ClipData with
 * several. Merges are driven by tapping rows to tick them. Outputs are read back with iText's
 * PdfReader to check page counts, page sizes, embedded image sizes and per-page text. Refusals are
 * checked through the latest toast, the dialog left in place, and a Documents directory that is
 * absent or empty.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.ListPdfActivityMultiChoice;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.MyPDFActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class JpgToPdfAndMergeTest {

    /**
     * Both screens write their output here, and this is where the tests look for it.
     */
    private final File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    /**
     * Fixtures: wide is 400x300 pixels and tall is 200x500.
     */
    @Test
    public void jpgToPdfPutsEachPickedImageOnItsOwnPageOfTheChosenSize() throws Exception {
        MyPDFActivity activity = AppTestSupport.openFromGrid(R.id.jpgToPDF);
        Uri wide = jpeg("Pictures/wide.jpg", 400, 300), tall = jpeg("Pictures/tall.jpg", 200, 500);
        pick(activity, new Intent().setData(wide)); // a new pick replaces this one
        Intent two = new Intent();
        ClipData clip = ClipData.newRawUri("images", wide);
        clip.addItem(new ClipData.Item(tall));
        two.setClipData(clip);
        // The ClipData pick holds wide then tall, and that order becomes the page order.
        pick(activity, two);
        assertEquals("2 images selected", ((TextView) activity.findViewById(R.id.txtImageCount)).getText().toString());

        activity.findViewById(R.id.btnCreatePdf).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) options.findViewById(R.id.page_size_spinner)).setSelection(2); // A5
        ((EditText) options.findViewById(R.id.input_name_pdf)).setText(" photos ");
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File output = new File(documents, "photos.pdf");
        // Waits until the file exists and a newer alert dialog, the result message, has replaced
        // the options dialog.
        AppTestSupport.idleUntil(() -> output.exists() && ShadowAlertDialog.getLatestAlertDialog() != options);

        assertEquals("File path: " + output.getAbsolutePath(), shownMessage());
        PdfReader reader = new PdfReader(output.getAbsolutePath());
        assertEquals(2, reader.getNumberOfPages());
        int[][] sizes = {{400, 300}, {200, 500}};
        for (int page = 1; page <= 2; page++) {
            Rectangle size = reader.getPageSize(page);
            // Every page takes the chosen A5 size, within half a point, whatever the image's own
            // shape.
            assertEquals(PageSize.A5.getWidth(), size.getWidth(), 0.5f);
            assertEquals(PageSize.A5.getHeight(), size.getHeight(), 0.5f);
            // Each page has exactly one XObject, whose width and height must equal the picked
            // image's pixels in pick order.
            PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            assertEquals(1, images.size());
            PdfStream image = (PdfStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
            assertEquals(sizes[page - 1][0], image.getAsNumber(PdfName.WIDTH).intValue());
            assertEquals(sizes[page - 1][1], image.getAsNumber(PdfName.HEIGHT).intValue());
        }
        reader.close();
    }

    @Test
    public void jpgToPdfRefusesNoImagesAndAnEmptyName() throws Exception {
        // Clicking create with no pick must show a toast and no dialog.
        MyPDFActivity activity = AppTestSupport.openFromGrid(R.id.jpgToPDF);
        activity.findViewById(R.id.btnCreatePdf).performClick();
        assertEquals("Please select images first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The picked file is never written; only the selection count matters before the name is
        // checked.
        pick(activity, new Intent().setData(Uri.fromFile(AppTestSupport.storageFile("Pictures/one.jpg"))));
        assertEquals("1 images selected", ((TextView) activity.findViewById(R.id.txtImageCount)).getText().toString());
        activity.findViewById(R.id.btnCreatePdf).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) options.findViewById(R.id.input_name_pdf)).setText("   ");
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        // The options dialog stays the latest one, so the refusal did not move on to the result
        // dialog.
        assertEquals(options, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(new File(documents, ".pdf").exists());
        // Nothing at all is written, not even a file named only ".pdf".
        assertTrue(!documents.exists() || documents.list().length == 0);
    }

    @Test
    public void mergeJoinsTickedPdfsInTickOrder() throws Exception {
        // The modification times are 100 s apart, newest first: apple, banana, cherry.
        long now = System.currentTimeMillis();
        // Listed newest first: apple, banana, cherry.
        AppTestSupport.makePdf("Download/apple.pdf", null, "Apple one", "Apple two").setLastModified(now);
        AppTestSupport.makePdf("Download/banana.pdf", null, "Banana one").setLastModified(now - 100_000);
        AppTestSupport.makePdf("Download/cherry.pdf", null, "Cherry one", "Cherry two", "Cherry three")
                .setLastModified(now - 200_000);
        ListPdfActivityMultiChoice activity = AppTestSupport.openFromGrid(R.id.mergePdf);
        ListView list = activity.findViewById(R.id.listView);
        // Rows are ticked in the order cherry, apple, banana, which differs from the list order.
        AppTestSupport.tapRow(list, "cherry.pdf");
        AppTestSupport.tapRow(list, "apple.pdf");
        AppTestSupport.tapRow(list, "banana.pdf");

        activity.findViewById(R.id.btnMerge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputName)).setText("fruit");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        File output = new File(documents, "fruit.pdf");
        // The wait ends once the output exists and some alert dialog, the result message, has been
        // shown.
        AppTestSupport.idleUntil(() -> output.exists() && ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("File path: " + output.getAbsolutePath(), shownMessage());
        assertFalse(dialog.isShowing());
        // 3 cherry pages, then 2 apple pages, then 1 banana page: the merge follows tick order,
        // not list order.
        String[] expected = {"Cherry one", "Cherry two", "Cherry three", "Apple one", "Apple two", "Banana one"};
        PdfReader reader = new PdfReader(output.getAbsolutePath());
        assertEquals(expected.length, reader.getNumberOfPages());
        for (int page = 1; page <= expected.length; page++) {
            assertEquals(expected[page - 1], PdfTextExtractor.getTextFromPage(reader, page).trim());
        }
        reader.close();
        // Documents lies inside the storage root, so the output shows in the Open PDF list.
        AppTestSupport.tapRow(AppTestSupport.<Activity>openFromGrid(R.id.openPdf).findViewById(R.id.listView), "fruit.pdf");
    }

    @Test
    public void mergeRefusesFewerThanTwoAnEmptyNameAndALockedPdf() throws Exception {
        // One plain PDF and one encrypted PDF, so two files can be ticked.
        AppTestSupport.makePdf("Download/apple.pdf", null, "Apple one");
        lockedPdf("Download/locked.pdf");
        ListPdfActivityMultiChoice activity = AppTestSupport.openFromGrid(R.id.mergePdf);
        ListView list = activity.findViewById(R.id.listView);
        AppTestSupport.tapRow(list, "apple.pdf");
        AppTestSupport.tapRow(list, "locked.pdf");
        // A second tap unticks the row, leaving one ticked file.
        AppTestSupport.tapRow(list, "locked.pdf"); // unticks it
        activity.findViewById(R.id.btnMerge).performClick();
        assertEquals("Please select at least 2 files", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Ticking it again reaches two files, so the name dialog opens.
        AppTestSupport.tapRow(list, "locked.pdf");
        activity.findViewById(R.id.btnMerge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // With no name the dialog stays open and shows a toast.
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.inputName)).setText("joined");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The locked file stops the merge after the name is given, and nothing is written.
        assertEquals("Please unlock PDF first", shownMessage());
        assertFalse(new File(documents, "joined.pdf").exists());
        assertTrue(!documents.exists() || documents.list().length == 0);
    }

    private static void pick(Activity activity, Intent data) {
        activity.findViewById(R.id.btnSelectImages).performClick();
        // The next request started for a result is the picker intent; answering it with RESULT_OK
        // delivers data as the pick.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** A real JPEG (the app hands the bytes to iText, not to Android's decoder). */
    private static Uri jpeg(String name, int width, int height) throws Exception {
        File file = AppTestSupport.storageFile(name);
        // The image is all black at the given size; ImageIO.write returns false when no JPEG
        // writer is found, which fails here.
        assertTrue(ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file));
        return Uri.fromFile(file);
    }

    private static void lockedPdf(String name) throws Exception {
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(AppTestSupport.storageFile(name)));
        // The file is encrypted with 128-bit standard encryption and needs a user password to
        // open, so the merge must refuse it.
        writer.setEncryption("secret".getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING,
                PdfWriter.STANDARD_ENCRYPTION_128);
        document.open();
        document.add(new Paragraph("Locked"));
        document.close();
    }

    private static String shownMessage() {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog must still be showing before its message is returned.
        assertTrue(shown.isShowing());
        return shadowOf(shown).getMessage().toString();
    }
}
