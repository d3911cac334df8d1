/*
 * Runs the product query for the chosen account off the main thread. onPreExecute shows a
 * non-cancelable loading dialog titled with the merchant name, doInBackground calls queryVas with
 * the product code, the selected currency and the profile id, and showAccountResult dismisses the
 * dialog and routes the outcome. Success opens ProductActivity with the converted response and
 * closes the selection screen; a server-reported failure shows its message in an error dialog; a
 * thrown exception offers a retry. The task reads activity.product and activity.currency, so both
 * must be set before execute.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.messages.ServiceResponse;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class SelectAccountTask extends AsyncTask<Void, Void, ServiceResponse> {
    final SelectAccountActivity activity;
    private Exception error;
    private AlertDialog dialog;

    public SelectAccountTask(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServiceResponse doInBackground(Void... unused) {
        try {
            return HomeActivity.environment.queryVas(activity.product.getCode(), activity.currency, activity.product.getVasProfileId(), "");
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is kept in a field because doInBackground can only return the
            // response; showAccountResult checks this field first on the main thread.
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ServiceResponse response) {
        showAccountResult(response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No dialog is built when the activity is already gone, which avoids attaching a window to
        // a finished activity.
        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            progressDialogBuilder.setView(R.layout.loading_dialog);
            progressDialogBuilder.setTitle("Contacting " + activity.product.getMerchantName());
            progressDialogBuilder.setCancelable(false);
            dialog = progressDialogBuilder.create();
            dialog.show();
        }
    }

    protected void showAccountResult(ServiceResponse response) {
        if (!AppUtils.isActivityGone(activity)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure retries with a fresh task, since an AsyncTask instance runs only once.
        if (error != null) {
            AppUtils.showRetryDialog(activity, new SelectAccountTask(activity));
        } else {
            if (response != null) {
                if (response.getSuccess()) {
                    ResponseBean responseBean = AppUtils.toResponseBean(response.getData());
                    Intent intent = new Intent(activity, ProductActivity.class);
                    // ProductActivity receives the converted bean under the "product" extra key,
                    // so both sides must use that key.
                    intent.putExtra("product", responseBean);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    String errorMessage = response.getMessage();
                    activity.showErrorDialog(errorMessage, activity.product.getMerchantName());
                }
            }
        }
    }
}
