package com.dravalor.masterpasslibrary;


import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 6: a PIN payment stores its receipt and shows the success screen. */
public class PayPinPaymentTest extends PayTestBase {

    @Test
    public void pinPaymentStoresReceipt() throws Exception {
        linkCard(MAESTRO);
        ProductActivity product = start(ProductActivity.class, query("1000000001"));
        product.purchaseNow(null);
        PinActivity pin = start(PinActivity.class, next(product, PinActivity.class));
        pin.pinInput.setText(MAESTRO.substring(12));
        pin.pinProceed(null);
        next(pin, SonicActivity.class);
        assertTrue(paid("Corner Coffee"));
    }
}
