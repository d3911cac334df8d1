/*
 * Takes a payment request from another app, a link or an NFC tag, pulls a payment code and an
 * optional return URL out of the launching intent, starts the register task and reports the
 * outcome to the caller. onResume drives the flow: once the phone-state permission is held, and
 * only on the first pass, it calls handleIntent and, if the data passed its checks, starts
 * App2AppRegisterTask. handleIntent fills paymentCode, hasReturnUrl and the static returnUrl and
 * publishes this activity through the static instance field. finishWithResult reads that same
 * state to either open the return URL with a status or set an activity result.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.fragment.ConfirmDialog;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class App2AppActivity extends AppCompatActivity {
    String intentAction;
    Uri intentData;
    /**
     * Set to this activity only after handleIntent gets past its checks without an early return;
     * being public and static, it outlives the activity and is reachable from any class.
     */
    public static App2AppActivity instance;
    /**
     * Static, so it keeps its value across activity instances; the literal INVALID is the sentinel
     * that finishWithResult checks to skip the redirect.
     */
    public static String returnUrl = "INVALID";
    String paymentCode;
    /**
     * Set true at the end of a successful handleIntent and false again in finishWithResult after a
     * result is set or a redirect is started.
     */
    public boolean inProgress = false;

    /**
     * True for view and NFC launches, which finishWithResult answers by opening the return URL;
     * false for the purchase action and for any unrecognized action, which are answered with
     * setResult.
     */
    public boolean hasReturnUrl = false;
    /**
     * Starts true and is only ever cleared; onResume reads it right after handleIntent to decide
     * whether to start the register task.
     */
    public boolean dataValid = true;
    boolean addCardOnRegister = false;
    /**
     * Context used by showTermsDialog for its dialog builder and views.
     */
    Activity hostActivity = this;
    /**
     * Created in handleIntent; onResume treats null here as "intent not handled yet", so later
     * resumes do not parse the intent or start the register task a second time.
     */
    AlertDialog loadingDialog;


    private AlertDialog.Builder termsDialogBuilder;

    /**
     * Builds a dialog with the message stacked above a WebView that loads the terms_url string
     * resource with JavaScript on. It cannot be cancelled, and Accept and Close share one
     * App2AppTermsListener.
     */
    void showTermsDialog(String message) {
        termsDialogBuilder = new AlertDialog.Builder(hostActivity);

        WebView wv = new WebView(hostActivity);

        String url = hostActivity.getString(R.string.terms_url);
        wv.loadUrl(url);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new LoadingWebViewClient(this));

        LinearLayout ll = new LinearLayout(hostActivity);
        TextView tv = new TextView(hostActivity);
        ll.setOrientation(LinearLayout.VERTICAL);
        tv.setText(message);

        ll.addView(tv);
        ll.addView(wv);

        termsDialogBuilder.setView(ll);
        App2AppTermsListener listener = new App2AppTermsListener(this);
        try {
            termsDialogBuilder.setTitle("T&C's Updated")
                    .setCancelable(false)
                    .setPositiveButton("Accept", listener)
                    .setNegativeButton("Close", listener).show();

        } catch (Exception ex) {
            // A failure to build or show the dialog is only logged under the MMSA tag, so the user
            // then sees no dialog at all.
            Log.e("MMSA", ex.getMessage());
        }


    }

    /**
     * Cannot be cancelled, so its single OK button, routed to App2AppFinishListener, is the only
     * way to leave it.
     */
    final void showMessageDialog(String message, String title) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(getString(R.string.ok), new App2AppFinishListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Parses the launching intent by action: the purchase action reads the code extra, ACTION_VIEW
     * reads the URI path or query, and NDEF_DISCOVERED reads the URI query. Each failure path
     * clears dataValid, shows the invalid-data dialog and returns before instance and inProgress
     * are set. An action outside these three matches no branch and still reaches initialization
     * with no code parsed.
     */
    private void handleIntent() {
        try {
            addCardOnRegister = getIntent().getBooleanExtra("add_card_on_register", false);

            AppUtils.initServices(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setView(R.layout.loading_dialog);

            loadingDialog = builder.create();

            loadingDialog.setMessage(getString(R.string.please_wait_));
            loadingDialog.setCancelable(false);

            // The loading dialog stays up on the invalid-data paths too; within this class it is
            // only dismissed in finishWithResult.
            loadingDialog.show();

            intentData = getIntent().getData();
            intentAction = getIntent().getAction();
            // A null action, e.g. an explicit intent started without setAction, counts as invalid
            // data.
            if (intentAction == null) {
                dataValid = false;

                showInvalidDataDialog(this);
                return;
            }

            // In-app launch: the caller passes the code extra and gets the outcome through
            // setResult, so no return URL is involved.
            if ("com.dravalor.android.Purchase".equals(intentAction)) {
                //get the payment code
                paymentCode = getIntent().getStringExtra("code");
                if (paymentCode == null) {
                    //show error
                    dataValid = false;

                    showInvalidDataDialog(this);
                    return;
                }
                hasReturnUrl = false;
            } else if (Intent.ACTION_VIEW.equals(intentAction)) {
                intentData = getIntent().getData();
                if (intentData == null) {
                    //show error
                    dataValid = false;

                    showInvalidDataDialog(this);
                    return;
                } else {
                    hasReturnUrl = true;
                    // For the listed custom schemes the data travels in the path: the first
                    // segment is the payment code and an optional second segment is the return
                    // URL. For example, a path of /ABC123/X gives paymentCode ABC123 and candidate
                    // URL X, which is kept only if URLUtil.isValidUrl accepts it.
                    if (intentData != null && intentData.getScheme() != null
                            && (intentData.getScheme().equalsIgnoreCase("masterpass.app.scheme")
                            || intentData.getScheme().equalsIgnoreCase("mobilepayment.app.scheme")
                            || intentData.getScheme().equalsIgnoreCase("masterpass.nedbank.scheme")
                            || intentData.getScheme().equalsIgnoreCase("masterpass.sbsa.scheme")
                            || intentData.getScheme().equalsIgnoreCase("masterpass.capitec.scheme")
                            || intentData.getScheme().equalsIgnoreCase("masterpass.absa.scheme")
                            || intentData.getScheme().equalsIgnoreCase("masterpass.liberty.scheme")
                            || intentData.getScheme().equalsIgnoreCase("masterpass.kcb.scheme")
                            || intentData.getScheme().equalsIgnoreCase("masterpass.soldipay.scheme"))) {

                        List<String> pathSegments = intentData.getPathSegments();
                        //check if there are path segments
                        if (pathSegments.size() == 0) {
                            //show error
                            try {
                                AppUtils.showSnackbar(findViewById(android.R.id.content), "Missing data, please contact merchant", 0);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dataValid = false;
                            showInvalidDataDialog(this);
                            return;
                        }
                        paymentCode = pathSegments.get(0);
                        // Reset because returnUrl is static and may still hold the value from an
                        // earlier launch; without a second segment it stays INVALID.
                        returnUrl = "INVALID";

                        if (pathSegments.size() > 1) {
                            //merchant return url path
                            returnUrl = pathSegments.get(1);
                            // An empty or malformed second segment falls back to the sentinel, so
                            // finishWithResult just finishes without redirecting.
                            if (returnUrl == null || returnUrl.isEmpty()) {
                                returnUrl = "INVALID";
                            }
                            if (!URLUtil.isValidUrl(returnUrl)) {
                                returnUrl = "INVALID";
                            }
                        }
                    } else {
                        // Any other scheme carries code and returnUrl as query parameters;
                        // getQueryParameter gives null when one is absent, and isValidUrl rejects
                        // null, so a missing return URL becomes INVALID.
                        paymentCode = intentData.getQueryParameter("code");
                        returnUrl = intentData.getQueryParameter("returnUrl");
                        if (!URLUtil.isValidUrl(returnUrl)) {
                            returnUrl = "INVALID";
                        }
                    }


                }
            } else if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intentAction)) {
                intentData = getIntent().getData();
                if (intentData == null) {
                    //show error
                    dataValid = false;

                    showInvalidDataDialog(this);
                    return;
                }

                // NFC tags use the same query-parameter form, and their outcome is always sent
                // through the return URL.
                hasReturnUrl = true;
                paymentCode = intentData.getQueryParameter("code");
                returnUrl = intentData.getQueryParameter("returnUrl");
                if (!URLUtil.isValidUrl(returnUrl)) {
                    returnUrl = "INVALID";
                }
            }

            // Reached only when no early return fired; publishes this activity and marks the flow
            // started before AppUtils.initialize runs.
            instance = this;
            inProgress = true;

            AppUtils.initialize(this, true);
        } catch (Exception ie) {
            dataValid = false;

            showInvalidDataDialog(this);
        }
    }

    /**
     * Below Honeycomb this imitates recreate by finishing and relaunching the same intent with
     * animations suppressed on both sides. Either way the new instance starts with a null
     * loadingDialog, so its onResume parses the intent again.
     */
    public void restart() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        } else {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Sets no content view and starts no work; everything begins in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unlike the other dialogs here it stays cancelable; its only button goes to
     * App2AppCancelListener.
     */
    public void showInvalidDataDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        App2AppCancelListener cancelListener = new App2AppCancelListener(this);

        builder.setTitle(context.getString(R.string.app_name))
                .setMessage("Invalid data Supplied")
                .setNegativeButton(context.getString(R.string.ok), cancelListener)
                .show();
    }

    /**
     * Needs loadingDialog, so it must run after handleIntent. The branch depends on hasReturnUrl,
     * and the flag order differs between branches: with both flags true the URL branch sends
     * FAILED, while the setResult branch returns code 1.
     */
    public void finishWithResult(boolean isCancelled, boolean isFailed, Long transactionId) {
        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (hasReturnUrl) {
            if (App2AppActivity.returnUrl == null
                    || App2AppActivity.returnUrl.isEmpty()
                    || "INVALID".equals(App2AppActivity.returnUrl)) {

                // A missing or sentinel URL ends the activity with no redirect, and this return
                // leaves inProgress untouched.
                finish();
                return;
            }

            Intent intent;
            if (isFailed) {
                // AppUtils.appendStatusQuery adds the status word and transaction id, and the
                // resulting URI is opened with ACTION_VIEW.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppUtils.appendStatusQuery(App2AppActivity.returnUrl, "FAILED", transactionId)));
            } else if (isCancelled) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppUtils.appendStatusQuery(App2AppActivity.returnUrl, "CANCELED", transactionId)));
            } else {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppUtils.appendStatusQuery(App2AppActivity.returnUrl, "SUCCESS", transactionId)));
            }

            startActivity(intent);
        } else {

            // Result codes are 1 for cancelled, 2 for failed and RESULT_OK for success; only
            // success carries the transactionId extra.
            Intent intent = new Intent();
            if (isCancelled) {
                setResult(1, intent);
            } else if (isFailed) {
                setResult(2, intent);
            } else {
                intent.putExtra("transactionId", transactionId);
                setResult(RESULT_OK, intent);
            }
        }
        inProgress = false;
        finish();
    }

    /**
     * Retry and Cancel both go to the same App2AppDialogListener.
     */
    public void showNetworkErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        App2AppDialogListener listener = new App2AppDialogListener(this);

        builder.setTitle(context.getString(R.string.network_error))
                .setMessage(context.getString(R.string.could_not_send))
                .setPositiveButton(context.getString(R.string.retry), listener)
                .setNegativeButton(context.getString(R.string.cancel), listener)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 2 is handled: anything other than a grant of the first permission
        // finishes the activity, and other codes are ignored.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    finish();
                }

                return;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears SplashActivity's static instance on every resume, before the permission check.
        SplashActivity.instance = null;

        //check read phone state permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the intent is not handled on this resume;
            // PhonePermissionRequest runs when the user proceeds, and handling waits for a resume
            // where the permission is held.
            ConfirmDialog confirm = new ConfirmDialog(this);
            confirm.setMessage(getString(R.string.permissionRequest));
            confirm.setOnProceed(new PhonePermissionRequest(this));
            confirm.show();
        } else if (loadingDialog == null) {
            handleIntent();

            if (dataValid) {
                //proceed with login
                new App2AppRegisterTask(this).execute();
            }
        }
    }

}
