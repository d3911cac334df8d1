/*
 * Routes each selection in HomeActivity's navigation drawer to a page change or a new screen, then
 * closes the drawer. Profile management is gated on login state, a LocalDatabase config entry and
 * an authed preference, while the merchant finder and remote menu take their settings from
 * AppUtils.remoteConfig. itemExists decides whether the drawer closes, and the return value
 * whether the item shows as selected.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final HomeActivity homeActivity;
    NavigationItemListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent myIntent = null;
        // Set by every branch except donations, so only that selection leaves the drawer open.
        boolean itemExists = false;
        if (menuItem.getItemId() == R.id.nav_menu_home) {
            homeActivity.selectPage(0);
            menuItem.setChecked(true);
            itemExists = true;
        } else if (menuItem.getItemId() == R.id.nav_menu_profile_management) {
            itemExists = true;
            // Returning false before login keeps the item from showing as selected, and the drawer
            // is closed here because the closing step at the end is skipped.
            if (!AppUtils.loggedIn) {
                HomeActivity.showMessage("Busy processing, please wait", 0);
                homeActivity.drawerLayout.closeDrawers();
                return false;
            }

            // The target is chosen in order: no password yet (config entry 6 still 0, set to 1 by
            // CreatePasswordTask) goes to PasswordActivity, the authed preference goes straight to
            // ProfileTabsActivity, otherwise EnterPasswordActivity asks for the password.
            if (LocalDatabase.getConfigValue(6) == 0L) {

                myIntent = new Intent(homeActivity, PasswordActivity.class);
            } else if (AppUtils.getBooleanPreference(homeActivity, "authed")) {
                myIntent = new Intent(homeActivity, ProfileTabsActivity.class);
            } else {
                myIntent = new Intent(homeActivity, EnterPasswordActivity.class);
            }
            homeActivity.startActivity(myIntent);

        } else if (menuItem.getItemId() == R.id.nav_menu_merchant_finder) {
            itemExists = true;

            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.remoteConfig.getString("merchant_finder_url")));
            // resolveActivity returns null when no installed app can view the link, so an error is
            // shown instead of starting an intent that would throw ActivityNotFoundException.
            if (myIntent.resolveActivity(homeActivity.getPackageManager()) == null) {
                HomeActivity.showError(homeActivity.getString(R.string.browser_not_found), -1);
            } else {
                homeActivity.startActivity(myIntent);
            }
        } else if (menuItem.getItemId() == R.id.nav_menu_terms) {
            itemExists = true;
            myIntent = new Intent(homeActivity, TermsActivity.class);
            homeActivity.startActivity(myIntent);

        } else if (menuItem.getItemId() == R.id.system_state) {
            itemExists = true;
            myIntent = new Intent(homeActivity, QueryActivity.class);
            // QueryActivity is opened with its own switchCode rather than a scanned or menu code.
            myIntent.putExtra("code", QueryActivity.switchCode);
            homeActivity.startActivity(myIntent);

         } else if (menuItem.getItemId() == R.id.nav_menu_contact_us) {
            itemExists = true;
            myIntent = new Intent(homeActivity, Contact_UsActivity.class);
            homeActivity.startActivity(myIntent);

        } else if (menuItem.getItemId() == R.id.remote_menu) {
            itemExists = true;
            String url = HomeActivity.environment.getToken();

            // The remoteConfig flag menu_show_webview picks GenericWebviewActivity inside the app
            // or an external viewer; both get the same buildMenuUrl result built from getToken's
            // value.
            if (AppUtils.remoteConfig.getBoolean("menu_show_webview")) {
                myIntent = new Intent(homeActivity, GenericWebviewActivity.class);
                myIntent.putExtra("URL", HomeActivity.buildMenuUrl(homeActivity, url));

            } else {
                myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(HomeActivity.buildMenuUrl(homeActivity, url)));
            }

            homeActivity.startActivity(myIntent);

        } else if (menuItem.getItemId() == R.id.donations_menu) {
            // the drawer is left open for donations
            myIntent = new Intent(homeActivity, MenuActivity.class);
            myIntent.putExtra("menuType", "DONATIONS");
            myIntent.putExtra("level", "main");
            homeActivity.startActivity(myIntent);

        } else {
            // Ids with no branch of their own still close the drawer.
            itemExists = true;
        }

        if (itemExists) {
            homeActivity.drawerLayout.closeDrawers();
        }


        return true;
    }
}
