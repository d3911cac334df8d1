package com.dravalor.masterpasslibrary;

import android.content.Intent;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 6: a PIN payment stores its receipt and shows the success screen. */
public class PayPinPaymentTest extends PayTestBase {

    @Test
    public void pinPaymentStoresReceipt() throws Exception {
        linkCard(MAESTRO);
        Intent product = query("1000000001");
        PinActivity pin = start(PinActivity.class, new Intent(context, PinActivity.class)
                .putExtra("product", product.getSerializableExtra("product")));
        pin.pinInput.setText("1234");
        pin.pinProceed(null);
        Intent done = next(pin);
        assertEquals(SonicActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1, LocalDatabase.getAllReceipts().size());
        assertEquals("SUCCESS", LocalDatabase.getAllReceipts().get(0).getCity());
    }
}
