/*
 * Submits a value-added-service lookup for the activity's product and moves on to the next screen.
 * onPreExecute shows a non-cancelable "Contacting <merchant>" dialog, and requestVas calls
 * queryVas with the product code, lookup value, VAS profile id and extra value. handleResponse
 * closes the dialog, then offers a retry, opens SelectAccountActivity or ProductActivity, or shows
 * the server message in an alert. Before opening ProductActivity it stores the lookup value under
 * the activity's profile key.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.messages.ServiceResponse;
import com.dravalor.vodapay.masterpass.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class VasSubmitTask extends AsyncTask<Void, Void, ServiceResponse> {

    private Exception exception;

    final VasActivity activity;
    private AlertDialog dialog;

    public VasSubmitTask(VasActivity activity) {
        this.activity = activity;
    }

    protected ServiceResponse requestVas(Void... input) {
        try {
            // getVasProfileId is unboxed here, so a product without a profile id throws and is
            // handled as a failure by the catch.
            return HomeActivity.environment.queryVas(activity.product.getCode(), activity.lookupValue, activity.product.getVasProfileId().longValue(), activity.extraValue);
        } catch (Exception e) {
            e.printStackTrace();
            // Kept so handleResponse can offer a retry for any failure.
            this.exception = e;
            return null;
        }
    }

    protected void handleResponse(ServiceResponse result) {

        if (!AppUtils.isActivityGone(activity)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Any failure offers a retry with a fresh task, since an AsyncTask can execute only
        // once.
        if (exception != null) {
            AppUtils.showRetryDialog(activity, new VasSubmitTask(activity));
            return;
        }

        // An unsuccessful response shows its message in an alert titled with the merchant name.
        if (result != null) {
            if (result.getSuccess()) {

                ResponseBean response = AppUtils.toResponseBean(result.getData());

                // The SELECT_ACCOUNT message is matched case-insensitively and returns early, so
                // nothing is saved on that path.
                if ("SELECT_ACCOUNT".equalsIgnoreCase(result.getMessage())) {
                    Intent intent = new Intent(activity, SelectAccountActivity.class);
                    intent.putExtra("product", response);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }

                // Save the new number
                if (activity.msisdnMode && activity.newNumberCheckBox.isChecked()) {
                    // In number mode the value is appended only when the new-number box is
                    // checked; the LinkedHashSet drops repeats while keeping first-seen order, so
                    // [A, B, A] is saved as [A, B].
                    activity.previousNumbers.add(activity.lookupValue);
                    // Save
                    VasActivity.saveStringList(activity.context, activity.profileKey, new ArrayList<String>(new LinkedHashSet<String>(activity.previousNumbers)));
                } else if (!activity.msisdnMode) {
                    // Outside number mode the value is saved as one string under the same profile
                    // key.
                    VasActivity.saveString(activity.context, activity.profileKey, activity.lookupValue);
                }

                Intent intent = new Intent(activity, ProductActivity.class);
                intent.putExtra("product", response);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.showAlert(result.getMessage(), activity.product.getMerchantName());
            }
        }
    }

    @Override
    protected ServiceResponse doInBackground(Void... params) {
        return requestVas(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

            builder.setView(R.layout.loading_dialog);
            builder.setTitle("Contacting " + activity.product.getMerchantName());
            builder.setCancelable(false);

            dialog = builder.create();
            dialog.show();
        }
    }

}
