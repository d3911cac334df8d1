/*
 * Looks up the code held by a QueryActivity on a background thread and sends the user on according
 * to the outcome. fetchResponse turns an unsuccessful reply into a RedirectException or an
 * InvalidCodeException and stores any exception in error. showResult then runs on the UI thread:
 * it closes the progress dialog shown in onPreExecute and chooses between a retry, an invalid-code
 * message, opening a redirect URL, or the product or VAS screen. Because error carries the failure
 * from one thread to the other and an AsyncTask runs only once, each retry builds a new task.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.messages.ServiceResponse;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.InvalidCodeException;
import com.dravalor.masterpasslibrary.utils.RedirectException;
import com.dravalor.vodapay.masterpass.R;

import java.io.IOException;
import java.net.URLEncoder;

class QueryCodeTask extends AsyncTask<Void, Void, ResponseBean> {

    /**
     * Set only by fetchResponse; null means the lookup threw nothing.
     */
    private Exception error;
    final QueryActivity activity;
    /**
     * Created in onPreExecute only while the activity is alive; showResult reads it only under the
     * same check.
     */
    private AlertDialog progressDialog;

    QueryCodeTask(QueryActivity activity) {
        this.activity = activity;
    }

    protected ResponseBean fetchResponse(Void... params){
        try {
            // The code is URL-encoded as UTF-8 before it is sent together with the activity's
            // query method.
            ServiceResponse response = HomeActivity.environment.queryLookup(URLEncoder.encode(activity.code,"UTF-8"), activity.method);

            if(response.getSuccess()){
                return AppUtils.toResponseBean(response.getData());
            }else
            if(response.hasRedirect()){
                throw new RedirectException(response.getMessage(), response.getRedirect().getUrl());
            }else{
                throw new InvalidCodeException(response.getMessage());
            }

        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    protected void showResult(ResponseBean responseBean){
        if(!AppUtils.isActivityGone(activity)) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Auth and I/O failures get a retry dialog that cannot be cancelled and runs a fresh task,
        // since a finished AsyncTask cannot be executed again.
        if(error instanceof AuthRequiredException || error instanceof IOException){
            AppUtils.showRetryDialogNonCancelable(activity, new QueryCodeTask(activity), true);
        }else
        if(error instanceof  InvalidCodeException){
            String message = error.getMessage();
            activity.showInvalidCode(message, null);
        }else
        if(error instanceof  RedirectException){
            // The redirect URL opens in whichever app handles ACTION_VIEW, and the query screen
            // closes.
            String url = ((RedirectException) error).getUrl();
            Intent openHttpReq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(openHttpReq);
            activity.finish();
        }else {
            // A null bean here means an exception of some other type was caught, or toResponseBean
            // returned null.
            if (responseBean != null) {
                Log.i("MP-APP","QueryActivity: callbackUrl is: "+activity.callbackUrl);
                // A non-empty callback URL from the activity replaces whatever the bean carried.
                if(activity.callbackUrl != null && !activity.callbackUrl.isEmpty()){
                    responseBean.setCallbackUrl(activity.callbackUrl);
                }
                Intent intent;
                // A VAS profile id other than null or 0 selects the VAS screen; for example, an id
                // of 0 opens the product screen.
                if(responseBean.getVasProfileId() != null && responseBean.getVasProfileId() != 0L) {
                    intent = new Intent(activity, VasActivity.class);
                }else{
                    intent = new Intent(activity, ProductActivity.class);
                }
                intent.putExtra("product", responseBean);
                activity.startActivity(intent);
            } else if(App2AppActivity.instance != null && App2AppActivity.instance.inProgress){
                App2AppActivity.instance.finishWithResult(false, true, null);
            }else {
                activity.showInvalidCode(activity.getText(R.string.code_has_expired_or_is_invalid).toString(),activity.getText(R.string.invalid_code).toString());
                // Returning skips the finish below, so the query screen stays open behind the
                // invalid-code message.
                return;
            }
            activity.finish();
        }
    }


    @Override
    protected ResponseBean doInBackground(Void... params) {
        return fetchResponse(params);
    }

    @Override
    protected void onPostExecute(ResponseBean responseBean) {
        showResult(responseBean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No dialog is created if the activity is already gone; showResult makes the same check
        // before it dismisses the dialog.
        if(!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            dialogBuilder.setView(R.layout.loading_dialog);
            dialogBuilder.setTitle(activity.getString(R.string.validating_code));
            dialogBuilder.setCancelable(false);
            progressDialog = dialogBuilder.create();
            progressDialog.show();
        }
    }
}
