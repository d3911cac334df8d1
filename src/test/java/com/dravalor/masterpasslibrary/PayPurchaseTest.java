package com.dravalor.masterpasslibrary;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 5: buying a product with a PIN card goes to PIN entry. */
public class PayPurchaseTest extends PayTestBase {

    @Test
    public void purchaseWithPinCardAsksForPin() throws Exception {
        linkCard(MAESTRO);
        ProductActivity product = start(ProductActivity.class, query("1000000001"));
        product.purchaseNow(null);
        Intent pin = next(product);
        assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
    }
}
