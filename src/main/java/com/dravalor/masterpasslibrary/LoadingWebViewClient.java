package com.dravalor.masterpasslibrary;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadingWebViewClient extends WebViewClient {

    final App2AppActivity activity;

    LoadingWebViewClient(App2AppActivity activity) {
        this.activity = activity;
    }

    ProgressDialog progressDialog;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this view and returning true keeps every navigation inside this
        // WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The check keeps a single dialog across redirects. The field is cleared only after a
        // dismiss in onPageFinished, so a dialog cancelled with back is replaced here.
        if(progressDialog==null || !progressDialog.isShowing()){
            progressDialog = new ProgressDialog(activity.hostActivity);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Errors while dismissing are caught and printed, so the page callback never throws.
        try{
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }catch(Exception exception){
            exception.printStackTrace();
        }

    }

}
