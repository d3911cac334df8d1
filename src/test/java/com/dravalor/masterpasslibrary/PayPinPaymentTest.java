/*
 * Pays for product 1000000001 with the Maestro card and a 5.00 tip through the PIN screen. It then
 * checks that a successful receipt for the merchant was stored and that its amount includes the
 * tip.
 */
package com.dravalor.masterpasslibrary;


import android.widget.EditText;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: a PIN payment stores its receipt and shows the success screen; a tip is charged with the amount. */
public class PayPinPaymentTest extends PayTestBase {

    @Test
    public void pinPaymentStoresReceipt() throws Exception {
        linkCard(MAESTRO);
        ProductActivity product = start(ProductActivity.class, query("1000000001"));
        ((EditText) product.findViewById(R.id.tipAmount)).setText("5.00");
        product.purchaseNow(null);
        PinActivity pin = start(PinActivity.class, next(product, PinActivity.class));
        // The PIN typed is the card number's last four digits, substring(12) of its 16.
        pin.pinInput.setText(MAESTRO.substring(12));
        pin.pinProceed(null);
        next(pin, SonicActivity.class);
        assertTrue(paid("Corner Coffee"));
        // 37.50 is the product's amount from the server plus the 5.00 tip.
        assertEquals("37.50", LocalDatabase.getAllReceipts().get(0).getAmount());
    }
}
