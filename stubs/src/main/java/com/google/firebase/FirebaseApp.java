// Stand-in for Firebase's FirebaseApp (firebase-common), which is not served at a version with the
// API this app calls. It gives the other Firebase stand-ins the application's context.
package com.google.firebase;

import android.app.Application;
import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * The library is set up with the application at process start; here the process is asked
     * for its application.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    instance = new FirebaseApp(app.getApplicationContext());
                }
            } catch (Exception e) {
                // no application in this process
            }
            if (instance == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
