/*
 * Each test gets a fresh PaymentServer, a reset database helper and a device registered through
 * the real session calls. System.out is copied into a buffer, so codes the server prints (SMS
 * codes, one-time PINs) can be read back by last(). Tests drive screens with start(), which builds
 * an activity, and next(), which polls for the intent it or the application started while the main
 * looper and background tasks run. waitFor() is the polling loop under both. linkCard,
 * validateWithThreeDSecure and bankAnswers chain these, and stopServer waits for the AsyncTask
 * pool to drain before the next test.
 */
package com.dravalor.masterpasslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalor.messages.CardResponse;
import com.dravalor.masterpasslibrary.repository.DatabaseHelper;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.model.CardRequest;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup for the payment-screen tests: the server stand-in on 127.0.0.1 (port from the
 * stub.port setting, 0 = any free port), the app pointed at it through its dev endpoint, a registered
 * device, and helpers that do what the person, the camera or the bank's page would do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
    /**
     * Numbers the tests link through linkCard; the PIN test types MAESTRO's last four digits as
     * the PIN.
     */
    static final String MAESTRO = "5000000000000611";
    static final String MASTERCARD = "5100000000000511";

    /**
     * Both take group 1 from the captured console text. The first takes the token after "code:" up
     * to whitespace; the second takes the digits after "one-time PIN for card ...: ".
     */
    private static final Pattern SMS_CODE = Pattern.compile("code:(\\S+)");
    private static final Pattern OTP = Pattern.compile("one-time PIN for card [^:]*: (\\d+)");

    protected PaymentServer server;
    protected Context context;
    /** The validation screen the last linked card asked for, if any. */
    protected Intent validation;
    /**
     * Holds everything printed during the test, fed by Tee; out keeps the original stream for
     * stopServer to restore.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServerAndRegister() throws Exception {
        out = System.out;
        // Autoflush and Tee keep output visible on the real console while the buffer fills.
        System.setOut(new PrintStream(new Tee(out, console), true));
        // stub.codes names the codes file, resolved against the working directory when relative.
        server = new PaymentServer(Integer.getInteger("stub.port", 0),
                Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
        context = RuntimeEnvironment.getApplication();
        // Each test is a fresh device: the database helper singleton must not outlive the last one.
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // The dev URL is saved before initServices, so the services are created against this
        // server.
        AppUtils.saveStringPreference(context, "dev_url", server.url());
        AppUtils.initServices(context);
        // A ConnectionException from openSession is taken as an unregistered device: the SMS is
        // requested, the code it prints is used to activate, and the session is opened again. A
        // NetworkException on that second try is answered by accepting the terms with updateTc.
        try {
            HomeActivity.environment.openSession();
        } catch (ConnectionException notRegistered) {
            HomeActivity.environment.sendSms("27821234567");
            HomeActivity.environment.activateSession(last(SMS_CODE));
            try {
                HomeActivity.environment.openSession();
            } catch (NetworkException terms) {
                HomeActivity.environment.updateTc();
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app's background tasks end once the server is gone; none may start a screen in the next test.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> tasks.getActiveCount() == 0);
        // Restored only after the wait, so output from the last tasks is still captured.
        System.setOut(out);
    }

    /** Links a card on the server and stores the card list as the app does; the card becomes the default. */
    protected com.dravalor.masterpasslibrary.data.Card linkCard(String number) throws Exception {
        // Every card is linked with the same CVV and the expiry 12/35.
        CardRequest request = new CardRequest();
        request.cardNumber = number;
        request.cvv = "123";
        request.expiryMonth = "12";
        request.expiryYear = "35";
        CardResponse response = HomeActivity.environment.linkCard(request);
        // Storing a card list starts the validation a new card asks for (from the screen that stored it); keep that intent.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DataSyncHelper.saveCardList(response.getCardList(), screen);
        // Drains every started intent and keeps the last one. When none is started, validation
        // keeps its earlier value.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; )
            validation = i;
        for (com.dravalor.masterpasslibrary.data.Card card : LocalDatabase.getAllCards()) {
            // Non-digits are stripped from the hint and matched against the end of the number: a
            // hint whose digits are 0611 matches MAESTRO.
            if (number.endsWith(card.cardHint.replaceAll("\\D", ""))) {
                LocalDatabase.setDefaultCard(card);
                return card;
            }
        }
        // Reached when no stored card's hint fits the number.
        throw new AssertionError("card not stored: " + number);
    }

    /**
     * Validates the last linked card as its validation screen asks (3-D Secure): the person confirms,
     * the bank's page answers, the CVV is typed; returns the result dialog's message.
     */
    protected String validateWithThreeDSecure() throws Exception {
        // Uses the intent linkCard kept, so linkCard must have run first and asked for validation.
        ValidationActivity validate = start(ValidationActivity.class, validation);
        validate.validateCard(null);
        Validate3DsActivity threeDs = start(Validate3DsActivity.class, next(validate, Validate3DsActivity.class));
        bankAnswers(threeDs.webView);
        // next(..., type) passes over any other screen started on the way.
        Validate3DsCompleteActivity complete = start(Validate3DsCompleteActivity.class, next(threeDs, Validate3DsCompleteActivity.class));
        ((EditText) complete.findViewById(R.id.cvv_input)).setText("123");
        complete.authProceed(null);
        // Waits for a dialog message with this prefix, then returns the full text for callers to
        // assert.
        waitFor(() -> message().startsWith("Card Authenticat"));
        return message();
    }

    /** The message of the dialog shown last ("" when none). */
    protected static String message() {
        // getLatestDialog is read twice. A dialog without an android.R.id.message view gives the
        // same empty result as no dialog.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Whether a stored receipt is the successful payment to the merchant. */
    protected static boolean paid(String merchant) {
        // A receipt counts only when its preview1 equals the merchant name and its status is
        // exactly SUCCESS.
        for (com.dravalor.masterpasslibrary.data.BillingAddress receipt : LocalDatabase.getAllReceipts())
            if (merchant.equals(receipt.getPreview1()) && "SUCCESS".equals(receipt.getStatus())) return true;
        return false;
    }

    /** The product QueryActivity looks up for a typed code, as it hands it to the next screen. */
    protected Intent query(String code) throws Exception {
        // Returns whatever QueryActivity starts first, so the intent may name ProductActivity or
        // VasActivity depending on the code.
        Intent intent = new Intent(context, QueryActivity.class).putExtra("code", code).putExtra("method", "MANUAL");
        return next(start(QueryActivity.class, intent));
    }

    /** Brings up a screen; what earlier screens started is dropped, since next() takes the latest start first. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // Clearing first keeps an earlier screen's pending starts from being taken by next() as
        // this one's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // setup() takes the activity through create, start and resume before it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the given one (or the application) starts, waited for while tasks run. */
    protected Intent next(Activity from) throws Exception {
        // A one-element array, because the lambda can only assign through an effectively final
        // reference.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // handed out once.
            found[0] = shadowOf(from).getNextStartedActivity();
            // Starts made through the application context land on the application's shadow, so
            // that list is checked when the activity has none.
            if (found[0] == null) found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return found[0] != null;
        });
        return found[0];
    }

    /** The next started activity of the given type; screens started on the way (validation, home) are passed over. */
    protected Intent next(Activity from, Class<? extends Activity> type) throws Exception {
        // No limit of its own: when nothing more is started, the inner next() times out after 20
        // seconds with an AssertionError.
        while (true) {
            Intent intent = next(from);
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
    }

    /**
     * Runs every task queued on the main looper so far; background threads are not waited for.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's background tasks work, until the condition holds (20 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock and checked before each pass. Each pass idles the looper and
        // sleeps 20 ms, so background threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
        // One last idle, so work posted along with the condition becoming true also runs.
        idle();
    }

    /**
     * What the bank's page does in the WebView: posts the loaded form to the ACS with the one-time
     * PIN the stand-in printed and hands the PaRes it returns to the page's bridge object, Nix.
     */
    protected void bankAnswers(WebView webView) throws Exception {
        // Waits until the screen has loaded its HTML through loadData.
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        String html = shadowOf(webView).getLastLoadData().data;
        // The regexes expect single-quoted attributes; find() fails with the whole page if one is
        // missing.
        String acs = find(html, "action='([^']*)'");
        // MD is sent empty, and otp is the latest one-time PIN the server printed.
        String form = "PaReq=" + enc(find(html, "name='PaReq' value='([^']*)'"))
                + "&TermUrl=" + enc(find(html, "name='TermUrl' value='([^']*)'")) + "&MD=&otp=" + enc(last(OTP));
        // The ACS URL is called directly over HTTP, as the page's form submit would; its response
        // page carries PaRes.
        HttpURLConnection http = (HttpURLConnection) new URL(acs).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        String page = read(http.getInputStream());
        String paRes = find(page, "name='PaRes' value='([^']*)'");
        // The bridge's class is not known here, so handle(String) is found and invoked by
        // reflection. assertNotNull fails first if the screen never added Nix.
        Object bridge = shadowOf(webView).getJavascriptInterface("Nix");
        assertNotNull(bridge);
        bridge.getClass().getMethod("handle", String.class).invoke(bridge, paRes);
        // Lets the main-thread work that the bridge call posts run before the caller goes on.
        idle();
    }

    /**
     * Polls until the pattern occurs anywhere in the captured output, then returns group 1 of its
     * latest occurrence. An older code is therefore passed over once a newer one has been printed.
     */
    private String last(Pattern pattern) throws Exception {
        final String[] value = new String[1];
        waitFor(() -> {
            Matcher m = pattern.matcher(console.toString());
            while (m.find()) value[0] = m.group(1);
            return value[0] != null;
        });
        return value[0];
    }

    /**
     * Returns group 1 of the first match; a miss raises an AssertionError quoting the regex and
     * the text.
     */
    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) throw new AssertionError(regex + " not in " + text);
        return m.group(1);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Writes every byte to both streams: the real console first, then the buffer.
     */
    private static final class Tee extends OutputStream {
        private final OutputStream a, b;
        Tee(OutputStream a, OutputStream b) { this.a = a; this.b = b; }
        @Override public void write(int c) throws java.io.IOException { a.write(c); b.write(c); }
        @Override public void write(byte[] buf, int off, int len) throws java.io.IOException { a.write(buf, off, len); b.write(buf, off, len); }
    }

    /** The step meets newer terms on a new session, a failure other than the network's: its retry is offered. */
    protected void offersRetry(Runnable step) throws Exception {
        // Set only for the length of the step. initServices runs again so the new session meets
        // the changed terms, and the finally clears the property whatever happens.
        System.setProperty("stub.termsVersion", "2");
        try {
            AppUtils.initServices(context);
            step.run();
            waitFor(() -> message().equals(context.getString(R.string.could_not_send)));
        } finally {
            System.clearProperty("stub.termsVersion");
        }
    }

    /** The stand-in restarts on its port with its state gone: this device is no longer registered. */
    protected void restartServer() throws Exception {
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        // Reusing the port keeps the dev URL the app saved valid, while the new server knows
        // nothing of the device.
        server = new PaymentServer(port, Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
    }
}
