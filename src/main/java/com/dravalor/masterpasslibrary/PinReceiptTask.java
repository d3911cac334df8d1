/*
 * Waits on a background thread for the receipt of the payment that PinActivity started at
 * activity.startTime, then sends the user to a result screen. It keeps its own progress dialog. A
 * SUCCESS status opens SonicActivity with the merchant and amount, and any other status opens
 * ReceiptActivity; both get the receipt id. A missing receipt shows a timeout snackbar, and an
 * auth error offers a retry.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.api.messages.ReceiptResponse;
import com.dravalor.vodapay.masterpass.R;

class PinReceiptTask extends AsyncTask<Void, Void, ReceiptResponse> {
    final PinActivity activity;
    /**
     * Only AuthRequiredException triggers a retry; other recorded errors leave a null receipt and
     * end in the timeout snackbar.
     */
    Exception error;
    private AlertDialog progressDialog;

    PinReceiptTask(PinActivity activity) {
        this.activity = activity;
    }


    @Override
    protected ReceiptResponse doInBackground(Void... params) {

        //Fetch Receipt Details
        try {
            int repeatCount = 0;
            // A null result means not ready: up to 120 further polls follow, 500 ms apart, after
            // this first call.
            ReceiptResponse rec = HomeActivity.environment.pollReceipt(activity.startTime);
            while (rec == null)
            {
                repeatCount++;
                if (repeatCount > 120) break; //Try for a maximum of 60 seconds
                Thread.sleep(500);
                rec = HomeActivity.environment.pollReceipt(activity.startTime);
            }
            return rec;

        } catch (AuthRequiredException e) {
            error = e;
        } catch (ConnectionException e) {
            error = e;
        } catch (NetworkException e) {
            error = e;
        } catch (InterruptedException ex) { } catch (ApiException e) {
            error = e;
        }
        // Reached after any caught exception, including an interrupted sleep, which records no
        // error.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(!AppUtils.isActivityGone(activity)) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            dialogBuilder.setView(R.layout.loading_dialog);
            dialogBuilder.setTitle(activity.getString(R.string.waiting_for_receipt));
            dialogBuilder.setCancelable(false);
            progressDialog = dialogBuilder.create();
            progressDialog.show();

        }
    }

    @Override
    protected void onPostExecute(ReceiptResponse receiptResponse) {
        onReceiptLoaded(receiptResponse);
    }

    protected void onReceiptLoaded(ReceiptResponse receipt) {
        
        if(!AppUtils.isActivityGone(activity)) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (error instanceof AuthRequiredException){
            AppUtils.showRetryDialog(activity, new PinReceiptTask(activity));
            return;
        }
        // The product screen is closed for every outcome other than a retry, before the receipt is
        // examined.
        if (ProductActivity.instance != null) ProductActivity.instance.finish();

        Intent intent;
        if (receipt != null) {
            BillingAddress card = DataSyncHelper.toReceipt(receipt, true);
            DataSyncHelper.saveReceipt(card);

            //Save the card's CVV preference
            if (activity.pinMode == 0 || activity.pinMode == 1 || activity.pinMode == 3) {
                if (activity.cardInfo.needCvv && "SUCCESS".equalsIgnoreCase(card.getStatus())) {
                    String cvvKey = AppUtils.buildCardCvvKey(activity.cardInfo.cardId);
                    String savedCvv = AppUtils.getStringPreference(activity, cvvKey);
                    if ("".equalsIgnoreCase(savedCvv)) {
                        AppUtils.saveStringPreference(activity, cvvKey, activity.cvvInput.getText().toString());
                    }
                }
            }

            if ("SUCCESS".equalsIgnoreCase(card.getStatus())) {
                intent = new Intent(activity, SonicActivity.class);
                intent.putExtra("merchant", activity.response.getMerchantName());
                // When tipping is requested, the amount shown is the activity's totalAmount
                // instead of the response amount, always prefixed by the currency and a space,
                // e.g. USD with 12.50 gives "USD 12.50".
                if (activity.response.isRequestTip()) {
                    intent.putExtra("amount", activity.response.getCurrency() + " " + activity.totalAmount);
                } else {
                    intent.putExtra("amount", activity.response.getCurrency() + " " + activity.response.getAmount());
                }
            } else {
                intent = new Intent(activity, ReceiptActivity.class);
            }
            intent.putExtra("receiptId", card.getReceiptId());
            activity.startActivity(intent);
            activity.finish();
        } else {
            try {
                // A null receipt here means the poll ran out or a non-auth error or interrupt
                // occurred; failures in showing the snackbar are only logged.
                AppUtils.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.timeout_waiting_for_receipt), 0);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
