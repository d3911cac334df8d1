/*
 * Drives HomeActivity's cards and receipts tabs with two cards linked on the server. pick() taps a
 * row and then sends the fragment a menu item carrying the action's title, so the action is chosen
 * by that title. Removing a card opens ReceiptActivity with a receipt that mentions the removal.
 * The receipts test removes both cards to get two receipts. It then checks that the list's first
 * row opens the receipt with the highest id, and that saving writes receipt_<id>.html to
 * Downloads.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.fragment.CardListFragmentNew;
import com.dravalor.masterpasslibrary.fragment.ReceiptsFragmentNew;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 (cards tab: default, remove) and 12 (receipts tab, newest first; one receipt shown and saved). */
public class ScreensCardsTest extends ScreensTestBase {

    /** Two cards linked on the server for this device; the app picks them up when it next starts. */
    private HomeActivity homeWithCards() throws Exception {
        registerToHome();
        for (String number : new String[]{"4111111111111111", "4012888888881881"}) {
            CardRequest request = new CardRequest();
            request.cardNumber = number;
            request.cvv = "123";
            request.expiryMonth = "12";
            request.expiryYear = "35";
            HomeActivity.environment.linkCard(request);
        }
        // Intents before HomeActivity are passed over; tab 2 is then selected and the looper idled
        // so its fragment is shown.
        HomeActivity home = next(launch(), HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabanim_tabs)).getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Both measure specs of 0 mean UNSPECIFIED; laying out at 480 by 800 creates the child
        // views that getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void pick(CardListFragmentNew cards, int row, int title) {
        // The tap comes first: the long-press test shows that no menu opens before a card is
        // tapped.
        laidOut(cards.getView().findViewById(R.id.rvCards)).getChildAt(row).performClick();
        // The PopupMenu only supplies a MenuItem with this title; it is never shown.
        cards.onContextItemSelected(new PopupMenu(cards.getActivity(), cards.getView()).getMenu().add(cards.getString(title)));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void cardIsMadeDefaultThenRemoved() throws Exception {
        HomeActivity home = homeWithCards();
        CardListFragmentNew cards = CardListFragmentNew.instance;
        assertEquals(2, LocalDatabase.getAllCards().size());

        pick(cards, 1, R.string.set_as_default_card);
        Card second = LocalDatabase.getAllCards().get(1);
        // Config value 1 holds the default card's id, checked against the card at index 1 of the
        // stored list.
        assertEquals(second.cardId, LocalDatabase.getConfigValue(1));

        pick(cards, 0, R.string.remove_card);
        // Confirms the removal with the dialog's positive button; ReceiptActivity follows.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        ReceiptActivity receipt = next(home, ReceiptActivity.class);
        assertEquals(1, LocalDatabase.getAllCards().size());
        assertTrue(receipt.receipt.getHtml().contains("removed"));
    }

    /** Long-pressing the list before any card was tapped opens no menu; after the product's card picker, Home's cards tab still offers its actions. */
    @Test
    public void cardsTabAfterLongPressAndCardPicker() throws Exception {
        homeWithCards();
        // performLongClick returns false when no listener handled it, here because no card was
        // tapped yet.
        assertFalse(laidOut(CardListFragmentNew.instance.getView().findViewById(R.id.rvCards)).performLongClick());
        // Opens and finishes the card picker, then pauses and resumes Home through controller, so
        // the tab is checked after Home comes back to the front.
        org.robolectric.Robolectric.buildActivity(SelectCardActivity.class).setup().get().finish();
        controller.pause().resume();
        pick(CardListFragmentNew.instance, 1, R.string.set_as_default_card);
        assertEquals(LocalDatabase.getAllCards().get(1).cardId, LocalDatabase.getConfigValue(1));
    }

    @Test
    public void receiptIsListedShownAndSaved() throws Exception {
        HomeActivity home = homeWithCards();
        // Each removal stores one receipt, so removing both cards gives two.
        for (int card = 0; card < 2; card++) {
            pick(CardListFragmentNew.instance, 0, R.string.remove_card);
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
            next(home, ReceiptActivity.class).finish();
        }
        long newest = 0;
        // The highest receipt id is taken as the newest.
        for (com.dravalor.masterpasslibrary.data.BillingAddress stored : LocalDatabase.getAllReceipts()) newest = Math.max(newest, stored.getReceiptId());

        ((TabLayout) home.findViewById(R.id.tabanim_tabs)).getTabAt(1).select();
        // Refreshed by hand so the receipts stored by the removals are listed.
        ReceiptsFragmentNew.instance.refreshReceipts(home);
        shadowOf(getMainLooper()).idle();
        laidOut(ReceiptsFragmentNew.instance.getView().findViewById(R.id.rvReceipts)).getChildAt(0).performClick();
        ReceiptActivity receipt = next(home, ReceiptActivity.class);
        // Row 0 must be the newest receipt.
        assertEquals(newest, (long) receipt.receipt.getReceiptId());
        assertTrue(receipt.receipt.getHtml().contains("removed"));

        // Granted first, so the save can write to the public Downloads directory.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.saveReceipt).performClick();
        // The file name must be receipt_ plus the receipt id plus .html, in the public Downloads
        // directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "receipt_" + receipt.receipt.getReceiptId() + ".html");
        assertTrue(saved.exists());
    }
}
