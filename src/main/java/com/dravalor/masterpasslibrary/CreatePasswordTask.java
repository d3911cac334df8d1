/*
 * Sets a first password on the server off the main thread and, once the server confirms it, moves
 * the user on to the profile screens. onPreExecute shows a blocking loading dialog, doInBackground
 * hands the activity's newPassword to the shared HomeActivity.environment, and onPostExecute
 * passes the result to handleCreateResult. That method closes the dialog and then offers a retry,
 * opens ProfileTabsActivity, or shows a snackbar. The error and progressDialog fields carry state
 * from the earlier steps to that last one, so the steps rely on AsyncTask's fixed order.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.messages.LoginRequest;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class CreatePasswordTask extends AsyncTask<Void, Void, LoginRequest> {


    /**
     * Written by createPassword on the worker thread and read afterwards by handleCreateResult;
     * non-null means the server call failed.
     */
    private Exception error;
    /**
     * Built in onPreExecute and dismissed in handleCreateResult, which checks the same
     * activity-alive condition before touching it.
     */
    private AlertDialog progressDialog;

    final PasswordActivity activity;

    public CreatePasswordTask(PasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Any API failure returns null and keeps the exception in error, so the result handler can
     * offer a retry.
     */
    protected LoginRequest createPassword(Void... params) {

        try {

            LoginRequest loginRequest = HomeActivity.environment.createPassword(activity.newPassword);
            return loginRequest;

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

    protected void handleCreateResult(LoginRequest loginRequest) {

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
            // A new task is built for the retry because an AsyncTask instance can only be executed
            // once.
            AppUtils.showRetryDialog(activity, new CreatePasswordTask(activity));
            return;
        }

        // A null result with no error can only come from a null return by the API, and it shows
        // nothing.
        if (loginRequest != null) {
            // The server reports a created password through the status "CREATED"; any other
            // value is shown as an incorrect password.
            if (loginRequest.getStatus().equalsIgnoreCase("CREATED")) {

                // Config entry 6 set to 1 is what NavigationItemListener compares against 0 to
                // stop sending the user to PasswordActivity.
                LocalDatabase.setConfigValue(6, 1L);
                activity.updateButton.setVisibility(View.VISIBLE);
                activity.createButton.setVisibility(View.GONE);

                Intent intent = new Intent(activity, ProfileTabsActivity.class);
                activity.startActivity(intent);
                // Finishing removes the password screen from the back stack, so Back from the
                // profile tabs doesn't return to it.
                activity.finish();

            } else {
                try{
                    AppUtils.showSnackbar(activity.findViewById(android.R.id.content), "Incorrect Password. Please try again", 0);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected LoginRequest doInBackground(Void... params) {

        return createPassword(params);
    }

    @Override
    protected void onPostExecute(LoginRequest loginRequest) {

        handleCreateResult(loginRequest);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // Avoids building and showing a dialog on an activity that is finishing or destroyed.
        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

            builder.setView(R.layout.loading_dialog);
            builder.setTitle("Creating Password");
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        }
    }

}
