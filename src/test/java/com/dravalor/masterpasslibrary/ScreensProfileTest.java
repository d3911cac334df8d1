/*
 * Robolectric tests for the screens behind the drawer's profile item: creating and entering the
 * password, contact details, billing and shipping addresses, password change, deactivation, and
 * edits kept across leaving the app. openProfile creates the password on the first visit, and
 * every later visit goes through EnterPasswordActivity in openProfileAgain. Saved data is checked
 * in the static DataCache, which the screens fill after the server answers. Because saves and
 * removals complete after the click, results are polled with waitFor. Several tests restart the
 * payment server on the same port so it no longer knows the device, then wait for a dialog whose
 * positive button reads the retry string.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.dravalor.masterpasslibrary.fragment.BillingListFragment;
import com.dravalor.masterpasslibrary.fragment.ShippingListFragment;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 (contact), 16 (billing), 17 (shipping), 18 (password), 19 (deactivate), from the drawer's profile item. */
public class ScreensProfileTest extends ScreensTestBase {

    /**
     * Throws ClassCastException if the id is not an EditText, and NullPointerException if the
     * activity has no view with that id.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Drawer profile on a new device: the password is created first, then the profile opens. */
    private ProfileTabsActivity openProfile(HomeActivity home) throws Exception {
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_menu_profile_management, 0);
        PasswordActivity password = next(home, PasswordActivity.class);
        // Both fields must match for createPassword to lead on to the profile tabs. The same
        // "secret1" is typed later by openProfileAgain and passwordGuardsTheProfile.
        type(password, R.id.newPassword, "secret1");
        type(password, R.id.confirmPassword, "secret1");
        password.findViewById(R.id.createPassword).performClick();
        return next(password, ProfileTabsActivity.class);
    }

    private static void selectTab(ProfileTabsActivity profile, int tab) {
        ((TabLayout) profile.findViewById(R.id.tabanim_tabs)).getTabAt(tab).select();
        shadowOf(getMainLooper()).idle();
    }

    /** The row's context menu item as the person picks it (group as the fragment adds it). */
    private static MenuItem menuItem(ProfileTabsActivity profile, int group, String title) {
        // The PopupMenu serves only as a source of a real MenuItem with the given group and title.
        // The tests pass 1 for a billing row and 2 for a shipping row, matching the group each
        // list's fragment adds.
        return new PopupMenu(profile, profile.findViewById(R.id.toolbar)).getMenu().add(group, 0, 0, title);
    }

    /**
     * Measuring and laying out the list creates its row views. The tap then chooses a row before
     * the Remove item is picked.
     */
    private static void clickRow(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(row).performClick();
    }

    @Test
    public void passwordGuardsTheProfile() throws Exception {
        HomeActivity home = registerToHome();
        // Finishing the profile after the first visit means the next drawer tap leads to
        // EnterPasswordActivity, because a password now exists.
        openProfile(home).finish();

        home.navigationView.getMenu().performIdentifierAction(R.id.nav_menu_profile_management, 0);
        EnterPasswordActivity enter = next(home, EnterPasswordActivity.class);
        type(enter, R.id.password, "wrong12");
        // validatePassword is called as a click handler with a null View. The wrong password is
        // refused after the call returns, so the test waits until the field's error reads
        // "Incorrect" before typing the right one.
        enter.validatePassword(null);
        waitFor("the wrong password refused", () -> "Incorrect".equals(String.valueOf(((EditText) enter.findViewById(R.id.password)).getError())));
        type(enter, R.id.password, "secret1");
        enter.validatePassword(null);
        next(enter, ProfileTabsActivity.class);
    }

    @Test
    public void contactIsSavedOnTheServerAndCached() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        type(profile, R.id.firstName, "Thandi");
        type(profile, R.id.lastName, "Mokoena");
        type(profile, R.id.emailAddress, "thandi@mail.example");
        // The button depends on the cache: createButton while DataCache.contactData is null,
        // updateButton otherwise.
        profile.findViewById(DataCache.contactData == null ? R.id.createButton : R.id.updateButton).performClick();
        waitFor("the contact saved", () -> DataCache.contactData != null && "Thandi".equals(DataCache.contactData.firstName));

        // With the cached contact cleared, the last name seen after reopening has to come back
        // from the server, not from the cache.
        DataCache.contactData = null;
        profile.finish();
        ProfileTabsActivity again = openProfileAgain(profile);
        assertEquals("Mokoena", ((EditText) again.findViewById(R.id.lastName)).getText().toString());
    }

    /** Opens the shipping tab's new address and fills it in. */
    private static ShippingAddressActivity typeNewShippingAddress(ProfileTabsActivity profile) throws Exception {
        // Tab 2 is the shipping tab, and its floating button opens an empty
        // ShippingAddressActivity. The phone is typed as 027821234567 so callers can check that it
        // is stored as 27821234567, without the leading zero.
        selectTab(profile, 2);
        profile.findViewById(R.id.fab).performClick();
        ShippingAddressActivity shipping = next(profile, ShippingAddressActivity.class);
        type(shipping, R.id.alias, "Office");
        type(shipping, R.id.line1, "1 Dock Road");
        type(shipping, R.id.line2, "Waterfront");
        type(shipping, R.id.line3, "Berth 2");
        type(shipping, R.id.city, "Cape Town");
        type(shipping, R.id.postalCode, "8002");
        type(shipping, R.id.recipientName, "Thandi Mokoena");
        type(shipping, R.id.msisdn, "027821234567");
        return shipping;
    }

    private ProfileTabsActivity openProfileAgain(ProfileTabsActivity profile) throws Exception {
        // Home is reached through the static HomeActivity.instance. Because the password already
        // exists, the drawer item leads to EnterPasswordActivity instead of PasswordActivity.
        HomeActivity home = HomeActivity.instance;
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_menu_profile_management, 0);
        EnterPasswordActivity enter = next(home, EnterPasswordActivity.class);
        type(enter, R.id.password, "secret1");
        enter.validatePassword(null);
        return next(enter, ProfileTabsActivity.class);
    }

    @Test
    public void billingAddressIsAddedAndRemoved() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        // Tab 1 is the billing tab, and its floating button opens an empty BillingAddressActivity.
        selectTab(profile, 1);
        profile.findViewById(R.id.fab).performClick();
        BillingAddressActivity billing = next(profile, BillingAddressActivity.class);
        type(billing, R.id.alias, "Home");
        type(billing, R.id.line1, "12 Long Street");
        type(billing, R.id.line2, "Gardens");
        type(billing, R.id.line3, "Unit 4");
        type(billing, R.id.city, "Cape Town");
        type(billing, R.id.postalCode, "8001");
        billing.findViewById(R.id.createButton).performClick();
        // The billing screen finishing is taken as the save being complete. The new address is
        // then expected first in DataCache.billingAddresses.
        waitFor("the billing address saved", billing::isFinishing);
        assertEquals("Home", DataCache.billingAddresses.get(0).alias);
        profile.finish();
        // After reopening, line3 must still read "Unit 4", so every line survived the save.
        profile = openProfileAgain(profile);
        assertEquals("Unit 4", DataCache.billingAddresses.get(0).line3);
        selectTab(profile, 1);

        // refresh is called directly so the list shows the saved address before its first row is
        // tapped.
        BillingListFragment.instance.refresh(profile);
        clickRow(BillingListFragment.instance.getView().findViewById(R.id.rvBilling), 0);
        // Remove asks for confirmation. The positive button starts the removal, and the test polls
        // until the cache list is empty.
        profile.onContextItemSelected(menuItem(profile, 1, "Remove"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("the billing address removed", () -> DataCache.billingAddresses.isEmpty());
    }

    @Test
    public void shippingAddressIsAddedAndRemoved() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        ShippingAddressActivity shipping = typeNewShippingAddress(profile);
        shipping.findViewById(R.id.createButton).performClick();
        waitFor("the shipping address saved", shipping::isFinishing);
        assertEquals("Office", DataCache.shippingAddresses.get(0).alias);
        // The phone typed with a leading 0 must be stored without it.
        assertEquals("27821234567", DataCache.shippingAddresses.get(0).recipientPhoneNumber);
        profile.finish();
        profile = openProfileAgain(profile);
        assertEquals("Office", DataCache.shippingAddresses.get(0).alias);
        assertEquals("Thandi Mokoena", DataCache.shippingAddresses.get(0).recipientName);
        assertEquals("Berth 2", DataCache.shippingAddresses.get(0).line3);
        selectTab(profile, 2);

        ShippingListFragment.instance.refreshAddresses(profile);
        clickRow(ShippingListFragment.instance.getView().findViewById(R.id.rvShipping), 0);
        profile.onContextItemSelected(menuItem(profile, 2, "Remove"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("the shipping address removed", () -> DataCache.shippingAddresses.isEmpty());
    }

    /** Long-pressing a list before any address was tapped opens no menu. */
    @Test
    public void addressListsLongPressedBeforeATap() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        selectTab(profile, 1);
        // performLongClick returns false when nothing handled the long press. So with no row
        // tapped yet, neither list opens a menu.
        assertFalse(BillingListFragment.instance.getView().findViewById(R.id.rvBilling).performLongClick());
        selectTab(profile, 2);
        assertFalse(ShippingListFragment.instance.getView().findViewById(R.id.rvShipping).performLongClick());
    }

    /** The stand-in restarts and no longer knows this device: the contact save is refused and a retry offered. */
    @Test
    public void contactSaveRefusedOffersRetry() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        // The server is restarted before the save, so the request for this device fails and the
        // profile screen must show the retry dialog.
        serverForgetsTheDevice();
        type(profile, R.id.firstName, "Thandi");
        type(profile, R.id.lastName, "Mokoena");
        type(profile, R.id.emailAddress, "thandi@mail.example");
        profile.findViewById(DataCache.contactData == null ? R.id.createButton : R.id.updateButton).performClick();
        waitForRetry(profile);
    }

    /** The session expires and the profile screen goes away (e.g. rotated) before the server asks for the password again. */
    @Test
    public void screenGoneBeforePasswordIsAskedAgain() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        selectTab(profile, 1);
        // Reflection reaches PaymentServer's private state field and calls its expireSessions
        // method, so the following requests meet an expired session.
        java.lang.reflect.Field state = com.dravalor.stub.PaymentServer.class.getDeclaredField("state");
        state.setAccessible(true);
        java.lang.reflect.Method expire = state.getType().getDeclaredMethod("expireSessions");
        expire.setAccessible(true);
        expire.invoke(state.get(server));
        type(profile, R.id.firstName, "Thandi");
        type(profile, R.id.lastName, "Mokoena");
        type(profile, R.id.emailAddress, "thandi@mail.example");
        profile.findViewById(DataCache.contactData == null ? R.id.createButton : R.id.updateButton).performClick();
        // An empty ShippingAddress is set as the selection so RemoveShippingTask has an address to
        // send. The task then runs alongside the contact save.
        ShippingListFragment.instance.selectedAddress = new com.dravalor.sdk.api.model.ShippingAddress();
        android.os.AsyncTask<Void, Void, ?> removal = new com.dravalor.masterpasslibrary.fragment.RemoveShippingTask(ShippingListFragment.instance).execute();
        // Pause, stop and destroy run while both requests are pending. Waiting for the removal
        // task to reach FINISHED covers answers that arrive after the screen is gone.
        controller.pause().stop().destroy();
        waitFor("both answers", () -> removal.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    @Test
    public void deactivateClearsTheAppAndRestarts() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        // The config value at key 6 must be 1 before deactivation and 0 after it is confirmed. The
        // app must then restart at SplashActivity.
        assertEquals(1L, LocalDatabase.getConfigValue(6));
        // RoboMenuItem supplies a menu item with the deactivate id without inflating the options
        // menu.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.deactivate));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(0L, LocalDatabase.getConfigValue(6));
        next(profile, SplashActivity.class);
    }

    /** The stand-in restarts on the same port without its state: it no longer knows the device. */
    private void serverForgetsTheDevice() throws Exception {
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        server = new com.dravalor.stub.PaymentServer(port, java.nio.file.Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"))).start();
    }

    /**
     * Polls until a dialog is showing and its positive button text equals the retry string.
     * dialog() is checked for null first because no dialog may exist yet.
     */
    private static void waitForRetry(android.app.Activity a) throws Exception {
        waitFor("the retry dialog", () -> dialog() != null && dialog().isShowing()
                && a.getString(R.string.retry).contentEquals(dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
    }

    @Test
    public void failedPasswordCreationOffersRetry() throws Exception {
        HomeActivity home = registerToHome();
        // The server forgets the device before the password is created, so createPassword fails
        // and PasswordActivity itself must offer the retry.
        serverForgetsTheDevice();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_menu_profile_management, 0);
        PasswordActivity password = next(home, PasswordActivity.class);
        type(password, R.id.newPassword, "secret1");
        type(password, R.id.confirmPassword, "secret1");
        password.findViewById(R.id.createPassword).performClick();
        waitForRetry(password);
    }

    @Test
    public void failedShippingSaveAndPasswordChangeOfferRetry() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        ShippingAddressActivity shipping = typeNewShippingAddress(profile);
        // The server is restarted only after the form is filled, so just the save fails. The
        // negative button dismisses that retry dialog. The password change that follows must fail
        // the same way on its own screen.
        serverForgetsTheDevice();
        shipping.findViewById(R.id.createButton).performClick();
        waitForRetry(shipping);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);

        profile.onOptionsItemSelected(new RoboMenuItem(R.id.change_password));
        PasswordActivity password = next(profile, PasswordActivity.class);
        type(password, R.id.old_password, "secret1");
        type(password, R.id.newPassword, "secret2");
        type(password, R.id.confirmPassword, "secret2");
        password.findViewById(R.id.updatePassword).performClick();
        waitForRetry(password);
    }

    /** Leaving the app and coming back keeps the unsaved edits of an address being updated. */
    @Test
    public void addressEditsSurviveLeavingTheApp() throws Exception {
        ProfileTabsActivity profile = openProfile(registerToHome());
        // Addresses with id 7 are put straight into the cache. Each edit screen is then opened
        // with that id as a long extra, shippingListId or billingListId, so it edits the cached
        // address.
        com.dravalor.sdk.api.model.ShippingAddress shipping = new com.dravalor.sdk.api.model.ShippingAddress();
        shipping.id = 7;
        shipping.city = "Cape Town";
        shipping.country = "ZA";
        DataCache.shippingAddresses.add(shipping);
        com.dravalor.sdk.api.model.BillingAddress billing = new com.dravalor.sdk.api.model.BillingAddress();
        billing.id = 7;
        billing.city = "Cape Town";
        billing.country = "ZA";
        DataCache.billingAddresses.add(billing);

        profile.startActivity(new android.content.Intent(profile, ShippingAddressActivity.class).putExtra("shippingListId", 7L));
        assertEditKept(next(profile, ShippingAddressActivity.class));
        profile.startActivity(new android.content.Intent(profile, BillingAddressActivity.class).putExtra("billingListId", 7L));
        assertEditKept(next(profile, BillingAddressActivity.class));
    }

    /**
     * Types a new city, then runs the controller through pause, stop, restart and resume, as when
     * the app is left and reopened. The typed city must still be in the field afterwards.
     */
    private static void assertEditKept(android.app.Activity a) {
        type(a, R.id.city, "Durban");
        controller.pause().stop().restart().resume();
        assertEquals("Durban", ((EditText) a.findViewById(R.id.city)).getText().toString());
    }
}
