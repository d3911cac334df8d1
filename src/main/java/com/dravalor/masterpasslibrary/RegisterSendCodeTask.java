/*
 * Requests an SMS registration code for the activity's full mobile number in the background. On
 * success it switches the registration screen from number entry to code entry. Sending the request
 * also clears local cards, receipts, card images and the data cache, resets config entries and
 * sets the test-topic push subscription. The progress dialog is kept on the activity: onPreExecute
 * creates it and handleCodeResponse dismisses it. Failures travel from one thread to the other
 * through the error field.
 */
package com.dravalor.masterpasslibrary;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.client.messages.RegistrationResponse;
import com.dravalor.client.messages.ResultStatus;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

class RegisterSendCodeTask extends AsyncTask<Void, Void, RegistrationResponse> {

    /**
     * Set only in requestCode; it decides between a retry and an error message in
     * handleCodeResponse.
     */
    private Exception error;
    final RegisterActivity activity;

    RegisterSendCodeTask(RegisterActivity activity) {
        this.activity = activity;
    }

    protected RegistrationResponse requestCode(Void... params) {
        try {
            // The local wipe below runs only if sendSms returns, and it runs whatever status the
            // response carries, even one later reported as an invalid number.
            RegistrationResponse response = HomeActivity.environment.sendSms(activity.fullMobileNumber);
            LocalDatabase.clearTable("cards");
            LocalDatabase.clearTable("receipts");
            LocalDatabase.clearTable("card_images");
            DataCache.clear();
            // Config entries 4, 3 and 5 are all reset to 0.
            LocalDatabase.setConfigValue(4, 0l);
            LocalDatabase.setConfigValue(3,0l);
            LocalDatabase.setConfigValue(5, 0l);

            // The wallet system with id 1 subscribes to the test topic; all others unsubscribe from it.
            if(AppUtils.walletSystem.getId() == 1l) {
                FirebaseMessaging.getInstance().subscribeToTopic("TEST.ANDROID."+activity.getString(R.string.wallet_id));
            }else {FirebaseMessaging.getInstance().unsubscribeFromTopic("TEST.ANDROID."+activity.getString(R.string.wallet_id));}

            return response;
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    protected void handleCodeResponse(RegistrationResponse response) {

        if(!AppUtils.isActivityGone(activity)) {
            if (activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Only auth failures are retried with a new task. Any other exception leaves response null
        // and is reported as an invalid mobile number.
        if (error instanceof AuthRequiredException) {
            AppUtils.showRetryDialog(activity, new RegisterSendCodeTask(activity));
        } else {
            if (response != null) {
                // On success the layout flips to code entry, and an SMS receiver starts listening
                // for the SMS Retriever broadcast.
                if (ResultStatus.SUCCESS == response.getStatus()) {
                    activity.enterCodeLayout.setVisibility(View.VISIBLE);
                    activity.sendMsisdnLayout.setVisibility(View.GONE);
                    activity.validateSmsCodeButton.setVisibility(View.VISIBLE);
                    activity.requestSmsButton.setVisibility(View.GONE);
                    activity.smsCodeField.requestFocus();
                    activity.requestSmsRetriever();
                    // Both the receiver's target and its registration use the static
                    // RegisterActivity.instance, which must be set by this point.
                    activity.smsReceiver.setReceiver(RegisterActivity.instance);
                    final IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                    RegisterActivity.instance.registerReceiver(activity.smsReceiver, intentFilter);
                } else {
                    // A status other than SUCCESS means the number was not accepted.
                    activity.mobileNumberField.setError("Invalid mobile number, please verify");
                }
            } else {
                activity.mobileNumberField.setError("Invalid mobile number");
            }
        }
    }


    @Override
    protected RegistrationResponse doInBackground(Void... params) {
        return requestCode(params);
    }

    @Override
    protected void onPostExecute(RegistrationResponse response) {
        handleCodeResponse(response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No dialog is created if the activity is already gone, and handleCodeResponse applies the
        // same check before dismissing it.
        if(!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            dialogBuilder.setView(R.layout.loading_dialog);
            dialogBuilder.setTitle("Processing");
            dialogBuilder.setCancelable(false);
            activity.progressDialog = dialogBuilder.create();
            activity.progressDialog.show();
        }
    }
}
