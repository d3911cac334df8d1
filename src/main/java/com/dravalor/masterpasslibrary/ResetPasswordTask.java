/*
 * Resets the user's profile on a background thread while a non-cancelable progress dialog is
 * shown, then reports the outcome on the UI thread. doInBackground calls
 * HomeActivity.environment.resetProfile and records any of four API exceptions in error, which
 * onPostExecute reads after the background step. On an error it offers a retry with a fresh task,
 * because an AsyncTask instance can execute only once. On SUCCESS it zeroes local config values,
 * clears the data cache, shows a message and opens PasswordActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.messages.ApiResult;
import com.dravalor.messages.ResultCode;
import com.dravalor.vodapay.masterpass.R;

public class ResetPasswordTask extends AsyncTask<Void,Void,ApiResult> {
    final EnterPasswordActivity activity;

    /**
     * Created only if the activity was still alive in onPreExecute; onPostExecute touches it only
     * under the same check.
     */
    private AlertDialog progressDialog;

    /**
     * Written on the background thread when the call throws; when it is non-null the result is
     * null and onPostExecute shows the retry dialog instead of handling a result.
     */
    private Exception error;

    public ResetPasswordTask(EnterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResult doInBackground(Void... params) {
        try {
            // Every error leaves the result null; onPostExecute offers a retry for it.
            return HomeActivity.environment.resetProfile();
        } catch (AuthRequiredException e) {
            error = e;
            return null;
        } catch (ConnectionException e) {
            error = e;
            return null;
        } catch (NetworkException e) {
            error = e;
            return null;
        } catch (ApiException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setView(R.layout.loading_dialog);
            builder.setTitle("Resetting Password");
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        //hide the progress dialog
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
            AppUtils.showRetryDialog(activity, new ResetPasswordTask(activity));
            return;
        }
        // If resetProfile returns null without throwing, nothing is shown and no activity is
        // started.
        if (result != null) {
            if (result.getResultCode() == ResultCode.SUCCESS) {
                // On SUCCESS, config entries 6, 4 and 3 are set to 0 and the cache is cleared
                // before any message is shown.
                LocalDatabase.setConfigValue(6, 0L);
                DataCache.clear();
                LocalDatabase.setConfigValue(4, 0L);
                LocalDatabase.setConfigValue(3, 0L);
            } else {
                try {
                    // Any failure while showing the snackbar is only logged, so onPostExecute
                    // never throws on the UI thread.
                    AppUtils.showSnackbar(activity.findViewById(android.R.id.content), "Error, Please try again", Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The reset message and PasswordActivity follow SUCCESS only.
            try {
                AppUtils.showSnackbar(activity.findViewById(android.R.id.content), "Profile has been reset", Snackbar.LENGTH_LONG);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //launch the password activity
            Intent intent = new Intent(activity, PasswordActivity.class);
            // PasswordActivity opens on top; this task never finishes EnterPasswordActivity
            // itself.
            activity.startActivity(intent);
        }
    }
}
