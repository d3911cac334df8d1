// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging),
// which is not served at a version with the API this app calls. It holds a message as the platform
// delivers it: a bundle of the sender, the data pairs and the notification fields (gcm.n.*).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * The data pairs: every entry that is not a sender, type or notification field.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /**
     * Null unless the message carries notification fields.
     */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    /**
     * Only the body is kept in this stub; Firebase's Notification also gives the title, icon,
     * sound and other fields.
     */
    public static class Notification {

        private final String body;

        Notification(Bundle bundle) {
            this.body = bundle.getString("gcm.n.body");
        }

        public String getBody() {
            return body;
        }
    }
}
