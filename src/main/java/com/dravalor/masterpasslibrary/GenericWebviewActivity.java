/*
 * Shows a web page from the URL-encoded "URL" extra in a WebView with JavaScript and DOM storage
 * enabled, and exposes a PurchaseCompleteHandler to its scripts under the name "Masterpass".
 * GenericWebviewClient and ProgressChromeClient are given this activity, and the latter also gets
 * the "TITLE" extra. Activity results with request code 100 are passed back to the handler along
 * with the WebView. Back and up both step through the WebView history first and close the screen
 * only when no history is left.
 */
package com.dravalor.masterpasslibrary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import com.dravalor.masterpasslibrary.data.PurchaseCompleteHandler;
import com.dravalor.vodapay.masterpass.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GenericWebviewActivity extends AppCompatActivity {
    WebView webView;
    private PurchaseCompleteHandler jsInterface;
    /** The host of the page this screen was opened with; only its pages load here, beside the bridge. */
    String host;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            jsInterface.notifyPurchaseComplete(webView, resultCode, data);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this comes
        // first.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_webview);

        // Remote debugging of the page is turned on only for debuggable builds on KitKat or later,
        // where this API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        jsInterface = new PurchaseCompleteHandler(this);

        webView = (WebView) findViewById(R.id.receiptView);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(jsInterface, "Masterpass");
        String receipt = getIntent().getStringExtra("URL");
        try {
            // UTF-8 is always supported in Java, so the empty catch block never runs in practice
            // and the text stays as decoded.
            receipt = URLDecoder.decode(receipt, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        // The host is taken after decoding, so it belongs to the address the page is loaded from.
        host = Uri.parse(receipt).getHost();
        String receiptTitle = getIntent().getStringExtra("TITLE");

        webView.getSettings().setJavaScriptEnabled(true);


        webView.setWebViewClient(new GenericWebviewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this, this, receiptTitle));
        webView.loadUrl(receipt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is consumed either way, so the system's default back handling never runs
        // here.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {

                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {

                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
