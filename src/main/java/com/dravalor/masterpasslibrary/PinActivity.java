/*
 * Collects the secret a payment needs for the default card: a numeric PIN, a card CVV or a profile
 * password, for the ResponseBean passed in the "product" extra. onCreate picks a pinMode from
 * hasMasterpassData, isOnUs and the card's authMode, and shows only the matching input rows. When
 * nothing needs typing, it submits at once. submitPayment checks the inputs for the current
 * pinMode, fills the shared AuthRequest from the response, the card and stored config, then starts
 * PinValidationTask with this activity. Location tracking starts in onCreate if permission is
 * already held, or in onRequestPermissionsResult after the user grants it.
 */
package com.dravalor.masterpasslibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravalor.sdk.api.model.AuthRequest;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.LocationHelper;
import com.dravalor.messages.AuthMode;
import com.dravalor.vodapay.masterpass.R;

import java.math.BigDecimal;

public class PinActivity extends AppCompatActivity {
    protected final String tag = PinActivity.class.getSimpleName();
    /**
     * Default card loaded in onCreate; submitPayment reads its needCvv, cardType and cardId.
     */
    Card cardInfo;
    /**
     * Payment details taken from the launching intent; onCreate may overwrite its amount with
     * amount plus tip before submitPayment reads it.
     */
    ResponseBean response;
    // 0 = PIN (AMT), 1 = secure code, 2 = profile password, 3 = card not present
    int pinMode;
    EditText pinInput, cvvInput, passwordInput;
    String pin;
    String password;
    Long startTime;
    FirebaseAnalytics analytics;
    BigDecimal totalAmount;
    /**
     * One request object for the activity's lifetime, so a value set on an earlier submit attempt
     * stays when a later attempt skips that field.
     */
    AuthRequest request = new AuthRequest();
    /**
     * Validates input for the current pinMode and stops at the first failure, marking the field
     * with an error and focusing it. On success it fills request and starts the validation task.
     */
    private void submitPayment()
    {

        // The CVV check runs for every mode except password (2), and only when the card needs a
        // CVV. The field may already hold a CVV restored from preferences in onCreate.
        if ((pinMode == 0 || pinMode == 1 || pinMode == 3) && cardInfo.needCvv) {
            // A card whose type equals "amex" (ignoring case) needs exactly 4 digits and every
            // other card exactly 3. For example, "12" on a non-amex card fails here and returns
            // before request.cvv is set.
            if(!cardInfo.cardType.equalsIgnoreCase("amex")) {
                if (cvvInput.getText().length() != 3) {
                    cvvInput.setError(getString(R.string.cvv_length_non_amex_error));
                    cvvInput.requestFocus();
                    return;
                }
            }
            else
            {
                if (cvvInput.getText().length() != 4) {
                    cvvInput.setError(getString(R.string.cvv_length_amex_error));
                    cvvInput.requestFocus();
                    return;
                }
            }
            request.cvv = cvvInput.getText().toString();
        }
        // PIN mode needs at least 4 characters; no upper limit is checked here.
        if (pinMode == 0) {
            if (pinInput.getText().length() < 4) {
                pinInput.setError(getString(R.string.min_pin_length));
                pinInput.requestFocus();
                return;
            }
            pin = pinInput.getText().toString();
        } else if (pinMode == 2) {
            // Password mode needs at least 6 characters.
            if (passwordInput.getText().length() < 6) {
                passwordInput.setError("Min Length 6 characters");
                passwordInput.requestFocus();
                return;
            }
            password = passwordInput.getText().toString();
        }
        AppUtils.hideKeyboard(this);
        request.code = response.getCode();
        // Location is attached only with fine-location permission; otherwise request.location
        // keeps whatever it already held.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            request.location = LocationHelper.getLocationInfo(this);
        request.cardId = cardInfo.cardId;
        // Billing and shipping details come from locally stored config entries, and only when the
        // response asks for them.
        if (response.isRequestBilling()) {
            request.billingDetails = LocalDatabase.getConfigValue(3);
        }
        if (response.isRequestShipping()) {
            request.shippingDetails = LocalDatabase.getConfigValue(4);
        }
        if (response.getExtraReferenceName() != null || response.getExtraInput() != null)
            request.extraReference = response.getExtraReferenceValue();
        // The amount is sent for partial payments or when there is no preformatted amount string;
        // otherwise request.amount is left as it was.
        if (response.isRequestPartialPayment() || response
                .getAmountString() == null)
            request.amount = response.getAmount();
        // The string concatenation turns the tip value into text for the request.
        if (response.isRequestTip())
            request.tipAmount = "" + response.getTipAmount();
        // The task receives this activity and runs asynchronously, so submitPayment returns before
        // validation finishes.
        PinValidationTask validationTask = new PinValidationTask(this);
        validationTask.execute();
    }

    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Choose browser to complete your transaction"));
    }
    /**
     * Shared by both AMT branches in onCreate; it shows the PIN row and hint, plus the CVV row
     * when one must be typed.
     */
    private void showPinFields(TextView pinScreenTitle, TextView hintText, LinearLayout cvvRow, LinearLayout pinRow, String cvv)
    {
            pinRow.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            // The CVV row, with its digit watcher, appears only when the card needs a CVV and none
            // was stored; an empty string means nothing is stored.
            if (cardInfo.needCvv && "".equals(cvv)) {
                cvvInput.addTextChangedListener(new PinDigitWatcher(this));
                cvvRow.setVisibility(View.VISIBLE);
                pinScreenTitle.setText(getString(R.string.enter_pin_cvv_title));
            } else {
                cvvRow.setVisibility(View.GONE);
                pinScreenTitle.setText(getString(R.string.enter_pin_title));
            }
            // Number keypad, with the typed digits masked.
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            pinInput.setTransformationMethod(new PasswordTransformationMethod());
    }
    /**
     * Back and the toolbar home button both end here; it reads location info when permission
     * allows, then finishes.
     */
    private void exitActivity()
    {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
         LocationHelper.getLocationInfo(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        // Request code 3 must match the case handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(PinActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        else {
            LocationHelper.startLocationTracking(this);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        analytics = FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shared services are initialised when either static is null, before the local database is
        // read below.
        if(AppUtils.walletSystem==null || HomeActivity.environment==null)
            AppUtils.initServices(this);
        cardInfo = LocalDatabase.getDefaultCard();
        // Requires extras to be present and the "product" extra to be a ResponseBean; anything
        // else fails on the cast.
        Object product = getIntent().getExtras().get("product");
        response = (ResponseBean) product;
        String cardDescription = cardInfo.cardHint;
        setTitle("Card * " + cardDescription);
        TextView amount = (TextView) findViewById(R.id.amount);
        TextView merchantName = (TextView) findViewById(R.id.merchantName);

        TextView pinScreenTitle = (TextView) findViewById(R.id.enter_pin_title);
        TextView hintText = (TextView) findViewById(R.id.hint);
        TextView txtCardHint = (TextView) findViewById(R.id.txtCardHint);

        LinearLayout pinRequestLayout= (LinearLayout) findViewById(R.id.pin_request_layout);
        LinearLayout cvvRow = (LinearLayout) findViewById(R.id.cvvRow);
        LinearLayout pinRow = (LinearLayout) findViewById(R.id.layout_pin_row);
        LinearLayout passwordRow = (LinearLayout) findViewById(R.id.passwordRow);
        passwordInput = (EditText) findViewById(R.id.password_input);
        pinInput = (EditText) findViewById(R.id.pin_input);
        cvvInput = (EditText) findViewById(R.id.cvv_input);
        txtCardHint.setText(getString(R.string.cand_hint_text)+" "+ (cardInfo.cardHint));
        // A stored CVV is kept per card id; its value, empty or not, later decides whether the CVV
        // row is shown and whether submission happens immediately.
        String cvv = AppUtils.getStringPreference(this, AppUtils.buildCardCvvKey(cardInfo.cardId));
        if(!cvv.equals("")) {
            cvvInput.setText(cvv);
        }
        AppUtils.matchesCardFilter(cardInfo, PinActivity.this, response.getAcceptedCards(),response.getAcceptedPayments(), response.isOnUs());

        if (response.hasMasterpassData()) {
            if (response.getAmountString() == null) {
                amount.setVisibility(View.GONE);
            } else {
                amount.setText(response.getAmountString());
            }
        } else {
            if (response.isRequestPartialPayment()) {
                amount.setText(response.getCurrency() + " " + response.getAmount());
            } else if (response.getAmountString() != null) {
                amount.setText(response.getAmountString());
            } else {
                amount.setText(response.getCurrency() + " " + response.getAmount());
            }
            // With a tip, the amount plus tip is written back into response, so submitPayment
            // sends the total. For example, amount "100.00" with tip 10.50 becomes "110.50".
            if(response.isRequestTip()) {
                totalAmount = new BigDecimal(response.getAmount()).add(response.getTipAmount());
                response.setAmount(totalAmount.toString());
                amount.setText(response.getCurrency() + " " + totalAmount);
            }
        }
        // Chooses pinMode. An authMode with no matching branch leaves pinMode at its default 0.
        if(response.hasMasterpassData()) {
            // Off-us responses that carry hasMasterpassData data use the profile password (mode
            // 2), with the PIN and CVV rows hidden.
            if(!response.isOnUs()) {
                pinScreenTitle.setText("ENTER PROFILE PASSWORD");
                pinRow.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                cvvRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.VISIBLE);
                pinMode = 2;
                System.out.println("NON 3DS");
            }
            else
            {
                passwordRow.setVisibility(View.GONE);
                if (cardInfo.authMode == AuthMode.AMT) {
                    showPinFields(pinScreenTitle, hintText, cvvRow, pinRow, cvv);
                    pinMode = 0;
                } else if (cardInfo.authMode == AuthMode.SECURE_CODE) {
                    pinMode = 1;
                    pinRow.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                    if (!(cardInfo.needCvv && cvv.equals(""))) {
                        pinRequestLayout.setVisibility(View.GONE);
                        submitPayment();
                        return;
                    }
                    pinScreenTitle.setText(getString(R.string.please_enter_bank_card_cvv));
                }
            }
        }
        else
        {
            passwordRow.setVisibility(View.GONE);
            // The onlyAMT resource flag set to YES forces PIN mode, whatever the card's authMode.
            if ("YES".equalsIgnoreCase(getString(R.string.onlyAMT)) || (cardInfo.authMode == AuthMode.AMT) ) {

                pinMode = 0;
                showPinFields(pinScreenTitle, hintText, cvvRow, pinRow, cvv);
            } else if (cardInfo.authMode == AuthMode.SECURE_CODE) {
                pinMode = 1;
                pinRow.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                if (!(cardInfo.needCvv && cvv.equals(""))) {
                    pinRequestLayout.setVisibility(View.GONE);
                    submitPayment();
                    return;
                }
                 pinScreenTitle.setText(getString(R.string.please_enter_bank_card_cvv));


            } else if (cardInfo.authMode == AuthMode.CNP) {
                pinMode = 3;
                pinRow.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                if (!(cardInfo.needCvv && cvv.equals(""))) {
                    pinRequestLayout.setVisibility(View.GONE);
                    submitPayment();
                    return;
                }
                pinScreenTitle.setText(getString(R.string.please_enter_bank_card_cvv));

            }
        }

        // Reached only when no branch above auto-submitted and returned.
        merchantName.setText(response.getMerchantName());
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code used in onCreate; tracking starts only if the first result
            // is a grant.
            case 3:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationHelper.startLocationTracking(this);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Entry point for the proceed button, taking the clicked View; it only delegates to
     * submitPayment.
     */
    public void pinProceed(View v) {
        submitPayment();
    }
    /**
     * Shows the CVV help layout in a plain Dialog, created anew on each tap.
     */
    public void showCvvHelp(View v)
    {
        Dialog dialog = new Dialog(this);
        dialog.setTitle("What is a CVC/CVV");
        dialog.setContentView(R.layout.help_cvv);
        dialog.show();
    }

}
