package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.content.Intent;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: another app's purchase request is paid, tip included, and its transaction returned to that app. */
public class PayApp2AppTest extends PayTestBase {

    @Test
    public void purchaseRequestReturnsTransaction() throws Exception {
        linkCard(MAESTRO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        App2AppActivity caller = start(App2AppActivity.class,
                new Intent("com.dravalor.android.Purchase").putExtra("code", "1000000001"));

        ProductDialogActivity product = start(ProductDialogActivity.class, next(caller, ProductDialogActivity.class));
        product.tipInput.setText("5.00");
        product.rootView.findViewById(R.id.submit_btn).performClick();
        PinDialogActivity pin = start(PinDialogActivity.class, next(product, PinDialogActivity.class));
        pin.pinInput.setText(MAESTRO.substring(12));
        pin.dialogView.findViewById(R.id.submit_btn).performClick();

        waitFor(caller::isFinishing);
        assertEquals(0, shadowOf(caller).getResultCode());
        assertTrue(shadowOf(caller).getResultIntent().getLongExtra("transactionId", 0) != 0);
        assertEquals("37.50", LocalDatabase.getAllReceipts().get(0).getStreet());
    }
}
