/*
 * Runs DataSyncHelper.syncData against a local PaymentServer after registering the device through
 * the same ApiClient the app uses. Setup saves the server URL as the dev_url preference before
 * AppUtils.initServices, then takes the client from HomeActivity.environment. The helpers link
 * cards, make purchases and add addresses on the server, so a sync has data to copy into
 * LocalDatabase and DataCache. One test checks what is stored, and that the user's choices and the
 * receipts survive a second sync; the other checks the error dialog when the server is down.
 */
package com.dravalor.masterpasslibrary.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dravalor.api.ApiClient;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.model.AuthRequest;
import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.sdk.api.model.ShippingAddress;
import com.dravalor.stub.PaymentServer;
import com.dravalor.vodapay.masterpass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start-up sync (DataSyncHelper.syncData) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    private PaymentServer server;
    private PrintStream out;
    /**
     * Receives everything printed to System.out during the test, and the registration code is read
     * from it. Unlike in the screens tests, it is not echoed to the real stream.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private Context context;
    private ApiClient api;

    /**
     * Order matters: the database helper is cleared, output is captured before the server prints
     * anything, and dev_url is saved before initServices builds the client.
     */
    @Before
    public void registeredDevice() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        out = System.out;
        System.setOut(new PrintStream(console, true));
        server = new PaymentServer(Integer.getInteger("stub.port", 0),
                Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
        context = RuntimeEnvironment.getApplication();
        AppUtils.saveStringPreference(context, "dev_url", server.url());
        AppUtils.initServices(context);
        api = HomeActivity.environment;
        // A ConnectionException means the device is not registered: an SMS is requested, the code
        // is read from the console and activated, and the session is opened again. A
        // NetworkException on that second try means new terms, which updateTc accepts.
        try {
            api.openSession();
        } catch (ConnectionException notRegistered) {
            api.sendSms("27821234567");
            // Takes the first code printed since capture began, which in this setup is the one
            // just sent.
            Matcher code = Pattern.compile("code:(\\S+)").matcher(console.toString());
            code.find();
            api.activateSession(code.group(1));
            try {
                api.openSession();
            } catch (NetworkException terms) {
                api.updateTc();
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(out);
    }

    /**
     * Links a card with a fixed CVV and a two-digit expiry year.
     */
    private void link(String number) throws Exception {
        CardRequest card = new CardRequest();
        card.cardNumber = number;
        card.cvv = "123";
        card.expiryMonth = "12";
        card.expiryYear = "35";
        api.linkCard(card);
    }

    /**
     * purchase returns a timestamp that identifies the transaction. The receipt is then polled up
     * to 100 times, 50 ms apart (about 5 seconds), and the loop ends quietly if none arrives.
     */
    private void buy(String code, String amount) throws Exception {
        AuthRequest request = new AuthRequest();
        request.code = code;
        request.amount = amount;
        long transaction = api.purchase(request).getTimestamp();
        for (int i = 0; i < 100 && api.pollReceipt(transaction) == null; i++) Thread.sleep(50);
    }

    /**
     * Fills a billing and a shipping address with the same fields, and only the shipping one gets
     * a recipient name. Saves whichever one the flag picks and returns the id the server gave it.
     */
    private long address(String alias, boolean billing) throws Exception {
        com.dravalor.sdk.api.model.BillingAddress b = new com.dravalor.sdk.api.model.BillingAddress();
        ShippingAddress s = new ShippingAddress();
        b.alias = s.alias = alias;
        b.line1 = s.line1 = "1 Main Road";
        b.line2 = s.line2 = "";
        b.city = s.city = "Cape Town";
        b.postalCode = s.postalCode = "8001";
        b.country = s.country = "ZA";
        s.recipientName = "A Person";
        return billing ? api.updateBilling(false, b).getId() : api.updateShipping(false, s).getId();
    }

    @Test
    public void syncStoresCardsReceiptsAndProfileAndKeepsDefaults() throws Exception {
        link("4111111111111111");
        link("4000000000000002");
        // With an empty amount the receipt later shows 32.50 for this code; the second purchase
        // keeps its own 45.00.
        buy("1000000001", "");
        buy("1000000002", "45.00");
        // A validated password comes before the address changes, since the server refuses profile
        // changes without one, as the profile tests show.
        api.createPassword("secret1");
        api.validatePassword("secret1");
        address("Home", true);
        long work = address("Work", true);
        long shipping = address("Home", false);

        DataSyncHelper.syncData(context);

        List<Card> cards = LocalDatabase.getAllCards();
        assertEquals(2, cards.size());
        // Config key 1 holds the default card's id.
        assertEquals(LocalDatabase.getDefaultCard().cardId, LocalDatabase.getConfigValue(1));
        List<BillingAddress> receipts = LocalDatabase.getAllReceipts();
        assertEquals(2, receipts.size());
        // the receipts tab reverses this list: newest first
        BillingAddress newest = receipts.get(1);
        assertEquals("City Parking", newest.getPreview1());
        assertEquals("45.00", newest.getAmount());
        assertEquals("SUCCESS", newest.getStatus());
        assertEquals("32.50", receipts.get(0).getAmount());
        // Three personal items: two billing addresses and one shipping address.
        assertEquals(3, DataCache.getUserProfile().getPersonalItemsCount());
        // Key 3 holds the first billing summary's id, and key 4 holds the shipping address id.
        assertEquals(DataCache.billingSummaries.get(0).id, LocalDatabase.getConfigValue(3));
        assertEquals(shipping, LocalDatabase.getConfigValue(4));

        // the user's own choices survive the next sync, and receipts are not stored twice
        Card other = cards.get(0).cardId == LocalDatabase.getDefaultCard().cardId ? cards.get(1) : cards.get(0);
        LocalDatabase.setDefaultCard(other);
        LocalDatabase.setConfigValue(3, work);
        DataSyncHelper.syncData(context);
        assertEquals(other.cardId, LocalDatabase.getDefaultCard().cardId);
        assertEquals(work, LocalDatabase.getConfigValue(3));
        // Receipts already stored are not added again, so the count stays at 2.
        assertEquals(2, LocalDatabase.getAllReceipts().size());
    }

    @Test
    public void failedSyncOffersRetryAndLogsNoOneIn() throws Exception {
        // Stopped before the app starts, so every request fails.
        server.stop();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough to host the error dialog.
        AppUtils.initialize(screen, false);
        // Waits up to 20 seconds for either a dialog or a login, checking both after each
        // main-looper idle.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowDialog.getLatestDialog() == null && !AppUtils.loggedIn && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(AppUtils.loggedIn);
        // The dialog's message view must carry the could_not_send text, with AppUtils.loggedIn
        // still false.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.could_not_send), message.getText().toString());
    }
}
