/*
 * Keeps terms-page navigation inside its WebView while showing a progress dialog per load:
 * onPageStarted creates and shows the activity's dialog only when none exists and the activity is
 * not finishing, and onPageFinished dismisses it. mailto links are handed to an email app through
 * ACTION_SENDTO instead.
 */
package com.dravalor.masterpasslibrary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravalor.masterpasslibrary.utils.AppUtils;

class TermsWebViewClient extends WebViewClient {
    final TermsActivity activity;

    TermsWebViewClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (!AppUtils.isActivityGone(activity) && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                // Nulling the field is what lets onPageStarted show a dialog for the next page;
                // left set, later loads would show none.
                activity.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if (activity.progressDialog == null && !activity.isFinishing()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Loading...");
            activity.progressDialog.show();
        }

    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:")) {
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            activity.startActivity(i);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells WebView this method handled the URL, so the view does not also load
        // it on its own.
        return true;
    }
}
