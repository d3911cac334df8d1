/*
 * Submits the SMS activation code in the background and acts on the returned status. SUCCESS
 * either hands off to App2AppActivity with the original code, action and data, or shows a loading
 * dialog and initializes the app. FAILED and every other status show an error on the code field.
 * Exceptions are stored in error, and only auth failures are retried, each time with a new task.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.client.messages.ResultStatus;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

class RegisterValidateCodeTask extends AsyncTask<Void, Void, ResultStatus> {

    private Exception error;
    final RegisterActivity activity;
    private boolean verified = false;

    RegisterValidateCodeTask(RegisterActivity activity) {
        this.activity = activity;
    }

    protected ResultStatus validateCode(Void... params) {

        try {
            // activateSession's status is returned as it is; an exception leaves null and records
            // the error.
            return HomeActivity.environment.activateSession(activity.activationCode);
        } catch (Exception e) {
            error = e;
            return null;
        }

    }

    protected void handleValidation(ResultStatus response) {
        if(!AppUtils.isActivityGone(activity)) {
            if (activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Any other exception gives a null response, which falls through to the invalid-code
        // message.
        if (error instanceof AuthRequiredException) {
            AppUtils.showRetryDialog(activity, new RegisterValidateCodeTask(activity));
        } else {
            if (ResultStatus.SUCCESS == response) {
                // In the app-to-app flow, the original code, action and data URI are passed on
                // unchanged to App2AppActivity with add_card_on_register set, and registration
                // closes.
                if(activity.app2AppFlow){
                    Intent intent = new Intent(activity, App2AppActivity.class);
                    intent.putExtra("code", activity.code);
                    intent.putExtra("add_card_on_register", true);
                    intent.setAction(activity.action);
                    intent.setData(activity.dataUri);
                    activity.startActivity(intent);
                    activity.finish();
                }else {
                    // A second loading dialog takes the place of the one just dismissed while
                    // initialization runs; it is stored on the activity like the first.
                    if (!AppUtils.isActivityGone(activity)) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                        dialogBuilder.setView(R.layout.loading_dialog);
                        dialogBuilder.setTitle("Fetching information");
                        dialogBuilder.setCancelable(false);
                        activity.progressDialog = dialogBuilder.create();
                        activity.progressDialog.show();
                    }
                    // Passes the static RegisterActivity.instance rather than this task's activity
                    // field.
                    AppUtils.initialize(RegisterActivity.instance, false);
                }
            }else
            if(ResultStatus.FAILED == response) {
                activity.smsCodeField.setError("Could not activate");
            }else {
                activity.smsCodeField.setError("Invalid code, please verify");
            }
        }
    }


    @Override
    protected ResultStatus doInBackground(Void... params) {
        return validateCode(params);
    }

    @Override
    protected void onPostExecute(ResultStatus response) {
        handleValidation(response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            dialogBuilder.setView(R.layout.loading_dialog);
            dialogBuilder.setTitle("Validating");
            dialogBuilder.setCancelable(false);
            activity.progressDialog = dialogBuilder.create();
            activity.progressDialog.show();
        }
    }
}
