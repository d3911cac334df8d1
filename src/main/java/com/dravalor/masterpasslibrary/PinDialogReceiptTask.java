/*
 * Waits on a background thread for the receipt of the purchase that started at activity.startTime,
 * then closes the PIN dialog flow on the UI thread. The loading dialog goes into the activity's
 * confirmDialog field, the same field PinDialogSubmitTask uses; that task starts this one after a
 * successful payment. A received receipt is saved and may store the CVV, an error brings a retry,
 * and in App2App mode App2AppActivity gets the result before the activity finishes.
 */
package com.dravalor.masterpasslibrary;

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

class PinDialogReceiptTask extends AsyncTask<Void, Void, ReceiptResponse> {
    /**
     * Set for auth, connection, network and other API failures. An interrupted sleep leaves it
     * null, so that case ends like a timeout with a null receipt.
     */
    Exception error;
    final PinDialogActivity activity;

    PinDialogReceiptTask(PinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ReceiptResponse doInBackground(Void... params) {

        //Fetch Receipt Details
        try {
            int repeatCount = 0;
            // Null from pollReceipt means the receipt is not ready yet: the first call is followed
            // by up to 120 more polls, each after a 500 ms sleep.
            ReceiptResponse rec = HomeActivity.environment.pollReceipt(this.activity.startTime);
            while (rec == null)
            {
                repeatCount++;
                if (repeatCount > 120) break; //Try for a maximum of 60 seconds
                Thread.sleep(500);
                rec = HomeActivity.environment.pollReceipt(this.activity.startTime);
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
            this.activity.confirmDialog = dialogBuilder.create();
            this.activity.confirmDialog.show();

        }
    }

    @Override
    protected void onPostExecute(ReceiptResponse receiptResponse) {
        onReceiptLoaded(receiptResponse);
    }

    protected void onReceiptLoaded(ReceiptResponse receipt) {
        
        if(!AppUtils.isActivityGone(activity)) {
            if (this.activity.confirmDialog != null) {
                if (this.activity.confirmDialog.isShowing()) {
                    try {
                        this.activity.confirmDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Any recorded error, of any type, brings a retry with a fresh task and skips all the
        // cleanup below.
        if (error != null){
            AppUtils.showRetryDialog(activity, new PinDialogReceiptTask(activity));
            return;
        }

        if(receipt != null) {
            BillingAddress card = DataSyncHelper.toReceipt(receipt, true);
            DataSyncHelper.saveReceipt(card);

            //Save the card's CVV preference
            if ((this.activity.pinMode == 0 || this.activity.pinMode == 1 || this.activity.pinMode == 3) && this.activity.cardInfo.needCvv && "SUCCESS".equalsIgnoreCase(card.getStatus())) {
                // Reached only for pin modes 0, 1 and 3, when the card needs a CVV and the saved
                // receipt's status is SUCCESS.
                String cvvKey = AppUtils.buildCardCvvKey(this.activity.cardInfo.cardId);
                String savedCvv = AppUtils.getStringPreference(activity, cvvKey);
                // Only an empty stored value is replaced, so a CVV already saved for this card id
                // is kept.
                if ("".equalsIgnoreCase(savedCvv)) {
                    AppUtils.saveStringPreference(activity, cvvKey, this.activity.cvvInput.getText().toString());
                }
            }
        }

        // For every outcome except a retry, the product dialog screen and the PIN dialog are
        // closed before leaving.
        if (ProductDialogActivity.instance != null) {
            ProductDialogActivity.instance.finish();
        }
        if (this.activity.dialog != null) {
            if (this.activity.dialog.isShowing()) {
                try {
                    this.activity.dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // An App2App request in progress is answered first. If returnUrl is INVALID (case ignored)
        // and a receipt arrived, the receipt is shown and the activity is not finished here.
        if((App2AppActivity.instance != null)&&(App2AppActivity.instance.inProgress)) {
            App2AppActivity.instance.finishWithResult(false, false, this.activity.startTime);
            if(App2AppActivity.instance.hasReturnUrl) {
                if("INVALID".equalsIgnoreCase(App2AppActivity.returnUrl) && receipt != null) {
                    this.activity.showReceipt(receipt.getReceiptId());
                    return;
                }
            }
        }
        this.activity.finish();
    }
}
