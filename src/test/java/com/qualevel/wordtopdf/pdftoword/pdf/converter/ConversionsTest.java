/*
 * Drives the seven tools-grid conversions end to end: each case opens a tile's file list, taps the
 * input's row, builds the Convert2Activity that the tap starts, then idles until either the
 * output-path view or the error view turns visible. Before each test, setUp resets the host, runs
 * the app's remote-config fetch and marks the user premium; after each test, restartServer starts
 * the ConversionServer again. Every input carries the same marker word, and each output is read
 * back with POI, PDFBox or ImageIO to find that word. Tapping the open button must then start a
 * view intent of the expected MIME type.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.Convert2Activity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.base.ViewExtestion;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.extractor.XSSFExcelExtractor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import standin.ConversionServer;

/** The seven conversions of the tools grid, run through Convert2Activity and the conversion server. */
@RunWith(RobolectricTestRunner.class)
public class ConversionsTest {
    /**
     * Marker written into every input; check looks for it in the output's extracted text, so a
     * conversion that writes a file but drops the text fails.
     */
    private static final String WORD = "Quetzalcoatl";

    /**
     * Turns an output stream into plain text with a format-specific extractor; check opens and
     * closes the stream around it.
     */
    private interface TextReader {
        String read(InputStream in) throws Exception;
    }

    /**
     * Order matters: setUpHost resets the cached singletons and FileProvider roots before any
     * screen is built, and the fetch must finish before a conversion reads the server URLs.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        // The app's own remote-config fetch puts the server URLs into Constants.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the lambda can store the result; null means the fetch has not
        // emitted yet.
        Boolean[] fetched = new Boolean[1];
        ViewExtestion.fetchFirebase(host).subscribe(ok -> fetched[0] = ok);
        // idleUntil gives up after 600 rounds of 20 ms (about 12 s); if nothing was emitted,
        // fetched[0] stays null and the next assertion fails.
        AppTestSupport.idleUntil(() -> fetched[0] != null);
        assertEquals(Boolean.TRUE, fetched[0]);
        AppTestSupport.setPremium(true);
    }

    @After
    public void restartServer() {
        // Runs after every test, so serverDownShowsErrorAndWritesNothing, which stops the server,
        // does not leave it down for the next test.
        ConversionServer.start();
    }

    @Test
    public void pdfToOfficeFormatsHoldThePdfText() throws Exception {
        // One page with no image; the same PDF feeds all three conversions, each writing report.*
        // beside it.
        File pdf = AppTestSupport.makePdf("report.pdf", null, "Quarterly " + WORD + " report");
        // The MIME argument is a suffix matched with endsWith, so "wordprocessingml.document"
        // matches the full Office document type.
        check(R.id.pdfToWord, pdf, "report.docx", "wordprocessingml.document",
                in -> new XWPFWordExtractor(new XWPFDocument(in)).getText());
        check(R.id.pdfToExcel, pdf, "report.xlsx", "spreadsheetml.sheet",
                in -> new XSSFExcelExtractor(new XSSFWorkbook(in)).getText());
        check(R.id.pdfToPPT, pdf, "report.pptx", "presentationml.presentation",
                in -> new SlideShowExtractor<>(new XMLSlideShow(in)).getText());
    }

    /**
     * Each Office input is built in memory with POI, saved to storage, converted, and read back as
     * PDF text with PDFBox.
     */
    @Test
    public void officeFormatsToPdfHoldTheirText() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        doc.createParagraph().createRun().setText("Letter " + WORD);
        check(R.id.wordToPDF, save("letter.docx", doc::write), "letter.pdf", "application/pdf", ConversionsTest::pdfText);

        XSSFWorkbook book = new XSSFWorkbook();
        book.createSheet("Sales").createRow(0).createCell(0).setCellValue("Sheet " + WORD);
        check(R.id.excelToPDF, save("sales.xlsx", book::write), "sales.pdf", "application/pdf", ConversionsTest::pdfText);

