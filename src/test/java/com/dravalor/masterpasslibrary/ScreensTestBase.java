/*
 * Drives the app's screens under Robolectric against a local PaymentServer, the way a person would
 * from the launcher. Each test gets a fresh server, a cleared database helper and a copy of
 * everything printed to System.out, which smsCode searches for the code the server printed.
 * stopServer lets background tasks finish before stopping the server and restoring the output
 * stream. Subclasses chain the helpers: launch answers the endpoint prompt, typeNumber registers
 * the number and asks for the SMS, registerToHome types the code and skips adding a card, and next
 * waits for each following activity and brings it up through the shared controller.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravalor.stub.PaymentServer;
import com.dravalor.vodapay.masterpass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup for the screens tests: the payment server stand-in on 127.0.0.1 (port from the
 * setting stub.port, 0 = any free port), its console read as a person reads the SMS, and the steps
 * a person takes from the launcher: endpoint prompt, registration, home.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreensTestBase {

    /**
     * Started before every test and stopped after it; launch types its url() into the endpoint
     * prompt.
     */
    protected PaymentServer server;
    /** The controller of the activity next() brought up last. */
    protected static org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    /**
     * Everything written to System.out during the test. Server threads write to it while smsCode
     * reads it on the test thread, so both sides lock on this object.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real output stream, restored in stopServer so the next test does not write into this
     * test's tee.
     */
    private PrintStream systemOut;

    /**
     * Output is redirected before the server starts, so nothing it prints is missed, including the
     * SMS code.
     */
    @Before
    public void startServer() throws Exception {
        systemOut = System.out;
        final PrintStream original = systemOut;
        // Tee: each byte is kept for smsCode and also passed to the real stream, so the test log
        // still shows it; autoflush pushes each println through at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (console) { console.write(b); }
                original.write(b);
            }
        }, true));
        // The port comes from the system property stub.port, where 0 lets the OS pick a free one.
        // The codes file comes from stub.codes and is resolved against the working directory.
        server = new PaymentServer(Integer.getInteger("stub.port", 0),
                Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
        // Granted up front, so checks of this permission in the app see it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Each test is a fresh device: the database helper singleton must not outlive the last one.
        java.lang.reflect.Field helper = com.dravalor.masterpasslibrary.repository.DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // For a static field the receiver argument is ignored, so this clears the shared instance
        // before the app first asks for its database in this test.
        helper.set(null, null);
    }

    /**
     * Order matters: pending tasks are drained while the server still answers, then the server
     * stops, then System.out is restored.
     */
    @After
    public void stopServer() throws Exception {
        // This test's background tasks finish here, not inside the next test.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // Capped at 10 seconds; after that the loop gives up without failing, and teardown goes on
        // rather than hanging the suite.
        long end = System.currentTimeMillis() + 10000;
        // Both running and queued tasks count. Idling the main looper lets the results they post
        // back run, and those can queue further tasks.
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs callbacks from tasks that finished during the last sleep.
        shadowOf(getMainLooper()).idle();
        server.stop();
        System.setOut(systemOut);
    }

    /** Runs the main looper until the condition holds (background tasks run on their own threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 30 seconds, polled every 20 ms. The condition is checked right after
        // idling, so it sees work that background tasks posted to the main thread.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // On timeout the texts of a dialog still showing are added to the failure message, so a
        // dialog blocking the flow is visible there.
        Dialog d = ShadowDialog.getLatestDialog();
        fail("timed out waiting for " + what + (d != null && d.isShowing() ? "; dialog shown: " + texts(d.getWindow().getDecorView()) : ""));
    }

    /** Waits for the activity of the expected class that from (or the app) starts next and brings it up. */
    protected static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        // One-slot array, because the lambda can only write through an effectively final local.
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            // getNextStartedActivity removes the intent it returns, so each poll consumes one
            // intent from the activity or, failing that, one from the application; intents for
            // other classes are dropped.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matches by the component's class name, so an intent with no explicit component never
            // matches. Once set, started[0] stays set on later polls.
            if (i != null && i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        });
        // Built from the captured intent so its extras reach the new activity. setup runs it
        // through create, start and resume, and the controller is kept in the static field.
        controller = Robolectric.buildActivity(expected, started[0]).setup();
        return expected.cast(controller.get());
    }

    /**
     * Returns the latest dialog if it is a support AlertDialog. It returns null when no dialog has
     * been shown or the latest one is another kind, so callers check for null before isShowing.
     */
    protected static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? (AlertDialog) d : null;
    }

    /**
     * which is one of the DialogInterface.BUTTON_ constants. Idling afterwards runs what the click
     * posted before the test goes on.
     */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first. A TextView, buttons and edit fields included, contributes its text plus a
     * space; a ViewGroup contributes its children's texts in order; any other view contributes
     * nothing.
     */
    private static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Depth-first in child order; returns the first EditText it meets, or null when the tree holds
     * none.
     */
    protected static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Launches the app and answers the endpoint prompt with the stand-in's URL. */
    protected SplashActivity launch() throws Exception {
        // The prompt appears after setup returns, so it is waited for rather than read at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("endpoint prompt", () -> dialog() != null && dialog().isShowing());
        AlertDialog prompt = dialog();
        // The URL goes into the first edit field in the dialog's view tree, and the positive
        // button confirms it.
        firstEditText(prompt.getWindow().getDecorView()).setText(server.url());
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        return splash;
    }

    /** The code the stand-in printed for the last SMS it sent. */
    protected String smsCode() throws Exception {
        // Captures the run of non-whitespace characters after the marker.
        final Pattern code = Pattern.compile("Your wallet code:(\\S+)");
        final String[] found = new String[1];
        waitFor("the SMS code", () -> {
            Matcher m;
            // The console is matched under the lock and every match is walked, so found[0] ends on
            // the last code printed, which is the most recent SMS when several were sent.
            synchronized (console) { m = code.matcher(console.toString()); }
            while (m.find()) found[0] = m.group(1);
            return found[0] != null;
        });
        return found[0];
    }

    /** Registers as a person would: number typed, terms ticked, the SMS code typed in. */
    protected RegisterActivity typeNumber(SplashActivity splash) throws Exception {
        // Registration is the activity the splash screen starts once the endpoint is set.
        RegisterActivity register = next(splash, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.msisdn)).setText("821234567");
        // The terms are ticked before the request button is pressed.
        register.findViewById(R.id.chkTermsConditions).performClick();
        register.findViewById(R.id.requestSmsButton).performClick();
        // Waiting for the code entry layout keeps smsCode from racing the SMS request.
        waitFor("code entry", () -> register.findViewById(R.id.enterCodeLayout).getVisibility() == View.VISIBLE);
        return register;
    }

    /** Launch, register with a typed code, skip adding a card: Home. */
    protected HomeActivity registerToHome() throws Exception {
        // Each step returns what the next one needs: first the splash screen, then the
        // registration screen.
        RegisterActivity register = typeNumber(launch());
        ((EditText) register.findViewById(R.id.smsCodeEditText)).setText(smsCode());
        // Validating the code leads to the add-card question that skipAddCard answers.
        register.findViewById(R.id.validateSmsCodeButton).performClick();
        return skipAddCard(register);
    }

    protected static HomeActivity skipAddCard(RegisterActivity register) throws Exception {
        // Waits for a showing dialog whose negative button reads Skip, so progress or other
        // dialogs shown earlier are passed over. contentEquals compares the button's CharSequence
        // directly.
        waitFor("the add-card question", () -> dialog() != null && dialog().isShowing()
                && dialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null
                && "Skip".contentEquals(dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText()));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // The home screen is expected to be started from the registration screen after the skip.
        return next(register, HomeActivity.class);
    }
}
