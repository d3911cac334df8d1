package com.dravalor.masterpasslibrary;

import android.content.Intent;

import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 7: a 3-D Secure payment passes the bank's page and completes through PIN mode 1. */
public class PaySecureCodeTest extends PayTestBase {

    @Test
    public void secureCodePaymentStoresReceipt() throws Exception {
        linkCard(MASTERCARD);
        Intent product = query("1000000001");
        SecureCodeActivity secureCode = start(SecureCodeActivity.class, new Intent(context, SecureCodeActivity.class)
                .putExtra("product", product.getSerializableExtra("product")));
        bankAnswers(secureCode.secureCodeWebView);

        Intent pinIntent = next(secureCode);
        assertEquals(PinActivity.class.getName(), pinIntent.getComponent().getClassName());
        assertNotNull(((ResponseBean) pinIntent.getSerializableExtra("product")).getPaRes());
        PinActivity pin = start(PinActivity.class, pinIntent);
        assertEquals(1, pin.pinMode);
        if (pin.cvvInput.isShown()) {
            pin.cvvInput.setText("123");
            pin.pinProceed(null);
        }
        assertEquals(SonicActivity.class.getName(), next(pin).getComponent().getClassName());
        assertEquals(1, LocalDatabase.getAllReceipts().size());
    }
}
