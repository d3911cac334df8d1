/*
 * Same bridge as for authentication, but for validating a stored card: handle stores the page's
 * result on the ResponseBean and starts Validate3DsCompleteActivity with the bean as "product" and
 * the card's id as "cardId".
 */
package com.dravalor.masterpasslibrary.data;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dravalor.masterpasslibrary.Validate3DsCompleteActivity;

/**
 * Bridge object for the card validation page. Its only method passes the page's result and the
 * card being validated on to the CVV screen that completes the validation and closes the current
 * activity.
 */
public class JSValidate3DsObject {
	private Activity activity;
	private ResponseBean responseBean;
	/**
	 * The id of the card being validated, fixed at construction and sent along so the completion
	 * screen knows which card it is completing.
	 */
	private long cardId;

	public JSValidate3DsObject(Activity activity, ResponseBean responseBean, long cardId) {
		this.activity = activity;
		this.responseBean = responseBean;
		this.cardId = cardId;
	}

	@JavascriptInterface
	public void handle(String paRes) {
		Intent i = new Intent(activity, Validate3DsCompleteActivity.class);
		responseBean.setPaRes(paRes);
		i.putExtra("product", responseBean);
		i.putExtra("cardId", cardId);
		activity.startActivity(i);
		// Finishing here removes the validation page, so going back from the next screen does not
		// reopen it.
		activity.finish();
	}
}
