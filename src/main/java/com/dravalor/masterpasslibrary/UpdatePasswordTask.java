/*
 * Changes the user's password on the server off the main thread, sending the old and new passwords
 * held by PasswordActivity. onPreExecute puts up a blocking "Updating Password" dialog,
 * doInBackground calls updatePassword, and onPostExecute hands the result to handleUpdateResult.
 * That method closes the dialog and then offers a retry, confirms and closes the screen, or
 * reports an incorrect password.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.messages.LoginRequest;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class UpdatePasswordTask extends AsyncTask<Void, Void, LoginRequest> {


    /**
     * Set only when the server call throws one of the four API exceptions; handleUpdateResult
     * treats any non-null value as a failure to retry.
     */
    private Exception error;
    /**
     * Exists only if the activity was alive when onPreExecute ran.
     */
    private AlertDialog progressDialog;

    final PasswordActivity activity;

    public UpdatePasswordTask(PasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Any API failure returns null and keeps the exception in error, so the result handler can
     * offer a retry.
     */
    protected LoginRequest updatePassword(Void... params) {

        try {

            // Reads oldPassword and newPassword at run time, so both must be set on the activity
            // before execute is called.
            return HomeActivity.environment.updatePassword(activity.oldPassword, activity.newPassword);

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

    protected void handleUpdateResult(LoginRequest loginRequest) {

        if (!AppUtils.isActivityGone(activity)) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (error != null) {
            // Retrying needs a new task object, because an AsyncTask can run only once.
            AppUtils.showRetryDialog(activity, new UpdatePasswordTask(activity));
            return;
        }

        // If both error and loginRequest are null, nothing is shown and the screen stays open.
        if (loginRequest != null) {
            // The server reports success through the status "SUCCESS"; any other value is shown
            // as an incorrect password.
            if (loginRequest.getStatus().equalsIgnoreCase("SUCCESS")) {
                try{
                    AppUtils.showSnackbar(activity.findViewById(android.R.id.content), "Updated Password", Snackbar.LENGTH_LONG);
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Only a confirmed update closes the screen; an incorrect password leaves it open
                // for another attempt.
                activity.finish();

            } else {
                try{
                    AppUtils.showSnackbar(activity.findViewById(android.R.id.content), "Incorrect Password. Please try again", Snackbar.LENGTH_LONG);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected LoginRequest doInBackground(Void... params) {

        return updatePassword(params);
    }

    @Override
    protected void onPostExecute(LoginRequest loginRequest) {

        handleUpdateResult(loginRequest);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // Avoids showing a dialog on a finishing or destroyed activity.
        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

            builder.setView(R.layout.loading_dialog);
            builder.setTitle("Updating Password");
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        }
    }

}
