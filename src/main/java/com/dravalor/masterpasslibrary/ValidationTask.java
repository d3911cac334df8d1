/*
 * Sends a card validation request in the background inside a non-cancelable "Processing
 * Validation" dialog. validate builds an optional date of birth from ValidationActivity's static
 * birth fields, passes it only when the validation method is DOB, and records any exception.
 * showResult then closes the dialog and either offers a retry or shows the server's message in the
 * activity's result dialog.
 */
package com.dravalor.masterpasslibrary;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.messages.ValidationResponse;
import com.dravalor.vodapay.masterpass.R;

public class ValidationTask extends AsyncTask<Void, Void, ValidationResponse> {

    private Exception exception;

    final ValidationActivity activity;
    private AlertDialog dialog;

    public ValidationTask(ValidationActivity activity) {
        this.activity = activity;
    }

    protected ValidationResponse validate(Void... input) {
        try {
            String dob = null;
            // A date is built only once validation has started; month and day are zero-padded to
            // two digits, so year 1990, month 3, day 7 gives "1990-03-07" and month 11, day 25
            // gives "1990-11-25".
            if (activity.validationStarted) {
                dob = ValidationActivity.birthYear + "-";
                if (ValidationActivity.birthMonth < 10) {
                    dob = dob + "0" + ValidationActivity.birthMonth + "-";
                } else {
                    dob = dob + ValidationActivity.birthMonth + "-";
                }
                if (ValidationActivity.birthDay < 10) {
                    dob = dob + "0" + ValidationActivity.birthDay;
                } else {
                    dob = dob + ValidationActivity.birthDay;
                }
            }

            // The method name is compared case-insensitively, so "dob" also sends the date; every
            // other method sends null.
            if (activity.validationMethod.equalsIgnoreCase("DOB")) {
                return HomeActivity.environment.validateCard(activity.validationStarted, activity.card.cardId, dob);
            } else {
                return HomeActivity.environment.validateCard(activity.validationStarted, activity.card.cardId, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is kept so showResult can offer a retry.
            this.exception = e;
            return null;
        }
    }

    protected void showResult(ValidationResponse result) {

        // The dialog is only handled while the activity exists, and a failing dismiss is just
        // logged.
        if (!AppUtils.isActivityGone(activity)) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A failure offers a retry with a new task, since an AsyncTask can execute only once.
        if (exception != null) {
            AppUtils.showRetryDialog(activity, new ValidationTask(activity));
            return;
        }

        // A response without a message shows nothing and leaves the activity as it is.
        if (result != null && result.getMessage() != null) {
            activity.showResultDialog(result.getMessage(), result);
        }
    }

    @Override
    protected ValidationResponse doInBackground(Void... params) {
        return validate(params);
    }

    @Override
    protected void onPostExecute(ValidationResponse result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isActivityGone(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

            builder.setView(R.layout.loading_dialog);
            builder.setTitle("Processing Validation");
            builder.setCancelable(false);

            dialog = builder.create();
            dialog.show();
        }
    }

}
