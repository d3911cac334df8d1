/*
 * Covers card validation in three tests. Linking a Mastercard must keep a ValidationActivity
 * intent for that card id, and 3-D Secure must end with "Card Authenticated". Validate3DsActivity
 * must show the retry dialog once the server has forgotten the device. A validation call made
 * under offersRetry must offer retry.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 9: a new card asking for 3-D Secure validation is validated through the bank's page. */
public class PayValidateCardTest extends PayTestBase {

    @Test
    public void newCardIsValidatedWithThreeDSecure() throws Exception {
        long cardId = linkCard(MASTERCARD).cardId;
        assertEquals(ValidationActivity.class.getName(), validation.getComponent().getClassName());
        // 0 is the default returned when the extra is missing.
        assertEquals(cardId, validation.getLongExtra("cardId", 0));
        assertEquals("Card Authenticated", validateWithThreeDSecure());
        // The card must still be stored after validation.
        assertNotNull(LocalDatabase.getCard(cardId));
    }

    @Test
    public void unregisteredDeviceIsOfferedRetryInsteadOfCrashing() throws Exception {
        long cardId = linkCard(MASTERCARD).cardId;
        restartServer();
        start(Validate3DsActivity.class, new Intent(context, Validate3DsActivity.class).putExtra("cardId", cardId));
        waitFor(() -> message().equals(context.getString(R.string.could_not_send)));
    }

    /** The call meets newer terms on a new session, a failure other than the network's: its retry is offered. */
    @Test
    public void failedValidationOffersRetry() throws Exception {
        linkCard("4500000000000007");
        ValidationActivity validate = start(ValidationActivity.class, validation);
        // Static fields that ValidationActivity reads when it validates, set before the step runs.
        ValidationActivity.birthDay = ValidationActivity.birthMonth = 1;
        ValidationActivity.birthYear = 1985;
        offersRetry(() -> validate.validateCard(null));
    }
}
