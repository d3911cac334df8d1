package com.dravalor.stub;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.SplashActivity;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the payment server stand-in and runs the app from its launcher
 * activity under Robolectric, which stands for the device. It does what the host and a person would
 * do (grant the permission, type the endpoint, a phone number and the SMS code the stand-in prints)
 * and prints every screen it reaches; the last one is saved as target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final Pattern SMS_CODE = Pattern.compile("code:(\\S+)");
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Test
    public void start() throws Exception {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new Tee(out, console), true));
        PaymentServer server = new PaymentServer(Integer.getInteger("stub.port", 8089),
                Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Activity current = splash.get();
            settle(current, 1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.proceed) != null) {
                print(current);
                dialog.findViewById(R.id.proceed).performClick();
                // The system's permission dialog: the person allows it, the splash resumes.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
                splash.get().onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE},
                        new int[]{PackageManager.PERMISSION_GRANTED});
                splash.pause().resume();
                settle(current, 500);
            }
            print(current);
            dialog = ShadowDialog.getLatestDialog();
            EditText endpoint = dialog == null ? null : first(dialog.getWindow().getDecorView(), EditText.class);
            if (endpoint != null) {
                endpoint.setText(server.url());
                System.out.println("> typed endpoint " + endpoint.getText());
                click(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            for (int step = 0; step < 12; step++) {
                Activity next = follow(current, 15000);
                if (next == null) break;
                current = next;
                if (current.getClass().getSimpleName().equals("RegisterActivity")) {
                    print(current);
                    register(current);
                } else if (current.getClass().getSimpleName().equals("HomeActivity")) {
                    settle(current, 1500);
                    print(current);
                    // The person opens the drawer with the toolbar's navigation button.
                    first(current.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
                    frames(current, 1000);
                    System.out.println("> tapped the navigation button");
                    print(current);
                    break;
                }
            }
            screenshot(current);
        } finally {
            server.stop();
            System.setOut(out);
        }
    }

    /** Types a phone number and, once the stand-in has "sent" it, the SMS code. */
    private void register(Activity register) throws Exception {
        ((EditText) register.findViewById(R.id.msisdn)).setText(System.getProperty("start.msisdn", "821234567"));
        CheckBox terms = register.findViewById(R.id.chkTermsConditions);
        if (terms != null && !terms.isChecked()) terms.performClick();
        System.out.println("> typed phone number, accepted terms, tapped request");
        register.findViewById(R.id.requestSmsButton).performClick();
        String code = null;
        for (int i = 0; i < 100 && code == null; i++) {
            settle(register, 100);
            Matcher m = SMS_CODE.matcher(console.toString());
            while (m.find()) code = m.group(1);
        }
        print(register);
        if (code == null) return;
        ((EditText) register.findViewById(R.id.smsCodeEditText)).setText(code);
        System.out.println("> typed SMS code " + code + ", tapped validate");
        register.findViewById(R.id.validateSmsCodeButton).performClick();
        // Registered without cards, the app offers to add one: the person skips to Home.
        for (int i = 0; i < 150; i++) {
            settle(register, 100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()
                    && ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).isShown()) {
                print(register);
                System.out.println("> tapped " + ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
                click(dialog, DialogInterface.BUTTON_NEGATIVE);
                return;
            }
        }
    }

    /** Waits until the activity (or the application) starts another one and brings it up. */
    private Activity follow(Activity from, long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            settle(from, 100);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(cls, next).setup().get();
                settle(a, 300);
                return a;
            }
        }
        return null;
    }

    /** Lets the main looper and the app's background tasks run for a while. */
    private static void settle(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The display drawing frames, so that animations (the drawer sliding in) run. */
    private static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private void print(Activity activity) {
        StringBuilder s = new StringBuilder();
        texts(activity.getWindow().getDecorView(), s);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            s.append("\n  [dialog]");
            texts(dialog.getWindow().getDecorView(), s);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + s);
    }

    private static void texts(View v, StringBuilder s) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            s.append("\n  ").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
    }

    private static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    private static void click(Dialog dialog, int which) {
        if (dialog instanceof android.support.v7.app.AlertDialog)
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        else
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/screen.png");
        file.getParentFile().mkdirs();
        try (OutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static final class Tee extends OutputStream {
        private final OutputStream a, b;
        Tee(OutputStream a, OutputStream b) { this.a = a; this.b = b; }
        @Override public void write(int c) throws java.io.IOException { a.write(c); b.write(c); }
        @Override public void write(byte[] buf, int off, int len) throws java.io.IOException { a.write(buf, off, len); b.write(buf, off, len); }
    }
}
