package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: a new card asking for 3-D Secure validation is validated through the bank's page. */
public class PayValidateCardTest extends PayTestBase {

    @Test
    public void newCardIsValidatedWithThreeDSecure() throws Exception {
        long cardId = linkCard(MASTERCARD).cardId;
        assertEquals(ValidationActivity.class.getName(), validation.getComponent().getClassName());
        ValidationActivity validate = start(ValidationActivity.class, validation);
        validate.validateCard(null);
        Validate3DsActivity threeDs = start(Validate3DsActivity.class, next(validate));
        bankAnswers(threeDs.webView);

        Intent completeIntent = next(threeDs);
        assertEquals(cardId, completeIntent.getLongExtra("cardId", 0));
        Validate3DsCompleteActivity complete = start(Validate3DsCompleteActivity.class, completeIntent);
        ((EditText) complete.findViewById(R.id.cvv_input)).setText("123");
        complete.authProceed(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "Card Authenticated".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertTrue(LocalDatabase.getCard(cardId) != null);
    }
}
