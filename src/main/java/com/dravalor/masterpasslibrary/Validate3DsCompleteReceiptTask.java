/*
 * Waits for the bank validation receipt off the main thread, stores what it brings, and reports
 * the outcome. doInBackground polls pollValidate3ds with activity.transactionId, which the auth
 * task sets, saves any receipt, then refreshes the stored card list. showReceiptResult dismisses
 * the progress dialog and either offers a retry on AuthRequiredException, shows a success or
 * failure alert whose Ok button finishes the activity through ReceiptDialogClickListener, or, when
 * the receipt is null, shows a timeout snackbar and finishes.
 */
package com.dravalor.masterpasslibrary;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.messages.AuthResult;
import com.dravalor.messages.AuthStatus;
import com.dravalor.api.messages.CardList;
import com.dravalor.messages.ValidationResponse;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.vodapay.masterpass.R;

class Validate3DsCompleteReceiptTask extends AsyncTask<Void, Void, AuthResult> {
    final Validate3DsCompleteActivity activity;
    ProgressDialog dialog;
    Exception error;

    Validate3DsCompleteReceiptTask(Validate3DsCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected AuthResult doInBackground(Void... unused) {
        try {
            AuthResult receipt = HomeActivity.environment.pollValidate3ds(activity.transactionId);
            // poll for the receipt up to 30 more times, 2 seconds apart
            int attempts = 0;
            // One first poll plus up to 30 retries means at most 31 requests and 30 × 2000 ms = 60
            // seconds of sleep before a null receipt is returned.
            while (receipt == null && attempts < 30) {
                attempts++;
                Thread.sleep(2000);
                receipt = HomeActivity.environment.pollValidate3ds(activity.transactionId);
            }
            if (receipt != null) {
                // The receipt it carries is stored whether the status is success or not.
                if (receipt.hasReceipt()) {
                    DataSyncHelper.saveReceipt(DataSyncHelper.toReceipt(receipt.getReceipt(), true));
                }
                if (receipt.getStatus() == AuthStatus.SUCCESS) {
                    if (receipt.hasCardList()) {
                        CardList cardList = receipt.getCardList();
                        DataSyncHelper.saveCardList(cardList, activity);
                    }
                } else {
                    // On a non-success status the card list is refreshed from validateCard for
                    // this card id instead of from the receipt; hasData guards the save.
                    ValidationResponse validationResponse = HomeActivity.environment.validateCard(false, activity.card.cardId, null);
                    if (validationResponse.hasData()) {
                        CardList cardList = validationResponse.getData();
                        DataSyncHelper.saveCardList(cardList, activity);
                    }
                }
            }
            // A receipt still null after the polls run out is what showReceiptResult treats as a
            // timeout.
            return receipt;
        } catch (AuthRequiredException e) {
            error = e;
        } catch (ConnectionException e) {
            error = e;
        } catch (NetworkException e) {
            error = e;
        } catch (InterruptedException e) {

        } catch (ApiException e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(AuthResult receipt) {
        showReceiptResult(receipt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isActivityGone(activity)) {
            dialog = new ProgressDialog(activity);
            dialog.setTitle(activity.getString(R.string.waiting_for_receipt));
            dialog.setMessage(activity.getString(R.string.take_time));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    protected void showReceiptResult(AuthResult receipt) {
        if (!AppUtils.isActivityGone(activity)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only AuthRequiredException triggers a retry; the other caught exceptions leave the
        // receipt null and land in the timeout branch.
        if (error instanceof AuthRequiredException) {
            AppUtils.showRetryDialog(activity, new Validate3DsCompleteReceiptTask(activity));
        } else {
            if (receipt != null) {
                String receiptMessage;
                if (receipt.getStatus() == AuthStatus.SUCCESS) {
                    receiptMessage = "Card Authenticated";
                } else {
                    receiptMessage = "Card Authentication Failed, please try adding it again. If the error persists please contact your bank.";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The listener is handed this task and reaches the activity through task.activity.
                ReceiptDialogClickListener clickListener = new ReceiptDialogClickListener(this);
                builder.setTitle(activity.getString(R.string.app_name))
                        .setMessage(receiptMessage)
                        .setPositiveButton("Ok", clickListener)
                        .setCancelable(false);
                builder.show();
            } else {
                try {
                    AppUtils.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.timeout_waiting_for_receipt), Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            }

        }
    }
}
