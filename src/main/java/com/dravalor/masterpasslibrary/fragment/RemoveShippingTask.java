/*
 * Deletes the fragment's selected shipping address on the server off the main thread, behind a
 * non-cancelable progress dialog. onPreExecute shows the dialog, doInBackground calls
 * removeShipping, and onPostExecute passes the result to onShippingRemoved. Failures caught in the
 * background are stored in a field, and the main thread then offers a retry. A success updates
 * DataCache and the list, while PASSWORD_REQUIRED returns the user to the password screen.
 * selectedAddress must be set before execute, since the server call and the cache update both read
 * its id.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.EnterPasswordActivity;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.ProfileTabsActivity;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.messages.ApiResult;
import com.dravalor.messages.ResultCode;
import com.dravalor.vodapay.masterpass.R;

public class RemoveShippingTask extends AsyncTask <Void, Void, ApiResult> {
    private AlertDialog progressDialog;
    final ShippingListFragment fragment;
    private Exception exception;

    public RemoveShippingTask(ShippingListFragment shippingListFragment) {
        this.fragment = shippingListFragment;
    }

    protected ApiResult removeShipping(Void ... params) {
        try {
            // Runs off the main thread; each of the four caught exceptions is stored and null is
            // returned.
            return HomeActivity.environment.deleteShipping(this.fragment.selectedAddress.id);
        } catch (AuthRequiredException e) {
            this.exception = e;
        } catch (ConnectionException e) {
            this.exception = e;
        } catch (NetworkException e) {
            this.exception = e;
        } catch (ApiException e) {
            this.exception = e;
        }
        return null;
    }

    protected void onShippingRemoved(ApiResult apiResult) {
        // A failed dismissal is only logged, so the result is still handled.
        if (this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Any failure offers a retry; retrying needs a new task because an AsyncTask instance can
        // be executed only once.
        if (this.exception != null) {
            AppUtils.showRetryDialog(this.fragment.getActivity(), new RemoveShippingTask(this.fragment));
            return;
        }
        // A null result with no stored failure only closes the dialog.
        if (apiResult != null) {
            if (apiResult.getResultCode() == ResultCode.SUCCESS) {
                // The address is dropped from the cache before the summaries are rebuilt, so they
                // no longer include it.
                DataCache.removeShippingAddress(this.fragment.selectedAddress.id);
                DataCache.rebuildShippingSummaries();

                ProfileTabsActivity.showSnackbar("Removed Shipping Address", Snackbar.LENGTH_INDEFINITE);

                // The list is refreshed last, after the cache has changed.
                this.fragment.refreshAddresses(this.fragment.getActivity());
            }
            // session is no longer authorised: ask for the password again
            else if (apiResult.getResultCode() == ResultCode.PASSWORD_REQUIRED) {
                // The authed flag is cleared before the password screen opens. This activity is
                // finished so back cannot return to it; a screen already gone is left alone.
                if (this.fragment.getActivity() == null) {
                    return;
                }
                AppUtils.saveBooleanPreference(this.fragment.getActivity(), "authed", false);
                Intent intent = new Intent(this.fragment.getActivity(), EnterPasswordActivity.class);
                this.fragment.startActivity(intent);
                this.fragment.getActivity().finish();
            }
            else {
                // Any other result code only shows a generic error snackbar, with no retry
                // offered.
                ProfileTabsActivity.showSnackbar("Error, Please try again", Snackbar.LENGTH_INDEFINITE);
            }
        }
    }

    @Override
    protected ApiResult doInBackground(Void... voids) {
        return removeShipping(voids);
    }

    @Override
    protected void onPostExecute(ApiResult apiResult) {
        onShippingRemoved(apiResult);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is built on the fragment's activity and cannot be cancelled, so the user
        // waits for the call to finish.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setView(R.layout.loading_dialog);

        builder.setTitle("Removing Shipping Address");

        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }
}
