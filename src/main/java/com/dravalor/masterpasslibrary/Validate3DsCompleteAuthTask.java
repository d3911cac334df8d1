/*
 * Submits the bank validation result off the main thread and, on success, chains into the receipt
 * task. onPreExecute shows a non-cancelable dialog, doInBackground sends the activity's
 * authRequest with a SecureCodeRequest built from the product's paRes and secureCodeId, and
 * handleAuthResult dismisses the dialog. AuthRequiredException offers a retry with a new task; a
 * SUCCESS result starts Validate3DsCompleteReceiptTask; any other outcome, including the other
 * caught exceptions, shows a generic error snackbar.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.model.SecureCodeRequest;
import com.dravalor.messages.LoginResponse;
import com.dravalor.messages.LoginResult;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

class Validate3DsCompleteAuthTask extends AsyncTask<Void, Void, LoginResponse> {
    final Validate3DsCompleteActivity activity;
    private AlertDialog dialog;
    /**
     * error is written in doInBackground and read in onPostExecute; AsyncTask runs these in order,
     * so the main thread sees the stored value.
     */
    Exception error;

    Validate3DsCompleteAuthTask(Validate3DsCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LoginResponse doInBackground(Void... unused) {
        try {
            // Both values come from activity.product, so the product must already hold paRes and
            // secureCodeId when the task starts.
            SecureCodeRequest secureCodeRequest = new SecureCodeRequest();
            secureCodeRequest.paRes = activity.product.getPaRes();
            secureCodeRequest.secureCodeId = activity.product.getSecureCodeId();
            LoginResponse result = HomeActivity.environment.validate3ds(activity.authRequest, secureCodeRequest);
            // The receipt task polls with activity.transactionId, so it is set before that task
            // starts.
            activity.transactionId = result.getTimestamp();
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

    @Override
    protected void onPostExecute(LoginResponse result) {
        handleAuthResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            progressDialogBuilder.setView(R.layout.loading_dialog);
            progressDialogBuilder.setTitle(activity.getString(R.string.validating_with_bank));
            progressDialogBuilder.setCancelable(false);
            dialog = progressDialogBuilder.create();
            dialog.show();
        }
    }

    protected void handleAuthResult(LoginResponse result) {
        if (!AppUtils.isActivityGone(activity)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (error instanceof AuthRequiredException) {
            AppUtils.showRetryDialog(activity, new Validate3DsCompleteAuthTask(activity));
        } else {
            if (result != null && result.getResult() == LoginResult.SUCCESS) {
                new Validate3DsCompleteReceiptTask(activity).execute();
            } else {
                String errorString = "Error, please try again";
                try {
                    // android.R.id.content is the activity's root content view, used as the
                    // snackbar anchor; any exception while showing it is logged and swallowed.
                    AppUtils.showSnackbar(activity.findViewById(android.R.id.content), errorString, Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