        XMLSlideShow show = new XMLSlideShow();
        show.createSlide().createTextBox().setText("Slide " + WORD);
        check(R.id.pptToPDF, save("talk.pptx", show::write), "talk.pdf", "application/pdf", ConversionsTest::pdfText);
    }

    /**
     * With two pages, album_1.jpg and album_2.jpg must exist and album_3.jpg must not, which pins
     * the count at exactly one image per page.
     */
    @Test
    public void pdfToJpgWritesOneImagePerPage() throws Exception {
        File pdf = AppTestSupport.makePdf("album.pdf", null, "Page one " + WORD, "Page two " + WORD);
        Convert2Activity convert = convert(R.id.pdfToJPG, pdf);
        idleUntilDone(convert);

        File dir = pdf.getParentFile();
        for (String name : new String[]{"album_1.jpg", "album_2.jpg"}) {
            File jpg = new File(dir, name);
            assertTrue(name, jpg.isFile());
            // ImageIO.read returns null for bytes it cannot decode, so this checks each file is a
            // real image, not only that it exists.
            assertNotNull(name, ImageIO.read(jpg));
            assertTrue(text(convert, R.id.convert2_output_path).contains(jpg.getPath()));
        }
        assertFalse(new File(dir, "album_3.jpg").exists());
        assertOpens(convert, "image/jpeg");
    }

    /**
     * The server is stopped before the screen is built, so the conversion fails while reaching it.
     */
    @Test
    public void serverDownShowsErrorAndWritesNothing() throws Exception {
        File pdf = AppTestSupport.makePdf("offline.pdf", null, WORD);
        ConversionServer.stop();

        Convert2Activity convert = convert(R.id.pdfToWord, pdf);
        idleUntilDone(convert);

        assertEquals(View.VISIBLE, convert.findViewById(R.id.convert2_error).getVisibility());
        // The shown error is the convert_failed string formatted with the unreachable-server
        // reason.
        assertEquals(convert.getString(R.string.convert_failed, convert.getString(R.string.convert_error_unreachable)),
                text(convert, R.id.convert2_error));
        assertEquals(View.GONE, convert.findViewById(R.id.convert2_open).getVisibility());
        assertEquals(View.GONE, convert.findViewById(R.id.convert2_progress).getVisibility());
        // Any file other than the input that starts with "offline" (for example offline.docx) or
        // ends in ".part" counts as written output.
        String[] written = pdf.getParentFile().list((dir, name) -> !name.equals("offline.pdf")
                && (name.startsWith("offline") || name.endsWith(".part")));
        assertEquals(0, written.length);
    }

    /** Converts input from the grid tile and checks the output beside it, its text and how it opens. */
    private static void check(int tile, File input, String outputName, String mime, TextReader reader)
            throws Exception {
        // Shared by all six text conversions: convert, wait, then check the file beside the input.
        Convert2Activity convert = convert(tile, input);
        idleUntilDone(convert);

        File output = new File(input.getParentFile(), outputName);
        // The failure message carries the error view's text, so a failed conversion reports why.
        assertTrue(outputName + ": " + text(convert, R.id.convert2_error), output.isFile());
        // The path text must equal convert_saved_to formatted with the output's full path.
        assertEquals(convert.getString(R.string.convert_saved_to, output.getPath()), text(convert, R.id.convert2_output_path));
        try (InputStream in = new FileInputStream(output)) {
            assertTrue(outputName, reader.read(in).contains(WORD));
        }
        assertOpens(convert, mime);
    }

    /** Opens the tile's file list, taps the input's row and builds the conversion screen it starts. */
    private static Convert2Activity convert(int tile, File input) throws Exception {
        // openFromGrid builds MainActivity, clicks the tile and builds the file-list screen it
        // starts.
        Activity list = AppTestSupport.openFromGrid(tile);
        AppTestSupport.tapRow((ListView) list.findViewById(R.id.listView), input.getName());
        // getNextStartedActivity consumes the intent the row tap started.
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(Convert2Activity.class.getName(), intent.getComponent().getClassName());
        // The conversion screen receives the input's absolute path in the "fileInputPath" extra.
        assertEquals(input.getAbsolutePath(), intent.getStringExtra("fileInputPath"));
        return Robolectric.buildActivity(Convert2Activity.class, intent).setup().get();
    }

    /**
     * Success and failure both end the wait; if neither view shows in time, idleUntil returns
     * anyway and the caller's assertions fail.
     */
    private static void idleUntilDone(Convert2Activity convert) throws InterruptedException {
        AppTestSupport.idleUntil(() -> convert.findViewById(R.id.convert2_output_path).getVisibility() == View.VISIBLE
                || convert.findViewById(R.id.convert2_error).getVisibility() == View.VISIBLE);
    }

    private static void assertOpens(Convert2Activity convert, String mime) {
        // The intent is taken only after the click, so it is the one the open button started.
        convert.findViewById(R.id.convert2_open).performClick();
        Intent view = Shadows.shadowOf(convert).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // endsWith lets short suffixes such as "spreadsheetml.sheet" match the full MIME type.
        assertTrue(view.getType(), view.getType().endsWith(mime));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lets POI's write methods be passed as method references such as doc::write.
     */
    private interface Writer {
        void write(FileOutputStream out) throws Exception;
    }

    /**
     * The stream is closed before returning, so the file is complete before the conversion reads
     * it.
     */
    private static File save(String name, Writer writer) throws Exception {
        File file = AppTestSupport.storageFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            writer.write(out);
        }
        return file;
    }

    /**
     * Reads the whole stream into bytes, because PDFBox's Loader is given a byte array here; the
     * document is closed after its text is stripped.
     */
    private static String pdfText(InputStream in) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
            return new PDFTextStripper().getText(pdf);
        }
    }
}
