/*
 * Runs the same PIN, CVV or password collection as PinActivity, but inside a non-cancelable
 * AlertDialog that onCreate builds over this activity. onCreate restores any stored CVV and may
 * force AMT for matching issuer and acquirer. It then picks a pinMode per branch and attaches a
 * different CVV watcher class in each branch that needs one. It either submits at once or shows
 * the dialog. The cancel and submit buttons use listener classes that hold this activity, and
 * submitPayment hands the filled AuthRequest to PinDialogSubmitTask. showReceipt displays stored
 * receipt HTML, and PinDialogDismissListener handles its Proceed button.
 */
package com.dravalor.masterpasslibrary;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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

public class PinDialogActivity extends AppCompatActivity {

    /**
     * Shared with the submit task through this activity; it keeps fields set on earlier attempts.
     */
    AuthRequest request = new AuthRequest();
    Card cardInfo;
    // 0 = PIN (AMT), 1 = secure code, 2 = profile password, 3 = card not present
    int pinMode;
    /*Declarations*/
    EditText pinInput, cvvInput, passwordInput;
    String pin;
    String password;
    Long startTime;
    ResponseBean response;
    FirebaseAnalytics analytics;
    /**
     * Entry dialog, created at the end of onCreate. It stays null when a secure-code branch
     * auto-submits and returns early.
     */
    AlertDialog dialog;
    AlertDialog confirmDialog;
    /**
     * The inflated dialog layout that all input fields and buttons are looked up from.
     */
    View dialogView;
    private Button submitButton;
    private Button cancelButton;

    /**
     * Uses the same validation and request filling as PinActivity, without hiding the keyboard,
     * and starts PinDialogSubmitTask.
     */
    final void submitPayment() {
        // CVV length rule: exactly 4 characters for type "amex" (ignoring case), exactly 3
        // otherwise. It is checked only for modes 0, 1 and 3 when the card needs a CVV.
        if ((pinMode == 0 || pinMode == 1 || pinMode == 3) && cardInfo.needCvv) {
            if (!cardInfo.cardType.equalsIgnoreCase("amex")) {
                if (cvvInput.getText().length() != 3) {
                    cvvInput.setError(getString(R.string.cvv_length_non_amex_error));
                    cvvInput.requestFocus();
                    return;
                }
            } else {
                if (cvvInput.getText().length() != 4) {
                    cvvInput.setError(getString(R.string.cvv_length_amex_error));
                    cvvInput.requestFocus();
                    return;
                }
            }
            request.cvv = cvvInput.getText().toString();
        }
        // PIN needs at least 4 characters and password at least 6; a failure marks the field and
        // returns before request is touched further.
        if (pinMode == 0) {
            if (pinInput.getText().length() < 4) {
                pinInput.setError(getString(R.string.min_pin_length));
                pinInput.requestFocus();
                return;
            }
            pin = pinInput.getText().toString();
        } else if (pinMode == 2) {
            if (passwordInput.getText().length() < 6) {
                passwordInput.setError("Min Length 6 characters");
                passwordInput.requestFocus();
                return;
            }
            password = passwordInput.getText().toString();
        }
        request.code = response.getCode();
        // Location is included only when fine-location permission is held.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            request.location = LocationHelper.getLocationInfo(this);
        request.cardId = cardInfo.cardId;
        if (response.isRequestBilling()) {
            request.billingDetails = LocalDatabase.getConfigValue(3);
        }
        if (response.isRequestShipping()) {
            request.shippingDetails = LocalDatabase.getConfigValue(4);
        }
        if (response.getExtraReferenceName() != null || response.getExtraInput() != null) {
            request.extraReference = response.getExtraReferenceValue();
        }

        // The two amount conditions overlap. With a null amount string both assign the same value;
        // a partial payment with an amount string is covered only by the second.
        if (response.getAmountString() == null) {
            request.amount = response.getAmount();
        }
        if (response.isRequestPartialPayment() || response
                .getAmountString() == null) {
            request.amount = response.getAmount();
        }
        // The tip goes into the request as a string.
        if (response.isRequestTip()) {
            request.tipAmount = "" + response.getTipAmount();
        }
        PinDialogSubmitTask validationTask = new PinDialogSubmitTask(PinDialogActivity.this);
        validationTask.execute();
    }

