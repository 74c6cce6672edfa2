/*
 * Stand-in for the QR encoder of ZXing's Barcode Scanner app (com.google.zxing.client.android.encode),
 * which no registry serves as a library. It hands on to the served ZXing core (QRCodeWriter) and has
 * only what ContactQRCodeEncodeActivity calls: the text to encode is the intent's ENCODE_DATA, drawn
 * as a square bitmap of the given size, with an optional logo centred on it.
 */
package com.google.zxing.client.android.encode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeEncoder {

    private final String contents;
    private final int dimension;

    public QRCodeEncoder(Activity activity, Intent intent, int dimension, boolean useVCard) {
        CharSequence data = intent.getCharSequenceExtra("ENCODE_DATA");
        this.contents = data == null ? null : data.toString();
        this.dimension = dimension;
    }

    /** The QR code of the contents, black on white; null when there is nothing to encode. */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A high correction level keeps the code readable under a centred logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The QR code with the logo drawn over its centre, a fifth of the code's side. */
    public Bitmap encodeAsBitmapWithLogo(Bitmap logo) throws WriterException {
        Bitmap bitmap = encodeAsBitmap();
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        int side = bitmap.getWidth() / 5;
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return bitmap;
    }
}
