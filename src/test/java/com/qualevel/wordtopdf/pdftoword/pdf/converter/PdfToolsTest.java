/*
 * Drives the PDF tools end to end under Robolectric. Each test opens a tool tile from
 * MainActivity's grid, taps a file row in the ListPdfActivity that tile starts, answers the
 * dialogs that follow, then waits for the task's result dialog and checks the written files with
 * iText. The helpers find dialogs through Robolectric's "latest dialog" tracking, so awaitResult
 * is handed the previous result dialog to tell a new result from an old one still on record.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.ListPdfActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.RotateActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.PDFUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PdfToolsTest {

    @Before
    public void setUp() {
        // Clears the AdsTask, BillingManager and FileProvider statics, so nothing cached by an
        // earlier test leaks into this one.
        AppTestSupport.setUpHost();
        AppTestSupport.setPremium(true);
    }

    @Test
    public void splitWritesOnePdfPerPageBesideInput() throws Exception {
        // An upper-case extension is listed too; the outputs must overwrite neither the input nor
        // a file that already has a page's name.
        AppTestSupport.makePdf("A.PDF", null, "first", "second", "third");
        AppTestSupport.makePdf("A2.pdf", null, "mine");
        openAndTap(R.id.splitPdf, "A.PDF");
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());

        // Splitting A.PDF gives A1, A2 and A3, but A2.pdf already exists, so page two is expected
        // as "A2(1).pdf" while A2.pdf must still hold "mine"; index i pairs each name with its
        // expected text.
        String[] names = {"A1.pdf", "A2(1).pdf", "A3.pdf", "A2.pdf"};
        for (int i = 0; i < names.length; i++) {
            PdfReader reader = new PdfReader(AppTestSupport.storageFile(names[i]).getPath());
            assertEquals(1, reader.getNumberOfPages());
            assertEquals(new String[]{"first", "second", "third", "mine"}[i], PdfTextExtractor.getTextFromPage(reader, 1).trim());
            reader.close();
        }
        assertEquals("Split file success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rotateAddsChosenAngleToEveryPage() throws Exception {
        File input = AppTestSupport.makePdf("R.PDF", null, "one", "two");
        // The bytes are read into memory first because the FileOutputStream below truncates the
        // same file the stamper writes to.
        PdfReader source = new PdfReader(Files.readAllBytes(input.toPath()));
        // Starting page two at 270 makes it the case where the added angle passes 360.
        source.getPageN(2).put(PdfName.ROTATE, new PdfNumber(270));
        new PdfStamper(source, new FileOutputStream(input)).close();
        ListPdfActivity list = openAndTap(R.id.rotatePdf, "R.PDF");
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(RotateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(input.getPath(), started.getStringExtra("fileInputPath"));

        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class, started).setup().get();
        // Picks the angle, then txtRotate starts the task.
        rotate.findViewById(R.id.rotate180).performClick();
        rotate.findViewById(R.id.txtRotate).performClick();
        // Null as the earlier dialog lets any shown, non-progress alert count, since none came
        // before.
        assertEquals("Finish!", shadowOf(awaitResult(null)).getTitle().toString());

        PdfReader out = new PdfReader(AppTestSupport.storageFile("R-rotated.pdf").getPath());
        assertEquals(180, out.getPageRotation(1));
        assertEquals(90, out.getPageRotation(2)); // 270 + 180 wraps to 90
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compressWritesSmallerPdfWithSamePages() throws Exception {
        // Native graphics mode makes the pixels and the JPEG encoding real, so file sizes mean
        // something.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The fixed seed keeps the noisy image, and so its size, the same on every run.
        Random random = new Random(7);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                int noise = random.nextInt(60);
                // Red and green wrap with % 256 (e.g. 254 + 59 = 313 gives 57); blue is noise * 4,
                // at most 236. The noise keeps the quality-100 JPEG large.
                photo.setPixel(x, y, Color.rgb((x * 255 / 300 + noise) % 256, (y * 255 / 300 + noise) % 256, noise * 4));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        File input = AppTestSupport.makePdf("c.pdf", jpeg.toByteArray(), "photo", "text");
        openAndTap(R.id.compressPdf, "c.pdf");
        // Accepts the compress dialog with the rate it starts at.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCompress).performClick();

        assertEquals("Finish!", shadowOf(awaitResult(null)).getTitle().toString());
        File output = AppTestSupport.storageFile("c-compressed.pdf");
        // The message shows both sizes when the check fails; halving is only reachable if the
        // image stream was replaced.
        assertTrue(output.length() + " vs " + input.length(), output.length() < input.length() / 2); // the photo was re-encoded
        assertEquals(2, new PdfReader(output.getPath()).getNumberOfPages());
    }

    @Test
    public void protectThenUnlockOnlyWithRightPassword() throws Exception {
        AppTestSupport.makePdf("p.pdf", null, "secret");
        ListPdfActivity protect = openAndTap(R.id.protectPdf, "p.pdf");
        // An empty password makes EncryptionTask throw before output is set, so the error text is
        // shown and no file is written.
        enterPassword(protect, "p.pdf", "");
        AlertDialog result = awaitResult(null);
        assertEquals("Password must not be empty", shadowOf(result).getMessage().toString());
        // Passing the error dialog makes awaitResult wait for a newer one.
        enterPassword(protect, "p.pdf", "pw");
        assertEquals("Finish!", shadowOf(awaitResult(result)).getTitle().toString());

        String locked = AppTestSupport.storageFile("p-protected.pdf").getPath();
        // User and owner password are both "pw", so opening with none fails.
        assertThrows(BadPasswordException.class, () -> new PdfReader(locked));
        assertEquals(1, new PdfReader(locked, "pw".getBytes()).getNumberOfPages());
        JSONArray recent = new JSONArray(AppTestSupport.context().getSharedPreferences(
                AppTestSupport.context().getString(R.string.app_name), Context.MODE_PRIVATE).getString("recent", ""));
        // insertMyPDF removes any earlier entry of the path and appends, so the newest file is
        // last.
        assertEquals(locked, recent.getJSONObject(recent.length() - 1).getString("path"));

        ListPdfActivity unlock = AppTestSupport.openFromGrid(R.id.unlockPdf);
        // UnlockTask appends "-unlocked.pdf" to the input's name without extension.
        File unlocked = AppTestSupport.storageFile("p-protected-unlocked.pdf");
        // Neither opens the file with owner rights, so UnlockTask reports "Wrong password"; output
        // is set only after the reader opens, and a failed task deletes it, so no file may remain.
        for (String wrong : new String[]{"nope", ""}) {
            enterPassword(unlock, "p-protected.pdf", wrong);
            result = awaitResult(result);
            assertEquals("Wrong password", shadowOf(result).getMessage().toString());
            assertFalse(unlocked.exists());
        }
        enterPassword(unlock, "p-protected.pdf", "pw");
        assertEquals("Finish!", shadowOf(awaitResult(result)).getTitle().toString());
        PdfReader open = new PdfReader(unlocked.getPath());
        assertFalse(open.isEncrypted());
        assertEquals("secret", PdfTextExtractor.getTextFromPage(open, 1).trim());
    }

    @Test
    public void encryptedPdfSentToSplitAsksToUnlockFirst() throws Exception {
        // Same user and owner password, so the file cannot be opened without it.
        encrypt(AppTestSupport.makePdf("e.pdf", null, "one", "two"), "pw", "pw");
        openAndTap(R.id.splitPdf, "e.pdf");

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The encryption check comes before any split output is written.
        assertEquals("Please unlock PDF first", shadowOf(ask).getMessage().toString());
        assertFalse(AppTestSupport.storageFile("e1.pdf").exists());
        // OK on the prompt leads to the password dialog of the unlock step.
        clickPositive(ask);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.password_text));
    }

    @Test
    public void isPDFEncryptedTellsPlainProtectedAndUnreadableFiles() throws Exception {
        Context context = AppTestSupport.context();
        // A plain file opens and reports no encryption.
        assertFalse(PDFUtils.isPDFEncrypted(AppTestSupport.makePdf("plain.pdf", null, "x").getPath(), context));
        // Needs a password, so the reader throws BadPasswordException, which counts as encrypted.
        assertTrue(PDFUtils.isPDFEncrypted(encrypt(AppTestSupport.makePdf("user.pdf", null, "x"), "pw", "pw").getPath(), context));
        // An empty user password opens the file, but isEncrypted still reports the owner-only
        // encryption.
        assertTrue(PDFUtils.isPDFEncrypted(encrypt(AppTestSupport.makePdf("owner.pdf", null, "x"), "", "owner").getPath(), context));
        File garbage = AppTestSupport.storageFile("garbage.pdf");
        Files.write(garbage.toPath(), "not a pdf at all".getBytes());
        // Not a PDF at all: some other exception, which gives false.
        assertFalse(PDFUtils.isPDFEncrypted(garbage.getPath(), context));
    }

    /**
     * Returns the list screen so callers can read its started activities or tap again.
     */
    private static ListPdfActivity openAndTap(int tile, String fileName) throws Exception {
        ListPdfActivity list = AppTestSupport.openFromGrid(tile);
        AppTestSupport.tapRow((ListView) list.findViewById(R.id.listView), fileName);
        return list;
    }

    private static void enterPassword(ListPdfActivity list, String fileName, String password) {
        // Every tap opens a fresh password dialog, which becomes the latest dialog read next.
        AppTestSupport.tapRow((ListView) list.findViewById(R.id.listView), fileName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_text)).setText(password);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
    }

    /** Clicks OK; the dialog hands the click on through the main looper. */
    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the task's result dialog, a newer one than before. */
    private static AlertDialog awaitResult(AlertDialog before) throws InterruptedException {
        // ProgressDialog extends AlertDialog, so while the task runs the latest alert can be the
        // progress dialog; polling stops after 600 rounds of about 20 ms.
        AppTestSupport.idleUntil(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != before && !(latest instanceof ProgressDialog) && latest.isShowing();
        });
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Fails here if the wait ran out without a new result dialog.
        assertFalse(latest == before || latest instanceof ProgressDialog);
        return latest;
    }

    private static File encrypt(File pdf, String user, String owner) throws Exception {
        // Reading into memory first lets the stamper overwrite the same file; the file is returned
        // for chaining.
        PdfReader reader = new PdfReader(Files.readAllBytes(pdf.toPath()));
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(pdf));
        stamper.setEncryption(user.getBytes(), owner.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        stamper.close();
        return pdf;
    }
}
