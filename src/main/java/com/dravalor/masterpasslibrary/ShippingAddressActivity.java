/*
 * Form screen for creating or editing a shipping address. onResume picks the mode from the
 * "shippingListId" extra. Edit mode loads a cached address and shows the update button and a plain
 * phone field. Create mode shows the create button and a country-code spinner with a number field,
 * and offers a dialog that prefills the form from cached billing or shipping addresses.
 * createShipping and updateShipping set editMode, run validateForm, copy the fields into
 * shippingAddress and hand this activity to ShippingAddressSaveTask. Spinner positions map to the
 * codes read from resource arrays in onCreate.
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
import com.dravalor.sdk.api.model.ContactData;
import com.dravalor.sdk.api.model.ShippingAddress;
import com.dravalor.masterpasslibrary.adapter.CountryAdapter;
import com.dravalor.masterpasslibrary.adapter.SpinnerAdapter;
import com.dravalor.masterpasslibrary.data.CountryCellCode;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class ShippingAddressActivity extends AppCompatActivity {

    /**
     * Create-mode phone entry. The number is typed without its country code, which is held in
     * countryCodeField. validateForm and createShipping combine the two.
     */
    EditText msisdnField;
    EditText countryCodeField;
    Spinner countryCodeSpinner;
    private LinearLayout newMsisdnLayout;

    /**
     * In edit mode this is the object returned by findShippingAddress, whose fields updateShipping
     * overwrites. In create mode it is the new object built by createShipping.
     */
    ShippingAddress shippingAddress;

    private EditText cityField;
    private EditText aliasField;

    private EditText line1Field;
    private EditText line2Field;
    private EditText line3Field;
    private EditText postalCodeField;
    private Spinner countrySpinner;
    private Spinner countySubSpinner;
    private EditText recipientNameField;
    private EditText recipientPhoneField;

    /**
     * Shown only when a loaded address has country "US"; create mode starts with it hidden.
     */
    LinearLayout countySubLayout;

    /**
     * Read in onCreate. The selected position of countrySpinner, which shows R.array.countries, is
     * used directly as an index into countryCodes, so the two arrays must line up entry by entry.
     */
    private String[] countryCodes;
    private String[] countrySubs;

    /**
     * createShipping sets this to false and updateShipping sets it to true before validating. It
     * decides whether aliases must be unique and which phone field is checked.
     */
    boolean editMode = true;
    CoordinatorLayout mainContent;

    Button updateButton;
    Button createButton;

    /**
     * The id must be one that DataCache.findShippingAddress resolves. Country and subdivision are matched
     * ignoring case, and a code that is not in the list leaves that spinner where it was.
     */
    private void loadShippingById(long shippingId) {

        // The result is dereferenced without a null check.
        shippingAddress = DataCache.findShippingAddress(shippingId);

        cityField.setText(shippingAddress.city);
        aliasField.setText(shippingAddress.alias);

        line1Field.setText(shippingAddress.line1);
        line2Field.setText(shippingAddress.line2);
        line3Field.setText(shippingAddress.line3);
        postalCodeField.setText(shippingAddress.postalCode);

        recipientNameField.setText(shippingAddress.recipientName);
        recipientPhoneField.setText(shippingAddress.recipientPhoneNumber);

        // Linear scan where the first case-insensitive match wins.
        for (int i = 0; i < this.countryCodes.length; i++) {
            if (shippingAddress.country.equalsIgnoreCase(this.countryCodes[i])) {
                countrySpinner.setSelection(i);
                break;
            }
        }

        // Unlike the country match above, this test is case-sensitive: "US" shows the subdivision
        // row and "us" hides it.
        if (shippingAddress.country.equals("US")) {
            countySubLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.countrySubs.length; i++) {
                if (shippingAddress.province.equalsIgnoreCase(this.countrySubs[i])) {
                    countySubSpinner.setSelection(i);
                    break;
                }
            }
        } else {
            countySubLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recipient name and phone come from DataCache.contactData, not from the billing address.
     * They are left unchanged when it is null. Subdivision row visibility is not touched.
     */
    void fillFromBilling(BillingAddress fillAddress) {

        // Alias and subdivision are left as they are.
        cityField.setText(fillAddress.city);

        line1Field.setText(fillAddress.line1);
        line2Field.setText(fillAddress.line2);
        line3Field.setText(fillAddress.line3);
        postalCodeField.setText(fillAddress.postalCode);

        final ContactData contactData = DataCache.contactData;

        if (contactData != null) {
            this.recipientNameField.setText(contactData.firstName + " " + contactData.lastName);
            this.recipientPhoneField.setText(contactData.phoneNumber);
        }

        for (int i = 0; i < this.countryCodes.length; i++) {
            if (fillAddress.country.equalsIgnoreCase(this.countryCodes[i])) {
                countrySpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Same as fillFromBilling except that the recipient name and phone come from the shipping
     * address itself. Alias, subdivision and the subdivision row are left unchanged.
     */
    void fillFromShipping(ShippingAddress fillAddress) {

        cityField.setText(fillAddress.city);

        line1Field.setText(fillAddress.line1);
        line2Field.setText(fillAddress.line2);
        line3Field.setText(fillAddress.line3);
        postalCodeField.setText(fillAddress.postalCode);

        recipientNameField.setText(fillAddress.recipientName);
        recipientPhoneField.setText(fillAddress.recipientPhoneNumber);

        for (int i = 0; i < this.countryCodes.length; i++) {
            if (fillAddress.country.equalsIgnoreCase(this.countryCodes[i])) {
                countrySpinner.setSelection(i);
                break;
            }
        }
    }

    // Stops at the first invalid field, which gets the error and the focus.
    private boolean validateForm() {

        // Every branch that clears valid also sets errorField, so requestFocus at the end always
        // has a field.
        EditText errorField = null;
        String errorText;

        boolean valid = true;

        // Aliases of 1 to 14 characters pass. A 15-character alias is rejected.
        if (this.aliasField.getText().length() < 1) {
            errorField = this.aliasField;
            errorText = "Please enter an Alias";
            this.aliasField.setError(errorText);
            valid = false;
        } else if (this.aliasField.getText().length() >= 15) {
            errorField = this.aliasField;
            errorText = "Please enter less than 15 characters";
            this.aliasField.setError(errorText);
            valid = false;
        } else if (!editMode) {
            // Runs only in create mode and compares against every cached shipping alias, ignoring
            // case. Skipping it in edit mode lets an address keep its own alias.
            for (ShippingAddress savedAddress : DataCache.shippingAddresses) {
                if (savedAddress.alias.equalsIgnoreCase(this.aliasField.getText().toString())) {
                    valid = false;
                    errorField = this.aliasField;
                    errorText = "Alias already used, must be unique";
                    this.aliasField.setError(errorText);
                    break;
                }
            }
        }

        if (valid) {
            if (this.line1Field.getText().length() < 1) {
                errorField = this.line1Field;
                errorText = "Required";
                this.line1Field.setError(errorText);
                valid = false;
            } else if (this.line1Field.getText().length() >= 45) {
                errorField = this.line1Field;
                errorText = "Please enter less than 45 characters";
                this.line1Field.setError(errorText);
                valid = false;
            }
        }

        if (valid) {
            if (this.line2Field.getText().length() < 1) {
                errorField = this.line2Field;
                errorText = "Required";
                this.line2Field.setError(errorText);
                valid = false;
            } else if (this.line2Field.getText().length() >= 45) {
                errorField = this.line2Field;
                errorText = "Please enter less than 45 characters";
                this.line2Field.setError(errorText);
                valid = false;
            }
        }

        if (valid) {
            if (this.line3Field.getText().length() >= 45) {
                errorField = this.line3Field;
                errorText = "Please enter less than 45 characters";
                this.line3Field.setError(errorText);
                valid = false;
            }
        }

        if (valid) {
            // City must be 1 to 24 characters, postal code 1 to 14, and recipient name 1 to 44.
            if (this.cityField.getText().length() < 1) {
                errorField = this.cityField;
                errorText = "Please enter a city";
                this.cityField.setError(errorText);
                valid = false;
            } else if (this.cityField.getText().length() >= 25) {
                errorField = this.cityField;
                errorText = "Please enter less than 25 characters";
                this.cityField.setError(errorText);
                valid = false;
            }
        }

        if (valid) {
            if (this.postalCodeField.getText().length() < 1) {
                errorField = this.postalCodeField;
                errorText = "Required";
                this.postalCodeField.setError(errorText);
                valid = false;
            } else if (this.postalCodeField.getText().length() >= 15) {
                errorField = this.postalCodeField;
                errorText = "Please enter less than 15 characters";
                this.postalCodeField.setError(errorText);
                valid = false;
            }
        }

        if (valid) {
            if (this.recipientNameField.getText().length() < 1) {
                errorField = this.recipientNameField;
                errorText = "Required";
                this.recipientNameField.setError(errorText);
                valid = false;
            } else if (this.recipientNameField.getText().length() >= 45) {
                errorField = this.recipientNameField;
                errorText = "Please enter less than 12 characters";
                this.recipientNameField.setError(errorText);
                valid = false;
            }
        }

        if (valid) {
            // Edit mode validates the plain phone field at 1 to 14 characters. Create mode
            // validates the split country-code and number entry instead.
            if (editMode) {
                if (this.recipientPhoneField.getText().length() < 1) {
                    errorField = this.recipientPhoneField;
                    errorText = "Required";
                    this.recipientPhoneField.setError(errorText);
                    valid = false;
                } else if (this.recipientPhoneField.getText().length() >= 15) {
                    errorField = this.recipientPhoneField;
                    errorText = "Please enter less than 15 characters";
                    this.recipientPhoneField.setError(errorText);
                    valid = false;
                }
            } else {

                String msisdn = this.msisdnField.getText().toString();
                // Example: field "0044123456789" with code "44" gives local "44123456789", which
                // is cut to "123456789" and written back.
                String local = msisdn.replaceAll("^0*", "");

                // Strips a typed country-code prefix, after any leading zeros, and writes the
                // shorter number back to the field, so createShipping reads it without the prefix.
                // An empty country code matches every number and removes only the zeros.
                if (local.startsWith(countryCodeField.getText().toString())) {
                    msisdn = local.substring(countryCodeField.getText().toString().length());
                    msisdnField.setText(msisdn);
                }

                // Accepts 8 to 13 digits after stripping. When no prefix matched, msisdn still
                // holds the typed text, so its leading zeros count toward the length.
                if (msisdn.length() < 8) {
                    errorField = msisdnField;
                    errorText = "Invalid mobile number, too short";
                    msisdnField.setError(errorText);
                    valid = false;
                } else if (msisdn.length() >= 14) {
                    errorField = msisdnField;
                    errorText = "Invalid mobile number, too long";
                    msisdnField.setError(errorText);
                    valid = false;
                }
            }
        }

        if (valid) {
            return true;
        } else {
            errorField.requestFocus();
            return false;
        }
    }

    private void closeScreen() {
        finish();
    }

    public void addShipping(View view) {
        // Opens a fresh instance of this screen with no "shippingListId" extra, so it starts in
        // create mode.
        Intent addAddressIntent = new Intent(this, ShippingAddressActivity.class);
        startActivity(addAddressIntent);
    }

    public void createShipping(View view) {
        // Set before validating so the alias-uniqueness and mobile-number checks apply.
        editMode = false;
        if (validateForm()) {
            shippingAddress = new ShippingAddress();
            shippingAddress.alias = aliasField.getText().toString();
            shippingAddress.city = cityField.getText().toString();
            // The selected item id is used as the index into countryCodes. The province is taken
            // from the subdivision spinner even while its row is hidden.
            shippingAddress.country = this.countryCodes[(int) countrySpinner.getSelectedItemId()];
            shippingAddress.province = countySubSpinner.getSelectedItem().toString();
            shippingAddress.line1 = line1Field.getText().toString();
            shippingAddress.line2 = line2Field.getText().toString();
            shippingAddress.line3 = line3Field.getText().toString();
            shippingAddress.postalCode = postalCodeField.getText().toString();
            shippingAddress.recipientName = recipientNameField.getText().toString();

            String msisdn = msisdnField.getText().toString();
            // Leading zeros are dropped and the country code is put in front. Example: code "44"
            // and field "0123456789" give "44123456789".
            msisdn = msisdn.replaceAll("^0*", "");
            msisdn = countryCodeField.getText().toString() + msisdn;

            shippingAddress.recipientPhoneNumber = msisdn;

            AppUtils.hideKeyboard(this);
            ShippingAddressSaveTask shippingAddressSaveTask = new ShippingAddressSaveTask(this);
            // Saving and whatever follows it are left to ShippingAddressSaveTask.
            shippingAddressSaveTask.execute();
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
        setContentView(R.layout.activity_shipping);

        Toolbar toolbarObj = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarObj);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }

        // Loaded here because onResume's loadShippingById and the save methods index into these
        // arrays.
        this.countryCodes = getResources().getStringArray(R.array.countries_code);
        this.countrySubs = getResources().getStringArray(R.array.countries_sub);
        this.mainContent = (CoordinatorLayout) this.findViewById(R.id.main_content2);

        msisdnField = (EditText) findViewById(R.id.msisdn);
        countryCodeSpinner = (Spinner) findViewById(R.id.countrySpinner);
        countryCodeField = (EditText) findViewById(R.id.countryCode);
        newMsisdnLayout = (LinearLayout) findViewById(R.id.newMsisdn);
        this.cityField = (EditText) findViewById(R.id.city);
        this.aliasField = (EditText) findViewById(R.id.alias);
        this.line1Field = (EditText) findViewById(R.id.line1);
        this.line2Field = (EditText) findViewById(R.id.line2);
        this.line3Field = (EditText) findViewById(R.id.line3);
        this.postalCodeField = (EditText) findViewById(R.id.postalCode);
        this.countrySpinner = (Spinner) findViewById(R.id.country);
        this.countySubSpinner = (Spinner) findViewById(R.id.countySub);
        this.countySubLayout = (LinearLayout) findViewById(R.id.countySubLayout);
        this.recipientNameField = (EditText) findViewById(R.id.recipientName);
        this.recipientPhoneField = (EditText) findViewById(R.id.recipientPhoneNumber);

        this.updateButton = (Button) findViewById(R.id.updateButton);
        this.createButton = (Button) findViewById(R.id.createButton);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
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

        // Adapters are set before loadShippingById and the default selections, so setSelection has
        // items to choose from.
        String[] countries = getResources().getStringArray(R.array.countries);
        // Reads the same resource as the countrySubs field, which this local hides.
        String[] countrySubs = getResources().getStringArray(R.array.countries_sub);

        SpinnerAdapter countrySpinnerAdapter = new SpinnerAdapter(this, R.layout.custom_spinner, countries);
        countrySpinner.setAdapter(countrySpinnerAdapter);

        SpinnerAdapter countrySubSpinnerAdapter = new SpinnerAdapter(this, R.layout.custom_spinner, countrySubs);
        countySubSpinner.setAdapter(countrySubSpinnerAdapter);

        if (getIntent().hasExtra("shippingListId")) {
            this.updateButton.setVisibility(View.VISIBLE);
            this.createButton.setVisibility(View.GONE);
            this.recipientPhoneField.setVisibility(View.VISIBLE);
            this.newMsisdnLayout.setVisibility(View.GONE);
            // The cast unboxes through Long, so the extra must have been stored as a long. An
            // Integer extra would throw ClassCastException.
            final long shippingListId = (long) getIntent().getExtras().get("shippingListId");
            this.loadShippingById(shippingListId);
        } else {

            // In create mode the prefill dialog appears on the first resume while any billing or
            // shipping address is cached.
            final List<BillingAddress> billingAddresses = DataCache.billingAddresses;
            final List<ShippingAddress> shippingAddresses = DataCache.shippingAddresses;

            // Billing aliases fill the first slots and shipping aliases the rest, each in list
            // order. Example: 2 billing and 1 shipping give items 0 and 1 for billing and item 2
            // for shipping. Both lists go to ShippingAddressChoiceListener.
            int size = billingAddresses.size() + shippingAddresses.size();
            int count = 0;
            if (size > 0) {

                CharSequence prefilledAddresses[] = new CharSequence[size];
                for (BillingAddress billingAddress : billingAddresses) {

                    prefilledAddresses[count] = "Billing - " + billingAddress.alias;
                    count++;
                }

                for (ShippingAddress shippingItemAddress : shippingAddresses) {
                    prefilledAddresses[count] = "Shipping - " + shippingItemAddress.alias;
                    count++;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The "None" button is handled by ShippingAddressDialogClickListener.
                builder.setPositiveButton("None", new ShippingAddressDialogClickListener(this));
                builder.setTitle("PRE-POPULATE ADDRESS");
                builder.setItems(prefilledAddresses, new ShippingAddressChoiceListener(this, billingAddresses, shippingAddresses));
                // show does not block, so the rest of the create-mode setup runs with the dialog
                // already open.
                builder.show();
            }

            updateButton.setVisibility(View.GONE);
            createButton.setVisibility(View.VISIBLE);

            recipientPhoneField.setVisibility(View.GONE);
            newMsisdnLayout.setVisibility(View.VISIBLE);

            String[] cellCodes = getResources().getStringArray(R.array.countrieCellCodes);
            // Each resource entry must split into at least three comma-separated parts, or the
            // loop throws. The second and third parts are passed to the constructor in swapped
            // order.
            final CountryCellCode countryCellCodes[] = new CountryCellCode[233];
            for (int i = 0; i < cellCodes.length; i++) {
                String[] parts = cellCodes[i].split(",");
                countryCellCodes[i] = new CountryCellCode(parts[0], parts[2], parts[1]);
            }
            CountryAdapter spinnerAdapterCountryCellCode = new CountryAdapter(this, R.layout.item_country_drop, countryCellCodes);
            countryCodeSpinner.setAdapter(spinnerAdapterCountryCellCode);

            countryCodeSpinner.setOnItemSelectedListener(new ShippingAddressSpinnerListener(this));
            try {
                // The default position comes from a string resource. Any parse or selection
                // failure falls back to a fixed index.
                countryCodeSpinner.setSelection(Integer.parseInt(getString(R.string.default_country_index)));
            } catch (Exception e) {
                e.printStackTrace();
                countryCodeSpinner.setSelection(192);
            }

            try {
                countrySpinner.setSelection(Integer.parseInt(getString(R.string.default_country_index_full)));
            } catch (Exception e) {
                e.printStackTrace();
                countrySpinner.setSelection(159);
            }
            countySubLayout.setVisibility(View.GONE);
        }
        // Attached in both modes after the initial selections have been made.
        countrySpinner.setOnItemSelectedListener(new ShippingAddressVisibilityListener(this));
    }

    public void updateShipping(View view) {
        // Set before validating so the plain phone field is checked and alias uniqueness is
        // skipped.
        editMode = true;
        if (validateForm()) {
            shippingAddress.alias = aliasField.getText().toString();
            shippingAddress.city = cityField.getText().toString();
            shippingAddress.country = this.countryCodes[(int) countrySpinner.getSelectedItemId()];
            shippingAddress.province = countySubSpinner.getSelectedItem().toString();
            shippingAddress.line1 = line1Field.getText().toString();
            shippingAddress.line2 = line2Field.getText().toString();
            shippingAddress.line3 = line3Field.getText().toString();
            shippingAddress.postalCode = postalCodeField.getText().toString();
            shippingAddress.recipientName = recipientNameField.getText().toString();
            // Taken as typed, with no country-code or leading-zero handling.
            shippingAddress.recipientPhoneNumber = recipientPhoneField.getText().toString();
            AppUtils.hideKeyboard(this);
            ShippingAddressSaveTask shippingAddressSaveTask = new ShippingAddressSaveTask(this);
            shippingAddressSaveTask.execute();
        }
    }
}
