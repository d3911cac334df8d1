/*
 * Receives the install referrer broadcast, URL-decodes it, splits it into key-value pairs and
 * saves the code and returnUrl values as string preferences under their own keys.
 */
package com.dravalor.masterpasslibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Handles Google Play referrers
 * 
 */
public class InstallReceiver extends BroadcastReceiver {

	/**
	 * Splits on & and then on =, keeping only the first token after the key, so returnUrl=a=b
	 * yields a, and a later duplicate key overwrites an earlier one. A pair with no = makes the
	 * second nextToken throw, and onReceive then discards the whole referrer.
	 */
	private static Map<String, String> parseReferrerParams(String referrerString) {
		Map<String, String> referrerParams = new HashMap<String, String>();
		StringTokenizer st = new StringTokenizer(referrerString, "&");
		while (st.hasMoreTokens()) {
			StringTokenizer st2 = new StringTokenizer(st.nextToken(), "=");
			String key = st2.nextToken();
			String value = st2.nextToken();
			referrerParams.put(key, value);
		}
		return referrerParams;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String rawReferrer = intent.getStringExtra("referrer");
		Log.i("MP-APP", "InstallReceiver: rawReferrer is: " + rawReferrer);
		if (rawReferrer != null){
			try {
				// Decoding comes before splitting, so encoded & and = characters also act as
				// separators.
				rawReferrer = URLDecoder.decode(rawReferrer, "UTF-8");
				Map<String, String> referrerParams = parseReferrerParams(rawReferrer);
				
				if(referrerParams.get("code")!=null){
					Log.i("MP-APP", "InstallReceiver: code is: " + referrerParams.get("code"));
					AppUtils.saveStringPreference(context, "installReferrerCode", referrerParams.get("code"));
				}
				
				if(referrerParams.get("returnUrl")!=null){
					Log.i("MP-APP", "InstallReceiver: returnl Url is: " + referrerParams.get("returnUrl"));
					AppUtils.saveStringPreference(context, "installReferrerUrl", referrerParams.get("returnUrl"));
				}
			} catch (Exception e) {
				// malformed referrers are ignored
			}
		}
		
	}

}
