/*
 * Saves the fragment's contact data to the server off the main thread, with a blocking progress
 * dialog while the call runs. onPreExecute shows the dialog, doInBackground calls updateContact,
 * and onPostExecute hands the result to onContactUpdated, which closes the dialog and acts on the
 * outcome. A caught failure is kept in a field so the main thread can offer a retry. A success
 * updates the shared DataCache and the fragment's buttons, and a PASSWORD_REQUIRED result sends
 * the user back to the password screen.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.EnterPasswordActivity;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.ProductDialogActivity;
import com.dravalor.masterpasslibrary.ProfileTabsActivity;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.messages.ApiResult;
import com.dravalor.messages.ResultCode;
import com.dravalor.vodapay.masterpass.R;

public class ContactUpdateTask extends AsyncTask <Void, Void, ApiResult> {
    private AlertDialog progressDialog;
    final ContactFragment fragment;
    private Exception exception;

    public ContactUpdateTask(ContactFragment contactFragment) {
        this.fragment = contactFragment;
    }

    protected ApiResult updateContact(Void ... params) {
        try {
            // Runs on a background thread; any of the four caught exceptions is stored and null is
            // returned instead of a result.
            return HomeActivity.environment.updateContact(this.fragment.contactData);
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

    protected void onContactUpdated(ApiResult apiResult) {
        // Dismissal errors are only logged, so that handling of the result still goes on.
        if (this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Any failure offers a retry with a fresh task, since an AsyncTask instance can run only
        // once.
        if (this.exception != null) {
            AppUtils.showRetryDialog(this.fragment.getActivity(), new ContactUpdateTask(this.fragment));
            return;
        }
        // A null result with no stored failure does nothing beyond closing the dialog.
        if (apiResult != null) {
            if (apiResult.getResultCode() == ResultCode.SUCCESS) {
                // The cached name joins first and last name with one space, so Ana and Diaz give
                // "Ana Diaz".
                DataCache.contactFullName = this.fragment.contactData.firstName + " " + this.fragment.contactData.lastName;
                // When not in update mode the contact was just created, so it takes the id the
                // server returned; the cached contact then carries that id.
                if (!this.fragment.updateMode) {
                    this.fragment.contactData.id = apiResult.getId();
                }
                DataCache.contactData = this.fragment.contactData;

                ProfileTabsActivity.showSnackbar("Updated Contact Details", Snackbar.LENGTH_INDEFINITE);

                // When the product dialog screen is showing, the contact screen is left via back
                // after saving.
                if (ProductDialogActivity.isVisible) {
                    ContactFragment.instance.getActivity().onBackPressed();
                }
                // After a save the contact exists, so the update button replaces the create
                // button.
                this.fragment.updateButton.setVisibility(View.VISIBLE);
                this.fragment.createButton.setVisibility(View.GONE);
            }
            // session is no longer authorised: ask for the password again
            else if (apiResult.getResultCode() == ResultCode.PASSWORD_REQUIRED) {
                // The authed flag is cleared before the password screen opens. This activity is
                // finished so back does not return to it; a screen already gone is left alone.
                if (this.fragment.getActivity() == null) {
                    return;
                }
                AppUtils.saveBooleanPreference(this.fragment.getActivity(), "authed", false);
                Intent intent = new Intent(this.fragment.getActivity(), EnterPasswordActivity.class);
                this.fragment.startActivity(intent);
                this.fragment.getActivity().finish();
            }
            else {
                ProfileTabsActivity.showSnackbar("Error, Please try again", Snackbar.LENGTH_INDEFINITE);
            }
        }
    }

    @Override
    protected ApiResult doInBackground(Void... voids) {
        return updateContact(voids);
    }

    @Override
    protected void onPostExecute(ApiResult apiResult) {
        onContactUpdated(apiResult);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setView(R.layout.loading_dialog);

        builder.setTitle("Updating Contact");

        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }
}
