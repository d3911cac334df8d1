/*
 * Checks the product dialog's inputs in a fixed order before payment starts: card filter, extra
 * input, amount options, extra reference, contact, billing and shipping details, and then amount
 * and tip for products without Masterpass data. The first failing check shows an error, as a
 * snackbar or on a field, and returns with the dialog still open. Once all checks pass, Masterpass
 * products not marked on-us go to the PIN screen for a verified card or to the 3-D Secure screen
 * otherwise, and every other product pays through the activity's launchPaymentActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.math.BigDecimal;

/**
 * Handles the pay button of the product dialog. cardCount is the number of stored cards: with none,
 * or without a default card, the add-card screen opens instead of paying.
 */
class ProductPayClickListener implements View.OnClickListener  {

    /**
     * Supplied by the caller when the listener is created; it is not re-read from storage on
     * click.
     */
    final ProductDialogActivity activity;
    final int cardCount;

    /**
     * May be null when there is no default card; onClick checks this before anything dereferences
     * it.
     */
    final Card card;


    ProductPayClickListener(ProductDialogActivity activity,int cardCount, Card card) {
        this.activity = activity;
        this.cardCount = cardCount;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Both conditions must hold because every later step uses card, so a null card must never
        // get past this point.
        if (cardCount != 0 && card != null) {

            // The card must fit the product's accepted cards, accepted payment types and on-us
            // flag. Any exception while showing the snackbar is only printed, and the click still
            // returns without paying.
            if (!AppUtils.matchesCardFilter(card, activity, activity.product.getAcceptedCards(), activity.product.getAcceptedPayments(), activity.product.isOnUs())) {
                try {
                    AppUtils.showSnackbar(activity.rootView.findViewById(R.id.main_content2), "Card not supported", Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // Only products that declare extra input are validated here; the activity's
            // validateExtraInput shows its own error when it returns false.
            if(activity.product.getExtraInput() != null) {
                if (!activity.validateExtraInput(activity.product)) {
                    return;
                }
            }

            // Only products that offer amount options have their chosen amount checked by the
            // activity.
            if(activity.product.getAmountOptions() != null) {
                if (!activity.validateAmount()) {
                    return;
                }
            }

            // An empty reference field blocks payment. Otherwise its text is stored on the product
            // at this point, even if a later check stops the flow.
            if(activity.product.getExtraReferenceName() != null) {
                if (activity.extraRefInput.getText().length() < 1) {
                    activity.extraRefInput.setError("Please enter a value");
                    activity.extraRefInput.requestFocus();
                    return;
                }
                activity.product.setExtraReferenceValue(activity.extraRefInput.getText().toString());
            }

            // Contact, billing and shipping details are each required only when the product asks
            // for them, and they are checked in that order.
            if (activity.product.isRequestContact() && activity.contactDetails == null) {
                try {
                    AppUtils.showSnackbar(activity.rootView.findViewById(R.id.main_content2), "Please provide contact details", Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            if (activity.product.isRequestBilling() && activity.billingAddress == null) {
                try {
                    AppUtils.showSnackbar(activity.rootView.findViewById(R.id.main_content2), "Please provide billing details", Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }


            if (activity.product.isRequestShipping() && activity.shippingAddress == null) {
                try {
                    AppUtils.showSnackbar(activity.rootView.findViewById(R.id.main_content2), "Please provide shipping details", Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // Products without Masterpass data take their amount and tip from the dialog's own
            // input fields.
            if (!activity.product.hasMasterpassData()) {
                // With no preset amount, the typed amount is required. For example, an empty field
                // stops here, while "50" is stored as the product amount.
                if (activity.product.getAmountString() == null) {
                    if (activity.amountInput.getText().length() < 1) {
                        activity.amountInput.setError(activity.getString(R.string.please_enter_an_amount));
                        activity.amountInput.requestFocus();
                        return;
                    }
                    activity.product.setAmount(activity.amountInput.getText().toString());
                }
                // Partial payment also reads the amount field, so a preset amount is overwritten
                // with whatever the user typed.
                if (activity.product.isRequestPartialPayment()) {
                    if (activity.amountInput.getText().length() < 1) {
                        activity.amountInput.setError(activity.getString(R.string.please_enter_an_amount));
                        activity.amountInput.requestFocus();
                        return;
                    }
                    activity.product.setAmount(activity.amountInput.getText().toString());
                }

                if (activity.product.isRequestTip()) {
                    try {
                        // An empty or non-numeric tip makes the BigDecimal constructor throw
                        // NumberFormatException, which is reported on the tip field. For example,
                        // "5.50" is stored as 5.50.
                        BigDecimal bigAmount = new BigDecimal(activity.tipInput.getText().toString());
                        activity.product.setTipAmount(bigAmount);
                    } catch (NumberFormatException e) {
                        activity.tipInput.setError(activity.getString(R.string.please_enter_an_amount));
                        activity.tipInput.requestFocus();
                        return;
                    }
                }
            }

            // Only Masterpass products that are not on-us need card authentication; all others pay
            // directly.
            if (activity.product.hasMasterpassData() && !activity.product.isOnUs()) {
                if (card.verified) {
                    Intent pinIntent = new Intent(activity, PinDialogActivity.class);
                    pinIntent.putExtra("product", activity.product);
                    activity.startActivity(pinIntent);
                    // Returning here skips the dismiss and finish below, so the product dialog
                    // stays in place behind the PIN screen.
                    return;
                } else {
                    // Unlike the PIN path, this branch falls through, so the dialog is closed once
                    // the 3-D Secure screen has started.
                    Intent auth3DsIntent = new Intent(activity, Auth3DsActivity.class);
                    activity.startActivity(auth3DsIntent);
                }
            } else {
                activity.launchPaymentActivity(card);
            }

            // Reached after the 3-D Secure screen starts or payment is launched; both the dialog
            // and its activity are closed.
            activity.dialog.dismiss();
            activity.finish();
        } else {
            // With no stored card or no default card, the add-card screen opens with the intx flag
            // set, and this dialog stays open.
            Intent addCard = new Intent(activity, AddCardActivity.class);
            addCard.putExtra("intx", true);
            activity.startActivity(addCard);
        }
    }


}
