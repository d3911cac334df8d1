/*
 * Polls HomeActivity.environment for the authentication result of activity.transactionId, showing
 * a non-cancelable progress dialog while it waits. doInBackground repeats pollAuth3dsReceipt while
 * it returns null, saves any card list and receipt it gets back, and returns the AuthResult or
 * null, recording API exceptions in error. onPostExecute offers a retry only for
 * AuthRequiredException. Otherwise it reports success, failure or timeout and finishes the
 * activity, and on success outside an in-progress App2AppActivity it continues the purchase
 * through ProductActivity.instance.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.messages.AuthResult;
import com.dravalor.messages.AuthStatus;
import com.dravalor.vodapay.masterpass.R;

class WaitForReceiptTask extends AsyncTask<Void,Void,AuthResult> {
    /**
     * Written on the background thread when a poll throws and read in onPostExecute, where only an
     * AuthRequiredException changes the flow.
     */
    Exception error;
    final Auth3DsCompleteActivity activity;

    private AlertDialog progressDialog;

    WaitForReceiptTask(Auth3DsCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected AuthResult doInBackground(Void... params) {
        try {
            int count = 0;
            //poll for the receipt, waiting 2 seconds between attempts
            AuthResult result = HomeActivity.environment.pollAuth3dsReceipt(activity.transactionId);
            // There is one initial poll plus up to 30 retries two seconds apart, so a server that
            // keeps answering null is polled 31 times, with about 60 seconds of sleep, before null
            // is returned.
            while (result == null && count < 30) {
                count++;
                Thread.sleep(2000L);
                result = HomeActivity.environment.pollAuth3dsReceipt(activity.transactionId);
            }

            // The card list and receipt are saved here whatever the status, and both return
            // statements hand back the same result.
            if (result != null) {
                if (result.hasCardList()) {
                    DataSyncHelper.saveCardList(result.getCardList(), activity);
                }
                //save the card if it was created
                if (result.hasReceipt()) {
                    DataSyncHelper.saveReceipt(DataSyncHelper.toReceipt(result.getReceipt(), true));
                    return result;
                }
            }
            return result;
        } catch (AuthRequiredException e) {
            error = e;
            return null;
        }catch (ConnectionException e) {
            error = e;
            return null;
        } catch (NetworkException e) {
            error = e;
            return null;
        }  catch (InterruptedException e) {
            //interrupted while waiting, give up
        } catch (ApiException e) {
            error = e;
            return null;
        }
        // Reached only after an interrupted sleep, which returns null with error unset, so
        // onPostExecute shows the timeout message.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setView(R.layout.loading_dialog);
            builder.setTitle(activity.getString(R.string.waiting_for_receipt));
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(AuthResult result) {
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

        // Connection, network and other API errors do not get a retry: they leave result null and
        // end in the timeout message.
        if (error instanceof AuthRequiredException) {
            AppUtils.showRetryDialog(activity, new WaitForReceiptTask(activity));
            return;
        }

        if (result != null) {
            if (result.getStatus() == AuthStatus.SUCCESS) {
                //check if this came from app2app purchase
                if (App2AppActivity.instance == null || !App2AppActivity.instance.inProgress) {
                    ProductActivity.instance.purchaseNow(null);
                } else {
                    try {
                        AppUtils.showSnackbar(activity.findViewById(android.R.id.content), "Card Authenticated, Please continue your transaction", Snackbar.LENGTH_LONG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //show error indicating that the card authentication failed
                try {
                    AppUtils.showSnackbar(activity.findViewById(android.R.id.content), "Card Authenticated Failed", Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //show error indicating that we were not able to obtain transaction information
            try {
                // This message covers a poll that never returned a result as well as an
                // interrupted wait and any non-auth exception.
                AppUtils.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.timeout_waiting_for_receipt), Snackbar.LENGTH_LONG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //complete the activity
        activity.finish();

    }
}
