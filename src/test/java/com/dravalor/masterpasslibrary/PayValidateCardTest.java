package com.dravalor.masterpasslibrary;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 9: a new card asking for 3-D Secure validation is validated through the bank's page. */
public class PayValidateCardTest extends PayTestBase {

    @Test
    public void newCardIsValidatedWithThreeDSecure() throws Exception {
        long cardId = linkCard(MASTERCARD).cardId;
        assertEquals(ValidationActivity.class.getName(), validation.getComponent().getClassName());
        assertEquals(cardId, validation.getLongExtra("cardId", 0));
        assertEquals("Card Authenticated", validateWithThreeDSecure());
        assertNotNull(LocalDatabase.getCard(cardId));
    }
}
