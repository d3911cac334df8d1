/*
 * Hosts the 3-D Secure step for the card named by the cardId intent extra. onCreate loads that
 * card from LocalDatabase, shows a loading dialog that cannot be cancelled, configures a WebView
 * and hands the card id and WebView to Validate3DsTask. The WebView's client and chrome client
 * receive this activity, and the webView, card and loadingDialog fields are package-visible so
 * those helpers can reach them. Back and the toolbar home button both lead to confirmCancel, whose
 * yes and no buttons share one listener.
 */
package com.dravalor.masterpasslibrary;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.tasks.Validate3DsTask;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class Validate3DsActivity extends AppCompatActivity {
    WebView webView;
    Card card;
    AlertDialog loadingDialog;

    private void confirmCancel() {
        DialogInterface.OnClickListener deleteListener = new Validate3DsCancelListener(this);
        new AlertDialog.Builder(this).setMessage("Warning: Canceling will remove this card from your profile")
                .setPositiveButton(R.string.yes, deleteListener)
                .setNegativeButton(R.string.no, deleteListener).show();
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before setContentView, because window features cannot be
        // requested once content is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_code);
        // Shared services are rebuilt when either static reference is null, before the task below
        // is started.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra yields 0, which is passed to LocalDatabase.getCard as it is.
        Long cardId = getIntent().getLongExtra("cardId", 0);
        card = LocalDatabase.getCard(cardId);
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        b.setView(R.layout.loading_dialog);
        b.setTitle(getString(R.string.proccessing_secure_code_request));
        b.setCancelable(false);
        loadingDialog = b.create();
        loadingDialog.show();
        webView = (WebView) findViewById(R.id.secureCodeWebView);
        // JavaScript is enabled for the loaded page; the second setUseWideViewPort call overrides
        // the first, so wide viewport ends up off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The zoom runnable is run directly on this thread, and only on API level 11 and later.
        if (Build.VERSION.SDK_INT >= 11)
            new Validate3DsZoomRunnable(this).run();
        webView.setWebViewClient(new Validate3DsWebViewClient(this));
        webView.setWebChromeClient(new Validate3DsChromeClient(this, this));
        // Started last, once the dialog and both WebView clients are in place.
        new Validate3DsTask(this, this, card.cardId, webView).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmCancel();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
