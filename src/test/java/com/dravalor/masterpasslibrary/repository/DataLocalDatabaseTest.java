/*
 * Exercises LocalDatabase on a fresh Robolectric database. Cards saved from a CardList are read
 * back, and the first saved card becomes the default. Receipts are stored, looked up by id, listed
 * in id order and deleted.
 */
package com.dravalor.masterpasslibrary.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravalor.api.messages.CardList;
import com.dravalor.client.messages.CardInfo;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.messages.AuthMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLocalDatabaseTest {

    /**
     * The helper instance is cleared before init, so the database opens on this test's application
     * rather than on an earlier one.
     */
    @Before
    public void freshDatabase() throws Exception {
        // DatabaseHelper keeps one instance per process; each test has a new application.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocalDatabase.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesAndReadsBackCardAndReceipt() {
        CardInfo info = CardInfo.newBuilder().setCardId(42).setCardHint("1234").setDrawLine("Gold")
                .setNeedCvv(true).setCardType("VISA").setMethod(AuthMode.SECURE_CODE).setImageId(3)
                .setProduct("CREDIT").setAuthed3Ds(true).setIssuer("BANK").setAllowCnp(false).build();
        // The second card copies the first but has its own id, so the lookup by 42 must pick the
        // right row.
        CardInfo other = info.toBuilder().setCardId(43).setNeedCvv(false).build();
        LocalDatabase.saveCards(CardList.newBuilder().addCards(info).addCards(other).build());

        // Fields are read back by card id; cardName comes from the draw line.
        Card card = LocalDatabase.getCard(42);
        assertEquals("1234", card.cardHint);
        assertEquals("Gold", card.cardName);
        assertEquals("VISA", card.cardType);
        assertEquals(AuthMode.SECURE_CODE, card.authMode);
        assertEquals(true, card.needCvv);
        // with no default yet the first card becomes it, and config 1 keeps its id
        assertEquals(42, LocalDatabase.getDefaultCard().cardId);
        assertEquals(42, LocalDatabase.getConfigValue(1));

        // Fields are positional; the fifth argument, 7, is the receipt id that getReceipt looks
        // up.
        LocalDatabase.insertReceipt(new BillingAddress("<p>paid</p>", false, "Shop", "Coffee", 7L, 0L, "SUCCESS", "R 12.50"));
        BillingAddress receipt = LocalDatabase.getReceipt(7);
        assertEquals("<p>paid</p>", receipt.getHtml());
        assertEquals("Shop", receipt.getPreview1());
        assertEquals("SUCCESS", receipt.getStatus());
        assertEquals("R 12.50", receipt.getAmount());
        // An unknown id gives null rather than an exception.
        assertNull(LocalDatabase.getReceipt(8));
    }

    @Test
    public void receiptsComeInIdOrderAndLastIdIsTheHighest() {
        // Inserted out of id order: 5, 9, 7.
        for (long id : new long[]{5, 9, 7}) {
            LocalDatabase.insertReceipt(new BillingAddress("b" + id, false, "p", "q", id, 0L, "SUCCESS", "1"));
        }
        // Deleting 5 leaves 7 and 9.
        LocalDatabase.deleteReceipt(5);

        // ascending; the receipts list reverses it to show the newest first
        List<BillingAddress> receipts = LocalDatabase.getAllReceipts();
        assertEquals(2, receipts.size());
        assertEquals(7L, (long) receipts.get(0).getReceiptId());
        assertEquals(9L, (long) receipts.get(1).getReceiptId());
        // The last id is the highest stored, 9, not the last inserted, which was 7.
        assertEquals(9, LocalDatabase.getLastReceiptId());
    }
}
