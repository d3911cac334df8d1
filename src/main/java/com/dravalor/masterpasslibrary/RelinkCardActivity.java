/*
 * Collects a mobile number for relinking the card passed in the "cardinfo" extra. The country
 * spinner is built from the same comma-separated resource as registration and has
 * RelinkCountrySelectListener attached. Tapping the button normalizes and checks the number; only
 * if it passes does RelinkCardTask run, given this activity with its fullMobileNumber and cardInfo
 * fields.
 */
package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dravalor.masterpasslibrary.adapter.CountryAdapter;
import com.dravalor.masterpasslibrary.data.CardInfo;
import com.dravalor.masterpasslibrary.data.CountryCellCode;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class RelinkCardActivity extends AppCompatActivity {

    //Views
    EditText mobileNumberField;
    Spinner countrySpinner;
    public EditText countryCodeField;
    String fullMobileNumber;
    CardInfo cardInfo;

    /**
     * Checks if the number is valid. Normalized mobile number is stored in its class member
     */
    private void validateMobileNumber() {
        try {
            // Strips leading zeros but keeps a lone zero, so "0082" becomes "82" and "000" becomes
            // "0".
            String mobileNumber = mobileNumberField.getText().toString().replaceFirst("^0+(?!$)", "");
            // With country code "27", "27821234567" becomes "821234567", cut from the stripped
            // number.
            if(mobileNumber.startsWith(countryCodeField.getText().toString())) {
                mobileNumber = mobileNumber.substring(countryCodeField.getText().toString().length());
                mobileNumberField.setText(mobileNumber);
            }
            // Only 8 to 13 characters pass; on failure the field shows an error and
            // fullMobileNumber is left unset.
            if(mobileNumber.length() < 8) {
                mobileNumberField.setError("Invalid mobile number, too short");
                return;
            } else if (mobileNumber.length() >= 14) {
                mobileNumberField.setError("Invalid mobile number, too long");
                return;
            }
            // Reached only on success, so a non-null value tells relinkCard the number is valid.
            fullMobileNumber = countryCodeField.getText().toString() + mobileNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relink_card);
        mobileNumberField = findViewById(R.id.mobileNumber);
        countrySpinner = findViewById(R.id.countrySpinner);
        countryCodeField = findViewById(R.id.countryCode);
        // Read without a check, so the intent must carry a bundle containing "cardinfo".
        cardInfo = (CardInfo) getIntent().getExtras().get("cardinfo");

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);

        // Setup the cell-code spinner
        String[] countrieCellCodes = getResources().getStringArray(R.array.countrieCellCodes);
        // Room for 233 entries; fields 0, 2 and 1 of each comma-separated entry are passed in that
        // order, and unused slots stay null.
        CountryCellCode[] spinnerItem = new CountryCellCode[233];

        for (int i = 0; i < countrieCellCodes.length; i++) {
            String[] data = countrieCellCodes[i].split(",");
            spinnerItem[i] = new CountryCellCode(data[0], data[2], data[1]);
        }
        CountryAdapter spinnerCountryAdapter = new CountryAdapter(this, R.layout.item_country_drop, spinnerItem);
        countrySpinner.setAdapter(spinnerCountryAdapter);
        countrySpinner.setOnItemSelectedListener(new RelinkCountrySelectListener(this));

        // Falls back to position 192 when the default index resource is not an integer.
        try {
            countrySpinner.setSelection(Integer.parseInt(getString(R.string.default_country_index)));
        } catch (Exception e) {
            e.printStackTrace();
            countrySpinner.setSelection(192);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void relinkCard(View view) {
        // Cleared first so a result from an earlier successful attempt cannot let an invalid
        // number through.
        fullMobileNumber = null;
        validateMobileNumber();
        if (fullMobileNumber == null) return;
        AppUtils.hideKeyboard(this);
        RelinkCardTask relinkTask = new RelinkCardTask(this);
        relinkTask.execute();
    }
}
