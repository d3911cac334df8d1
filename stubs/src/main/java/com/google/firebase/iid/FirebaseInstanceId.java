// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which is not served at a
// version with the API this app calls. The token is made once, from random bytes, and kept in the
// app's preferences, as the library keeps its own; the registration service can't be had.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never returns null in this stub, unlike Firebase's getToken, which gives null until the
     * token has been fetched.
     */
    public synchronized String getToken() {
        SharedPreferences store = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = randomText(8) + ":" + randomText(105);
            store.edit().putString("token", token).commit();
        }
        return token;
    }

    private static String randomText(int bytes) {
        byte[] raw = new byte[bytes];
        new SecureRandom().nextBytes(raw);
        return Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
