/*
 * Runs the splash-screen start-up: it opens a session on a worker thread, enforces a minimum
 * display time, then routes the user by the kind of exception the start-up produced. onPreExecute
 * records the start time. doInBackground opens the session through the static
 * HomeActivity.environment, runs AppUtils.initialize and sleeps until a second has passed.
 * onPostExecute ignores the outcome if back was pressed; otherwise it opens registration, an
 * update prompt, the home screen, a terms dialog or a retry dialog. Each handle method builds a
 * non-cancelable AlertDialog whose buttons either start another task or finish the activity.
 */
package com.dravalor.masterpasslibrary.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.RegisterActivity;
import com.dravalor.masterpasslibrary.SplashActivity;
import com.dravalor.masterpasslibrary.data.TaskResponse;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.concurrent.TimeUnit;

public class SplashTask extends AsyncTask<Void, Void, TaskResponse> {

    /**
     * Must be a SplashActivity, since onPostExecute casts it to one.
     */
    Activity activity;
    private long startTime;
    private TaskResponse taskResponse = new TaskResponse();

    public SplashTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Taken before the background work starts, so the minimum splash time includes session
        // opening and initialisation.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected TaskResponse doInBackground(Void... params) {
        try {
            if (HomeActivity.environment != null) {
                HomeActivity.environment.openSession();

                // Runs only after openSession returns without throwing; any exception skips it and
                // ends up in taskResponse.
                AppUtils.initialize(activity, false);
            } else {
                // With no environment nothing is opened, but the minimum wait still runs and the
                // task finishes with no exception.
                Log.e("MMSA", "NIX NULL");
            }

            // Keep the splash screen up for at least one second
            while (TimeUnit.SECONDS.convert(System.currentTimeMillis() - startTime, TimeUnit.MILLISECONDS) < 1) {
                // convert truncates toward zero, so 999 ms elapsed counts as 0 seconds and the
                // loop continues. With 100 ms sleeps the wait ends between 1000 and about 1100 ms
                // after startTime. An interrupt during the sleep is stored as the task's
                // exception.
                Thread.sleep(100);
            }
        } catch (Exception e) {
            taskResponse.setException(e);
        }
        return taskResponse;
    }

    private void handleTcOutOfDate(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // The dialog embeds its own WebView, which shows the terms_url page with JavaScript
        // enabled.
        WebView wv = new WebView(activity);
        wv.loadUrl(activity.getString(R.string.terms_url));

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);

        wv.setWebViewClient(new WebViewClient() {
            // A ProgressDialog is created only when none exists and is cleared after dismissal, so
            // each new page load shows a fresh one.
            ProgressDialog dialog;

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setMessage("Loading...");
                    dialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the url in the same view and returning true keeps followed links inside
                // the dialog instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

        });

        // The vertical layout places the message text above the terms page.
        LinearLayout container = new LinearLayout(activity);
        TextView errorTv = new TextView(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        errorTv.setText(message);
        container.addView(errorTv);
        container.addView(wv);
        builder.setView(container);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Accepting runs AcceptTermsTask, which on success moves on to
                        // HomeActivity or restarts the App2App flow.
                        new AcceptTermsTask(activity).execute();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        activity.finish();
                        break;
                }
            }
        };

        try {
            // setCancelable(false) leaves the two buttons as the only way out; a failure to show
            // the dialog is only logged.
            builder.setTitle("T&C's Updated")
                    .setCancelable(false)
                    .setPositiveButton("Accept", dialogClickListener)
                    .setNegativeButton("Close", dialogClickListener)
                    .show();
        } catch (Exception e) {
            Log.e("MMSA", e.getMessage());
        }
    }

    private void handleAppOutOfDate(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // The store page is built from the package_name string resource and opened
                        // through ACTION_VIEW; the splash activity finishes either way.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getString(R.string.package_name)));
                        activity.startActivity(intent);
                        activity.finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        activity.finish();
                        break;
                }
            }
        };

        try {
            builder.setTitle("App Out of date")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Update", dialogClickListener)
                    .setNegativeButton("Close", dialogClickListener)
                    .show();
        } catch (Exception e) {
            Log.e("MMSA", e.getMessage());
        }
    }

    public void handleNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // A new SplashTask is needed because an AsyncTask runs only once. It also
                        // records a new startTime, so the one-second minimum applies again.
                        new SplashTask(activity).execute();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        activity.finish();
                        break;
                }
            }
        };

        try {
            builder.setTitle(activity.getString(R.string.network_error))
                    .setMessage(activity.getString(R.string.could_not_send))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.retry), dialogClickListener)
                    .setNegativeButton(activity.getString(R.string.cancel), dialogClickListener)
                    .show();
        } catch (Exception e) {
            Log.e("MMSA", e.getMessage());
        }

    }

    @Override
    protected void onPostExecute(TaskResponse result) {
        // If the user pressed back on the splash screen, no result is acted on.
        if (!((SplashActivity) activity).getBackPressed()) {
            // The branches test the stored exception in this order, and the first instanceof match
            // wins. With no exception none of them matches, and nothing is started here.
            if (result.getException() != null && result.getException() instanceof ConnectionException) {
                Intent registerIntent = new Intent(activity, RegisterActivity.class);
                // The exception's SMS number and body are handed to RegisterActivity as the "to"
                // and "smsBody" extras.
                registerIntent.putExtra("to", ((ConnectionException) result.getException()).getSmsNumber());
                registerIntent.putExtra("smsBody", ((ConnectionException) result.getException()).getSmsBody());
                activity.startActivity(registerIntent);
                activity.finish();
            } else if (result.getException() != null && result.getException() instanceof ApiException) {
                if (((ApiException) result.getException()).isAppOutOfDate())
                    handleAppOutOfDate(result.getException().getMessage());
                else {
                    // For other API errors the app still initialises and opens HomeActivity,
                    // passing the exception message as the "message" extra. Clearing
                    // SplashActivity.instance drops the static reference to this screen.
                    AppUtils.initialize(activity, false);
                    SplashActivity.instance = null;
                    Intent homeIntent = new Intent(activity, HomeActivity.class);
                    homeIntent.putExtra("message", result.getException().getMessage());
                    activity.startActivity(homeIntent);
                    activity.finish();
                }
            } else if (result.getException() != null && result.getException() instanceof NetworkException) {
                handleTcOutOfDate(result.getException().getMessage());
            } else if (result.getException() != null && result.getException() instanceof AuthRequiredException) {
                handleNetworkError();
            }
        }
    }
}
