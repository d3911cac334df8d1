/*
 * Sends a purchase to the server off the main thread and reacts to the answer on PinActivity.
 * onPreExecute shows a blocking validating dialog, validatePin calls one of four environment
 * purchase methods chosen by pinActivity.pinMode and stores the response timestamp in
 * pinActivity.startTime, and handleValidationResult closes the dialog. It then offers a retry,
 * flags the password, redirects to a callback, starts a receipt, or shows an error snackbar.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.model.SecureCodeRequest;
import com.dravalor.messages.LoginResponse;
import com.dravalor.messages.LoginResult;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

class PinValidationTask extends AsyncTask<Void, Void, LoginResponse> {

    final PinActivity pinActivity;
    private AlertDialog progressDialog;

    Exception error;

    PinValidationTask(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }

    protected LoginResponse validatePin(Void... params) {

        try {

            LoginResponse result = null;

            // pinMode picks the authorisation: 0 sends the card PIN, 1 sends a secure-code request
            // built from the earlier response, 2 sends the password, and 3 sends the request
            // alone.
            if (pinActivity.pinMode == 0) {
                result = HomeActivity.environment.purchaseWithCardKey(pinActivity.request, pinActivity.pin);

            } else if (pinActivity.pinMode == 1) {
                // paRes and secureCodeId are copied from pinActivity.response, so that response
                // must already hold them.
                SecureCodeRequest sRequest = new SecureCodeRequest();
                sRequest.paRes = pinActivity.response.getPaRes();
                sRequest.secureCodeId = pinActivity.response.getSecureCodeId();
                result = HomeActivity.environment.purchaseWithStoredCard(pinActivity.request, sRequest);

            } else if (pinActivity.pinMode == 2) {
                result = HomeActivity.environment.purchasePassword(pinActivity.request, pinActivity.password);

            } else if (pinActivity.pinMode == 3) {
                result = HomeActivity.environment.purchase(pinActivity.request);
            }

            // The server timestamp saved here is later appended to the callback URL or stored
            // under skipReceiptNotify.
            pinActivity.startTime = result.getTimestamp();

            return result;

        } catch (AuthRequiredException e) {
            error = e;
        } catch (ConnectionException e) {
            error = e;
        } catch (NetworkException e) {
            error = e;
        } catch (ApiException e) {
            error = e;
        }

        return null;
    }

    protected void handleValidationResult(LoginResponse result) {

        if (!AppUtils.isActivityGone(pinActivity)) {

            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only an auth failure offers a retry; other API errors leave result null and reach the
        // generic error snackbar below.
        if (error instanceof AuthRequiredException) {
            AppUtils.showRetryDialog(pinActivity, new PinValidationTask(pinActivity));
            return;
        }

        // An invalid password marks the password field and stops, leaving the screen open for
        // another try.
        if (result != null && result.getResult() == LoginResult.INVALID_PASSWORD) {
            pinActivity.passwordInput.setError("Invalid Password");
            return;
        }


        if (result != null && result.getResult() == LoginResult.SUCCESS) {
            Bundle bundle = new Bundle();
            // The analytics event records the purchased QR code taken from the response.
            bundle.putString("QR", pinActivity.response.getCode());
            pinActivity.analytics.logEvent("Purchased_Product", bundle);

            Log.i("MP-APP", "PinActivity: returnlUrl is: " + pinActivity.response.getCallbackUrl());

            // With a callback URL, HomeActivity, ProductActivity and this screen are finished
            // before the URL is opened with SUCCESS and startTime appended; without one, a receipt
            // task runs instead.
            if (pinActivity.response.getCallbackUrl() != null) {

                String returnUrl = null;

                try {
                    returnUrl = AppUtils.appendStatusQuery(pinActivity.response.getCallbackUrl(), "SUCCESS", pinActivity.startTime);

                    if (HomeActivity.instance != null) {
                        HomeActivity.instance.finish();
                    }

                    if (ProductActivity.instance != null) {
                        ProductActivity.instance.finish();
                    }

                    pinActivity.finish();
                    PinActivity.openUrl(pinActivity, returnUrl);
                } catch (Exception e) {
                }


            } else {
                new PinReceiptTask(pinActivity).execute();
                AppUtils.saveStringPreference(pinActivity, "skipReceiptNotify", "" + pinActivity.startTime);
            }
        } else {
            // Reached for any result other than SUCCESS or INVALID_PASSWORD, including a null
            // result from a non-auth error.
            try{
                AppUtils.showSnackbar(pinActivity.findViewById(android.R.id.content), "Error, please try again", 0);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected LoginResponse doInBackground(Void... params) {
        return validatePin(params);
    }

    @Override
    protected void onPostExecute(LoginResponse result) {

        handleValidationResult(result);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // As in the result handler, the dialog is only built while PinActivity is alive.
        if (!AppUtils.isActivityGone(pinActivity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(pinActivity, R.style.AppCompatAlertDialogStyle);

            builder.setView(R.layout.loading_dialog);
            builder.setTitle(pinActivity.getString(R.string.validating_with_bank));
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        }
    }
}
