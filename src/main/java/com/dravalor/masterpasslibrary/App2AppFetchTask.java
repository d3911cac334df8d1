/*
 * Looks up a payment code in the background and routes the App2App activity on the outcome.
 * fetchProduct runs on a worker thread through doInBackground, keeps any exception in a field
 * instead of throwing, and returns null in that case. handleProduct then runs on the UI thread and
 * checks the stored exception before the result. Auth or IO failures get a non-cancelable retry
 * dialog with a fresh task, a rejected code shows the server's message, and a found product opens
 * ProductDialogActivity.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;

import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.InvalidCodeException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.messages.ServiceResponse;

import java.io.IOException;
import java.net.URLEncoder;

class App2AppFetchTask extends AsyncTask<Void, Void, ResponseBean> {

    private Exception exception;

    final App2AppActivity activity;

    App2AppFetchTask(App2AppActivity activity) {
        this.activity = activity;
    }

    protected ResponseBean fetchProduct(Void... input) {
        try {
            String protocol = "APP2APP";
            if (activity.hasReturnUrl) {
                protocol = "MOBI2APP";
            }

            // The payment code is URL-encoded as UTF-8 before the lookup, so characters such as
            // spaces or '&' reach the service escaped.
            ServiceResponse response = HomeActivity.environment.queryLookup(URLEncoder.encode(activity.paymentCode, "UTF-8"), protocol);

            if (response.getSuccess()) {
                return AppUtils.toResponseBean(response.getData());
            } else {
                // An unsuccessful response becomes an InvalidCodeException carrying the server
                // message, which the catch below records for handleProduct.
                throw new InvalidCodeException(response.getMessage());
            }

        } catch (Exception e) {
            this.exception = e;
            return null;
        }
    }

    protected void handleProduct(ResponseBean result) {
        if (exception instanceof AuthRequiredException || exception instanceof IOException) {
            AppUtils.showRetryDialogNonCancelable(activity, new App2AppFetchTask(activity), true);
        } else if (exception instanceof InvalidCodeException) {
            String message = this.exception.getMessage();
            activity.showMessageDialog(message, null);
        } else {
            // Any other kind of recorded exception also lands here, always with a null result, so
            // it ends the activity the same way.
            if (result == null) {
                activity.finishWithResult(false, true, null);
            } else {
                Intent intent = new Intent(activity, ProductDialogActivity.class);
                // CLEAR_TASK together with NEW_TASK starts the product screen in a fresh task and
                // clears the task this activity runs in.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product", result);
                intent.putExtra("add_card_on_register", activity.addCardOnRegister);
                activity.startActivity(intent);
                activity.loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected ResponseBean doInBackground(Void... params) {
        return fetchProduct(params);
    }

    @Override
    protected void onPostExecute(ResponseBean result) {
        handleProduct(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
