/*
 * Reuses TermsActivity's web view screen and swaps only the URL it loads, through the pageUrl
 * hook.
 */
package com.dravalor.masterpasslibrary;

import com.dravalor.vodapay.masterpass.R;

/**
 * The drawer's contact page (contact_us_url), shown like the terms page.
 */
public class Contact_UsActivity extends TermsActivity {

    @Override
    String pageUrl() {
        return getString(R.string.contact_us_url);
    }
}
