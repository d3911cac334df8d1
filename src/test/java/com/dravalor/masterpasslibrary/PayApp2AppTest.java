/*
 * Robolectric tests of purchases requested by other apps, either through the
 * com.dravalor.android.Purchase action with a code extra or through a VIEW link. Each test grants
 * READ_PHONE_STATE before App2AppActivity starts, then walks ProductDialogActivity and
 * PinDialogActivity with the base helpers. Checks cover the result returned to the caller, the
 * static returnUrl kept between links, the dialog lifecycle, the CVV and date inputs, and tip text
 * that does not depend on the locale.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.dravalor.masterpasslibrary.data.ExtraInput;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.DatePickerDOBFragment;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: another app's purchase request is paid, tip included, and its transaction returned to that app. */
public class PayApp2AppTest extends PayTestBase {

    @Test
    public void purchaseRequestReturnsTransaction() throws Exception {
        linkCard(MAESTRO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        App2AppActivity caller = start(App2AppActivity.class,
                new Intent("com.dravalor.android.Purchase").putExtra("code", "1000000001"));

        ProductDialogActivity product = start(ProductDialogActivity.class, next(caller, ProductDialogActivity.class));
        product.tipInput.setText("5.00");
        product.rootView.findViewById(R.id.submit_btn).performClick();
        PinDialogActivity pin = start(PinDialogActivity.class, next(product, PinDialogActivity.class));
        // The PIN typed is the card number from index 12 on.
        pin.pinInput.setText(MAESTRO.substring(12));
        pin.dialogView.findViewById(R.id.submit_btn).performClick();

        waitFor(caller::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(caller).getResultCode());
        // getLongExtra falls back to 0 here, so 0 means no id came back.
        assertTrue(shadowOf(caller).getResultIntent().getLongExtra("transactionId", 0) != 0);
        // The receipt total includes the 5.00 tip typed above.
        assertEquals("37.50", LocalDatabase.getAllReceipts().get(0).getAmount());
    }

    @Test
    public void schemeLinksWithoutCodeOrReturnUrl() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(App2AppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("masterpass.app.scheme://pay")));
        // A link without path segments carries no code and is rejected.
        assertEquals("Invalid data Supplied", message());
        start(App2AppActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("masterpass.app.scheme://pay/1000000001/" + Uri.encode("https://shop.example/back"))));
        // The return URL travels encoded as one path segment and must come back decoded.
        assertEquals("https://shop.example/back", App2AppActivity.returnUrl);
        // A later link with the code alone returns to no merchant, not to the last one.
        start(App2AppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("masterpass.app.scheme://pay/1000000001")));
        assertEquals("INVALID", App2AppActivity.returnUrl);
    }

    @Test
    public void resumeStartsNoSecondFlow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<App2AppActivity> screen = Robolectric.buildActivity(App2AppActivity.class,
                new Intent("com.dravalor.android.Purchase").putExtra("code", "1000000001")).setup();
        // setup runs create, start and resume, so the dialog already exists here.
        AlertDialog loading = screen.get().loadingDialog;
        screen.pause().resume();
        // The same instance after pause and resume shows that no second loading flow began.
        assertSame(loading, screen.get().loadingDialog);
    }

    @Test
    public void cardNotPresentSendsTypedCvv() throws Exception {
        linkCard("4111111111111111");
        PinDialogActivity pin = pinDialog(new Intent("com.dravalor.android.Purchase").putExtra("code", "1000000001"));
        pin.cvvInput.setText("123");
        pin.dialogView.findViewById(R.id.submit_btn).performClick();
        assertEquals("123", pin.request.cvv);
        // Waiting for the caller to finish lets the payment complete before the test ends.
        waitFor(App2AppActivity.instance::isFinishing);
    }

    @Test
    public void receiptTimeoutWithoutReturnUrlClosesPinDialog() throws Exception {
        linkCard(MAESTRO);
        // This link carries its code as a query parameter and gives no return URL.
        PinDialogActivity pin = pinDialog(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/pay?code=1000000001")));
        // onReceiptLoaded gets null, as when no receipt came; with no return URL the dialog must
        // close.
        new PinDialogReceiptTask(pin).onReceiptLoaded(null);
        assertTrue(pin.isFinishing());
    }

    @Test
    public void pickedDateKeepsItsMonth() throws Exception {
        linkCard(MAESTRO);
        ProductDialogActivity product = productDialog(new Intent("com.dravalor.android.Purchase").putExtra("code", "1000000001"));
        ExtraInput date = new ExtraInput();
        date.setType("DATE");
        date.setTemplate("YYYY-MM-DD");
        product.product.setExtraInput(date);
        product.showDateDialog(null);
        // idle lets the fragment transaction run so the picker can be found by its tag.
        idle();
        ((DatePickerDOBFragment) product.getSupportFragmentManager().findFragmentByTag("timePicker")).onDateSet(null, 1980, 2, 5);
        assertTrue(product.validateExtraInput(product.product));
        assertEquals("1980-03-05", product.product.getExtraReferenceValue());
    }

    @Test
    public void percentageTipIsWrittenWithPlainDigits() throws Exception {
        ProductDialogActivity product = productDialog(new Intent("com.dravalor.android.Purchase").putExtra("code", "1000000001"));
        product.product.setTipPercentage("10");
        product.amountInput.setText("200.00");
        Locale locale = Locale.getDefault();
        // A locale whose default digits are not ASCII would otherwise put those digits in the tip
        // text; 10 percent of 200.00 must read 20.00.
        Locale.setDefault(Locale.forLanguageTag("fa-IR"));
        try {
            product.updateTipAmount();
        } finally {
            // The default locale is restored even on failure, so later tests are unaffected.
            Locale.setDefault(locale);
        }
        assertEquals("20.00", product.tipInput.getText().toString());
    }

    /** The PIN dialog an app-to-app request reaches, tip typed on the product dialog. */
    private PinDialogActivity pinDialog(Intent request) throws Exception {
        ProductDialogActivity product = productDialog(request);
        // The tip is set to 5.00 before submitting, as in the full purchase test.
        product.tipInput.setText("5.00");
        product.rootView.findViewById(R.id.submit_btn).performClick();
        return start(PinDialogActivity.class, next(product, PinDialogActivity.class));
    }

    /** The product dialog an app-to-app request reaches. */
    private ProductDialogActivity productDialog(Intent request) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The caller must start first, since the product dialog is reached through the intent it
        // launches.
        App2AppActivity caller = start(App2AppActivity.class, request);
        return start(ProductDialogActivity.class, next(caller, ProductDialogActivity.class));
    }
}
