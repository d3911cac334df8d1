/*
 * Sends the card details held in CardInfoActivity.cardInfo to HomeActivity.environment.linkCard in
 * the background and routes the user according to the response. doInBackground copies the static
 * card info into a CardRequest, saves any returned card list and the receipt, and returns the
 * receipt as a BillingAddress. A relink status or an API exception yields null instead, with
 * relinkRequired or error set to tell the cases apart. onPostExecute dismisses the progress dialog
 * and offers a retry on any error. Otherwise it refreshes an open SelectCardActivity, then shows a
 * success message or opens RelinkCardActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.messages.CardResponse;
import com.dravalor.messages.CardStatus;
import com.dravalor.vodapay.masterpass.R;

public class SubmitCardInfoTask extends AsyncTask<Void,Void,BillingAddress> {
    private AlertDialog progressDialog;

    private Exception error;
    /**
     * Set only when linkCard reports RELINK_REQUIRED, telling that null result apart from a null
     * caused by an exception.
     */
    private boolean relinkRequired = false;

    final CardInfoActivity activity;

    public SubmitCardInfoTask(CardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected BillingAddress doInBackground(Void... params) {
        CardRequest card = new CardRequest();
        card.cardNumber = CardInfoActivity.cardInfo.cardNumber;
        card.cardholderName = CardInfoActivity.cardInfo.cardHolderName;
        card.cvv = CardInfoActivity.cardInfo.cvv;
        card.expiryMonth = CardInfoActivity.cardInfo.expiryMonth;
        card.expiryYear = CardInfoActivity.cardInfo.expiryYear;
        card.accountType = CardInfoActivity.cardInfo.accountType;
        //date of birth is built as year, then zero padded month and day
        String dob = CardInfoActivity.cardInfo.dobYear+"";
        // Example: year 1990, month 3 and day 7 give "19900307"; a month or day of 10 or more is
        // appended unpadded.
        if (CardInfoActivity.cardInfo.dobMonth < 10) {
            dob += "0";
        }
        dob += CardInfoActivity.cardInfo.dobMonth;
        if (CardInfoActivity.cardInfo.dobDay < 10) {
            dob += "0";
        }
        dob += CardInfoActivity.cardInfo.dobDay;
        card.date = dob;
        card.address = CardInfoActivity.cardInfo.address;
        card.pcode = CardInfoActivity.cardInfo.pcode;

        try {
            CardResponse response = HomeActivity.environment.linkCard(card);
            // A relink status saves nothing and returns null, so onPostExecute opens
            // RelinkCardActivity rather than showing success.
            if (response.getStatus() == CardStatus.RELINK_REQUIRED) {
                relinkRequired = true;
                return null;
            } else {
                if (response.hasCardList()) {
                    DataSyncHelper.saveCardList(response.getCardList(), activity);
                }
                // The receipt is saved here, on the background thread, so it is stored even if the
                // activity is gone by the time onPostExecute runs.
                BillingAddress cardData = DataSyncHelper.toReceipt(response.getReceipt(), true);
                DataSyncHelper.saveReceipt(cardData);
                return cardData;
            }

        } catch (AuthRequiredException e) {
            e.printStackTrace();
            error = e;
            return null;
        } catch (ConnectionException e) {
            error = e;
            return null;
        } catch (NetworkException e) {
            error = e;
            return null;
        } catch (ApiException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setView(R.layout.loading_dialog);
            builder.setTitle(activity.getString(R.string.submitting_card_information));
            progressDialog = builder.create();
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(BillingAddress result) {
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
        // Any captured exception returns here without finishing the activity, leaving it open
        // behind the retry dialog; the retry needs a new task because an AsyncTask instance runs
        // only once.
        if (error != null) {
            AppUtils.showRetryDialog(activity, new SubmitCardInfoTask(activity));
            return;
        }

        //update the card selection screen if it's open
        if (SelectCardActivity.activeInstance != null) {
            SelectCardActivity.activeInstance.rebuildAdapter(activity);
        }

        if (result != null) {
            activity.finish();
            //show the success alert
            if (SelectCardActivity.activeInstance != null) {
                SelectCardActivity.activeInstance.showSnackbar(result.getPreview1(), Snackbar.LENGTH_INDEFINITE);
            } else {
                HomeActivity.showSuccess(result.getPreview1(), Snackbar.LENGTH_INDEFINITE);
            }
        } else {
            activity.finish();
            if (relinkRequired) { //show relink activity
                Intent intent = new Intent(activity, RelinkCardActivity.class);
                // The same static card info is passed on, so the relink screen receives the card
                // that failed to link.
                intent.putExtra("cardinfo", CardInfoActivity.cardInfo); //pass card to be linked
                activity.startActivity(intent);
                activity.finish();
            }
            if (error instanceof AuthRequiredException) {
                AppUtils.showRetryDialog(activity, new SubmitCardInfoTask(activity));
                return;
            }
        }
        // Both the success path and the relink path reach this call after finish has already been
        // called once on each.
        activity.finish();
    }
}
