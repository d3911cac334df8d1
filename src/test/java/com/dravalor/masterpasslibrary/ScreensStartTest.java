/*
 * Robolectric tests for start-up and registration from the launcher: a registered device starting
 * into Home, SMS Retriever codes, optional and mandatory updates, newer terms, an unreachable
 * server and phone number input. Tests reshape the payment server through system properties or by
 * stopping it, launch the splash screen, and poll for the dialog or activity that follows.
 * freshProcess resets the static login flag and cache, so Home's data must come from the sync that
 * start-up runs.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.callbacks.SmsReceiver;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.stub.PaymentServer;
import com.dravalor.vodapay.masterpass.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (start-up and session: also its update and retry dialogs) and 2 (registration), from the launcher. */
public class ScreensStartTest extends ScreensTestBase {

    @Test
    public void registeredDeviceStartsIntoHomeWithItsProfileCached() throws Exception {
        registerToHome();
        // Clearing the cache means the profile asserted below must be fetched again by the
        // start-up that launch begins.
        DataCache.clear();

        HomeActivity home = next(launch(), HomeActivity.class);

        assertNotNull(DataCache.getUserProfile());
        assertTrue(AppUtils.loggedIn);
        assertEquals(home, HomeActivity.instance);
    }

    @Test
    public void smsCodeFromTheRetrieverActivatesTheDevice() throws Exception {
        RegisterActivity register = typeNumber(launch());
        String code = smsCode();

        Bundle extras = new Bundle();
        // Builds the broadcast the SMS Retriever sends: a SUCCESS status and a message with the
        // code after the prefix. Sent through the application, it reaches the registered receiver,
        // which must put the code into smsCodeEditText.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your wallet code:" + code);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));

        HomeActivity home = skipAddCard(register);
        assertEquals(code, ((EditText) register.findViewById(R.id.smsCodeEditText)).getText().toString());
        assertNotNull(home);
    }

    /** A new process: nothing synced or cached yet. */
    private static void freshProcess() {
        // The static flag and cache outlive activities within one test JVM, so they are reset by
        // hand.
        AppUtils.loggedIn = false;
        DataCache.clear();
    }

    /** Home's data comes from the sync that start-up runs (profile cached, logged in); the sync opens no second Home. */
    private static void waitForSync() throws Exception {
        waitFor("the sync", () -> AppUtils.loggedIn);
        assertNotNull(DataCache.getUserProfile());
        // The application shadow having no further started activity shows that the sync did not
        // open a second Home.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The version properties are cleared in finally, once the new server has started. Later
     * servers then start without them, even if start throws.
     */
    private void serverWithVersions(String min, String latest) throws Exception {
        server.stop();
        System.setProperty("stub.minVersion", min);
        System.setProperty("stub.latestVersion", latest);
        try {
            server = new PaymentServer(0, Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
        } finally {
            System.clearProperty("stub.minVersion");
            System.clearProperty("stub.latestVersion");
        }
    }

    @Test
    public void optionalUpdateIsNoticedOnHome() throws Exception {
        // With a minimum of "0" and a latest of "1000000", start-up goes on to Home. Home shows
        // the optional update snackbar, and the sync still completes.
        serverWithVersions("0", "1000000");
        registerToHome();
        freshProcess();
        HomeActivity home = next(launch(), HomeActivity.class);
        assertEquals("A new version of the app is available", ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        waitForSync();
    }

    @Test
    public void mandatoryUpdateSendsThePersonToTheStore() throws Exception {
        // With a minimum of "1000000", launch stops at a dialog whose positive button reads
        // "Update". Pressing it must start an ACTION_VIEW Intent whose data ends in "id=" plus the
        // package_name string, and must finish the splash.
        serverWithVersions("1000000", "1000000");
        SplashActivity splash = launch();
        waitFor("the update dialog", () -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals("Update"));
        assertEquals("Please update the app to go on", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + splash.getString(R.string.package_name)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerTermsAreAcceptedOnTheWayHome() throws Exception {
        registerToHome();
        // While stub.termsVersion is "2", launch stops at a terms dialog whose positive button
        // reads "Accept". finally clears the property so later tests see the default.
        System.setProperty("stub.termsVersion", "2");
        try {
            SplashActivity splash = launch();
            waitFor("the terms dialog", () -> dialog() != null && dialog().isShowing()
                    && "Accept".contentEquals(dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
            // freshProcess runs before Accept, so the Home that follows must get its data from the
            // sync.
            freshProcess();
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
            next(splash, HomeActivity.class);
            waitForSync();
            // The stand-in recorded the accepted version: the next start goes straight home.
            next(launch(), HomeActivity.class);
        } finally {
            System.clearProperty("stub.termsVersion");
        }
    }

    @Test
    public void unreachableServerOffersRetry() throws Exception {
        // Stopping the server makes start-up fail, so the splash shows a retry dialog. Restarting
        // on the same port before the retry lets the second attempt succeed. It leads to
        // RegisterActivity because no device was registered in this test.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        SplashActivity splash = launch();
        waitFor("the network error dialog", () -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals(splash.getString(R.string.retry)));

        server = new PaymentServer(port, Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        next(splash, RegisterActivity.class);
    }

    @Test
    public void retrieverTimeoutWithNoListenerIsIgnored() {
        // A TIMEOUT status delivered to a new SmsReceiver with nothing listening must return
        // without throwing. There is no other assertion.
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.TIMEOUT));
        new SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
    }

    @Test
    public void leadingZeroAndCountryCodeAreCutFromTheNumber() throws Exception {
        RegisterActivity register = next(launch(), RegisterActivity.class);
        // No code goes out, so no SMS retriever answers after this test.
        server.stop();
        ((EditText) register.findViewById(R.id.msisdn)).setText("027821234567");
        register.findViewById(R.id.chkTermsConditions).performClick();
        register.findViewById(R.id.requestSmsButton).performClick();
        // The number typed as 027821234567 must be shown in sendToText as 27821234567.
        assertEquals("27821234567", register.sendToText.getText().toString());
    }

    /** Restored in a new process: nothing has set up the services yet. */
    @Test
    public void registrationOpensBeforeTheServicesAreSetUp() throws Exception {
        // With walletSystem null, RegisterActivity must still build, go through setup and create
        // its country code field.
        AppUtils.walletSystem = null;
        assertNotNull(Robolectric.buildActivity(RegisterActivity.class).setup().get().countryCodeField);
    }
}
