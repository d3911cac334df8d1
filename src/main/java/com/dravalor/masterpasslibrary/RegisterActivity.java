/*
 * Registers a mobile number in two stages on one screen. First the user picks a country code and
 * enters a number, and RegisterSendCodeTask sends a code by SMS; then RegisterValidateCodeTask
 * checks the five-digit code. Those tasks and the listener classes are given this activity (or
 * reach the static instance) to read fields such as fullMobileNumber and activationCode and to
 * switch views. An SMS receiver can fill in the code through onResult, which validates it at once.
 * After registration the user goes home if any cards are stored, or is offered to add one. With
 * the "app2app" extra, leaving also reports through App2AppActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravalor.masterpasslibrary.adapter.CountryAdapter;
import com.dravalor.masterpasslibrary.callbacks.ResultListener;
import com.dravalor.masterpasslibrary.callbacks.SmsReceiver;
import com.dravalor.masterpasslibrary.data.CountryCellCode;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class RegisterActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultListener {

    public static RegisterActivity instance;
    /**
     * fullMobileNumber is the country code plus the normalized number, and activationCode is the
     * typed SMS code; each is set before its task runs.
     */
    String activationCode, fullMobileNumber;
    /**
     * Must be assigned before onRegistrationComplete runs, since that calls isShowing on it.
     */
    AlertDialog progressDialog;

    // App-to-app specific variables. Redundant if flow is not app-to-app
    String code;
    String action;
    Uri dataUri;

    // SMS autofill
    SmsReceiver smsReceiver = new SmsReceiver();

    // Views
    EditText mobileNumberField;
    Spinner countrySpinner;
    public EditText countryCodeField;
    public EditText smsCodeField;
    public TextView sendToText;
    LinearLayout sendMsisdnLayout, enterCodeLayout;
    Button requestSmsButton, validateSmsCodeButton;
    private FirebaseAnalytics analytics;
    private CheckBox termsCheckBox;

    /**
     * Set from the "app2app" extra; only when it is true are the code, data and action extras
     * read.
     */
    boolean app2AppFlow = false;

    final void requestSmsRetriever() {
        // Asks Play services to start listening for the verification SMS, which is then delivered
        // to a broadcast receiver.
        SmsRetriever.getClient(this).startSmsRetriever();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void sendMobileNumber() {
        try {
            // Only leading zeros are removed, so "0821234567" becomes "821234567"; an input of
            // zeros alone becomes empty and later fails the length check.
            String mobileNumber = mobileNumberField.getText().toString().replaceAll("^0*", "");
            // A number typed with its country code is cut back: with code "27", "27821234567"
            // becomes "821234567", and the field is updated to show it.
            if (mobileNumber.startsWith(countryCodeField.getText().toString())) {
                mobileNumber = mobileNumber.substring(countryCodeField.getText().toString().length());
                mobileNumberField.setText(mobileNumber);
            }
            // After stripping, only 8 to 13 characters pass; otherwise the field shows an error
            // and nothing is sent.
            if (mobileNumber.length() < 8) {
                mobileNumberField.setError("Invalid mobile number, too short");
                return;
            } else if (mobileNumber.length() >= 14) {
                mobileNumberField.setError("Invalid mobile number, too long");
                return;
            }

            // For example, "27" plus "821234567" gives "27821234567", which is also shown as the
            // number the code is sent to.
            fullMobileNumber = countryCodeField.getText().toString() + mobileNumber;
            sendToText.setText(fullMobileNumber);

            AppUtils.hideKeyboard(this);
            RegisterSendCodeTask taskSendCode = new RegisterSendCodeTask(this);
            taskSendCode.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAddCardDialog() {

        // Built on the static instance, which is this activity once onCreate has run.
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setMessage(getString(R.string.want_to_add_card))
                .setTitle(getString(R.string.success_register)).setCancelable(false)
                .setPositiveButton("Yes", new RegisterAddCardListener(this))
                .setNegativeButton("Skip", new RegisterSkipListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDone() {

    }

    /**
     * Fills in the code received by SMS and validates it
     */
    @Override
    public void onResult(String res) {
        if (smsReceiver != null)
            unregisterReceiver(smsReceiver);
        AppUtils.hideKeyboard(this);
        // The received text goes into the field and through the same five-character check as a
        // manual tap.
        smsCodeField.setText(res);
        validateSmsCode(null);
    }

    protected void handleAppToAppBack() {

        // The superclass back handling runs first; App2AppActivity is told only when this screen
        // came from that flow and that activity still exists.
        super.onBackPressed();
        if (app2AppFlow && App2AppActivity.instance != null) {
            App2AppActivity.instance.finishWithResult(true, false, null);
        }
    }

    public void onRegistrationComplete() {
        // Skips the dismissal when the activity is already gone and catches its errors, so the
        // next step always runs.
        if (!AppUtils.isActivityGone(this) && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With at least one stored card the user goes straight to HomeActivity and this screen
        // closes; otherwise the dialog asks whether to add one.
        if(LocalDatabase.getAllCards().size() > 0) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            // Ask user to add card for registration complete when no cards set up before
            showAddCardDialog();
        }
    }

    public void cancelRegister(View view) {
        finish();
        // Unlike the back path, this reports whenever App2AppActivity exists, whatever app2AppFlow
        // holds.
        if (App2AppActivity.instance != null) {
            App2AppActivity.instance.finishWithResult(true, false, null);
        }
    }

    public void changeMobile(View view) {
        // Returns to the number-entry stage and hides the code controls so a new number can be
        // sent.
        sendMsisdnLayout.setVisibility(View.VISIBLE);
        enterCodeLayout.setVisibility(View.GONE);
        requestSmsButton.setVisibility(View.VISIBLE);
        validateSmsCodeButton.setVisibility(View.GONE);
        mobileNumberField.requestFocus();
    }

    @Override
    public void onBackPressed() {
        handleAppToAppBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        instance = this;
        // Setup appbar layout
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = findViewById(R.id.mainTitle);
        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }
        // System type 1 marks the test system, and the title gets a " - TEST" suffix.
        if(AppUtils.walletSystem.getSystemType() == 1L) {
            title.setText(getString(R.string.validating_your_mobile_number)+" - TEST");
        }
        analytics = FirebaseAnalytics.getInstance(this);

        mobileNumberField = (EditText) findViewById(R.id.msisdn);
        smsCodeField = (EditText) findViewById(R.id.smsCodeEditText);

        sendMsisdnLayout = (LinearLayout) findViewById(R.id.sendMsisdnLayout);
        enterCodeLayout = (LinearLayout) findViewById(R.id.enterCodeLayout);
        requestSmsButton = (Button) findViewById(R.id.requestSmsButton);
        validateSmsCodeButton = (Button) findViewById(R.id.validateSmsCodeButton);
        sendToText = (TextView) findViewById(R.id.sendToText);

        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        countryCodeField = (EditText) findViewById(R.id.countryCode);

        termsCheckBox = (CheckBox) findViewById(R.id.chkTermsConditions);

        app2AppFlow = getIntent().getBooleanExtra("app2app", false);
        if (app2AppFlow) {
            code = getIntent().getStringExtra("code");
            // Read from getExtras without a check, so an app-to-app intent must carry a bundle.
            dataUri = (Uri) getIntent().getExtras().get("data");
            action = getIntent().getStringExtra("action");
        }

        // Show mobile number entry field
        sendMsisdnLayout.setVisibility(View.VISIBLE);
        // Starts on the number-entry stage; the code-entry views stay hidden until something
        // switches them.
        enterCodeLayout.setVisibility(View.GONE);
        requestSmsButton.setVisibility(View.VISIBLE);
        validateSmsCodeButton.setVisibility(View.GONE);

        // Setup the cell-code spinner
        String[] countrieCellCodes = getResources().getStringArray(R.array.countrieCellCodes);
        // Room for 233 entries. Each resource entry is split on commas, and its fields 0, 2 and 1
        // go to CountryCellCode in that order; slots past the resource's length stay null.
        CountryCellCode[] spinnerItem = new CountryCellCode[233];

        for (int i = 0; i < countrieCellCodes.length; i++) {
            String[] data = countrieCellCodes[i].split(",");
            spinnerItem[i] = new CountryCellCode(data[0], data[2], data[1]);
        }
        CountryAdapter spinnerCountryAdapter = new CountryAdapter(this, R.layout.item_country_drop, spinnerItem);
        countrySpinner.setAdapter(spinnerCountryAdapter);
        countrySpinner.setOnItemSelectedListener(new RegisterCountrySelectListener(this));

        try {
            // The default position comes from a string resource; if that is not an integer,
            // position 192 is used.
            countrySpinner.setSelection(Integer.parseInt(getString(R.string.default_country_index)));
        } catch (Exception e) {
            e.printStackTrace();
            countrySpinner.setSelection(192);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onResult may already have unregistered the receiver, and a second
        // unregister throws.
        try {
            if (smsReceiver != null)
                unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            // Do nothing
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void requestSmsCode(View view) {
        // Sending needs the terms box ticked; otherwise a long snackbar asks for it and nothing is
        // sent.
        if (termsCheckBox.isChecked()) {
            sendMobileNumber();
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.please_accept_terms_and_conditions), Snackbar.LENGTH_LONG).show();
        }
    }

    public void showTerms(View view) {
        startActivity(new Intent(this, TermsActivity.class));
    }

    public void validateSmsCode(View view) {
        // Only the length is checked: "12345" passes, while "1234" sets an error and moves focus
        // back to the field.
        if (smsCodeField.getText().length() != 5) {
            smsCodeField.setError("Activation code must be 5 digits.");
            smsCodeField.requestFocus();
        } else {
            // Stored before the task starts because the task is given this activity to read it
            // from.
            activationCode = smsCodeField.getText().toString();
            AppUtils.hideKeyboard(this);
            RegisterValidateCodeTask taskValidateCode = new RegisterValidateCodeTask(this);
            taskValidateCode.execute();
        }
    }
}
