/*
 * Lets the user create a new billing address or edit a cached one, and runs an UpdateBillingTask
 * with this activity once the form passes isFormValid. onCreate binds the views and loads the
 * country code and subdivision arrays. onResume, on its first call only, fills the spinners and
 * picks a mode from the intent. With a "billingListId" extra it shows the update button and loads
 * that address. Otherwise it shows the create button, sets a default country and, when addresses
 * are cached, offers a dialog to pre-fill the form. Both submit paths copy the form into
 * billingAddress and share isFormValid, steered by the updating flag.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.sdk.api.model.ShippingAddress;
import com.dravalor.masterpasslibrary.adapter.SpinnerAdapter;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class BillingAddressActivity extends AppCompatActivity {
    private EditText cityInput;

    private EditText aliasInput;
    private EditText line1Input;
    private EditText line2Input;
    private EditText line3Input;
    private EditText postalCodeInput;

    private Spinner countrySpinner;
    private Spinner countySubSpinner;

    LinearLayout countySubLayout;

    /**
     * In update mode this is the cached object returned by DataCache.findBillingAddress, edited in
     * place by updateBilling; createBilling replaces it with a new instance.
     */
    BillingAddress billingAddress;

    Button updateButton;
    Button createButton;

    /**
     * Read by index with the same position as the visible country spinner, so the countries and
     * countries_code resource arrays must stay the same length and order.
     */
    private String[] countryCodes;

    private String[] countrySubNames;

    CoordinatorLayout mainContent;

    /**
     * Decides whether isFormValid checks alias uniqueness; each submit method sets it before
     * validating, so its starting value only matters if validation runs some other way.
     */
    boolean updating = true;

    /**
     * Needs countryCodes and countrySubNames, which onCreate loads, so it only runs from onResume;
     * the address must exist in the cache, because its fields are read without a check.
     */
    private void loadBillingAddress(long id) {
        billingAddress = DataCache.findBillingAddress(id);
        cityInput.setText(billingAddress.city);
        aliasInput.setText(billingAddress.alias);
        line1Input.setText(billingAddress.line1);
        line2Input.setText(billingAddress.line2);
        line3Input.setText(billingAddress.line3);
        postalCodeInput.setText(String.valueOf(billingAddress.postalCode));

        // Matches the stored code case-insensitively and keeps the spinner's current selection
        // when no code matches.
        for (int i = 0; i < countryCodes.length; i++) {
            if (billingAddress.country.equalsIgnoreCase(countryCodes[i])) {
                countrySpinner.setSelection(i);
                break;
            }
        }

        // Only a "US" country shows the subdivision row, and the province name picks its entry the
        // same way the country loop does; any other country hides the row.
        if (billingAddress.country.equals("US")) {
            countySubLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < countrySubNames.length; i++) {
                if (billingAddress.province.equalsIgnoreCase(countrySubNames[i])) {
                    countySubSpinner.setSelection(i);
                    break;
                }
            }
        } else {
            countySubLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the address lines, city, postal code and country but not the alias, so the user still
     * has to type a new, unique alias; the subdivision row is left as it is.
     */
    void fillFromBilling(BillingAddress b) {
        cityInput.setText(b.city);
        line1Input.setText(b.line1);
        line2Input.setText(b.line2);
        line3Input.setText(b.line3);
        postalCodeInput.setText(b.postalCode);
        for (int i = 0; i < countryCodes.length; i++) {
            if (b.country.equalsIgnoreCase(countryCodes[i])) {
                countrySpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Same copy as fillFromBilling for a shipping address, so either kind of cached address can
     * seed the form.
     */
    void fillFromShipping(ShippingAddress s) {
        cityInput.setText(s.city);
        line1Input.setText(s.line1);
        line2Input.setText(s.line2);
        line3Input.setText(s.line3);
        postalCodeInput.setText(s.postalCode);
        for (int i = 0; i < countryCodes.length; i++) {
            if (s.country.equalsIgnoreCase(countryCodes[i])) {
                countrySpinner.setSelection(i);
                break;
            }
        }
    }

    private boolean isFormValid() {
        if (aliasInput.getText().length() < 1) {
            aliasInput.setError("Please enter an Alias");
            aliasInput.requestFocus();
            return false;
        } else if (aliasInput.getText().length() >= 15) {
            aliasInput.setError("Please enter less than 15 characters");
            aliasInput.requestFocus();
            return false;
        }
        // Skipped when updating, so an edited address can keep its own alias; in create mode any
        // cached billing alias equal to the input, ignoring case, blocks the save.
        if (!updating) {
            for (BillingAddress b : DataCache.billingAddresses) {
                if (b.alias.equalsIgnoreCase(aliasInput.getText().toString())) {
                    aliasInput.setError("Alias already used, must be unique");
                    aliasInput.requestFocus();
                    return false;
                }
            }
        }

        if (cityInput.getText().length() < 1) {
            cityInput.setError("Please enter a city");
            cityInput.requestFocus();
            return false;
        } else if (cityInput.getText().length() >= 25) {
            cityInput.setError("Please enter less than 25 characters");
            cityInput.requestFocus();
            return false;
        }

        if (line1Input.getText().length() < 1) {
            line1Input.setError("Required");
            line1Input.requestFocus();
            return false;
        } else if (line1Input.getText().length() >= 45) {
            line1Input.setError("Please enter less than 45 characters");
            line1Input.requestFocus();
            return false;
        }

        if (line2Input.getText().length() < 1) {
            line2Input.setError("Required");
            line2Input.requestFocus();
            return false;
        } else if (line2Input.getText().length() >= 45) {
            line2Input.setError("Please enter less than 45 characters");
            line2Input.requestFocus();
            return false;
        }

        if (line3Input.getText().length() >= 45) {
            line3Input.setError("Please enter less than 45 characters");
            line3Input.requestFocus();
            return false;
        }

        if (postalCodeInput.getText().length() < 1) {
            postalCodeInput.setError("Required");
            postalCodeInput.requestFocus();
            return false;
        } else if (postalCodeInput.getText().length() >= 15) {
            postalCodeInput.setError("Please enter less than 15 characters");
            postalCodeInput.requestFocus();
            return false;
        }


        return true;
    }


    private void closeScreen() {
        finish();
    }

    /**
     * Starts a fresh copy of this screen without extras, so it opens in create mode.
     */
    public void addBilling(View v) {
        Intent intent = new Intent(this, BillingAddressActivity.class);
        startActivity(intent);
    }

    public void createBilling(View v) {
        // Must be set before validation so the alias uniqueness check runs for a new address.
        updating = false;
        if (isFormValid()) {
            billingAddress = new BillingAddress();
            billingAddress.alias = aliasInput.getText().toString();
            billingAddress.city = cityInput.getText().toString();
            // The selected item id is used as the index into countryCodes, which assumes the
            // adapter's item id equals its position.
            billingAddress.country = countryCodes[(int) countrySpinner.getSelectedItemId()];
            // The subdivision spinner's selection is stored even when its row is hidden for a
            // non-US country.
            billingAddress.province = countySubSpinner.getSelectedItem().toString();
            billingAddress.line1 = line1Input.getText().toString();
            billingAddress.line2 = line2Input.getText().toString();
            billingAddress.line3 = line3Input.getText().toString();
            billingAddress.postalCode = postalCodeInput.getText().toString();
            AppUtils.hideKeyboard(this);
            new UpdateBillingTask(this).execute();
        }

    }

    @Override
    public void onBackPressed() {
        closeScreen();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Rebuilds the shared services when the static wallet or environment is unset before any
        // screen work uses them.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }

        // Loaded here because onResume and loadBillingAddress index into these arrays.
        countryCodes = getResources().getStringArray(R.array.countries_code);

        countrySubNames = getResources().getStringArray(R.array.countries_sub);

        mainContent = (CoordinatorLayout) findViewById(R.id.main_content2);
        cityInput = (EditText) findViewById(R.id.city);
        aliasInput = (EditText) findViewById(R.id.alias);
        line1Input = (EditText) findViewById(R.id.line1);
        line2Input = (EditText) findViewById(R.id.line2);
        line3Input = (EditText) findViewById(R.id.line3);
        postalCodeInput = (EditText) findViewById(R.id.postalCode);
        countrySpinner = (Spinner) findViewById(R.id.country);
        countySubSpinner = (Spinner) findViewById(R.id.countySub);
        countySubLayout = (LinearLayout) findViewById(R.id.countySubLayout);

        updateButton = (Button) findViewById(R.id.updateButton);
        createButton = (Button) findViewById(R.id.createButton);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            closeScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set up on the first resume only, so a later resume keeps what the user has typed.
        if (countrySpinner.getAdapter() != null) return;

        String[] countries = this.getResources().getStringArray(R.array.countries);
        String[] countriesSub = this.getResources().getStringArray(R.array.countries_sub);
        countrySpinner.setAdapter(new SpinnerAdapter(BillingAddressActivity.this, R.layout.custom_spinner, countries));
        countySubSpinner.setAdapter(new SpinnerAdapter(BillingAddressActivity.this, R.layout.custom_spinner, countriesSub));


        // The extra must hold a boxed Long, because the value is cast to Long and then unboxed.
        if (getIntent().hasExtra("billingListId")) {
            updateButton.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);
            long id = (Long) getIntent().getExtras().get("billingListId");
            loadBillingAddress(id);
        } else {
            List<BillingAddress> billings = DataCache.billingAddresses;
            List<ShippingAddress> shippings = DataCache.shippingAddresses;
            // The dialog lists billing entries first and shipping entries after them, the same
            // order as the two lists handed to the select listener; when both caches are empty no
            // dialog is shown.
            int total = billings.size() + shippings.size();
            if (total > 0) {
                CharSequence[] addresses = new CharSequence[total];
                int i = 0;
                for (BillingAddress b : billings) {
                    addresses[i++] = "Billing - " + b.alias;
                }
                for (ShippingAddress s : shippings) {
                    addresses[i++] = "Shipping - " + s.alias;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                BillingAddressCancelListener listener = new BillingAddressCancelListener(this);
                builder.setPositiveButton("None", listener);
                builder.setTitle("PRE-POPULATE ADDRESS");
                BillingAddressSelectListener itemListener = new BillingAddressSelectListener(this, billings, shippings);
                builder.setItems(addresses, itemListener);
                builder.show();
            }

            updateButton.setVisibility((View.GONE));
            createButton.setVisibility(View.VISIBLE);

            try {
                // The default country position comes from a string resource; if it fails to parse,
                // the spinner falls back to a fixed position instead.
                int index = Integer.parseInt(getString(R.string.default_country_index_full));
                countrySpinner.setSelection(index);
            } catch (Exception ex) {
                ex.printStackTrace();
                countrySpinner.setSelection(159);
            }
            countySubLayout.setVisibility(View.GONE);
        }
        // Attached only on the first resume, because of the early return above, so each activity
        // registers one listener.
        countrySpinner.setOnItemSelectedListener(new BillingAddressSpinnerListener(this));
    }

    public void updateBilling(View v) {
        // Turning the flag on lets the address keep its current alias without failing the
        // uniqueness check.
        updating = true;
        if (isFormValid()) {
            billingAddress.alias = aliasInput.getText().toString();
            billingAddress.city = cityInput.getText().toString();
            billingAddress.country = countryCodes[(int) countrySpinner.getSelectedItemId()];
            billingAddress.province = countySubSpinner.getSelectedItem().toString();
            billingAddress.line1 = line1Input.getText().toString();
            billingAddress.line2 = line2Input.getText().toString();
            billingAddress.line3 = line3Input.getText().toString();
            billingAddress.postalCode = postalCodeInput.getText().toString();
            AppUtils.hideKeyboard(this);
            new UpdateBillingTask(this).execute();
        }
    }

}
