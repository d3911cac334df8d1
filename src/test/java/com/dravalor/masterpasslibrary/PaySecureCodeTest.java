/*
 * Pays with a Mastercard that was first validated through 3-D Secure. It checks that the PaRes
 * from the bank's page reaches PinActivity and that the payment is stored. A second test checks
 * that a device the server no longer knows gets the retry dialog on SecureCodeActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;

import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

/** Job 7: a 3-D Secure payment passes the bank's page and completes through PIN mode 1. */
public class PaySecureCodeTest extends PayTestBase {

    @Test
    public void secureCodePaymentStoresReceipt() throws Exception {
        linkCard(MASTERCARD);
        // The card is validated before the purchase, because linking it asked for validation.
        validateWithThreeDSecure();
        ProductActivity product = start(ProductActivity.class, query("1000000001"));
        product.purchaseNow(null);
        SecureCodeActivity secureCode = start(SecureCodeActivity.class, next(product, SecureCodeActivity.class));
        bankAnswers(secureCode.secureCodeWebView);

        Intent pinIntent = next(secureCode, PinActivity.class);
        assertNotNull(((ResponseBean) pinIntent.getSerializableExtra("product")).getPaRes());
        PinActivity pin = start(PinActivity.class, pinIntent);
        assertEquals(1, pin.pinMode);
        // The CVV step runs only when the PIN screen shows that field.
        if (pin.cvvInput.isShown()) {
            pin.cvvInput.setText("123");
            pin.pinProceed(null);
        }
        next(pin, SonicActivity.class);
        assertTrue(paid("Corner Coffee"));
    }

    @Test
    public void unregisteredDeviceIsOfferedRetryInsteadOfCrashing() throws Exception {
        linkCard(MASTERCARD);
        // The intent is built before the restart, because query() needs a server that still knows
        // this device.
        Intent intent = query("1000000003").setClass(context, SecureCodeActivity.class);
        restartServer();
        start(SecureCodeActivity.class, intent);
        waitFor(() -> message().equals(context.getString(R.string.could_not_send)));
    }
}
