/*
 * Delivers push messages by starting MyFirebaseMessagingService with a RECEIVE intent, the way the
 * platform hands a message over, and checks the preferences and notifications it leaves behind. A
 * normal payload is stored under payloadAction, payloadData and notificationMessage and shown
 * once. A receipt that arrives while skipReceiptNotify is set is dropped, and the flag is cleared.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dravalor.masterpasslibrary.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: the platform starts the messaging service with the message's fields, and the
 * app keeps the payload in the preferences that HomeActivity.handlePendingPayload reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPushTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Extras on the intent become the message's data fields, and gcm.n.body supplies the
     * notification body.
     */
    private void deliver(String action, String data, String message) {
        // No home screen is open (an earlier test's may still be held in the static field).
        HomeActivity.instance = null;
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "/topics/ANDROID.DRAVALOR");
        intent.putExtra("gcm.n.body", "New message");
        intent.putExtra("payloadAction", action);
        intent.putExtra("payloadData", data);
        intent.putExtra("notificationMessage", message);
        // create and then startCommand hand the intent to the service, with start flags 0 and
        // start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void payloadIsStoredAndNotified() {
        deliver("QR", "QR-2049", "Pay your order");

        assertEquals("QR", AppUtils.getStringPreference(context, "payloadAction"));
        assertEquals("QR-2049", AppUtils.getStringPreference(context, "payloadData"));
        assertEquals("Pay your order", AppUtils.getStringPreference(context, "notificationMessage"));
        // Exactly one notification is posted, and its text is the notificationMessage extra rather
        // than the gcm.n.body value.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        assertEquals("Pay your order", shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void receiptAfterOwnPaymentIsDroppedOnce() {
        // The flag is set before delivery. The RECEIPT that follows is neither stored nor shown,
        // and clearing the flag means only one receipt is dropped.
        AppUtils.saveStringPreference(context, "skipReceiptNotify", "1700000000000");

        deliver("RECEIPT", "77", "Payment received");

        assertEquals("", AppUtils.getStringPreference(context, "payloadAction"));
        assertEquals("", AppUtils.getStringPreference(context, "skipReceiptNotify"));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
