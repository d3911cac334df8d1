// Stand-in for Firebase's FirebaseApp (firebase-common), which is not served at a version with the
// API this app calls. It gives the other Firebase stand-ins the application's context.
package com.google.firebase;

import android.app.Application;
import android.content.Context;

public class FirebaseApp {

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * The library is set up with the application at process start; here the process is asked
     * for its application each time.
     */
    public static FirebaseApp getInstance() {
        Application app = null;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // no application in this process
        }
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        // Each call builds a new FirebaseApp in this stub, unlike Firebase, whose getInstance
        // returns the same default app every time.
        return new FirebaseApp(app.getApplicationContext());
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
