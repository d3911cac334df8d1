/*
 * Pulls profile data from the server and spreads it over the local database and the in-memory
 * DataCache; other screens also use it to store card lists. syncData sends the newest stored
 * receipt id, then in order saves cards, adds new receipts, rebuilds the cached billing and
 * shipping lists from the embedded challenge payload, registers the push token and caches the user
 * profile. Saving a card list also launches validation for the first unvalidated card and
 * downloads card images not yet stored. API exceptions from the profile, token or menu calls pass
 * to the caller.
 */
package com.dravalor.masterpasslibrary.utils;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dravalor.sdk.api.model.Address;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.App2AppActivity;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.api.messages.AccountSummary;
import com.dravalor.client.messages.CardInfo;
import com.dravalor.api.messages.CardImageResponse;
import com.dravalor.api.messages.CardList;
import com.dravalor.messages.Settings;
import com.dravalor.messages.Challenge;
import com.dravalor.client.messages.UserProfile;
import com.dravalor.api.messages.ReceiptResponse;
import com.dravalor.api.messages.ReceiptList;
import com.dravalor.messages.Extras;
import com.dravalor.api.messages.SyncResponse;
import com.dravalor.vodapay.masterpass.R;

import java.util.ArrayList;

public class DataSyncHelper {

    /**
     * Copies only the id, and the account name into alias.
     */
    private static Address toAccountItem(AccountSummary account) {
        Address item = new Address();
        item.id = account.getId();
        item.alias = account.getName();
        return item;
    }

    /**
     * The sixth constructor argument is always 0; viewed comes from the caller.
     */
    public static BillingAddress toReceipt(ReceiptResponse source, boolean viewed) {
        BillingAddress item = new BillingAddress(
                source.getHtmlContent(),
                viewed,
                source.getPreview1(),
                source.getPreview2(),
                source.getReceiptId(),
                0l,
                source.getStatus(),
                source.getAmount());
        return item;
    }

