/*
 * Saves the shipping address being edited or created off the main thread and updates the local
 * cache on success. onPreExecute shows a non-cancelable "Updating Shipping" dialog, doInBackground
 * calls updateShipping with the activity's edit flag and address, and handleSaveResult dismisses
 * the dialog and branches on the result code. SUCCESS refreshes DataCache and closes the form,
 * PASSWORD_REQUIRED sends the user to password entry, other codes show an error snackbar, and a
 * caught API exception offers a retry with a new task.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.messages.ApiResult;
import com.dravalor.messages.ResultCode;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class ShippingAddressSaveTask extends AsyncTask<Void, Void, ApiResult> {
    final ShippingAddressActivity activity;
    private Exception error;
    private AlertDialog dialog;

    public ShippingAddressSaveTask(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResult doInBackground(Void... unused) {
        try {
            // editMode selects update versus create; the cache later stores
            // activity.shippingAddress as it stands when the result arrives.
            return HomeActivity.environment.updateShipping(activity.editMode, activity.shippingAddress);
        } catch (AuthRequiredException e) {
            // All four caught exception types are stored the same way, so handleSaveResult treats
            // them alike and offers a retry.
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
    protected void onPostExecute(ApiResult result) {
        handleSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            progressDialogBuilder.setView(R.layout.loading_dialog);
            progressDialogBuilder.setTitle("Updating Shipping");
            progressDialogBuilder.setCancelable(false);
            dialog = progressDialogBuilder.create();
            dialog.show();
        }
    }

    protected void handleSaveResult(ApiResult result) {
        if (!AppUtils.isActivityGone(activity)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure retries with a fresh task, since an AsyncTask instance runs only once.
        if (error != null) {
            AppUtils.showRetryDialog(activity, new ShippingAddressSaveTask(activity));
        } else {
            if (result != null) {
                if (result.getResultCode() == ResultCode.SUCCESS) {
                    String message;
                    // In edit mode the address is re-inserted into the cache in sort order; in
                    // create mode the id from the result is copied onto the address before it is
                    // added.
                    if (activity.editMode) {
                        message = "Updated Shipping Details";
                        DataCache.insertShippingAddressSorted(activity.shippingAddress);
                    } else {
                        activity.shippingAddress.id = result.getId();
                        DataCache.addShippingAddress(activity.shippingAddress);
                        message = "Added New Shipping Details";
                    }
                    // Summaries are rebuilt after either cache change so that data derived from
                    // the address list includes the save.
                    DataCache.rebuildShippingSummaries();
                    // The message goes through ProfileTabsActivity's static method rather than
                    // this activity, which finishes right after.
                    ProfileTabsActivity.showSnackbar(message, Snackbar.LENGTH_INDEFINITE);
                    activity.updateButton.setVisibility(View.VISIBLE);
                    activity.createButton.setVisibility(View.GONE);
                    activity.finish();
                } else if (result.getResultCode() == ResultCode.PASSWORD_REQUIRED) {
                    // The "authed" preference is cleared before opening EnterPasswordActivity, and
                    // the profile tabs screen is closed too when its static instance field holds
                    // one.
                    AppUtils.saveBooleanPreference(activity, "authed", false);
                    Intent intent = new Intent(activity, EnterPasswordActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    if (ProfileTabsActivity.instance != null) {
                        ProfileTabsActivity.instance.finish();
                    }
                } else {
                    AppUtils.showDismissSnackbar(activity.mainContent, "Error, Please try again", Snackbar.LENGTH_INDEFINITE);
                }
            }
        }
    }
}
