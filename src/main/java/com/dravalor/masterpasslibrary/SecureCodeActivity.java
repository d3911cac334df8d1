/*
 * Runs a card payment step inside a WebView. It reads the "product" extra, takes the default
 * stored card, shows a non-cancelable loading dialog and starts SecureCodeTask with the card id,
 * the product, an amount and the WebView. The WebView gets SecureCodeWebViewClient and
 * SecureCodeChromeClient before the task starts. The dialog is kept in a static field, so code
 * without a reference to this activity can reach it.
 */
package com.dravalor.masterpasslibrary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.tasks.SecureCodeTask;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.math.BigDecimal;

public class SecureCodeActivity extends AppCompatActivity {

    private ResponseBean product;
    private Card defaultCard;
    WebView secureCodeWebView;
    public static AlertDialog loadingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_code);

        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        product = (ResponseBean) getIntent().getExtras().get("product");
        // Its cardId is read in every branch below, so a default card must be stored before this
        // screen opens.
        defaultCard = LocalDatabase.getDefaultCard();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(R.layout.loading_dialog);
        alertDialogBuilder.setTitle(getString(R.string.proccessing_secure_code_request));
        alertDialogBuilder.setCancelable(false);
        loadingDialog = alertDialogBuilder.create();
        // Nothing in this class dismisses it; the static field lets the clients or the task, which
        // are given this activity, reach it.
        loadingDialog.show();


        secureCodeWebView = (WebView) findViewById(R.id.secureCodeWebView);
        secureCodeWebView.getSettings().setJavaScriptEnabled(true);
        secureCodeWebView.getSettings().setUseWideViewPort(true);
        secureCodeWebView.getSettings().setLoadWithOverviewMode(false);
        secureCodeWebView.getSettings().setUseWideViewPort(false);
        secureCodeWebView.getSettings().setSupportZoom(true);
        secureCodeWebView.getSettings().setBuiltInZoomControls(true);

        final WebViewClient webViewClient = new SecureCodeWebViewClient(this);
        secureCodeWebView.setWebViewClient(webViewClient);
        final WebChromeClient chromeClient = new SecureCodeChromeClient(this, this);
        secureCodeWebView.setWebChromeClient(chromeClient);
        // An empty amount sends null as the amount, so no value is parsed.
        if("".equals(product.getAmount())) {
            new SecureCodeTask(this, this, defaultCard.cardId, product, null, secureCodeWebView).execute();

        } else if (product.isRequestTip()) {
            // Pay the amount plus the tip
            BigDecimal price = new BigDecimal(product.getAmount());
            // For example, amount "100.50" plus a tip of 15.00 gives "115.50". BigDecimal keeps
            // the decimals exact, and a non-numeric amount throws NumberFormatException.
            price = price.add(product.getTipAmount());
            String amountWithTip = price.toString();
            SecureCodeTask secureCodeTask = new SecureCodeTask(this, this, defaultCard.cardId, product, amountWithTip, secureCodeWebView);
            secureCodeTask.execute();
        } else {
            // Without a tip, the amount string is passed on unchanged.
            SecureCodeTask secureCodeTask = new SecureCodeTask(this, this, defaultCard.cardId, product, product.getAmount(), secureCodeWebView);
            secureCodeTask.execute();
        }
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
