/*
 * Bridge object whose handle method can be called from page JavaScript once it is added to a
 * WebView. It writes the PaRes string into the shared ResponseBean and hands that bean to a PIN
 * screen.
 */
package com.dravalor.masterpasslibrary.data;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dravalor.masterpasslibrary.App2AppActivity;
import com.dravalor.masterpasslibrary.PinActivity;
import com.dravalor.masterpasslibrary.PinDialogActivity;

public class JSObject {
	private Activity activity;
	private ResponseBean responseBean;

	public JSObject(Activity activity, ResponseBean responseBean) {
		this.activity = activity;
		this.responseBean = responseBean;
	}

	@JavascriptInterface
	public void handle(String paRes) {
		Intent i = null;
		// PinDialogActivity is chosen only when an App2AppActivity instance exists and has
		// inProgress set; in every other case PinActivity is used.
		if (App2AppActivity.instance == null || !App2AppActivity.instance.inProgress)
			i = new Intent(activity, PinActivity.class);
		else
			i = new Intent(activity, PinDialogActivity.class);
		// This changes the caller's own bean before it is attached under "product".
		responseBean.setPaRes(paRes);
		i.putExtra("product", responseBean);
		activity.startActivity(i);
		// Finishing the current activity means Back does not return to it.
		activity.finish();
	}
}
