/*
 * Collects the value for a value-added-service product passed as the product extra and submits it
 * through VasSubmitTask. onCreate picks a mode from the product's input type. NUMERIC prefills a
 * number saved under a key built from profile id and merchant name. MSISDN offers own, previous or
 * new number with a country-code spinner and an optional NUMBER extra input, and any other type
 * takes free text. vasLookup turns the chosen option into lookupValue, checks the extra input and
 * starts the task only when a value exists. Static helpers keep single strings and JSON-encoded
 * string lists in the default SharedPreferences.
 */
package com.dravalor.masterpasslibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.adapter.CountryAdapter;
import com.dravalor.masterpasslibrary.adapter.SpinnerAdapter;
import com.dravalor.masterpasslibrary.data.CountryCellCode;
import com.dravalor.masterpasslibrary.data.ExtraInput;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("deprecation")
public class VasActivity extends AppCompatActivity {
    public EditText countryCodeInput;
    /**
     * Numbers saved under profileKey, loaded in onCreate to fill the previous-number spinner.
     */
    ArrayList<String> previousNumbers;
    Context context;
    /**
     * True only for MSISDN products; it switches vasLookup to reading the checkbox options.
     */
    boolean msisdnMode = false;
    CheckBox myNumberCheckBox;
    CheckBox newNumberCheckBox;
    private CoordinatorLayout mainContent;
    EditText vasInput;
    private Spinner previousSpinner;
    CheckBox previousCheckBox;
    Spinner countrySpinner;
    LinearLayout spinnerLayout;
    LinearLayout countryLayout;
    /**
     * For NUMERIC it is profile id plus merchant name, lowercased with whitespace removed, so id 5
     * and merchant "Top Up" give "5topup"; for MSISDN it is "msisdn" followed by the profile id.
     */
    String profileKey;
    ResponseBean product;
    private String savedValue;
    /**
     * Empty until vasLookup sets it; a value is submitted only when it is non-empty.
     */
    String lookupValue = "";
    private EditText vasExtraInput;
    /**
     * Filled by validateExtraInput from a NUMBER extra field and left empty otherwise.
     */
    String extraValue = "";

    @SuppressWarnings("ConstantConditions")
    public static ArrayList<String> loadStringList(Context ctx, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String jsonString = prefs.getString(key, null);
        ArrayList<String> strings = new ArrayList<>();
        JSONArray jsonArray;
        try {
            if (jsonString != null) {
                jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    strings.add(jsonArray.optString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strings;
    }

    public static void saveString(Context ctx, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }

    public static void saveStringList(Context ctx, String key, ArrayList<String> strings) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < strings.size(); i++) {
            // once the list holds more than ten entries, the oldest one is dropped
            if (strings.size() > 10 && i == 0) {
                continue;
            }
            // Only index 0 is ever skipped, so a list of 12 entries is stored as 11, and one of
            // exactly 10 is kept whole.
            jsonArray.put(strings.get(i));
        }
        // An empty list stores null, which removes the key, so loadStringList later returns an
        // empty list.
        editor.putString(key, !strings.isEmpty() ? jsonArray.toString() : null);
        editor.commit();
    }

    /**
     * The dialog cannot be dismissed except through its OK button, handled by
     * VasDialogClickListener.
     */
    void showAlert(String message, String title) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(getString(R.string.ok), new VasDialogClickListener(this))
                .setCancelable(false)
                .show();
    }

    @SuppressWarnings("ConstantConditions")
    public static String loadString(Context c, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Returns null when nothing is saved; NUMERIC mode then sets that null as the input text,
        // leaving the field empty.
        return prefs.getString(key, null);
    }

