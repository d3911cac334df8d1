/*
 * Startup screen. onCreate starts the logo animations, resets the "authed" preference to false and
 * starts Crashlytics through Fabric. Each resume asks for READ_PHONE_STATE through a ConfirmDialog
 * until it is granted. The first resume with the permission runs runStartupChecks once, which sets
 * up services. It then either asks for an endpoint URL when default_system is 2, or warns on a
 * rooted device, or otherwise starts SplashTask. openHome replaces the whole task with
 * HomeActivity.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.dravalor.masterpasslibrary.fragment.ConfirmDialog;
import com.dravalor.masterpasslibrary.tasks.SplashTask;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.RootDetector;
import com.dravalor.vodapay.masterpass.R;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so the newest instance wins; no code here clears it.
     */
    public static SplashActivity instance;
    /**
     * Becomes true once back is pressed and is exposed through getBackPressed for other code to
     * read.
     */
    private boolean backPressed = false;
    /**
     * Makes runStartupChecks run at most once per instance, however often the screen resumes.
     */
    private boolean started = false;

    private void runStartupChecks() {
        AppUtils.initServices(this);

        // default_system must parse as an integer, or this throws NumberFormatException.
        if (2 == Integer.parseInt(getString(R.string.default_system))) {
            final EditText txtUrl = new EditText(this);
            String url = AppUtils.getStringPreference(this, "dev_url");
            txtUrl.setInputType(InputType.TYPE_CLASS_TEXT);
            // A blank saved "dev_url" is replaced by a built-in default. The dialog cannot be
            // cancelled, so Connect, handled by SplashUrlDialogListener, is the only way forward.
            txtUrl.setText(url.isEmpty() ? "https://endpoint.example/nix" : url);
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Select Endpoint").setView(txtUrl).setCancelable(false).setPositiveButton("Connect", new SplashUrlDialogListener(this, txtUrl)).show();
        } else {
            // The root check applies only outside endpoint-selection mode. Continuing past the
            // warning goes through SplashRetryListener.
            if (RootDetector.isRooted()) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                        .setMessage("Your device appears to be Rooted. It can potentially compromise the security of this app. Are you sure you want to continue at own risk?")
                        .setTitle("Security Warning")
                        .setPositiveButton("Yes, continue at own risk", new SplashRetryListener(this))
                        .setCancelable(false);

                alertDialog.show();
            } else
                new SplashTask(this).execute();
        }
    }

    private void startAnimations() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // Reset before starting so the animation always plays from the beginning.
        animation.reset();
        final LinearLayout linLay = (LinearLayout) findViewById(R.id.lin_lay);
        linLay.clearAnimation();
        linLay.startAnimation(animation);

        final Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate);
        translate.reset();
        final ImageView logo = (ImageView) findViewById(R.id.logo);
        logo.clearAnimation();
        logo.startAnimation(translate);
    }

    public void initCrashlytics() {
        Fabric.with(new Fabric.Builder(this).
                kits(new Kit[]{new Crashlytics()}).
                debuggable(true).
                build());
    }

    public void openHome(final Context cntxt) {
        final Intent toHome = new Intent(cntxt, HomeActivity.class);
        // Clearing the task removes this screen from the back stack, and finish ends it as well.
        toHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(toHome);
        finish();
    }

    public void setBackPressed(boolean pressed) {
        backPressed = pressed;
    }

    public boolean getBackPressed() {
        return backPressed;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onBackPressed() {
        // Recorded before super.onBackPressed, which finishes the activity.
        setBackPressed(true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashActivity.instance = this;
        setContentView(R.layout.activity_splash_new);
        startAnimations();
        // Cleared on every launch of this screen.
        AppUtils.saveBooleanPreference(this, "authed", false);
        initCrashlytics();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result, such as a cancelled request, or a denial finishes the screen. A
                // grant does nothing here, and the resume that follows runs the startup checks.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume; runStartupChecks runs on the first resume with the permission
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(getString(R.string.permissionRequest));
            dialog.setOnProceed(new SplashPermissionRunnable(this));
            dialog.show();
        } else if (!started) {
            started = true;
            runStartupChecks();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
