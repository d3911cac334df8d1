/*
 * Loads the default card's verification step in a WebView and shows a non-cancelable loading
 * dialog while Auth3DsTask runs. onCreate sets up the toolbar and WebView, gives both the WebView
 * client and the Chrome client a reference to this activity, and then starts the task with the
 * default card's id and the WebView. The up button simply finishes.
 */
package com.dravalor.masterpasslibrary;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.tasks.Auth3DsTask;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class Auth3DsActivity extends AppCompatActivity {

    WebView secureCodeWebView;

    AlertDialog loadingDialog;

    private com.dravalor.masterpasslibrary.data.Card defaultCard;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before setContentView, which is why it is the first call
        // here.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_code);

        // Services are set up again only when the static wallet system or environment is missing.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The default card supplies the cardId passed to Auth3DsTask at the end of onCreate.
        defaultCard = LocalDatabase.getDefaultCard();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setView(R.layout.loading_dialog);

        String loadingMessage = getString(R.string.proccessing_secure_code_request);

        builder.setTitle(loadingMessage);
        builder.setCancelable(false);

        loadingDialog = builder.create();

        loadingDialog.show();

        secureCodeWebView = (WebView) findViewById(R.id.secureCodeWebView);
        secureCodeWebView.getSettings().setJavaScriptEnabled(true);
        secureCodeWebView.getSettings().setUseWideViewPort(true);
        secureCodeWebView.getSettings().setLoadWithOverviewMode(false);
        // This later false overrides the earlier true, so the page is laid out at the WebView's
        // own width.
        secureCodeWebView.getSettings().setUseWideViewPort(false);
        secureCodeWebView.getSettings().setSupportZoom(true);
        secureCodeWebView.getSettings().setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Run directly on this thread instead of being posted, and only on Honeycomb or later.
            new Auth3DsZoomRunnable(this).run();
        }
        secureCodeWebView.setWebViewClient(new Auth3DsWebViewClient(this));
        secureCodeWebView.setWebChromeClient(new Auth3DsChromeClient(this, this));

        // Started last, once the dialog is showing and both clients are attached; this activity
        // fills both of the first two arguments.
        new Auth3DsTask(this, this, defaultCard.cardId, secureCodeWebView).execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Closes the screen without setting any result.
                finish();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
