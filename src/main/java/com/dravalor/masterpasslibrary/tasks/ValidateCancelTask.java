/*
 * Runs a card validation request off the main thread for one card id and reports the result on the
 * calling screen. onPreExecute shows a modal progress dialog. doInBackground calls the shared
 * environment and keeps any exception in a field instead of throwing. onPostExecute closes the
 * dialog, then either offers a retry after an auth failure or shows the server's message.
 * Accepting that message saves any card list that came back through DataSyncHelper, then closes
 * the activity.
 */
package com.dravalor.masterpasslibrary.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.messages.ValidationResponse;
import com.dravalor.vodapay.masterpass.R;

public class ValidateCancelTask extends AsyncTask<Void, Void, ValidationResponse> {

    private ProgressDialog dialog;

    Activity activity;

    /**
     * Set only when the background call throws, and read later by onPostExecute on the main
     * thread.
     */
    private Exception except;

    private Long cardId;

    public ValidateCancelTask(Activity a, long id) {
        activity = a;
        cardId = id;
    }

    @Override
    protected ValidationResponse doInBackground(Void... urls) {

        ValidationResponse validatecancelResponse;

        try {
            validatecancelResponse = HomeActivity.environment.validateCard(false, cardId, null);
            return validatecancelResponse;
        } catch (Exception e) {
            e.printStackTrace();
            except = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(final ValidationResponse response) {

        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (except instanceof AuthRequiredException) {

            // An AsyncTask instance can execute only once, so the retry dialog gets a new task for
            // the same card rather than this one.
            AppUtils.showRetryDialog(activity, new ValidateCancelTask(activity, cardId));

            return;

        }

        // On a failure other than an auth error the response is null, so no alert appears and the
        // activity stays open after the progress dialog closes.
        if (response != null && response.getMessage() != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

            builder.setTitle(activity.getString(R.string.app_name))
                    .setMessage(response.getMessage())
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int id) {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        d.cancel();
                                        // Save failures are swallowed so the finish call below
                                        // still runs. Saving a card list can itself start
                                        // ValidationActivity for an unvalidated card.
                                        try {
                                            if (response.hasData()) {
                                                DataSyncHelper.saveCardList(response.getData(), activity);
                                            }
                                        } catch (Exception e) {

                                        }
                                        activity.finish();
                                    }
                                }
                            })
                    .setCancelable(false);

            builder.show();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(activity);
        dialog.setTitle("Processing Validation");
        dialog.setMessage(activity.getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();
    }
}
