/*
 * Robolectric tests of card authentication during a purchase. A card linked unverified goes
 * through AuthInfoActivity, the bank page in Auth3DsActivity and then Auth3DsCompleteActivity.
 * After that it must be marked verified in LocalDatabase, and the purchase must continue to
 * PinActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 8: paying a code with an unauthenticated card authenticates it through the bank's page and resumes the purchase (password entry). */
public class PayCardAuthTest extends PayTestBase {

    @Test
    public void cardAuthenticationMarksCardAndResumesPurchase() throws Exception {
        long cardId = linkCard(MASTERCARD).cardId;
        // The card must start unverified so that the purchase takes the authentication path.
        assertFalse(LocalDatabase.getCard(cardId).verified);
        ProductActivity product = start(ProductActivity.class, query("1000000005"));
        product.purchaseNow(null);

        AuthInfoActivity info = start(AuthInfoActivity.class, next(product, AuthInfoActivity.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Auth3DsActivity auth = start(Auth3DsActivity.class, next(info));
        bankAnswers(auth.secureCodeWebView);

        Intent completeIntent = next(auth);
        assertEquals(Auth3DsCompleteActivity.class.getName(), completeIntent.getComponent().getClassName());
        Auth3DsCompleteActivity complete = start(Auth3DsCompleteActivity.class, completeIntent);
        ((EditText) complete.findViewById(R.id.cvv_input)).setText("123");
        complete.authProceed(null);

        waitFor(() -> LocalDatabase.getCard(cardId).verified);
        // The purchase resumes with PinActivity started from the product screen in pinMode 2.
        assertEquals(2, start(PinActivity.class, next(product, PinActivity.class)).pinMode);
    }

    @Test
    public void unregisteredDeviceIsOfferedRetryInsteadOfCrashing() throws Exception {
        linkCard(MASTERCARD);
        // After restartServer, starting the bank screen without extras must end in the
        // could_not_send message.
        restartServer();
        start(Auth3DsActivity.class, new Intent(context, Auth3DsActivity.class));
        waitFor(() -> message().equals(context.getString(R.string.could_not_send)));
    }
}
