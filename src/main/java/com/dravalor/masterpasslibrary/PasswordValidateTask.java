/*
 * Checks the password typed in EnterPasswordActivity against the environment on a background
 * thread, then reacts on the UI thread. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground calls validatePassword and stores any API exception in the error field
 * instead of throwing it. onPostExecute passes the result to handleResult, which dismisses the
 * dialog and then does one of four things: offers a retry with a fresh task, starts ProfileTask on
 * VALIDATED, resets the profile and closes the screen on RESET, or flags the password field as
 * incorrect.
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
import com.dravalor.masterpasslibrary.tasks.ProfileTask;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class PasswordValidateTask extends AsyncTask<Void, Void, LoginRequest> {
    /**
     * Supplies the password to check, the input field to flag and the profile tab, and is tested
     * for being gone before the dialog is touched.
     */
    final EnterPasswordActivity activity;
    /**
     * Set only in doInBackground; a non-null value makes handleResult offer a retry and ignore the
     * result.
     */
    private Exception error;
    private AlertDialog progressDialog;

    public PasswordValidateTask(EnterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LoginRequest doInBackground(Void... params) {
        try {
            // Each catch below records the exception and returns null, so a failure reaches the UI
            // thread through the error field rather than as a thrown exception.
            return HomeActivity.environment.validatePassword(activity.password);
        } catch (AuthRequiredException e) {
            this.error = e;
            return null;
        } catch (ConnectionException e) {
            this.error = e;
            return null;
        } catch (NetworkException e) {
            this.error = e;
            return null;
        } catch (ApiException e) {
            this.error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(LoginRequest result) {
        this.handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isActivityGone(this.activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppCompatAlertDialogStyle);
            builder.setView(R.layout.loading_dialog);
            builder.setTitle("Validating Password");
            builder.setCancelable(false);
            // Kept so that handleResult can dismiss it and so that it can be handed on to
            // ProfileTask.
            this.progressDialog = builder.create();
            this.progressDialog.show();
        }
    }

    protected void handleResult(LoginRequest result) {
        if (!AppUtils.isActivityGone(this.activity)) {
            if (this.progressDialog.isShowing()) {
                // A failing dismissal is printed and swallowed, so the result handling below still
                // runs.
                try {
                    this.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A new task instance is built for the retry because an AsyncTask can only be executed
        // once.
        if (this.error != null)
            AppUtils.showRetryDialog(this.activity, new PasswordValidateTask(this.activity));
        else {
            // A null result with no recorded error leaves the screen as it is.
            if (result != null) {
                // The outcome is carried in the status field and compared ignoring case.
                // VALIDATED loads the profile, RESET wipes it, and anything else counts as a wrong
                // password.
                if (result.getStatus().equalsIgnoreCase("VALIDATED")) {
                    new ProfileTask(this.activity, this.progressDialog, this.activity.profileTab).execute();
                    // The authed flag is stored only after ProfileTask has been started.
                    AppUtils.saveBooleanPreference(this.activity, "authed", true);
                } else {
                    if (result.getStatus().equalsIgnoreCase("RESET")) {
                        // The stored profile is reset before the activity finishes; the return
                        // below keeps the Incorrect error from being set on a closing screen.
                        AppUtils.initialize(this.activity, false);
                        try {
                            AppUtils.showSnackbar(this.activity.findViewById(android.R.id.content), "Password Retries Exceeded, Profile has been reset",
                                    Snackbar.LENGTH_LONG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.activity.finish();
                        return;
                    }
                    this.activity.passwordInput.setError("Incorrect");
                }
            }
        }
    }
}
