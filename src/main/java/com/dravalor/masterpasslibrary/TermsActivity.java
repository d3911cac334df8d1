/*
 * Builds a toolbar screen around a single WebView and loads pageUrl into it; subclasses change
 * only that URL. The toolbar's up arrow closes the screen, while the back key first walks back
 * through the WebView's history.
 */
package com.dravalor.masterpasslibrary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dravalor.vodapay.masterpass.R;

/**
 * Shows the terms and conditions page (terms_url) in a WebView. TermsWebViewClient shows and
 * dismisses progressDialog while a page loads.
 */
public class TermsActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    WebView webView;

    /**
     * The page this screen opens.
     */
    String pageUrl() {
        // Contact_UsActivity overrides this; onCreate calls it once, after the WebView is set up.
        return getString(R.string.terms_url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The id is receiptView even here; activity_generic_webview must hold a WebView with that
        // id, or the cast and the calls that follow fail.
        webView = (WebView) findViewById(R.id.receiptView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TermsWebViewClient(this));
        webView.loadUrl(pageUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one; on the first page the key falls
        // through and closes the activity as usual. Example: after opening a link from the terms
        // page, two back presses leave the screen.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