    /**
     * Loads the receipt for the given id from LocalDatabase into a WebView. The dialog cannot be
     * cancelled, so its Proceed button, handled by PinDialogDismissListener, is the only way to
     * close it.
     */
    public void showReceipt(long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PinDialogActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_receipt, (ViewGroup) getCurrentFocus());
        builder.setView(dialogView);
        WebView receipt = (WebView) dialogView.findViewById(R.id.dialogWebview);
        String data = LocalDatabase.getReceipt(id).getHtml();
        // The receipt HTML is passed as text/html in UTF-8.
        receipt.loadData(data, "text/html", "UTF-8");
        builder.setPositiveButton(getString(R.string.proceed), new PinDialogDismissListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 3 must match the case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PinDialogActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        } else {
            LocationHelper.startLocationTracking(this);
        }
        // Requires a "product" extra holding a ResponseBean; the cast fails for anything else.
        Object product = getIntent().getExtras().get("product");
        response = (ResponseBean) product;
        if(AppUtils.walletSystem==null || HomeActivity.environment==null)
            AppUtils.initServices(this);
        cardInfo = LocalDatabase.getDefaultCard();
        AlertDialog.Builder builder = new AlertDialog.Builder(PinDialogActivity.this);
        // Non-cancelable, so back and outside touches don't close the dialog; only the button
        // listeners act on it.
        builder.setCancelable(false);
        analytics = FirebaseAnalytics.getInstance(this);
        dialogView = getLayoutInflater().inflate(R.layout.activity_pin_dialog, (ViewGroup) getCurrentFocus());
        builder.setView(dialogView);
        cancelButton = (Button) dialogView.findViewById(R.id.cancel_btn);
        submitButton = (Button) dialogView.findViewById(R.id.submit_btn);

        TextView merchantName = (TextView) dialogView.findViewById(R.id.merchantName);
        merchantName.setText(response.getMerchantName());
        TextView amount = (TextView) dialogView.findViewById(R.id.amount);
        TextView txtCardHint = (TextView) dialogView.findViewById(R.id.txtCardHint);
        passwordInput = (EditText) dialogView.findViewById(R.id.password_input);
        pinInput = (EditText) dialogView.findViewById(R.id.pin_input);
        // The PIN field is always set to a masked number keypad, even in modes that hide it.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        pinInput.setTransformationMethod(new PasswordTransformationMethod());
        TextView pinScreenTitle = (TextView) dialogView.findViewById(R.id.pinScreenTitle);

        LinearLayout cvvRow = (LinearLayout) dialogView.findViewById(R.id.cvvRow);
        LinearLayout pinRow = (LinearLayout) dialogView.findViewById(R.id.layout_pin_row_dialog);
        LinearLayout passwordRow = (LinearLayout) dialogView.findViewById(R.id.passwordRow);

        cvvInput = (EditText) dialogView.findViewById(R.id.cvv_input);
        txtCardHint.setText(getString(R.string.cand_hint_text) + " " + (cardInfo.cardHint));
        // Stored CVV for this card id; an empty string means none, which makes the CVV row appear.
        String cvv = AppUtils.getStringPreference(this, AppUtils.buildCardCvvKey(cardInfo.cardId));
        if (!cvv.equals("")) {
            cvvInput.setText(cvv);
        }
        AppUtils.matchesCardFilter(cardInfo, PinDialogActivity.this, response.getAcceptedCards(),response.getAcceptedPayments(), response.isOnUs());

        // When the capitecToCapitec flag is YES and both values are present, an issuer and
        // acquirer that both equal the named value force AMT on cardInfo. This runs before mode
        // selection, so the PIN branch is taken.
        if ("YES".equalsIgnoreCase(getString(R.string.capitecToCapitec)) && cardInfo.issuer != null && response.getAcquirer() != null) {
            if ("CAPITEC".equalsIgnoreCase(cardInfo.issuer) && "CAPITEC".equalsIgnoreCase(response.getAcquirer())) {
                cardInfo.authMode = AuthMode.AMT;
            }
        }

