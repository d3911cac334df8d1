/*
 * Completes a 3-D Secure login in the background with the PaRes and secure code id taken from the
 * activity's product, then moves on to waiting for the receipt. onPreExecute shows a
 * non-cancelable "validating with bank" dialog while the activity is still present. completeAuth
 * calls authenticate3ds and records any API exception. handleAuthResult closes the dialog, then
 * chooses between a retry dialog, WaitForReceiptTask and an error snackbar.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.model.SecureCodeRequest;
import com.dravalor.messages.LoginResponse;
import com.dravalor.messages.LoginResult;
import com.dravalor.vodapay.masterpass.R;

class Auth3DsCompleteTask extends AsyncTask<Void, Void, LoginResponse> {

    /**
     * Set by completeAuth in any of its four catch clauses and read later by handleAuthResult on
     * the UI thread.
     */
    Exception exception;

    final Auth3DsCompleteActivity activity;

    private AlertDialog dialog;

    Auth3DsCompleteTask(Auth3DsCompleteActivity activity) {
        this.activity = activity;
    }

    protected LoginResponse completeAuth(Void... input) {
        try {
            SecureCodeRequest request = new SecureCodeRequest();
            request.paRes = activity.product.getPaRes();
            request.secureCodeId = activity.product.getSecureCodeId();
            LoginResponse response = HomeActivity.environment.authenticate3ds(activity.request, request);
            activity.transactionId = response.getTimestamp();
            return response;
        } catch (AuthRequiredException e) {
            exception = e;
        } catch (ConnectionException e) {
            exception = e;
        } catch (NetworkException e) {
            exception = e;
        } catch (ApiException e) {
            exception = e;
        }
        return null;
    }

    protected void handleAuthResult(LoginResponse result) {

        // The dialog is only touched while the activity still exists, and a dismiss that throws is
        // logged so the result is still handled.
        if (!AppUtils.isActivityGone(activity)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (exception instanceof AuthRequiredException) {
            // Only an auth failure is retried, with a new task since an AsyncTask runs once;
            // connection, network and other API failures leave the result null and reach the
            // snackbar below.
            AppUtils.showRetryDialog(activity, new Auth3DsCompleteTask(activity));
            return;
        }

        // A login result other than SUCCESS is handled the same way as a failed call.
        if (result != null && result.getResult() == LoginResult.SUCCESS) {
            new WaitForReceiptTask(activity).execute();
        } else {
            try {
                // The snackbar is anchored on the activity's root content view, and errors while
                // showing it are only logged.
                AppUtils.showSnackbar(activity.findViewById(android.R.id.content),
                        "Error, please try again", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected LoginResponse doInBackground(Void... params) {
        return completeAuth(params);
    }

    @Override
    protected void onPostExecute(LoginResponse result) {
        handleAuthResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

            builder.setView(R.layout.loading_dialog);
            builder.setTitle(activity.getString(R.string.validating_with_bank));
            builder.setCancelable(false);

            // The dialog is shown here, and handleAuthResult dismisses it only if it is showing.
            dialog = builder.create();
            dialog.show();
        }
    }

}
