/*
 * Robolectric tests that drive the home screen after registration: its tabs, the toolbar's drawer
 * toggle and the floating button, the drawer items that open web pages, a remote menu, a donations
 * list and the live/test switch, plus push messages and install referrers that lead to a lookup.
 * Every test starts from registerToHome, acts on views or menu items directly, then drains the
 * main looper so posted work has run before it reads results from Robolectric shadows. A lookup is
 * checked through the started QueryActivity Intent and its "code" extra. A web page is checked
 * through the shadow WebView's last loaded URL.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.utils.InstallReceiver;
import com.dravalor.masterpasslibrary.utils.MyFirebaseMessagingService;
import com.dravalor.vodapay.masterpass.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 (home), 14 (menus), 20 (web pages), 21 (push), 22 (install referrer), 24 (live/test switch, drawer). */
public class ScreensHomeTest extends ScreensTestBase {

    /**
     * Runs a drawer item's handler as if it were tapped, without opening the drawer. It then idles
     * the main looper so any activity start or page load the handler posted has happened before
     * the caller inspects it.
     */
    private static void drawer(HomeActivity home, int item) {
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Tab 0 is not checked by name. The count only has to exceed 3, so at least four tabs exist.
     */
    @Test
    public void homeShowsItsTabsDrawerAndButton() throws Exception {
        HomeActivity home = registerToHome();
        TabLayout tabs = home.findViewById(R.id.tabanim_tabs);
        assertEquals("Receipts", tabs.getTabAt(1).getText().toString());
        assertEquals("Cards", tabs.getTabAt(2).getText().toString());
        assertTrue(tabs.getTabCount() > 3);

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The drawer toggle is found as an ImageButton child of the toolbar rather than by id.
        // Every ImageButton there is clicked, and one of them is relied on to be the navigation
        // icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        // The drawer slides in under its scroller, so the clock is stepped 60 frames of 16 ms (960
        // ms in all) and computeScroll is called after each frame. Without this loop the slide
        // never completes and isDrawerOpen stays false.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // On tab 1 the floating button must be hidden. On tab 2 its click must start
        // AddCardActivity. Idling after each select lets the tab change callbacks run first.
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        assertFalse(home.fab.isShown());
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        home.fab.performClick();
        assertEquals(AddCardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prepaidMenuItemLooksUpItsCode() throws Exception {
        HomeActivity home = registerToHome();
        TabLayout tabs = home.findViewById(R.id.tabanim_tabs);
        // The tab is chosen by its text rather than its position. If no tab reads "Prepaid",
        // nothing is selected and the fragment lookup below throws.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Prepaid".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(getMainLooper()).idle();
        // The list belongs to the PrepaidFragment in Home's fragment manager. findFirst().get()
        // throws NoSuchElementException if that fragment is not attached yet, which is why the
        // looper is idled first.
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dravalor.masterpasslibrary.fragment.PrepaidFragment)
                .findFirst().get().getView().findViewById(R.id.menuList);
        // A RecyclerView creates no row views until it is measured and laid out. The 480 by 800
        // area leaves room for the first row, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Airtime", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).performClick();

        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("2000000001", query.getStringExtra("code"));
    }

    @Test
    public void drawerOpensTermsContactAndMenuPages() throws Exception {
        HomeActivity home = registerToHome();
        // Each drawer item must start its own activity. Terms and contact are compared against
        // their string resources. The remote menu's URL must start with its token query and
        // contain no literal CLIENT_TOKEN.
        drawer(home, R.id.nav_menu_terms);
        TermsActivity terms = next(home, TermsActivity.class);
        assertEquals(home.getString(R.string.terms_url), shadowOf(terms.webView).getLastLoadedUrl());

        drawer(home, R.id.nav_menu_contact_us);
        Contact_UsActivity contact = next(home, Contact_UsActivity.class);
        assertEquals(home.getString(R.string.contact_us_url), shadowOf(contact.webView).getLastLoadedUrl());

        drawer(home, R.id.remote_menu);
        GenericWebviewActivity menu = next(home, GenericWebviewActivity.class);
        String url = shadowOf(menu.webView).getLastLoadedUrl();
        // Passing url as the assertion message shows the actual URL when the check fails.
        assertTrue(url, url.startsWith("https://menu.example/menu?token=") && !url.contains("CLIENT_TOKEN"));
    }

    @Test
    public void menuPageOpensOtherSitesOutsideItsWebview() throws Exception {
        HomeActivity home = registerToHome();
        drawer(home, R.id.remote_menu);
        GenericWebviewActivity menu = next(home, GenericWebviewActivity.class);
        // The WebViewClient is called directly, as the WebView would call it for a link. A URL on
        // the menu's own host must load in place, while another host must go to a newly started
        // activity whose Intent data is that URL.
        shadowOf(menu.webView).getWebViewClient().shouldOverrideUrlLoading(menu.webView, "https://menu.example/specials");
        shadowOf(menu.webView).getWebViewClient().shouldOverrideUrlLoading(menu.webView, "https://other.example/");
        assertEquals("https://menu.example/specials", shadowOf(menu.webView).getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerDonationsListsItsMenuAndLooksUpAnItem() throws Exception {
        HomeActivity home = registerToHome();
        // The donations item opens a MenuActivity list. Its first row must be tapped like the
        // prepaid one, and that tap must start a lookup with the row's code.
        drawer(home, R.id.donations_menu);
        MenuActivity menu = next(home, MenuActivity.class);
        RecyclerView list = menu.findViewById(R.id.menuList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Food Bank", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).performClick();

        Intent query = shadowOf(menu).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("1000000004", query.getStringExtra("code"));
    }

    @Test
    public void pushMessageReachesTheFocusedHome() throws Exception {
        HomeActivity home = registerToHome();
        // Home is given window focus through the controller before the message arrives, since this
        // test covers delivery to a focused Home.
        controller.windowFocusChanged(true);
        // The Bundle keys become the message's data, and RemoteMessage wraps that Bundle.
        // Robolectric.setupService creates the service, so onMessageReceived runs on a live
        // instance.
        Bundle data = new Bundle();
        data.putString("payloadAction", "QR");
        data.putString("payloadData", "1000000001");
        data.putString("notificationMessage", "Pay for your coffee?");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(getMainLooper()).idle();

        // The notification text must appear as a dialog message. Its positive button must start a
        // lookup whose code is the payloadData value.
        assertEquals("Pay for your coffee?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("1000000001", query.getStringExtra("code"));
    }

    @Test
    public void installReferrerCodeOpensItsLookupOnHome() throws Exception {
        // The broadcast arrives before registration. In the percent-encoded referrer, %3D stands
        // for '=', %26 for '&' and %2F for '/'. So it carries a code and a returnUrl, and the test
        // checks both as the "code" and "callbackUrl" extras.
        new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "code%3D1000000001%26returnUrl%3Dhttps%3A%2F%2Fshop.example%2Fdone"));
        HomeActivity home = registerToHome();

        // The referrer must be kept until Home opens. The first activity started from the new Home
        // is the lookup.
        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("1000000001", query.getStringExtra("code"));
        assertEquals("https://shop.example/done", query.getStringExtra("callbackUrl"));
    }

    @Test
    public void drawerSystemStateSendsTheSwitchCode() throws Exception {
        HomeActivity home = registerToHome();
        // The switch item must be visible in the drawer. Tapping it sends QueryActivity.switchCode
        // as the lookup code.
        assertTrue(home.navigationView.getMenu().findItem(R.id.system_state).isVisible());
        drawer(home, R.id.system_state);
        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(QueryActivity.switchCode, query.getStringExtra("code"));
    }
}
