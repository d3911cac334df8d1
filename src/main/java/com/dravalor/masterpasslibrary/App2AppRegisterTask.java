/*
 * Opens an API session in the background and picks the next App2App step from how that attempt
 * failed. activate records the failure in a field, and handleActivation reads it on the UI thread.
 * A ConnectionException hands off to RegisterActivity with SMS details and the activity's payment
 * data, an auth failure shows a network error dialog, and a NetworkException shows the terms
 * dialog with its message. Otherwise an App2AppFetchTask runs next.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.AsyncTask;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;

class App2AppRegisterTask extends AsyncTask<Void, Void, Void> {

    private Exception exception;

    final App2AppActivity activity;

    App2AppRegisterTask(App2AppActivity activity) {
        this.activity = activity;
    }

    protected Void activate(Void... input) {
        try {
            HomeActivity.environment.openSession();
        } catch (ConnectionException | AuthRequiredException e) {
            exception = e;
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            this.exception = e;
            e.printStackTrace();
        }
        return null;
    }

    protected void handleActivation(Void result) {
        if (exception instanceof ConnectionException) {
            // The SMS number and body come from the exception, while the payment code, data and
            // action are copied from the activity, so RegisterActivity receives the same request
            // plus an app2app flag.
            Intent intent = new Intent(activity, RegisterActivity.class);
            ConnectionException exception = (ConnectionException) this.exception;
            intent.putExtra("to", exception.getSmsNumber());
            intent.putExtra("smsBody", exception.getSmsBody());
            intent.putExtra("code", activity.paymentCode);
            intent.putExtra("data", activity.intentData);
            intent.putExtra("action", activity.intentAction);
            intent.putExtra("app2app", true);
            // The loading dialog is dismissed before the next screen starts and this activity
            // finishes, so it is not left attached to a closing window.
            activity.loadingDialog.dismiss();
            activity.startActivity(intent);
            activity.finish();
        } else if (exception instanceof AuthRequiredException) {
            activity.showNetworkErrorDialog(activity);
        } else if (exception instanceof NetworkException) {
            NetworkException e = (NetworkException) exception;
            activity.showTermsDialog(e.getMessage());
        } else {

            new App2AppFetchTask(activity).execute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return activate(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        handleActivation(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
