/*
 * Feeds a generated QR image to the scanner as one camera frame and follows the screens it starts.
 * MultiTrackerActivity must open QueryActivity, which must then open ProductActivity carrying the
 * Corner Coffee product.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;

import com.dravalor.masterpasslibrary.BarcodeScanner.MultiTrackerActivity;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: a scanned code is looked up and its product shown. */
public class PayScanQueryTest extends PayTestBase {

    @Test
    public void scannedCodeOpensItsProduct() throws Exception {
        MultiTrackerActivity scanner = start(MultiTrackerActivity.class, new Intent(context, MultiTrackerActivity.class));
        // One camera frame (its luminance plane) showing the merchant's QR code.
        BitMatrix qr = new QRCodeWriter().encode("1000000001", BarcodeFormat.QR_CODE, 240, 240);
        // Dark modules (true in the BitMatrix) become 0 and light ones 255; pixel (x, y) is stored
        // at index y * 240 + x.
        byte[] frame = new byte[240 * 240];
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 240; x++)
                frame[y * 240 + x] = (byte) (qr.get(x, y) ? 0 : 255);
        // decodeFrame reports whether it found a code in the frame, and the test needs it to find
        // one.
        assertTrue(scanner.decodeFrame(frame, 240, 240));

        Intent query = next(scanner);
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        // The scanner's intent is started as it is, so the code it carries is what QueryActivity
        // looks up.
        Intent product = next(start(QueryActivity.class, query));
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("Corner Coffee", ((ResponseBean) product.getSerializableExtra("product")).getMerchantName());
    }
}
