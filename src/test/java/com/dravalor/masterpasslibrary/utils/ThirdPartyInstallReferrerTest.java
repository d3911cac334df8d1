/*
 * Sends the store's install-referrer broadcast and checks what the receiver declared for it keeps
 * in preferences. A well-formed referrer yields the payment code and the return URL; a referrer
 * with a pair that lacks a value yields nothing.
 */
package com.dravalor.masterpasslibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Install referrer: the store's broadcast reaches the receiver the manifest declares, which keeps
 * the payment code and return URL for HomeActivity.handleInstallReferrer.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyInstallReferrerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The referrer is passed URL-encoded, as the store sends it. Idling the main looper lets the
     * receiver run before the assertions.
     */
    private void install(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.putExtra("referrer", referrer);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerCodeAndReturnUrlAreStored() {
        // Decodes to two key=value pairs, code and returnUrl.
        install("code%3DPAY-3141%26returnUrl%3Dhttps%3A%2F%2Fshop.example%2Fdone");

        assertEquals("PAY-3141", AppUtils.getStringPreference(context, "installReferrerCode"));
        assertEquals("https://shop.example/done", AppUtils.getStringPreference(context, "installReferrerUrl"));
    }

    @Test
    public void pairWithoutValueDropsTheWholeReferrer() {
        install("code%3DPAY-3141%26utm_source");

        // One pair without a value is enough for the code to be dropped too; an unset preference
        // reads as the empty string.
        assertEquals("", AppUtils.getStringPreference(context, "installReferrerCode"));
    }
}