    private void showExtraInput(ResponseBean product) {
        if (product.getExtraInput() != null) {
            ExtraInput extraInput = product.getExtraInput();
            // Only a NUMBER extra input is made visible here, with its title as the hint and
            // numeric input.
            if (extraInput.getType().equalsIgnoreCase("NUMBER")) {
                vasExtraInput.setVisibility(View.VISIBLE);
                vasExtraInput.setHint(extraInput.getTitle());
                vasExtraInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    /**
     * Returns false only for a NUMBER extra input whose regex the whole text fails to match; the
     * field is then cleared and flagged. Otherwise a NUMBER input's text is kept in extraValue;
     * other types return true and leave extraValue as it is.
     */
    public boolean validateExtraInput(ResponseBean product) {
        if (product.getExtraInput() != null) {
            ExtraInput extraInput = product.getExtraInput();
            if (extraInput.getType().equalsIgnoreCase("NUMBER")) {
                if (extraInput.getRegex() != null) {
                    if (!vasExtraInput.getText().toString().matches(extraInput.getRegex())) {
                        // The rejected text is cleared before the error is set, so the user
                        // retypes the whole value.
                        vasExtraInput.setText("");
                        vasExtraInput.setError(extraInput.getRegexErrorMessage());
                        return false;
                    } else {
                        extraValue = vasExtraInput.getText().toString();
                    }
                } else {
                    extraValue = vasExtraInput.getText().toString();
                }
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vas);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = this;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vasInput = (EditText) findViewById(R.id.vasInput);
        vasExtraInput = (EditText) findViewById(R.id.vasExtraInput);
        TextView vasText = (TextView) findViewById(R.id.vasMessage);
        product = (ResponseBean) getIntent().getExtras().get("product");
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        TextView imageTextText = (TextView) findViewById(R.id.vasImageText);
        ImageView imageView = (ImageView) findViewById(R.id.vasImage);
        vasText.setText(product.getVasInputMessage());
        if (product.getVasImageUrl() != null) {
            imageTextText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            new ImageLoadTask(this, imageView).execute(product.getVasImageUrl());
        } else {
            imageTextText.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        // The input type is compared ignoring case and decides the mode for the whole screen.
        if (product.getVasInputType().equalsIgnoreCase("NUMERIC")) {
            vasInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            profileKey = (product.getVasProfileId() + product.getMerchantName()).replaceAll("\\s", "").toLowerCase();
            savedValue = loadString(context, profileKey);
            vasInput.setText(savedValue);
        } else if (product.getVasInputType().equalsIgnoreCase("MSISDN")) {
            msisdnMode = true;
            profileKey = "msisdn" + product.getVasProfileId();
            vasInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            showExtraInput(product);
            vasInput.setHint("Cell Number");
            // The free input is hidden at first, because MSISDN values come from the checkbox
            // options.
            vasInput.setVisibility(View.GONE);
            spinnerLayout = (LinearLayout) findViewById(R.id.layout_spinner);
            countryLayout = (LinearLayout) findViewById(R.id.countryLay);
            myNumberCheckBox = (CheckBox) findViewById(R.id.checkBoxMyNumber);
            previousCheckBox = (CheckBox) findViewById(R.id.checkBoxPrevious);
            newNumberCheckBox = (CheckBox) findViewById(R.id.checkBoxNew);
            previousSpinner = (Spinner) findViewById(R.id.spnPrevious);
            countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
            countryCodeInput = (EditText) findViewById(R.id.countryCode);
            myNumberCheckBox.setVisibility(View.VISIBLE);
            String[] countries = getResources().getStringArray(R.array.countrieCellCodes);
            // The array has room for 233 entries and is filled from the resource in order; each
            // line is split on commas and passed to CountryCellCode as token 0, then token 2, then
            // token 1.
            CountryCellCode[] cells = new CountryCellCode[233];
            for (int i = 0; i < countries.length; i++) {
                String[] tokens = countries[i].split(",");
                cells[i] = new CountryCellCode(tokens[0], tokens[2], tokens[1]);
            }
            CountryAdapter cAdapter = new CountryAdapter(this, R.layout.item_country_drop, cells);
            countrySpinner.setAdapter(cAdapter);
            countrySpinner.setOnItemSelectedListener(new VasSpinnerListener(this));
            try {
                // The default index comes from a string resource; if it cannot be parsed or
                // selected, index 192 is selected instead.
                countrySpinner.setSelection(Integer.parseInt(this.getString(R.string.default_country_index)));
            } catch (Exception e) {
                e.printStackTrace();
                countrySpinner.setSelection(192);
            }
            previousNumbers = loadStringList(context, profileKey);
            // The previous-number option appears only when at least one saved number exists.
            if (previousNumbers != null && previousNumbers.size() > 0) {
                previousCheckBox.setVisibility(View.VISIBLE);
                String[] array = previousNumbers.toArray(new String[previousNumbers.size()]);
                previousSpinner.setAdapter(new SpinnerAdapter(context, R.layout.custom_spinner, array, true));
            }
            newNumberCheckBox.setVisibility(View.VISIBLE);
            // Own number is preselected, so vasLookup sends "own" unless the user changes the
            // choice.
            myNumberCheckBox.setChecked(true);
            myNumberCheckBox.setOnCheckedChangeListener(new VasExclusiveCheckListener(this));
            previousCheckBox.setOnCheckedChangeListener(new VasCheckedLayoutListener(this));
            newNumberCheckBox.setOnCheckedChangeListener(new VasTextVisibilityListener(this));
        } else {
            vasInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the screen directly, without a confirmation prompt.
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

    @SuppressWarnings("unused")
    public void vasLookup(View view) {
        if (msisdnMode) {
            // The checkboxes are tested in this order, so if several are checked the first one
            // wins.
            if (myNumberCheckBox.isChecked()) {
                lookupValue = "own";
            } else if (previousCheckBox.isChecked()) {
                // With no spinner selection, lookupValue keeps whatever value it already held.
                if (previousSpinner.getSelectedItem() != null) {
                    lookupValue = previousSpinner.getSelectedItem().toString();
                }
            } else if (newNumberCheckBox.isChecked()) {
                try {
                    // Leading zeros are stripped but a lone 0 is kept, so "0821234567" becomes
                    // "821234567".
                    String val = vasInput.getText().toString().replaceFirst("^0+(?!$)", "");
                    // When the entry begins with the country code, the code is cut off the
                    // stripped text and the field is rewritten. For example, code "27" and
                    // "27821234567" leave "821234567".
                    if (val.startsWith(countryCodeInput.getText().toString())) {
                        val = val.substring(countryCodeInput.getText().toString().length());
                        vasInput.setText(val);
                    }
                    // The length counts only the digits after the country code, so 8 to 13 pass;
                    // lookupValue becomes code plus number, for example "27" and "821234567" give
                    // "27821234567".
                    if (val.length() < 8) {
                        vasInput.setError("Invalid mobile number, too short");
                        return;
                    } else if (val.length() >= 14) {
                        vasInput.setError("Invalid mobile number, too long");
                        return;
                    } else {
                        lookupValue = countryCodeInput.getText().toString() + val;
                    }
                } catch (Exception e) {
                    // Any exception is printed and lookupValue keeps its earlier value.
                    e.printStackTrace();
                }
            } else {
                // With no option checked nothing is submitted, whatever an earlier lookup left.
                AppUtils.showSnackbar(mainContent, "Please select one option", Snackbar.LENGTH_LONG);
                return;
            }
        } else {
            // Outside MSISDN mode at least one character is required, and it is taken as entered.
            if (vasInput.getText().length() < 1) {
                vasInput.setError("Please enter a value");
                return;
            }
            lookupValue = vasInput.getText().toString();
        }
        // The extra-input check applies in every mode and stops submission when its regex fails.
        if (product.getExtraInput() != null) {
            if (!validateExtraInput(product)) {
                return;
            }
        }

        AppUtils.hideKeyboard(this);
        // An empty lookupValue, such as the previous option with nothing selected on a first
        // attempt, reports "No value found" instead of submitting.
        if (lookupValue.length() > 0) {
            new VasSubmitTask(this).execute();
        } else {
            AppUtils.showSnackbar(mainContent, "No value found", Snackbar.LENGTH_LONG);
        }
    }
}
