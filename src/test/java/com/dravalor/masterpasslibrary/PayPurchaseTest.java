/*
 * Checks what ProductActivity hands to PinActivity when a PIN card buys: the screen itself, a date
 * picked and formatted by the product's template, and a percentage tip computed under a
 * non-English default locale. Two tests edit the ResponseBean that query() returned and put it
 * back into the intent before starting the screen. That way the server's product is changed only
 * for that run.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.widget.EditText;

import com.dravalor.masterpasslibrary.data.ExtraInput;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.utils.DatePickerDOBFragment;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Job 5: buying a product with a PIN card goes to PIN entry. */
public class PayPurchaseTest extends PayTestBase {

    @Test
    public void purchaseWithPinCardAsksForPin() throws Exception {
        linkCard(MAESTRO);
        ProductActivity product = start(ProductActivity.class, query("1000000001"));
        product.purchaseNow(null);
        Intent pin = next(product);
        assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
    }

    @Test
    public void pickedDateIsStoredInTheTemplatesForm() throws Exception {
        linkCard(MAESTRO);
        Intent intent = query("1000000001");
        ResponseBean bean = (ResponseBean) intent.getSerializableExtra("product");
        ExtraInput date = new ExtraInput();
        date.setType("DATE");
        date.setTemplate("DD-mm-YYYY");
        bean.setExtraInput(date);
        ProductActivity product = start(ProductActivity.class, intent.putExtra("product", bean));
        product.showDateDialog(null);
        // Lets the dialog fragment be added, so it can be found by its tag below.
        idle();
        ((DatePickerDOBFragment) product.getSupportFragmentManager().findFragmentByTag("timePicker")).onDateSet(null, 1980, 2, 5);
        product.purchaseNow(null);
        assertEquals("05-03-1980", ((ResponseBean) next(product, PinActivity.class).getSerializableExtra("product")).getExtraReferenceValue());
    }

    @Test
    public void percentageTipIsChargedInAnyLanguage() throws Exception {
        linkCard(MAESTRO);
        Intent intent = query("1000000002");
        ResponseBean bean = (ResponseBean) intent.getSerializableExtra("product");
        bean.setRequestTip(true);
        bean.setTipPercentage("10");
        // The default locale is kept and switched to fa-IR, whose number formatting can use other
        // digits and separators. The finally puts it back so later tests run in the usual locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("fa-IR"));
        try {
            ProductActivity product = start(ProductActivity.class, intent.putExtra("product", bean));
            ((EditText) product.findViewById(R.id.amount)).setText("200.00");
            product.purchaseNow(null);
            // 10 percent of 200.00 is 20.00, which must read the same whatever the default locale.
            assertEquals("20.00", ((ResponseBean) next(product, PinActivity.class).getSerializableExtra("product")).getTipAmount().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
