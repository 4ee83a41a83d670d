package com.qualevel.wordtopdf.pdftoword.pdf.converter.tast;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfBoolean;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfImageObject;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes "&lt;name&gt;-compressed.pdf" beside the input PDF (the single execute parameter). Its
 * images are re-encoded as JPEG with quality = max(5, 100 - rate), where rate is the compress
 * dialog's percentage (0-100), so a higher rate compresses more. An image is replaced only when
 * the JPEG is smaller; masks, stencil masks and images with a /Mask or /Decode entry, and images
 * that cannot be decoded, are kept as they are.
 */
public class CompressTask extends PdfToolTask {
    private static final String TAG = "CompressTask";
    private final int rate;

    public CompressTask(int rate, Activity activity) {
        super(activity, "Compressing...");
        this.rate = rate;
        error = "Compress failed.";
    }

    @Override
    void write(String... params) throws Exception {
        String input = params[0];
        output = outputPath(input, "-compressed.pdf");
        PdfReader reader = new PdfReader(input);
        compressImages(reader, Math.max(5, 100 - rate));
        stamp(reader, PdfWriter.VERSION_1_5, PdfStamper::setFullCompression);
    }

    /**
     * Replaces, in the reader's own objects, each image stream whose JPEG re-encoding is smaller.
     * The changes are written out when the stamper closes.
     */
    private static void compressImages(PdfReader reader, int quality) {
        int n = reader.getXrefSize();
        // Soft masks must stay DeviceGray, so they are never turned into RGB JPEGs.
        Set<Integer> softMasks = new HashSet<>();
        for (int i = 0; i < n; i++) {
            PRStream stream = imageStream(reader.getPdfObject(i));
            PdfIndirectReference smask = stream == null ? null : stream.getAsIndirectObject(PdfName.SMASK);
            if (smask != null) softMasks.add(smask.getNumber());
        }
        for (int i = 0; i < n; i++) {
            PRStream stream = imageStream(reader.getPdfObject(i));
            if (stream == null || softMasks.contains(i) || stream.contains(PdfName.MASK)
                    || stream.contains(PdfName.DECODE)) continue;
            PdfBoolean stencil = stream.getAsBoolean(PdfName.IMAGEMASK);
            if (stencil != null && stencil.booleanValue()) continue;
            try {
                byte[] decoded = new PdfImageObject(stream).getImageAsBytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                if (bitmap == null) continue;
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                bitmap.recycle();
                if (jpeg.size() == 0 || jpeg.size() >= stream.getLength()) continue;

                PdfObject smask = stream.get(PdfName.SMASK);
                stream.clear();
                stream.setData(jpeg.toByteArray(), false, PRStream.NO_COMPRESSION);
                stream.put(PdfName.TYPE, PdfName.XOBJECT);
                stream.put(PdfName.SUBTYPE, PdfName.IMAGE);
                stream.put(PdfName.FILTER, PdfName.DCTDECODE);
                stream.put(PdfName.WIDTH, new PdfNumber(width));
                stream.put(PdfName.HEIGHT, new PdfNumber(height));
                stream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                stream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);
                if (smask != null) stream.put(PdfName.SMASK, smask);
            } catch (Exception e) {
                Log.w(TAG, "image " + i + " kept: " + e.getMessage());
            }
        }
    }

    private static PRStream imageStream(PdfObject object) {
        if (object == null || !object.isStream()) return null;
        PRStream stream = (PRStream) object;
        return PdfName.IMAGE.equals(stream.get(PdfName.SUBTYPE)) ? stream : null;
    }
}
