/*
 * Delinks the fragment's selected card on a background thread behind a non-cancelable progress
 * dialog, then opens the receipt for the removal. The background step clears the card's stored CVV
 * preference, saves any returned card list and stores the receipt before returning it. The
 * main-thread step closes the dialog and either offers a retry after a failure or opens the
 * receipt and refreshes the card list. selectedCard must be set before execute, since both the
 * dialog title and the server call read it.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.ReceiptActivity;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.messages.CardResponse;
import com.dravalor.vodapay.masterpass.R;

class RemoveCardTask extends AsyncTask <Void, Void, BillingAddress> {
    private AlertDialog progressDialog;
    final CardListFragmentNew fragment;
    Exception error;

    RemoveCardTask (CardListFragmentNew fragment) {
        this.fragment = fragment;
    }

    protected BillingAddress removeCard (Void... params) {
        try {
            CardResponse cardResponse = HomeActivity.environment.delinkCard(this.fragment.selectedCard.cardId);
            // The stored CVV is removed only once delinkCard returns without throwing, so a failed
            // delink keeps it.
            AppUtils.removePreference(this.fragment.getActivity(), AppUtils.buildCardCvvKey(this.fragment.selectedCard.cardId));
            // The saved card list is replaced only when the response includes one.
            if (cardResponse.hasCardList()) {
                DataSyncHelper.saveCardList(cardResponse.getCardList(), this.fragment.getActivity());
            }
            // The converted receipt is saved and also returned, and its id is what the receipt
            // screen is opened with.
            BillingAddress receipt = DataSyncHelper.toReceipt(cardResponse.getReceipt(), true);
            DataSyncHelper.saveReceipt(receipt);
            return receipt;
        } catch (AuthRequiredException e) {
            this.error = e;
            e.printStackTrace();
        } catch (ConnectionException e) {
            this.error = e;
            e.printStackTrace();
        } catch (NetworkException e) {
            this.error = e;
        } catch (ApiException e) {
            this.error = e;
            e.printStackTrace();
        }
        return null;
    }

    protected void onCardRemoved (BillingAddress billingAddress) {
        if (this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.error != null) {
            // A retry needs a new task, because an AsyncTask instance can run only once.
            AppUtils.showRetryDialog(this.fragment.getActivity(), new RemoveCardTask(this.fragment));
            return;
        }
        // A null result without a failure shows nothing beyond closing the dialog.
        if (billingAddress != null) {
            Intent intent = new Intent(this.fragment.getActivity(), ReceiptActivity.class);
            intent.putExtra("receiptId", billingAddress.getReceiptId());
            this.fragment.startActivity(intent);

            // The card list is refreshed after the receipt screen is started.
            this.fragment.refresh(this.fragment.getActivity());
        }
    }

    @Override
    protected BillingAddress doInBackground(Void... params) {
        return this.removeCard(params);
    }

    @Override
    protected void onPostExecute(BillingAddress billingAddress) {
        this.onCardRemoved(billingAddress);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setView(R.layout.loading_dialog);

        // The title is the removing-card string followed directly by the card's name.
        builder.setTitle(this.fragment.getString(R.string.removing_card_) + this.fragment.selectedCard.cardName);

        builder.setCancelable(false);
        this.progressDialog = builder.create();
        this.progressDialog.show();
    }
}
