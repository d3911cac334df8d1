/*
 * Exposes handle to JavaScript in a WebView. When the page calls it, the result string is stored
 * on the ResponseBean, and the bean goes to Auth3DsCompleteActivity as the "product" extra.
 */
package com.dravalor.masterpasslibrary.data;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dravalor.masterpasslibrary.Auth3DsCompleteActivity;

/**
 * Bridge object for the card authentication page. Its only method passes the page's result on to
 * the CVV screen that completes the authentication and closes the current activity.
 */
public class JSAuth3DsObject {
	private Activity activity;
	private ResponseBean responseBean;

	public JSAuth3DsObject(Activity activity, ResponseBean responseBean) {
		this.activity = activity;
		this.responseBean = responseBean;
	}

	/**
	 * Only methods with this annotation are callable from the page, and WebView invokes them on a
	 * background thread, not the UI thread.
	 */
	@JavascriptInterface
	public void handle(String paRes) {
		Intent i = new Intent(activity, Auth3DsCompleteActivity.class);
		responseBean.setPaRes(paRes);
		i.putExtra("product", responseBean);
		activity.startActivity(i);
		// The activity is finished right after the next one starts, so going back from the CVV
		// screen skips the authentication page.
		activity.finish();
	}
}
