/*
 * Robolectric tests of linking a card through AddCardActivity, CardInfoActivity and
 * RelinkCardActivity, against the server provided by PayTestBase, with LocalDatabase checked
 * afterwards. Screens are chained with the base helpers: start launches an activity from an
 * intent, and next yields the intent a screen launched. The relink case first links the same card
 * from a second ApiClient with its own device id, so the card is already linked when this phone
 * adds it.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;

import com.dravalor.api.ApiClient;
import com.dravalor.masterpasslibrary.data.CardInfo;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.UrlConnectionHttpClient;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.sdk.api.model.DeviceInfo;
import com.dravalor.sdk.api.platform.Settings;
import com.dravalor.stub.PaymentServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 10: a card number typed in, then the details its bank asks for, is linked (or relinked) and the card stored. */
public class PayAddCardTest extends PayTestBase {

    @Test
    public void typedCardIsLinkedAndStored() throws Exception {
        start(HomeActivity.class, new Intent(context, HomeActivity.class));
        AddCardActivity addCard = start(AddCardActivity.class, new Intent(context, AddCardActivity.class).putExtra("intx", true));
        addCard.cardNumberInput.setText("378282246310005");
        addCard.addCard(null);
        CardInfoActivity details = start(CardInfoActivity.class, next(addCard, CardInfoActivity.class));
        details.expMonthInput.setText("12");
        details.expYearInput.setText("35");
        ((android.widget.TextView) details.findViewById(com.dravalor.vodapay.masterpass.R.id.cardHolderName)).setText("A Person");
        details.submitCardInfo(null);
        waitFor(() -> !LocalDatabase.getAllCards().isEmpty());
        assertEquals(1, LocalDatabase.getAllCards().size());
        // The hint keeps the last four digits of the typed number, 0005.
        assertTrue(LocalDatabase.getAllCards().get(0).cardHint.endsWith("0005"));
    }

    @Test
    public void cardLinkedOnAnotherPhoneIsRelinkedAndStored() throws Exception {
        otherPhoneLinks(MAESTRO);
        start(HomeActivity.class, new Intent(context, HomeActivity.class));
        AddCardActivity addCard = start(AddCardActivity.class, new Intent(context, AddCardActivity.class).putExtra("intx", true));
        addCard.cardNumberInput.setText(MAESTRO);
        addCard.addCard(null);
        CardInfoActivity details = start(CardInfoActivity.class, next(addCard, CardInfoActivity.class));
        details.expMonthInput.setText("12");
        details.expYearInput.setText("35");
        details.submitCardInfo(null);
        // Because the card is already linked on the other phone, submitting the details leads to
        // the relink screen.
        RelinkCardActivity relink = start(RelinkCardActivity.class, next(details, RelinkCardActivity.class));
        relink.mobileNumberField.setText("821234567");
        relink.relinkCard(null);
        // The relink screen finishing marks the end of the flow before the store is checked.
        waitFor(relink::isFinishing);
        assertEquals(1, LocalDatabase.getAllCards().size());
        assertTrue(LocalDatabase.getAllCards().get(0).cardHint.endsWith("0611"));
    }

    /** Another phone, registered with its own number, links the card on the stand-in. */
    private void otherPhoneLinks(String number) throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.deviceId = "0f1e2d3c4b5a697";
        // A separate in-memory Settings keeps this client's stored tokens apart from the app under
        // test.
        ApiClient other = new ApiClient(server.url(), "WALLET", device, new Settings() {
            byte[] blob;
            public void store(byte[] bytes) { blob = bytes; }
            public byte[] load() { return blob; }
        }, new UrlConnectionHttpClient(), "Android Wallet 1.0 (1)", new AppInfo(), "+02:00");
        // The first open may be refused for an unregistered device; registration follows either
        // way.
        try {
            other.openSession();
        } catch (ConnectionException notRegistered) {
            // registers below
        }
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Output from sendSms is captured from System.out so the activation code can be read from
        // it.
        System.setOut(new PrintStream(sms, true));
        other.sendSms("27831234567");
        System.setOut(out);
        // The regex keeps the non-space run after the last "code:", e.g. "sent code:4821" gives
        // "4821".
        other.activateSession(sms.toString().replaceAll("(?s).*code:(\\S+).*", "$1"));
        // The session is opened again after activation, before the card is linked.
        other.openSession();
        CardRequest card = new CardRequest();
        card.cardNumber = number;
        card.expiryMonth = "12";
        card.expiryYear = "35";
        other.linkCard(card);
    }

    /** A number of the wrong length is not sent; a leading zero and the country code are cut. */
    @Test
    public void relinkSendsOnlyAValidNumber() throws Exception {
        RelinkCardActivity relink = start(RelinkCardActivity.class, withCard(RelinkCardActivity.class));
        relink.mobileNumberField.setText("8212");
        relink.relinkCard(null);
        // "8212" is too short, so no dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
        relink.mobileNumberField.setText("027821234567");
        relink.relinkCard(null);
        // The leading zero of "027821234567" is dropped, leaving the 11 digits that are kept.
        assertEquals("27821234567", relink.fullMobileNumber);
    }

    @Test
    public void failedCardLookupOffersRetry() throws Exception {
        AddCardActivity addCard = start(AddCardActivity.class, new Intent(context, AddCardActivity.class).putExtra("intx", true));
        addCard.cardNumberInput.setText(MAESTRO);
        // The lookup starts from the typed number without going through HomeActivity first.
        offersRetry(() -> addCard.addCard(null));
    }

    @Test
    public void failedLinkAndRelinkOfferRetry() throws Exception {
        CardInfoActivity details = start(CardInfoActivity.class, withCard(CardInfoActivity.class));
        offersRetry(() -> details.submitCardInfo(null));
        RelinkCardActivity relink = start(RelinkCardActivity.class, withCard(RelinkCardActivity.class));
        relink.mobileNumberField.setText("821234567");
        offersRetry(() -> relink.relinkCard(null));
    }

    /**
     * Gives a screen an intent whose cardinfo extra holds only a card number, so it can start
     * without the earlier steps.
     */
    private Intent withCard(Class<?> screen) {
        CardInfo card = new CardInfo();
        card.cardNumber = MAESTRO;
        return new Intent(context, screen).putExtra("cardinfo", card);
    }
}
