/*
 * Re-links a card in the background. It builds a CardRequest from the relink screen's mobile
 * number and card details, sends it, stores any returned card list and the receipt, and returns
 * the receipt. handleRelinkResult closes the progress dialog created in onPreExecute and retries
 * on any error. Otherwise it shows the receipt's first preview line as an indefinite snackbar and
 * closes the relink screen.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.messages.CardResponse;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.vodapay.masterpass.R;

public class RelinkCardTask extends AsyncTask<Void, Void, BillingAddress> {

    /**
     * Set when linkCard or the saving steps throw; handleRelinkResult checks it before looking at
     * the result.
     */
    private Exception error;
    final RelinkCardActivity activity;
    private AlertDialog progressDialog;

    public RelinkCardTask(RelinkCardActivity activity) {
        this.activity = activity;
    }

    protected BillingAddress submitRelink(Void... params) {
        CardRequest request = new CardRequest();
        request.msisdn = activity.fullMobileNumber;
        request.cardNumber = activity.cardInfo.cardNumber;
        request.expiryMonth = activity.cardInfo.expiryMonth;
        request.expiryYear = activity.cardInfo.expiryYear;
        // yyyyMMdd, month and day zero-padded
        String dob = activity.cardInfo.dobYear+"";
        // For example, year 1985, month 3 and day 7 give "1985", then "198503", then "19850307"; a
        // month of 11 adds no zero.
        dob = ((activity.cardInfo.dobMonth <10) ? dob+"0" : dob) + activity.cardInfo.dobMonth;
        dob = ((activity.cardInfo.dobDay <10) ? dob+"0" : dob) + activity.cardInfo.dobDay;
        request.date = dob;
        request.cardholderName = activity.cardInfo.cardHolderName;
        request.cvv = activity.cardInfo.cvv;

        try{
            CardResponse cardResponse = HomeActivity.environment.linkCard(request);
            // The card list is saved only when the response carries one, but the receipt is always
            // converted and saved.
            if(cardResponse.hasCardList()){
                DataSyncHelper.saveCardList(cardResponse.getCardList(), activity);
            }
            // toReceipt yields a BillingAddress, named card here, whose first preview line becomes
            // the snackbar message.
            BillingAddress card = DataSyncHelper.toReceipt(cardResponse.getReceipt(), true);
            DataSyncHelper.saveReceipt(card);
            return card;
        }catch (Exception e){
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    protected void handleRelinkResult(BillingAddress card){
        if(!AppUtils.isActivityGone(activity)) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if(error != null){
            // Any failure gets a retry. Every other outcome closes the relink screen.
            AppUtils.showRetryDialog(activity, new RelinkCardTask(activity));
        } else {
            // A null result without an error skips the message but still closes the screen.
            if (card != null) {
                // The message goes to the open card selection screen if there is one; otherwise it
                // goes to the home screen.
                if(SelectCardActivity.activeInstance != null) {
                    SelectCardActivity.activeInstance.showSnackbar(card.getPreview1(), Snackbar.LENGTH_INDEFINITE);
                }else{
                    HomeActivity.showError(card.getPreview1(), Snackbar.LENGTH_INDEFINITE);
                }
            }
            activity.finish();
        }
    }


    @Override
    protected BillingAddress doInBackground(Void... params) {
        return submitRelink(params);
    }

    @Override
    protected void onPostExecute(BillingAddress billingAddress) {
        handleRelinkResult(billingAddress);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No dialog is created once the activity is gone, and handleRelinkResult applies the same
        // check before dismissing it.
        if(!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            dialogBuilder.setView(R.layout.loading_dialog);
            dialogBuilder.setTitle(activity.getString(R.string.submitting_relink_request));
            dialogBuilder.setCancelable(false);

            progressDialog = dialogBuilder.create();
            progressDialog.show();
        }
    }

}
