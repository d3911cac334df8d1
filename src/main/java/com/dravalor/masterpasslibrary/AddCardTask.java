/*
 * Looks up the entered card's BIN on a background thread and, when no extra details are needed,
 * links the card at once, then routes the user on the UI thread. doInBackground leaves its side
 * results in the error, relinkRequired and receipt fields, and onCardFetched reads them after
 * dismissing the dialog shown in onPreExecute. A thrown exception leads to a retry prompt. A
 * relink status opens RelinkCardActivity. A saved receipt ends the flow with a message. A
 * supported card that needs more input goes to CardInfoActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.api.messages.BinInfoResponse;
import com.dravalor.messages.CardResponse;
import com.dravalor.messages.CardStatus;
import com.dravalor.vodapay.masterpass.R;

class AddCardTask extends AsyncTask<Void, Void, BinInfoResponse> {
    final AddCardActivity activity;
    /**
     * Set only when the lookup or link call throws; onCardFetched checks it first, so any failure
     * becomes a retry prompt whatever the returned value.
     */
    private Exception error;
    private AlertDialog progressDialog;
    /**
     * Non-null only after a direct link with SUCCESS or FAILED status, which tells onCardFetched
     * the card flow is finished.
     */
    private BillingAddress receipt;
    /**
     * Needed because doInBackground also returns null on an exception; this flag marks the null
     * that means the card must be relinked.
     */
    private boolean relinkRequired = false;

    AddCardTask(AddCardActivity activity) {
        this.activity = activity;
    }


    @Override
    protected BinInfoResponse doInBackground(Void... params) {
        //Fetch card info
        try {
            BinInfoResponse response = HomeActivity.environment.getBinInfo(activity.cardBin);
            if (response.getSupported()) {
                // Direct linking is tried only when all four requirement flags are false;
                // otherwise the response goes back unchanged so CardInfoActivity can collect the
                // details.
                if (!response.getSaveCard() && !response.getCvvRequired() && !response.getExpiryRequired() && !response.getAddressRequired()) {
                    CardRequest request = new CardRequest();
                    request.cardType = activity.cardInfo.cardType;
                    request.cardNumber = activity.cardInfo.cardNumber;
                    CardResponse cardResponse = HomeActivity.environment.linkCard(request);
                    // Any status other than these three leaves receipt null, so onCardFetched
                    // handles the response like one that needs more input.
                    if(cardResponse.getStatus() == CardStatus.RELINK_REQUIRED) {
                        relinkRequired = true;
                        return null;
                    }else if(cardResponse.getStatus() == CardStatus.SUCCESS) {
                        if(cardResponse.hasCardList()) {
                            DataSyncHelper.saveCardList(cardResponse.getCardList(), activity);
                        }
                        receipt = DataSyncHelper.toReceipt(cardResponse.getReceipt(), false);
                        DataSyncHelper.saveReceipt(receipt);
                    }else if(cardResponse.getStatus() == CardStatus.FAILED) {
                        if(cardResponse.hasCardList()) {
                            LocalDatabase.saveCards(cardResponse.getCardList());
                        }
                        receipt = DataSyncHelper.toReceipt(cardResponse.getReceipt(), true);
                        DataSyncHelper.saveReceipt(receipt);
                    }
                }
            }
            return response;
        } catch (Exception e) {
            // The exception is only recorded here and the method falls through to return null.
            error = e;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // If the activity is already gone, no dialog is built and progressDialog stays null.
        if(!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            dialogBuilder.setView(R.layout.loading_dialog);
            dialogBuilder.setTitle(activity.getString(R.string.adding_new_card));
            dialogBuilder.setCancelable(false);
            progressDialog = dialogBuilder.create();
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(BinInfoResponse binInfoResponse) {
        onCardFetched(binInfoResponse);
    }

    protected void onCardFetched(BinInfoResponse response) {
        
        if(!AppUtils.isActivityGone(activity)) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // A new task is handed to the retry dialog because an AsyncTask instance can run only
        // once.
        if (error != null){
            AppUtils.showRetryDialog(activity, new AddCardTask(activity));
            return;
        }

        // A null response without the relink flag does nothing more, so the user stays on the
        // add-card screen.
        if(response == null) {
            if(relinkRequired) {
                Intent intent = new Intent(activity, RelinkCardActivity.class);
                intent.putExtra("cardinfo", this.activity.cardInfo);
                activity.startActivity(intent);
                activity.finish();
            }
        }else{
            // The card was already linked in the background. SelectCardActivity's adapter is
            // rebuilt, if that screen is live, so it picks up the saved card list.
            if(receipt != null) {
                HomeActivity.showMessage(receipt.getPreview1(), -1);
                activity.finish();
                if (SelectCardActivity.activeInstance != null) SelectCardActivity.activeInstance.rebuildAdapter(activity);
                return;
            }
            if (response.getSupported()) {
                // The four BIN flags are copied onto cardInfo under these field names before it is
                // passed on in the intent.
                activity.cardInfo.accountTypeRequired = response.getSaveCard();
                activity.cardInfo.dobRequired = response.getCvvRequired();
                activity.cardInfo.expiryRequired = response.getExpiryRequired();
                activity.cardInfo.cardHolderNameRequired = response.getAddressRequired();
                Intent intent = new Intent(activity, CardInfoActivity.class);
                intent.putExtra("cardinfo", this.activity.cardInfo);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // An unsupported BIN keeps the activity open, with an inline error on the card
                // number field.
                activity.cardNumberInput.setError("Card not supported");
            }
        }
    }
}
