/*
 * Runs the purchaseComplete JavaScript function in the page currently loaded in a given WebView.
 */
package com.dravalor.masterpasslibrary.data;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

public class PurchaseCompleteHandler {

	private Activity activity;

	public PurchaseCompleteHandler(Activity activity) {
		this.activity = activity;
	}

	public void notifyPurchaseComplete(WebView webview, int queryStatus, Intent resultIntent) {
		webview.loadUrl("javascript:purchaseComplete()");
	}
}
