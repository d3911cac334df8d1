/*
 * Shows the profile screen as three swipeable tabs (contact, billing and shipping) built by one
 * pager adapter in onCreate, and the intent extra "profile_tab" picks the starting page. One
 * floating action button serves every tab: updateFabForTab hides it on the contact page and
 * rebinds its click listener for billing or shipping, and the tab-select listener gets this
 * activity so it can drive the same switch. Static fields expose the latest activity and its root
 * layout, so other classes can show snackbars here. Context-menu picks and contact actions go to
 * the fragments' static instances, which must exist before those calls arrive.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dravalor.masterpasslibrary.fragment.BillingListFragment;
import com.dravalor.masterpasslibrary.fragment.ContactFragment;
import com.dravalor.masterpasslibrary.fragment.ShippingListFragment;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.TabPagerAdapter;
import com.dravalor.vodapay.masterpass.R;

public class ProfileTabsActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance; onCreate sets it and nothing here clears it.
     */
    public static ProfileTabsActivity instance;
    /**
     * Static so showSnackbar needs no activity reference; it stays null until onCreate has run.
     */
    private static CoordinatorLayout mainContentLayout;
    private FloatingActionButton fab;

    private void closeActivity() {
        finish();
    }

    /**
     * Show or hide the FAB based on the current tab
     *
     * @param position Current tab position
     */
    final void updateFabForTab(int position) {
        // Positions follow the order fragments are added in onCreate: 0 is contact, 1 is billing
        // and 2 is shipping. Any other value leaves the button unchanged.
        if (position == 0) {
            fab.hide();
        } else if (position == 1) {
            fab.show();
            // A new listener replaces the old one on each switch, so a tap always opens the form
            // for the visible tab.
            fab.setOnClickListener(new BillingAddClickListener(this));
        } else if (position == 2) {
            fab.show();
            fab.setOnClickListener(new ShippingAddClickListener(this));
        }
    }

    public static void showSnackbar(String message, int duration) {
        // Uses whichever layout the latest onCreate stored.
        AppUtils.showDismissSnackbar(mainContentLayout, message, duration);
    }

    public void addBilling(View view) {
        startActivity(new Intent(this, BillingAddressActivity.class));
    }

    public void addShipping(View view) {
        startActivity(new Intent(this, ShippingAddressActivity.class));
    }

    public void createContact(View view) {
        // Reaches the contact fragment through its static instance, so that fragment must already
        // have been created.
        ContactFragment.instance.createContact();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Group id 1 goes to the billing list and 2 to the shipping list; any other group gets the
        // default handling.
        if (item.getGroupId() == 1) {
            return BillingListFragment.instance.handleContextMenuItem(item);
        } else if (item.getGroupId() == 2) {
            return ShippingListFragment.instance.handleContextMenuItem(item);
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Rebuilds the shared services only when either static is missing, so a screen opened
        // directly still has them.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }
        setContentView(R.layout.home_tabs_pager);

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Kept in the static field that showSnackbar reads.
        mainContentLayout = (CoordinatorLayout) findViewById(R.id.main_content2);

        ViewPager viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Select the tab to load (Contact, Billing, Shipping)
        int selectedTab = getIntent().getIntExtra("profile_tab", 0);

        // The order of these adds fixes the tab positions that updateFabForTab and the
        // "profile_tab" extra rely on; an absent extra gives 0, the contact tab.
        adapter.addFragment(new ContactFragment(), "CONTACT");
        adapter.addFragment(new BillingListFragment(), "BILLING");
        adapter.addFragment(new ShippingListFragment(), "SHIPPING");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedTab);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Called directly because the select listener is attached later and does not report the
        // starting tab; for example, extra 2 shows the button bound to shipping.
        updateFabForTab(selectedTab);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(
                new ProfileTabSelectListener(this, viewPager));
        AppUtils.applyTabFont(this, tabLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.change_password) {
            startActivity(new Intent(this, PasswordActivity.class));
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // No return here, so after closing, the home press also falls through to the
            // superclass handling.
            this.onBackPressed();
        } else if (item.getItemId() == R.id.deactivate) {
            AppUtils.showDeactivateDialog(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void updateContact(View view) {
        ContactFragment.instance.updateContact();
    }
}