        // Mode selection follows the same rules as PinActivity, but the CVV row's visibility is
        // set in every branch.
        if (response.hasMasterpassData()) {
            if (!response.isOnUs()) {
                pinScreenTitle.setText("ENTER PROFILE PASSWORD");
                pinRow.setVisibility(View.GONE);
                cvvRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.VISIBLE);
                pinMode = 2;
                System.out.println("NON 3DS");
            } else {
                passwordRow.setVisibility(View.GONE);
                if (cardInfo.authMode == AuthMode.AMT) {
                    pinMode = 0;

                    // AMT hides the CVV row when no CVV is needed or one is stored; otherwise it
                    // shows the row with its own watcher.
                    if (!(cardInfo.needCvv && cvv.equals(""))) {
                        cvvRow.setVisibility(View.GONE);
                        pinScreenTitle.setText(getString(R.string.enter_pin_title));
                    } else {

                        cvvInput.addTextChangedListener(new PinDialogFocusWatcherOne(this));
                        cvvRow.setVisibility(View.VISIBLE);
                        pinScreenTitle.setText(getString(R.string.enter_pin_cvv_title));
                    }
                } else if (cardInfo.authMode == AuthMode.SECURE_CODE) {
                    pinMode = 1;
                    pinRow.setVisibility(View.GONE);
                    // With nothing to type, it submits and returns, so the dialog below is never
                    // created or shown.
                    if (!(cardInfo.needCvv && cvv.equals(""))) {
                        cvvRow.setVisibility(View.GONE);
                        submitPayment();
                        return;
                    }
                    cvvRow.setVisibility(View.VISIBLE);
                    pinScreenTitle.setText(getString(R.string.please_enter_bank_card_cvv));

                } else if (cardInfo.authMode == AuthMode.CNP) {
                    pinMode = 3;
                    pinRow.setVisibility(View.GONE);
                    pinScreenTitle.setText(getString(R.string.please_enter_bank_card_cvv));
                    // In the card-not-present branches submitPayment is called without returning,
                    // so the dialog is still built and shown afterwards.
                    if (!(cardInfo.needCvv && cvv.equals(""))) {
                        cvvRow.setVisibility(View.GONE);
                        submitPayment();
                    } else {

                        cvvInput.addTextChangedListener(new PinDialogFocusWatcherTwo(this));
                        cvvRow.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            passwordRow.setVisibility(View.GONE);
            if (cardInfo.authMode == AuthMode.AMT) {
                pinMode = 0;

                if (!(cardInfo.needCvv && cvv.equals(""))) {
                    pinScreenTitle.setText(getString(R.string.enter_pin_title));
                    cvvRow.setVisibility(View.GONE);
                } else {
                    // Each branch that needs a CVV uses its own watcher class, and each receives
                    // this activity.
                    cvvInput.addTextChangedListener(new PinDialogFocusWatcherThree(this));
                    pinScreenTitle.setText(getString(R.string.enter_pin_cvv_title));
                    cvvRow.setVisibility(View.VISIBLE);

                }
            } else if (cardInfo.authMode == AuthMode.SECURE_CODE) {
                pinMode = 1;
                pinRow.setVisibility(View.GONE);
                if (!(cardInfo.needCvv && cvv.equals(""))) {
                    cvvRow.setVisibility(View.GONE);
                    submitPayment();
                    return;
                }
                cvvRow.setVisibility(View.VISIBLE);
                pinScreenTitle.setText(getString(R.string.please_enter_bank_card_cvv));


            } else if (cardInfo.authMode == AuthMode.CNP) {
                pinMode = 3;

                pinRow.setVisibility(View.GONE);
                pinScreenTitle.setText(getString(R.string.please_enter_bank_card_cvv));

                if (!(cardInfo.needCvv && cvv.equals(""))) {
                    cvvRow.setVisibility(View.GONE);
                    submitPayment();
                } else {
                    cvvInput.addTextChangedListener(new PinDialogFocusWatcherFour(this));
                    cvvRow.setVisibility(View.VISIBLE);
                }
            }
        }
        // The amount display and tip total come after mode selection. So only submits made later,
        // from the submit button, send request.amount with the tip already added back into
        // response.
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
            if (response.isRequestTip()) {
                // Total = amount + tip. For example, "100.00" with 10.50 gives "110.50", which
                // replaces the response amount.
                BigDecimal totalAmount = new BigDecimal(response.getAmount()).add(response.getTipAmount());
                response.setAmount(totalAmount.toString());
                amount.setText(response.getCurrency() + " " + totalAmount);
            }
        }
        // Both listeners hold this activity; the submit listener is how typed input reaches
        // submitPayment.
        cancelButton.setOnClickListener(new PinDialogProductClickListener(this));
        submitButton.setOnClickListener(new PinDialogSubmitClickListener(this));
        // Shown only on paths that did not return early above.
        dialog = builder.create();
        dialog.show();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code from onCreate; tracking starts only when the first result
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
     * Shows the CVV help layout in a new plain Dialog on each call.
     */
    public void showCvvHelp(View v) {
        Dialog dialog = new Dialog(this);
        dialog.setTitle("What is a CVC/CVV");
        dialog.setContentView(R.layout.help_cvv);
        dialog.show();
    }

}
