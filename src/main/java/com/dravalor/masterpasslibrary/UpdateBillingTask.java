/*
 * Saves the BillingAddressActivity's billingAddress to the server in the background, as an update
 * or a new entry depending on activity.updating, and mirrors the outcome in the local DataCache.
 * doInBackground returns the API result or records a thrown exception in error. onPostExecute
 * dismisses the progress dialog, offers a retry with a new task on any exception, and otherwise
 * branches on the result code. SUCCESS updates the cache and finishes the activity.
 * PASSWORD_REQUIRED clears the authed preference and sends the user to EnterPasswordActivity, and
 * any other code shows a dismissable error.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.messages.ApiResult;
import com.dravalor.messages.ResultCode;
import com.dravalor.vodapay.masterpass.R;

public class UpdateBillingTask extends AsyncTask<Void,Void,ApiResult> {
    final BillingAddressActivity activity;

    private AlertDialog progressDialog;

    private Exception error;

    public UpdateBillingTask(BillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResult doInBackground(Void... params) {
        try {
            // updating and billingAddress are read here off the UI thread and again in
            // onPostExecute, so both steps see the same values only if the activity leaves them
            // unchanged while the task runs.
            return HomeActivity.environment.updateBilling(activity.updating, activity.billingAddress);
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
            builder.setTitle("Updating Billing");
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
            AppUtils.showRetryDialog(activity, new UpdateBillingTask(activity));
            return;
        }

        // A null result without an error does nothing and leaves the activity open.
        if (result != null) {
            if (result.getResultCode() == ResultCode.SUCCESS) {
                //if we were updating, update the local copy too
                String message = "";
                if (activity.updating) {
                    // An edited address replaces its cached copy in sorted position, while a new
                    // one first takes the id returned in the result and is then added.
                    DataCache.insertBillingAddressSorted(activity.billingAddress);
                    message = "Updated Billing Details";
                } else { //set the id and then add it
                    activity.billingAddress.id = result.getId();
                    DataCache.addBillingAddress(activity.billingAddress);
                    message = "Added New Billing Details";
                }

                // The summaries are rebuilt after either cache change so they reflect the added or
                // edited address.
                DataCache.rebuildBillingSummaries();
                ProfileTabsActivity.showSnackbar(message, Snackbar.LENGTH_INDEFINITE);

                //take the user back to the cards screen
                activity.updateButton.setVisibility(View.VISIBLE);
                activity.createButton.setVisibility(View.GONE);

                activity.finish();
            } else if (result.getResultCode() == ResultCode.PASSWORD_REQUIRED) {
                // The authed flag is cleared before the password screen opens, and both this
                // activity and any open ProfileTabsActivity are finished so they leave the back
                // stack.
                AppUtils.saveBooleanPreference(activity, "authed", false);
                Intent intent = new Intent(activity, EnterPasswordActivity.class);
                activity.startActivity(intent);
                activity.finish();
                if (ProfileTabsActivity.instance != null) {
                    ProfileTabsActivity.instance.finish();
                }
            } else {
                // Any other code keeps the activity open and shows an indefinite, dismissable
                // error.
                AppUtils.showDismissSnackbar(activity.mainContent, "Error, Please try again", Snackbar.LENGTH_INDEFINITE);
            }
        }
    }
}
