/*
 * Main home screen that hosts a swipeable tab pager and a side drawer, and handles work queued for
 * it from outside. onCreate builds the fixed tabs, adds bill-payment and prepaid tabs when the
 * cached user profile has such items, and sets up the drawer and test-mode menu entry. It then
 * runs handlePendingPayload, which dispatches a notification payload stored in preferences and
 * then the stored install referrer. onResume re-targets the floating button to match the selected
 * tab. The static instance and contentLayout let other classes reach the current screen and its
 * snackbars, and scanCode pairs with onRequestPermissionsResult through request code 1.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.dravalor.api.ApiClient;
import com.dravalor.masterpasslibrary.BarcodeScanner.MultiTrackerActivity;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.fragment.BillPaymentFrament;
import com.dravalor.masterpasslibrary.fragment.CardListFragmentNew;
import com.dravalor.masterpasslibrary.fragment.PrepaidFragment;
import com.dravalor.masterpasslibrary.fragment.ReceiptsFragmentNew;
import com.dravalor.masterpasslibrary.fragment.ScanFragmentNew;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.TabPagerAdapter;
import com.dravalor.vodapay.masterpass.R;

public class HomeActivity extends AppCompatActivity {

    /**
     * Set to the most recently created home screen in onCreate, so other classes can call its
     * public methods without holding a reference.
     */
    public static HomeActivity instance;
    /**
     * Only checked for null here: while it is null, onCreate calls AppUtils.initServices before
     * anything else uses the services.
     */
    public static ApiClient environment;
    /**
     * Static so the static snackbar helpers below can post without an instance; it holds the
     * layout from the latest onCreate.
     */
    private static CoordinatorLayout contentLayout;
    public NavigationView navigationView;
    DrawerLayout drawerLayout;
    ViewPager viewPager;
    FloatingActionButton fab;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private ScanFragmentNew scanFragment;
    /**
     * Guard flags so each optional tab is added to the pager at most once, however often the show
     * methods are called.
     */
    private boolean billPaymentOpened = false;
    private boolean prepaidOpened = false;

    /**
     * Reads the menu URL from remote config, preferring the key for the current system, then
     * replaces the client-token placeholder string resource with the given token. For example, in
     * system mode 0 it reads "live_menu_url"; if that is empty it falls back to "menu_url", and if
     * both are empty it returns null rather than an empty URL.
     */
    static String buildMenuUrl(HomeActivity home, String clientToken) {

        String menuUrl;

        // system mode 0 is the live system, anything else uses the test keys
        String prefix = AppUtils.walletSystem.getSystemMode() == 0L ? "live_" : "test_";

        menuUrl = AppUtils.remoteConfig.getString(prefix + "menu_url");

        if ("".equals(menuUrl)) {
            menuUrl = AppUtils.remoteConfig.getString("menu_url");
        }

        if (!"".equals(menuUrl)) {
            return menuUrl.replace(home.getString(R.string.client_token_replace), clientToken);
        }else {
            return null;
        }

    }

    public static void showMessage(String msg, int duration) {
        AppUtils.showSnackbar(contentLayout, msg, duration);
    }

    public static void showError(String msg, int duration) {
        AppUtils.showDismissSnackbar(contentLayout, msg, duration);
    }

    public static void showSuccess(String msg, int duration) {
        AppUtils.showLongSnackbar(contentLayout, msg, duration);
    }

    /**
     * Runs the stored install-referrer code through QueryActivity once: the preference is removed
     * before the activity starts, so a later call finds it empty and does nothing.
     */
    private void handleInstallReferrer() {
        String referrer = AppUtils.getStringPreference(HomeActivity.this, "installReferrerCode");
        if (!referrer.isEmpty()) {
            AppUtils.removePreference(HomeActivity.this, "installReferrerCode");
            Intent startScanner = new Intent(HomeActivity.this, QueryActivity.class);
            startScanner.putExtra("code", referrer);
            startScanner.putExtra("method", "InstallReferrer");

            String returnUrl = AppUtils.getStringPreference(HomeActivity.this, "installReferrerUrl");

            Log.i("MP-APP", "returnlUrl is: " + returnUrl);

            // The callback URL is optional; it is forwarded and removed only when present,
            // independently of the code.
            if (!returnUrl.isEmpty()) {
                startScanner.putExtra("callbackUrl", returnUrl);
                AppUtils.removePreference(HomeActivity.this, "installReferrerUrl");
            }

            startActivity(startScanner);
        }
    }

    /**
     * Adds a pay-bills tab whose fragment is told through the "menutype" argument to show the
     * ACCOUNTS menu. Called before showPrepaidProviders in onCreate, so when both apply the bills
     * tab comes first.
     */
    public void showBillPayments() {
        if (!billPaymentOpened) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("menutype", new String[]{"ACCOUNTS"});
            BillPaymentFrament billPayments = new BillPaymentFrament();
            billPayments.setArguments(bundle);
            pagerAdapter.addFragment(billPayments, getString(R.string.pay_bills));
            billPaymentOpened = true;
        }
    }

    /**
     * Index 0 is the first (home) tab; moving to any later tab also hides the soft keyboard.
     */
    public void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
        if (pageIndex > 0) {
            AppUtils.hideKeyboard(this);
        }
    }

    /**
     * Posts the change to the UI thread, so it can be called from a background thread.
     */
    public void setDonationsMenuItem(boolean visible, int itemId) {

        runOnUiThread(new MenuItemVisibilityTask(this, itemId, visible));

    }

    /**
     * Click handler for adding a card; the "intx" extra is sent as false, the same as the add-card
     * launch at the end of onCreate.
     */
    public void addCard(View v) {
        Intent addCard = new Intent(HomeActivity.this, AddCardActivity.class);
        addCard.putExtra("intx", false);
        startActivity(addCard);
    }

    /**
     * Same as showBillPayments but for the PREPAID menu type; the tab is appended after whatever
     * tabs already exist.
     */
    public void showPrepaidProviders() {
        if (!prepaidOpened) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("menutype", new String[]{"PREPAID"});
            PrepaidFragment prepaidProviders = new PrepaidFragment();
            prepaidProviders.setArguments(bundle);
            pagerAdapter.addFragment(prepaidProviders, getString(R.string.prepaid));
            prepaidOpened = true;
        }
    }

    protected void closeDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawer(Gravity.LEFT);
    }

    protected boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Consumes a payload left in preferences by a notification. The notification id defaults to 1
     * when none is stored, and the stored id must be a decimal integer for parseInt. The
     * notification is cancelled even when there is no payload. A payload needs both a non-empty
     * action and non-empty data; the action is matched ignoring case, and its two preferences are
     * removed afterwards so it is handled only once. The install referrer is handled last, whether
     * or not a payload was found.
     */
    public void handlePendingPayload() {

        String action = AppUtils.getStringPreference(this, "payloadAction");
        String snotificationId = AppUtils.getStringPreference(this, "idNotification");

        int notificationId = 1;

        if (!snotificationId.isEmpty()) {
            notificationId = Integer.parseInt(snotificationId);
        }

        String data = AppUtils.getStringPreference(this, "payloadData");
        String notificationMessage = AppUtils.getStringPreference(this, "notificationMessage");

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationId);

        if (action != null && data != null && !action.isEmpty() && !data.isEmpty()) {

            if (action.equalsIgnoreCase("MESSAGE")) {
                // Dialogs are posted to the UI thread, so this method can also be called from
                // outside it.
                runOnUiThread(new ErrorDialogTask(this, data));
            } else if (action.equalsIgnoreCase("QR")) {
                runOnUiThread(new ProceedDialogTask(this, data, notificationMessage));
            } else if (action.equalsIgnoreCase("URL")) {
                runOnUiThread(new OpenUrlDialogTask(this, data, notificationMessage));
            } else if (action.equalsIgnoreCase("RECEIPT")) {
                Intent showReceipt = new Intent(HomeActivity.this, ReceiptActivity.class);
                // For RECEIPT the data must be a decimal receipt id, since it is parsed as a long.
                showReceipt.putExtra("receiptId", Long.parseLong(data));
                startActivity(showReceipt);
            } else {
                // Any other action is shown as a plain snackbar, for example action "PROMO" with
                // data "hi" shows "PROMO: hi".
                showMessage(action + ": " + data, 0);
            }

            AppUtils.removePreference(this, "payloadAction");
            AppUtils.removePreference(this, "payloadData");

        }

        handleInstallReferrer();

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press; only a closed drawer lets the activity handle it.
        if (isDrawerOpen()) {
            closeDrawer();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before any other setup, so code reached from onCreate can already use the
        // static instance.
        instance = this;

        ProductDialogActivity.isVisible = false;

        if (environment == null) {
            AppUtils.initServices(this);
        }

        contentLayout = findViewById(R.id.main_content2);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        navigationView = findViewById(R.id.nav_view);


        drawerLayout = findViewById(R.id.drawer);

        // The string resource picks the menu icon colour: "light" in any case gives the white
        // icon, any other value the black one.
        toolbar.setNavigationIcon(getString(R.string.nav_menu_color).equalsIgnoreCase("light") ? R.drawable.ic_menu_white_24dp : R.drawable.ic_menu_black_24dp);
        toolbar.setNavigationOnClickListener(new DrawerToggleListener(this));

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        viewPager = findViewById(R.id.tabanim_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        scanFragment = new ScanFragmentNew();

        // These three tabs are always added in this order, so positions 0, 1 and 2 are home,
        // receipts and cards; onResume relies on those positions.
        pagerAdapter.addFragment(scanFragment, getString(R.string.home));
        pagerAdapter.addFragment(new ReceiptsFragmentNew(), getString(R.string.receipts));

        pagerAdapter.addFragment(new CardListFragmentNew(), getString(R.string.cards));


        // Without a cached profile no optional tabs are added and the donations menu item is left
        // as it is.
        if (DataCache.getUserProfile() != null) {

            if (DataCache.getUserProfile().getAccountItemsCount() > 0)
                showBillPayments();

            if (DataCache.getUserProfile().getPrepaidItemsCount() > 0) {
                showPrepaidProviders();
            }

            if (DataCache.getUserProfile().getDonationItemsCount() > 0)
                setDonationsMenuItem(true, R.id.donations_menu);
            else
                setDonationsMenuItem(false, R.id.donations_menu);

        }

        // The adapter is attached only after the tabs are added, so the pager starts with the full
        // initial tab set.
        viewPager.setAdapter(pagerAdapter);
        fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_photo_camera_black_24dp);
        fab.show();
        fab.setOnClickListener(new ScanFabClickListener(this));

        tabLayout = findViewById(R.id.tabanim_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The tab listener is set after setupWithViewPager, since that call installs its own
        // selection handling.
        tabLayout.setOnTabSelectedListener(new HomeTabListener(this));


        // system mode 1 is the test system, which shows the build version in the menu
        if (AppUtils.walletSystem.getSystemMode() == 1L) {

            navigationView.getMenu().findItem(R.id.system_state).setVisible(true);


            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();
            String versionName;
            // Stays 0 if the package lookup fails, in which case the menu shows "N/A" as the
            // version name.
            int versionCode = 0;

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
                versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "N/A";
            }

            navigationView.getMenu().findItem(R.id.system_state).setTitle("TEST - Version: " + versionName + ", Version Code: " + versionCode);

        } else {
            // Outside test mode the system-state entry is hidden.
            navigationView.getMenu().findItem(R.id.system_state).setVisible(false);
        }

        AppUtils.applyTabFont(this, tabLayout);
        // Pending payloads are handled only after the pager and tabs exist, because the RECEIPT
        // and referrer branches open other screens on top of this one.
        handlePendingPayload();

        // SplashTask hands on the server's optional-update notice under "message".
        if (getIntent().getStringExtra("message") != null) {
            showMessage(getIntent().getStringExtra("message"), 0);
        }

        // Set when arriving straight from registration, so the add-card screen opens over the home
        // screen.
        boolean addCardIntent = getIntent().getBooleanExtra("add_card_on_register", false);

        if (addCardIntent) {
            Intent addCard = new Intent(HomeActivity.this, AddCardActivity.class);
            addCard.putExtra("intx", false);
            startActivity(addCard);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Code 1 is the camera request made by scanCode; on grant the scan screen opens as if
            // permission had already been held.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent scan = new Intent(HomeActivity.this, MultiTrackerActivity.class);
                    startActivity(scan);

                }

        }

    }

    @Override
    protected void onResume() {
        // The floating button is re-targeted from the selected tab: position 0 scans, position 2
        // adds a card, and receipts or any extra tab hides it.
        super.onResume();

        if (tabLayout.getSelectedTabPosition() == 0) {
            fab.setImageResource(R.drawable.ic_photo_camera_black_24dp);
            fab.show();
            fab.setOnClickListener(new ScanCodeClickListener(this));

        } else if (tabLayout.getSelectedTabPosition() == 1) {

            fab.hide();

        } else if (tabLayout.getSelectedTabPosition() == 2) {
            fab.setImageResource(R.drawable.ic_library_add_black_24dp);
            fab.show();
            fab.setOnClickListener(new AddCardClickListener(this));
        } else {
            fab.hide();
        }


        // Refreshing the adapter lets the pager show tabs added since it was last laid out, such
        // as bill-payment or prepaid tabs.
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the scanner only when camera permission is held; otherwise it asks for it, and the
     * scanner opens from onRequestPermissionsResult on grant.
     */
    public void scanCode(View view) {

        if (ContextCompat.checkSelfPermission(HomeActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);

        } else {
            Intent scan = new Intent(HomeActivity.this, MultiTrackerActivity.class);
            startActivity(scan);

        }


    }

    /**
     * Acts on the offer stored in SessionState: MENU opens the offer's menu at product level,
     * LOOKUP runs a manual query for the offer value, and any other action does nothing.
     */
    public void vodapayOffer(View v) {

        Intent intent;
        String type;
        String value;

        if (SessionState.offerAction.equals("MENU")) {

            // Set so that backing out of the opened menu closes it directly instead of rebuilding
            // the parent levels.
            MenuActivity.returningFromMenu = true;
            intent = new Intent(HomeActivity.this, MenuActivity.class);
            intent.putExtra("menuId", SessionState.offerValue);
            intent.putExtra("menuType", SessionState.offerMenuType);
            type = "level";
            value = "product";

        } else if (SessionState.offerAction.equals("LOOKUP")) {

            intent = new Intent(HomeActivity.this, QueryActivity.class);
            intent.putExtra("code", SessionState.offerValue);
            type = "method";
            value = "MANUAL";

        } else {
            return;
        }


        // The level or method extra is added once here for both branches; it differs only in key
        // and value.
        intent.putExtra(type, value);

        startActivity(intent);


    }


}