    public static void syncData(Context context) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {

        long myReceiptID = LocalDatabase.getLastReceiptId();

        SyncResponse response = HomeActivity.environment.getProfileData(myReceiptID);

        if (response.hasCardList()) {
            saveCardList(response.getCardList(), context);
        }

        ReceiptList txnList = response.getReceiptList();

        // Receipts already stored under the same server id are skipped, so repeated syncs do not
        // duplicate them.
        if (txnList.getReceiptsList().size() > 0) {

            for (ReceiptResponse o : txnList.getReceiptsList()) {
                // Receipts that arrive through a sync are stored as already viewed.
                BillingAddress card = DataSyncHelper.toReceipt(o, true);
                if (!isReceiptCached(card.getReceiptId())) {
                    LocalDatabase.insertReceipt(card);
                }
            }

        }


        Challenge initResponse = null;
        if (response.hasChallenge()) {
            try {
                // A payload that fails to parse is logged and leaves initResponse null, which
                // skips all caching below except the clear.
                initResponse = Challenge.parseFrom(response.getChallenge());
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        // The clear runs even when there is no usable challenge, so the billing list, the shipping
        // list and the full name stay cleared until a later sync brings one.
        DataCache.clear();
        if (initResponse != null) {

            if (response.hasAccountInfo() && response.getAccountInfo() != null) {
                // This method only ever sets config 6 to 1; it does not reset the value when
                // account info is absent.
                LocalDatabase.setConfigValue(6, 1L);
            }

            if (initResponse.hasFullName()) {
                DataCache.contactFullName = initResponse.getFullName();
            }

            //cache card list here

            ArrayList<Address> billingSummaries = new ArrayList<>();
            Settings billingList = initResponse.getSettings();

            // Example: items with ids 7 and 9 give two Address entries in that order, and config
            // 3, if it is still 0, becomes 7.
            for (int i = 0; i < billingList.getItemsList().size(); i++) {
                Address item = toAccountItem(billingList.getItems(i));
                billingSummaries.add(item);
            }
            DataCache.billingSummaries = billingSummaries;

            // Config 3 is set to the first billing summary id only while it is still 0, so an
            // existing value is kept. Config 4 below follows the same rule for shipping.
            if (LocalDatabase.getConfigValue(3) == 0l && billingSummaries.size() > 0) {
                LocalDatabase.setConfigValue(3, billingSummaries.get(0).id);
            }

            //cache shipping summaries
            ArrayList<Address> shippingSummaries = new ArrayList<>();
            Extras shippingList = initResponse.getExtras();
            for (int i = 0; i < shippingList.getItemsCount(); i++) {
                Address item = toAccountItem(shippingList.getItems(i));
                shippingSummaries.add(item);
            }
            DataCache.shippingSummaries = shippingSummaries;

            if (LocalDatabase.getConfigValue(4) == 0l && shippingSummaries.size() > 0) {
                LocalDatabase.setConfigValue(4, shippingSummaries.get(0).id);
            }
        }

        // Runs after the cache is rebuilt; if it throws, the profile below is not fetched.
        registerPushToken(context);

        final boolean pending = App2AppActivity.instance != null && App2AppActivity.instance.inProgress;

        UserProfile profile = HomeActivity.environment.fetchMenu().getMenu();

        if (profile != null) {
            DataCache.setUserProfile(profile);
        }

        System.out.println("end");
    }

    /**
     * Fetches and stores the image for each card with a non-zero image id not already in the
     * database. One try wraps the whole loop, so the first failure ends the pass and later cards
     * wait for a later call.
     */
    private static void cacheAccounts(CardList currentCards) {
        try {
            for (int i = 0; i < currentCards.getCardsList().size(); i++) {

                CardInfo card = currentCards.getCardsList().get(i);
                if (card.hasImageId()) {
                    if (card.getImageId() != 0) {

                        if (!LocalDatabase.hasCardImage(card.getImageId())) {
                            CardImageResponse imageData = HomeActivity.environment.getCardImage(card.getImageId());
                            LocalDatabase.insertCardImage(card.getImageId(), imageData.getImage().toByteArray());
                        }

                    }
                }
            }
        } catch (Exception e) {
            // image caching failures are ignored
        }
    }

    /**
     * LocalDatabase.saveCards receives the list even when it is null. The validation launch and
     * image caching run only for a non-null list, validation first.
     */
    public static void saveCardList(CardList cards, Context context) {
        LocalDatabase.saveCards(cards);
        if (cards != null) {
            launchValidation(cards, context);
        }

        if (cards != null) {
            cacheAccounts(cards);
        }
    }

    public static void saveReceipt(BillingAddress receipt) {
        LocalDatabase.insertReceipt(receipt);
    }

    private static boolean isReceiptCached(long serverId) {
        return LocalDatabase.getReceipt(serverId) != null;
    }

    private static void registerPushToken(Context context) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {


        // Nothing is subscribed or sent while no token is available; the token is read a second
        // time for the server update.
        if (FirebaseInstanceId.getInstance().getToken() != null) {
        	
        	// The topic name is ANDROID. followed by the wallet_id string resource.
        	com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("ANDROID." + context.getString(R.string.wallet_id));
        	
        	HomeActivity.environment.updateMessagingId(FirebaseInstanceId.getInstance().getToken());
        }
    }

    /**
     * Starts ValidationActivity for the first card that has a validation method and is not
     * validated, then stops, so one call opens at most one screen. Example: card A validated,
     * cards B and C unvalidated with methods gives a launch for B only.
     */
    private static void launchValidation(CardList file, Context context) {

        for (int i = 0; i < file.getCardsList().size(); i++) {
            CardInfo card = file.getCards(i);

            if (card.hasValidationMethod()) {
                if (!card.getValidated()) {
                    Intent intent = new Intent(context, com.dravalor.masterpasslibrary.ValidationActivity.class);
                    intent.putExtra("cardId", card.getCardId());
                    intent.putExtra("validationMethod", card.getValidationMethod());
                    context.startActivity(intent);
                    break;
                }
            }
        }

    }


}
