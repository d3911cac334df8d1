/*
 * Submits the purchase from the PIN dialog on a background thread, using one of four calls picked
 * by activity.pinMode, then decides on the UI thread whether to wait for a receipt. A successful
 * call stores its timestamp in activity.startTime, which PinDialogReceiptTask polls with. The
 * loading dialog goes into the activity's shared confirmDialog field. On success an analytics
 * event is logged, and then either the App2App caller is answered at once or PinDialogReceiptTask
 * starts. An invalid password marks the password field, and any other outcome shows an error
 * snackbar.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.model.SecureCodeRequest;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.messages.LoginResponse;
import com.dravalor.messages.LoginResult;
import com.dravalor.vodapay.masterpass.R;

class PinDialogSubmitTask extends AsyncTask<Void, Void, LoginResponse> {
    /**
     * Holds the exception from the purchase call. Only AuthRequiredException leads to a retry;
     * other errors leave a null response and end in the error snackbar.
     */
    Exception error;
    final PinDialogActivity activity;

    PinDialogSubmitTask(PinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LoginResponse doInBackground(Void... voids) {
        try {
            LoginResponse result = null;
            // Mode 0 sends activity.pin with the card key, 1 sends the paRes and secureCodeId from
            // activity.response, 2 sends activity.password and 3 sends the request alone.
            if (this.activity.pinMode == 0) {
                result = HomeActivity.environment.purchaseWithCardKey(this.activity.request, this.activity.pin);
            }else if (this.activity.pinMode == 1) {
                SecureCodeRequest request = new SecureCodeRequest();
                request.paRes = this.activity.response.getPaRes();
                request.secureCodeId = this.activity.response.getSecureCodeId();
                result = HomeActivity.environment.purchaseWithStoredCard(this.activity.request, request);
            }else if (this.activity.pinMode == 2) {
                result = HomeActivity.environment.purchasePassword(this.activity.request, this.activity.password);
            }else if (this.activity.pinMode == 3) {
                result = HomeActivity.environment.purchase(this.activity.request);
            }
            // This timestamp is the reference point for receipt polling and for the App2App
            // result.
            this.activity.startTime = result.getTimestamp();
            return result;
        } catch (AuthRequiredException ex1) {
            error = ex1;
        } catch (ConnectionException e) {
            error = e;
        } catch (NetworkException e) {
            error = e;
        } catch (ApiException e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setView(R.layout.loading_dialog);
        dialogBuilder.setTitle(this.activity.getString(R.string.validating_with_bank));
        dialogBuilder.setCancelable(false);
        this.activity.confirmDialog = dialogBuilder.create();
        this.activity.confirmDialog.show();
    }

    @Override
    protected void onPostExecute(LoginResponse response) {
        onPaymentResult(response);
    }

    protected void onPaymentResult(LoginResponse response) {
        
        if (this.activity.confirmDialog != null) {
            if (this.activity.confirmDialog.isShowing()) {
                try {
                    this.activity.confirmDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // The retry gets a new task instance because an AsyncTask can run only once.
        if (error instanceof AuthRequiredException){
            AppUtils.showRetryDialog(activity, new PinDialogSubmitTask(activity));
            return;
        }

        // Returns early and keeps the dialog open so the user can correct the password.
        if (response != null && response.getResult() == LoginResult.INVALID_PASSWORD) {
            this.activity.passwordInput.setError("Invalid Password");
            return;
        } else if (response != null && response.getResult() == LoginResult.SUCCESS) {
            Bundle bundle = new Bundle();
            bundle.putString("QR", this.activity.response.getCode());
            bundle.putString("App2App", "true");
            // The QR code of the response is logged with the App2App flag always set to "true".
            this.activity.analytics.logEvent("Purchased_Product", bundle);

            // A return URL other than INVALID (case ignored) answers the caller at once and
            // fetches no receipt. With INVALID, startTime is saved under skipReceiptNotify and the
            // receipt task still runs.
            if((App2AppActivity.instance != null)&&(App2AppActivity.instance.hasReturnUrl)) {
                if (!"INVALID".equalsIgnoreCase(App2AppActivity.returnUrl)) {
                    App2AppActivity.instance.finishWithResult(false, false, this.activity.startTime);
                    if (ProductDialogActivity.instance != null) { ProductDialogActivity.instance.finish(); }
                    if(this.activity.dialog != null){
                        if (this.activity.dialog.isShowing()) {
                            try {
                                this.activity.dialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    this.activity.finish();
                    return;
                }else{
                    AppUtils.saveStringPreference(activity, "skipReceiptNotify", "" + this.activity.startTime);
                }
            }
            // Runs outside App2App, and in App2App when the return URL is INVALID.
            new PinDialogReceiptTask(activity).execute();
        } else {
            try {
                // Covers every remaining case, including a null response after a non-auth error;
                // any failure while showing the snackbar is only logged.
                AppUtils.showSnackbar(this.activity.dialogView.findViewById(R.id.main_content2), "Error, please try again", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
