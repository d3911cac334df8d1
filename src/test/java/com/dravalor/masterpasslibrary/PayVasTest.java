/*
 * Walks VAS references from query() through VasActivity in four tests. A lookup with accounts must
 * open SelectAccountActivity and then ProductActivity for City Water. A NUMBER extra input and the
 * new-number option must reach lookupValue and extraValue. A lookup under offersRetry must offer
 * retry. An account balance must be shown with its currency, rounded to two places.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.data.Account;
import com.dravalor.masterpasslibrary.data.ExtraInput;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 13: a VAS reference with accounts leads through account choice to the product screen. */
public class PayVasTest extends PayTestBase {

    @Test
    public void vasReferenceAndAccountOpenProduct() throws Exception {
        Intent vasIntent = query("2000000003");
        // Code 2000000003 must lead to the VAS screen rather than straight to a product.
        assertEquals(VasActivity.class.getName(), vasIntent.getComponent().getClassName());
        VasActivity vas = start(VasActivity.class, vasIntent);
        vas.vasInput.setText("CUST-100");
        vas.vasLookup(null);

        // The first intent after the lookup is taken to be the account list and started as it.
        SelectAccountActivity accounts = start(SelectAccountActivity.class, next(vas));
        RecyclerView list = accounts.findViewById(R.id.menuList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent product = next(accounts);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("City Water", ((ResponseBean) product.getSerializableExtra("product")).getMerchantName());
    }

    @Test
    public void newNumberWithDialPrefixAndExtraNumberAreSubmitted() throws Exception {
        Intent vasIntent = query("2000000001");
        ResponseBean bean = (ResponseBean) vasIntent.getSerializableExtra("product");
        ExtraInput extra = new ExtraInput();
        extra.setType("NUMBER");
        bean.setExtraInput(extra);
        VasActivity vas = start(VasActivity.class, vasIntent.putExtra("product", bean));
        // With the new-number box checked, the leading 00 is dropped: 0027821234567 becomes
        // 27821234567.
        vas.newNumberCheckBox.setChecked(true);
        vas.vasInput.setText("0027821234567");
        ((EditText) vas.findViewById(R.id.vasExtraInput)).setText("1234");
        vas.vasLookup(null);
        assertEquals("27821234567", vas.lookupValue);
        assertEquals("1234", vas.extraValue);
    }

    @Test
    public void failedLookupOffersRetry() throws Exception {
        VasActivity vas = start(VasActivity.class, query("2000000003"));
        vas.vasInput.setText("CUST-100");
        offersRetry(() -> vas.vasLookup(null));
    }

    @Test
    public void balanceWithThreeDecimalsIsShownRounded() throws Exception {
        // Built by hand rather than fetched, so the list gets exactly one account with balance
        // 12.345.
        ResponseBean product = new ResponseBean();
        product.setCurrency("ZAR");
        product.setAccountList(new java.util.ArrayList<>(java.util.Arrays.asList(
                new Account(new java.math.BigDecimal("12.345"), "103", "Flat", "4401-0003", "RESIDENTIAL", "Granny flat"))));
        SelectAccountActivity accounts = start(SelectAccountActivity.class, new Intent(context, SelectAccountActivity.class).putExtra("product", product));
        RecyclerView list = accounts.findViewById(R.id.menuList);
        TextView amount = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.accountAmount);
        // 12.35 means the half is rounded up; rounding half to even would give 12.34.
        assertEquals("ZAR 12.35", amount.getText().toString());
    }
}
