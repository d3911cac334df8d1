/*
 * Deletes the fragment's selected billing address through HomeActivity.environment on a background
 * thread while a loading dialog that cannot be cancelled is shown. doInBackground calls
 * deleteBillingAddress, which stores any caught API exception in error. onPostExecute passes the
 * result to handleResult, which closes the dialog. It then either offers a retry, updates the
 * cache and the list, asks for the password again, or shows an error snackbar.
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

public class RemoveBillingAddressTask extends AsyncTask<Void, Void, ApiResult>
{
    /**
     * Written on the worker thread and read on the UI thread in handleResult; a non-null value
     * means the server call threw.
     */
    private Exception error;
    private AlertDialog progressDialog;
    final BillingListFragment fragment;

    public RemoveBillingAddressTask(BillingListFragment fragment){
        this.fragment = fragment;
    }
    /**
     * Returns the server's result, or null when one of the four caught exception types was thrown;
     * fragment.selectedAddress must be set before the task runs.
     */
    protected ApiResult deleteBillingAddress(Void... args)
    {
        ApiResult result = null;
        try
        {
            result = HomeActivity.environment.deleteBilling(fragment.selectedAddress.id);

        }
        catch (AuthRequiredException ex)
        {
            error = ex;
        }
        catch (ConnectionException ex)
        {
            error = ex;
        }
        catch (NetworkException ex)
        {
            error = ex;
        }
        catch (ApiException ex)
        {
            error = ex;
        }

        return result;

    }

    protected void handleResult(ApiResult result)
    {
        // Only a dialog that is showing is dismissed; a failure to dismiss is printed and ignored,
        // so the result is still handled.
        if(progressDialog.isShowing())
        {
            try
            {
                progressDialog.dismiss();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }


        // On any failure a new task is handed to the retry dialog, because an AsyncTask
        // instance can run only once.
        if(error != null)
        {
            AppUtils.showRetryDialog(fragment.getActivity(), new RemoveBillingAddressTask(fragment));
        }
        else
        {
            // A null result with no error shows nothing to the user.
            if(result != null)
            {
                if(result.getResultCode() == ResultCode.SUCCESS)
                {
                    //successful removal
                    DataCache.removeBillingAddress(fragment.selectedAddress.id);
                    // The cache entry is removed and the summaries rebuilt before the list
                    // refresh, so the refreshed list no longer shows the address.
                    DataCache.rebuildBillingSummaries();
                    ProfileTabsActivity.showSnackbar("Removed Billing Address", Snackbar.LENGTH_INDEFINITE);
                    fragment.refresh(fragment.getActivity());
                }
                else if(result.getResultCode() == ResultCode.PASSWORD_REQUIRED)
                {
                    //not authenticated any more, ask for the password again
                    AppUtils.saveBooleanPreference(fragment.getActivity(), "authed", false);
                    // After "authed" is cleared, the password screen starts and the current
                    // activity closes, so the user must enter the password before going on.
                    Intent passwordIntent = new Intent(fragment.getActivity(), EnterPasswordActivity.class);
                    fragment.startActivity(passwordIntent);
                    fragment.getActivity().finish();
                }
                else
                {
                    //any other result
                    ProfileTabsActivity.showSnackbar("Error, Please try again", Snackbar.LENGTH_INDEFINITE);
                }
            }
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Built on the UI thread before the background work starts; setCancelable(false) keeps the
        // user from closing it until handleResult dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setView(R.layout.loading_dialog);
        builder.setTitle("Removing Billing Address");
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();

    }

    /**
     * Runs off the UI thread, so it touches no views.
     */
    protected ApiResult doInBackground(Void... args)
    {
        return deleteBillingAddress(args);
    }

    protected void onPostExecute(ApiResult result)
    {
        // Runs back on the UI thread, so handleResult may update dialogs and views.
        handleResult(result);
    }
}
