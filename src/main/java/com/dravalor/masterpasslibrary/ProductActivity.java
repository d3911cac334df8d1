/*
 * Shows one payment request, a ResponseBean passed in the launching intent under "product", and
 * collects what it needs before handing it to an authentication screen. onCreate reads the
 * product, binds the views and decides how the amount appears. onResume refreshes the card,
 * contact, billing, shipping, extra-reference and tip sections from LocalDatabase and DataCache
 * each time the screen returns to the front, so changes made in the card and profile screens
 * opened from here show up. purchaseNow rechecks the card, runs the validations in a fixed order
 * while writing accepted values into the shared product object, and then starts PinActivity,
 * SecureCodeActivity or AuthInfoActivity based on the masterpass flag, the onUs flag and the
 * card's authMode.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravalor.sdk.api.model.Address;
import com.dravalor.messages.AuthMode;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.data.ExtraInput;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.CurrencyTextWatcher;
import com.dravalor.masterpasslibrary.utils.DatePickerDOBFragment;
import com.dravalor.vodapay.masterpass.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProductActivity extends AppCompatActivity {
    /**
     * The payment request read in onCreate. The validation steps write the amount, tip and extra
     * reference value into this same object before it is put into the next activity's intent.
     */
    private ResponseBean product;
    private CardView contactCard;
    private CardView shippingCard;
    private CardView billingCard;
    private LinearLayout variableLayout;
    private LinearLayout extraRefLayout;
    private LinearLayout tipLayout;
    private TextView amountTitleView;
    private TextView merchantView;
    private EditText amountField;
    private EditText tipField;
    private EditText extraRefField;
    private TextView extraRefTitleView;
    private TextView cardNumberView;
    private TextView cardNameView;
    private ImageView cardImage;
    private TextView productTitleView;
    private TextView currencyView;
    private TextView tipCurrencyView;
    private TextView tipTitleView;
    private TextView contactView;
    private TextView billingAliasView;
    private TextView shippingAliasView;
    /**
     * Set in onResume from DataCache.contactFullName only when the product requests contact
     * details. purchaseNow refuses to continue while it is null.
     */
    private String contactDetails;
    /**
     * The shipping and billing addresses and ids are looked up again on every onResume.
     * purchaseNow only checks the address objects for null, not the ids.
     */
    private Address shippingAddress;
    private Address billingAddress;
    private long shippingId;
    private long billingId;
    /**
     * Static reference to the live activity, assigned in onCreate and never cleared in this class.
     */
    public static ProductActivity instance;
    /**
     * Kept as a field, unlike the tip watcher, because onResume later calls setHostActivity on it
     * when the tip is a percentage.
     */
    private CurrencyTextWatcher amountWatcher;

    private FirebaseAnalytics analytics;

    private TextView extraInputTitle;
    private EditText extraInputField;
    private Spinner extraInputSpinner;
    private LinearLayout dateLayout;
    private LinearLayout spinnerLayout;
    /**
     * Static so that code outside this activity can reach the date view. validateExtraInput reads
     * it for DATE inputs.
     */
    public static TextView dateField;

    /**
     * Every accepted extra-input value passes through here. Any exception from the setter is
     * printed and swallowed, so the validation that called this still returns true.
     */
    private void storeExtraReference(String value){
        try {
            product.setExtraReferenceValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If there are no cached contact details, the text comes back unchanged. If a value is null,
     * replace throws. The text then keeps whatever placeholders were already replaced, and the
     * rest stay as typed.
     */
    private String fillPlaceholders(String text){
        try {
            // Each String.replace swaps every occurrence of the placeholder. For example, "Hi
            // {{name}} {{name}}" with a cached firstName of "Ann" becomes "Hi Ann Ann".
            if(DataCache.contactData!=null) {
                if (text.contains("{{name}}"))
                    text = text.replace("{{name}}", DataCache.contactData.firstName);
                if (text.contains("{{surname}}"))
                    text = text.replace("{{surname}}", DataCache.contactData.lastName);
                if (text.contains("{{email}}"))
                    text = text.replace("{{email}}", DataCache.contactData.email);
                if (text.contains("{{phoneNumber}}"))
                    text = text.replace("{{phoneNumber}}", DataCache.contactData.phoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Chooses the widget from the input type, compared case-insensitively. TEXT, EMAIL, MSISDN and
     * NUMBER use the edit field, DROPDOWN shows the spinner layout and DATE shows the date layout.
     * Any other type shows only the title. Nothing is shown when the product has no extra input.
     */
    private void showExtraInput(ResponseBean rb){
        if(rb.getExtraInput()!=null){
            ExtraInput input = rb.getExtraInput();
            extraInputTitle.setVisibility(View.VISIBLE);
            extraInputTitle.setText(input.getTitle());
            if(input.getType().equalsIgnoreCase("TEXT") ||
                   input.getType().equalsIgnoreCase("EMAIL") ||
                    input.getType().equalsIgnoreCase("MSISDN")){
                //Text based
                extraInputField.setVisibility(View.VISIBLE);
                extraInputField.setInputType(InputType.TYPE_CLASS_TEXT);
                // Hint precedence: a default value becomes the hint; otherwise a template becomes
                // the field's text; otherwise the title becomes the hint.
                if (input.getDefaultValue()!=null){
                    extraInputField.setHint(input.getDefaultValue());
                }else if(input.getTemplate() != null){
                    extraInputField.setText(input.getTemplate());
                }else{
                    extraInputField.setHint(input.getTitle());
                }

                // With a template, the field turns into a scrolling box showing 3 lines and
                // growing to at most 20. Its text is then replaced by the template with contact
                // placeholders filled in. This happens even when a default value already set the
                // hint.
                if(input.getTemplate() != null) {
                    extraInputField.setSingleLine(false);
                    extraInputField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    extraInputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    extraInputField.setLines(3);
                    extraInputField.setMaxLines(20);
                    extraInputField.setVerticalScrollBarEnabled(true);
                    extraInputField.setMovementMethod(ScrollingMovementMethod.getInstance());
                    extraInputField.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                    extraInputField.setText(fillPlaceholders(input.getTemplate()));
                }else{
                    extraInputField.setSingleLine(true);
                    // setHeight takes pixels, so this is 45 px rather than density-independent
                    // units.
                    extraInputField.setHeight(45);
                    extraInputField.setMaxLines(1);
                }

                // These calls replace the input type set above. For EMAIL and MSISDN the
                // multi-line flag from the template branch is therefore not kept, while TEXT keeps
                // it.
                if(input.getType().equalsIgnoreCase("EMAIL"))
                    extraInputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                else if(input.getType().equalsIgnoreCase("MSISDN"))
                    extraInputField.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_TEXT);
            }else if(input.getType().equalsIgnoreCase("NUMBER")){
                //Number based
                extraInputField.setVisibility(View.VISIBLE);
                extraInputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (input.getDefaultValue()!=null){
                    extraInputField.setHint(input.getDefaultValue());
                }else{
                    extraInputField.setHint(input.getTitle());
                }
            }else if(input.getType().equalsIgnoreCase("DROPDOWN")){
                //Dropdown
                spinnerLayout.setVisibility(View.VISIBLE);
                // Options come from splitting the template on commas with no trimming, so "Red,
                // Blue" gives "Red" and " Blue". The prompt is inserted at index 0, and
                // validateExtraInput treats that position as no choice.
                List<String> options = new ArrayList<String>(Arrays.asList(input.getTemplate().split(",")));
                options.add(0, "Tap to choose");
                ArrayAdapter<String> extraInputAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options);
                extraInputAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                extraInputSpinner.setAdapter(extraInputAdapter);
                if (input.getDefaultValue()!=null){
                    // The default value is matched against option text exactly, including any
                    // leading spaces left by the split.
                    extraInputSpinner.setSelection(extraInputAdapter.getPosition(input.getDefaultValue()));
                }
            }else if(input.getType().equalsIgnoreCase("DATE")){
                //Date
                dateLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both bounds are inclusive. With a minimum of 10 and a maximum of 500, "5" gets the minimum
     * error, while "10" and "500" pass. The bound appears in the message as a double, e.g. "R
     * 10.0".
     */
    private boolean validateAmount(){
        try {
            double amount = Double.parseDouble(amountField.getText().toString());
            if(product.getAmountOptions().getMinimum().doubleValue() > amount){
                amountField.setError("Amount should be more than R " + product.getAmountOptions().getMinimum().doubleValue());
                return false;
            }
            if(product.getAmountOptions().getMaximum().doubleValue() < amount){
                amountField.setError("Amount should be less than R " + product.getAmountOptions().getMaximum().doubleValue());
                return false;
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the amount options is only printed, so such
            // input falls through to true.
            e.printStackTrace();
        }
        return true;
    }

    private void confirmCancel() {
        // One listener instance handles both the yes and the no buttons. What each button does is
        // decided inside ProductCancelClickListener, which receives this activity.
        ProductCancelClickListener dialogClickListener = new ProductCancelClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cancel_tx).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }

    /**
     * Public so it can be called from outside this class as well as from onResume. Formatting with
     * Locale.US keeps a dot as the decimal separator whatever the device locale.
     */
    public void updateTip(){
        try {
            double tipPercentage = Double.parseDouble(product.getTipPercentage());
            double amount = Double.parseDouble(amountField.getText().toString());
            // Worked example: an amount of 250 with a tip percentage of "10" gives 250 / 100 * 10
            // = 25, shown as "25.00".
            double tip = amount / 100.0 * tipPercentage;
            tipField.setText(String.format(Locale.US, "%.2f", tip));
        } catch (NumberFormatException e) {
            // An empty amount or a missing percentage ends up here, and the tip field keeps its
            // previous text.
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the product has no extra input or its type is not recognised. On success
     * the value is stored through storeExtraReference. On failure the widget shows an error and
     * the method returns false.
     */
    public boolean validateExtraInput(ResponseBean rb){
        if(rb.getExtraInput() != null){
            ExtraInput input = rb.getExtraInput();
            if(input.getType().equalsIgnoreCase("TEXT") ||
                    input.getType().equalsIgnoreCase("EMAIL") ||
                    input.getType().equalsIgnoreCase("MSISDN")){
                // Length is checked before the regex, so 46 or more characters are rejected while
                // exactly 45 passes.
                if(extraInputField.getText().length() > 45){
                    extraInputField.setError("Characters should be less than 45.");
                }else{
                    if(input.getRegex() != null){
                        // String.matches requires the whole text to match the pattern. On a
                        // mismatch the field is cleared before the error is shown, so the user has
                        // to retype it.
                        if(!extraInputField.getText().toString().matches(input.getRegex())){
                            extraInputField.setText("");
                            extraInputField.setError(input.getRegexErrorMessage());
                        }else{
                            storeExtraReference(extraInputField.getText().toString());
                            return true;
                        }
                    }else{
                        // Without a regex, the only rule is that the text is not empty.
                        if(extraInputField.getText().toString().isEmpty()){
                            extraInputField.setError("Please enter a value");
                        }else{
                            storeExtraReference(extraInputField.getText().toString());
                            return true;
                        }
                    }
                }
                return false;
            }else if(input.getType().equalsIgnoreCase("NUMBER")){
                // NUMBER only checks for emptiness. The numeric keyboard set in showExtraInput is
                // the only limit on the content.
                if(extraInputField.getText().toString().isEmpty()){
                    extraInputField.setError("Please enter a value");
                    return false;
                }
                storeExtraReference(extraInputField.getText().toString());
                return true;
            }else if(input.getType().equalsIgnoreCase("DROPDOWN")){
                // Position 0 is the "Tap to choose" prompt added in showExtraInput.
                if(extraInputSpinner.getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) extraInputSpinner.getSelectedView();
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Please select a value");//changes the selected item text to this
                    return false;
                }else{
                    storeExtraReference(extraInputSpinner.getSelectedItem().toString());
                    return true;
                }
            }else if(input.getType().equalsIgnoreCase("DATE")){
                if(dateField.getText().toString().isEmpty()){
                    dateField.setError("Please enter a value");
                    return false;
                }else{
                    // The date text is parsed as dd/MM/yyyy. A template then re-formats it after
                    // three case changes: D to d, m to M and Y to y. For example, "YYYY-mm-DD"
                    // becomes the pattern "yyyy-MM-dd". Because of the m change, a template cannot
                    // ask for minutes.
                    if(input.getTemplate()!=null){
                        SimpleDateFormat  dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date  date = null;
                        try {
                            date = dateFormat.parse(dateField.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat(input.getTemplate().replaceAll("D", "d").replaceAll("m", "M").replaceAll("Y", "y"));
                        storeExtraReference(dateFormat1.format(date));
                    }else{
                        // Without a template, the date text is stored exactly as shown.
                        storeExtraReference(dateField.getText().toString());
                    }
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Billing, shipping and contact editing share one route. When config value 6 is 0 they open
     * PasswordActivity with no tab. Otherwise they open ProfileTabsActivity if the "authed"
     * preference is true, or EnterPasswordActivity if not, passing profile_tab 1 for billing, 2
     * for shipping and 0 for contact.
     */
    public void changeBilling(View view){
        Intent intent;
        if (LocalDatabase.getConfigValue(6) == 0) {
            intent = new Intent(ProductActivity.this, PasswordActivity.class);
        } else {
            if (AppUtils.getBooleanPreference(this, "authed")) {
                intent = new Intent(ProductActivity.this, ProfileTabsActivity.class);
            } else {
                intent = new Intent(ProductActivity.this, EnterPasswordActivity.class);
            }
            intent.putExtra("profile_tab", 1);
        }
        startActivity(intent);
    }

    /**
     * When a default card exists and the card list is not empty, this opens SelectCardActivity
     * with the product's card filters and its onUs flag under the key "onUs". Otherwise it opens
     * AddCardActivity with "intx" set to true. The extra key and its value are held in variables
     * so the single putExtra serves both paths.
     */
    public void changeCard(View view){
        Intent changeCard;
        String extraKey = "intx";
        boolean intx = true;
        Card defaultCard = LocalDatabase.getDefaultCard();
        if (LocalDatabase.getAllCards().size() != 0 && defaultCard != null) {
            changeCard = new Intent(ProductActivity.this, SelectCardActivity.class );
            changeCard.putExtra("acceptedCards", product.getAcceptedCards());
            changeCard.putExtra("acceptedPayments", product.getAcceptedPayments());
            extraKey = "onUs";
            intx = product.isOnUs();
        } else
            changeCard = new Intent(ProductActivity.this, AddCardActivity.class);
        changeCard.putExtra(extraKey, intx);
        startActivity(changeCard);
    }

    public void changeShipping(View view){
        Intent intent;
        if (LocalDatabase.getConfigValue(6) == 0) {
            intent = new Intent(ProductActivity.this, PasswordActivity.class);
        } else {
            if (AppUtils.getBooleanPreference(this, "authed")) {
                intent = new Intent(ProductActivity.this, ProfileTabsActivity.class);
            } else {
                intent = new Intent(ProductActivity.this, EnterPasswordActivity.class);
            }
            intent.putExtra("profile_tab", 2);
        }
        startActivity(intent);
    }

    public void editContact(View view){
        Intent intent;
        if (LocalDatabase.getConfigValue(6) == 0) {
            intent = new Intent(ProductActivity.this, PasswordActivity.class);
        } else {
            if (AppUtils.getBooleanPreference(this, "authed")) {
                intent = new Intent(ProductActivity.this, ProfileTabsActivity.class);
            } else {
                intent = new Intent(ProductActivity.this, EnterPasswordActivity.class);
            }
            intent.putExtra("profile_tab", 0);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. The user must confirm through the dialog.
        confirmCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        if (App2AppActivity.instance != null) {
            // Resets the in-progress and return-URL flags on App2AppActivity whenever that
            // activity has a live instance.
            App2AppActivity.instance.inProgress = false;
            App2AppActivity.instance.hasReturnUrl = false;
        }
        analytics = FirebaseAnalytics.getInstance(this);
        instance = this;
        product = (ResponseBean) getIntent().getExtras().get("product");
        getIntent().putExtra("product", product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = new Bundle();
        // Logs a "Viewed_Product" analytics event carrying the product code under the key "QR".
        bundle.putString("QR",product.getCode());
        analytics.logEvent("Viewed_Product", bundle);

        productTitleView = (TextView) findViewById(R.id.productTitle);
        amountTitleView = (TextView) findViewById(R.id.amountTitle);
        merchantView = (TextView) findViewById(R.id.merchant);
        currencyView = (TextView) findViewById(R.id.variablecurrency);
        tipCurrencyView  = (TextView) findViewById(R.id.tipCurrency);
        variableLayout = (LinearLayout) findViewById(R.id.variableLayout);
        extraRefLayout = (LinearLayout) findViewById(R.id.extraRefLayout);
        tipLayout = (LinearLayout) findViewById(R.id.tipLayout);
        extraRefField = (EditText) findViewById(R.id.extraRef);
        extraRefTitleView = (TextView) findViewById(R.id.extraRefTitle);
        amountField = (EditText) findViewById(R.id.amount);
        tipField = (EditText) findViewById(R.id.tipAmount);
        cardNumberView = (TextView) findViewById(R.id.cardNumber);
        cardNameView = (TextView) findViewById(R.id.cardName);
        cardImage = (ImageView) findViewById(R.id.card_image);
        contactView = (TextView) findViewById(R.id.contactContent);
        billingAliasView = (TextView) findViewById(R.id.billing_alias);
        shippingAliasView = (TextView) findViewById(R.id.shipping_alias);
        tipTitleView  = (TextView) findViewById(R.id.tipTitle);
        contactCard = (CardView) findViewById(R.id.contactLayout);
        billingCard = (CardView) findViewById(R.id.billingLayout);
        shippingCard = (CardView) findViewById(R.id.shippingLayout);
        extraInputTitle = (TextView) findViewById(R.id.txtExtraInputField);
        dateField = (TextView) findViewById(R.id.txtDate);
        extraInputField = (EditText) findViewById(R.id.edtExtraInputField);
        extraInputSpinner = (Spinner) findViewById(R.id.spnExtraInput);
        dateLayout = (LinearLayout) findViewById(R.id.layout_date);
        spinnerLayout = (LinearLayout) findViewById(R.id.layout_spinner);



        // Both fields format their input as currency while typing.
        amountWatcher = new CurrencyTextWatcher(amountField);
        amountField.addTextChangedListener(amountWatcher);
        tipField.addTextChangedListener(new CurrencyTextWatcher(tipField));

        // Amount display rules: with masterpass data the amount is never editable, and the amount
        // string is shown only if present. Without masterpass data, a partial payment shows an
        // editable field prefilled with the amount, labelled "Amount Due: ..." when an amount
        // string exists. No amount string means an empty editable field. Otherwise the amount is a
        // fixed label.
        if (product.hasMasterpassData()) {
            if (product.getAmountString() == null) {
                variableLayout.setVisibility(View.GONE);
                amountTitleView.setVisibility(View.GONE);
            }  else {
                amountTitleView.setVisibility(View.VISIBLE);
                variableLayout.setVisibility(View.GONE);
                amountTitleView.setText(product.getAmountString());
            }
        } else {
            if (product.isRequestPartialPayment()) {
                if (product.getAmountString() == null) {
                    amountTitleView.setVisibility(View.GONE);
                } else {
                    amountTitleView.setText("Amount Due: " + product.getAmountString());
                }
                variableLayout.setVisibility(View.VISIBLE);
                currencyView.setText(product.getCurrency());
                tipCurrencyView.setText(product.getCurrency());
                amountField.setText(product.getAmount());
            } else if (product.getAmountString() == null) {
                amountTitleView.setVisibility(View.GONE);
                variableLayout.setVisibility(View.VISIBLE);
                currencyView.setText(product.getCurrency());
                tipCurrencyView.setText(product.getCurrency());
            } else {
                amountTitleView.setVisibility(View.VISIBLE);
                variableLayout.setVisibility(View.GONE);
                amountTitleView.setText(product.getAmountString());
            }
        }

        // Extra input is set up once here rather than in onResume, so any text the user has typed
        // survives returning from other screens.
        showExtraInput(product);

        // Re-initialise shared services if they are not set up yet
        if(AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow asks for confirmation, just like the back button.
            case android.R.id.home:
                confirmCancel();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume because the card screens opened from here can change the
        // default card.
        Card defaultCard = LocalDatabase.getDefaultCard();
        int cardCount = LocalDatabase.getAllCards().size();

        productTitleView.setText(product.getShortDescription());
        merchantView.setText(product.getMerchantName());

        if (cardCount != 0 && defaultCard != null) {
            // A default card that fails the product's accepted-card, accepted-payment or onUs
            // filter is reported as not supported, and its number, name and logo are not shown.
            if (AppUtils.matchesCardFilter(defaultCard, this, product.getAcceptedCards(), product.getAcceptedPayments(), product.isOnUs())) {
                String stars = getString(R.string.card_stars);
                String uiCardNumberText = stars + defaultCard.cardHint;
                cardNumberView.setText(uiCardNumberText);
                cardNameView.setVisibility(View.VISIBLE);
                cardNameView.setText(defaultCard.cardName);
                cardImage.setVisibility(View.VISIBLE);
                // A non-zero imageId selects a stored image keyed by that id. Otherwise
                // the logo is picked from the cardType text, with mc used for anything unmatched.
                if (defaultCard.imageId != 0) {
                    // When no stored image exists for the id, the mc drawable is used instead.
                    byte[] image = LocalDatabase.getCardImage(defaultCard.imageId);
                    Bitmap b;
                    if (image != null) {
                        b = BitmapFactory.decodeByteArray(image, 0, image.length);
                        cardImage.setImageBitmap(b);
                    } else {
                        cardImage.setImageResource(R.drawable.mc);
                    }
                } else {
                    if (defaultCard.cardType.equalsIgnoreCase("VISA")) {
                        cardImage.setImageResource(R.drawable.visa);
                    } else if (defaultCard.cardType.equalsIgnoreCase("MAESTRO")) {
                        cardImage.setImageResource(R.drawable.maestro);
                    } else {
                        cardImage.setImageResource(R.drawable.mc);
                    }
                }
            } else {
                try {
                    AppUtils.showSnackbar(findViewById(android.R.id.content), "Card not supported", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cardNumberView.setText("This card is not supported");
                cardNameView.setVisibility(View.GONE);
                cardImage.setVisibility(View.GONE);
            }
        } else {
            cardNumberView.setText(getString(R.string.no_default_card_please_select_one));
            cardNameView.setVisibility(View.GONE);
            cardImage.setVisibility(View.GONE);
        }

        //Show Contact details
        if(product.isRequestContact()){
            contactCard.setVisibility(View.VISIBLE);
            contactDetails = DataCache.contactFullName;
            if (contactDetails == null) {
                contactView.setText("Please setup your contact details");
            } else {
                contactView.setText(contactDetails);
            }
        }else{
            contactCard.setVisibility(View.GONE);
        }

        //Show Billing Details
        if(product.isRequestBilling()){
            billingCard.setVisibility(View.VISIBLE);
            // The selected billing id comes from config value 3, and 0 is treated as none. A
            // non-zero id can still have no cached summary, and that case gets the same prompt.
            billingId = LocalDatabase.getConfigValue(3);
            billingAddress  = DataCache.findBillingSummary(billingId);

            if (billingId != 0) {
                if (billingAddress != null) {
                    billingAliasView.setText(billingAddress.alias);
                } else {
                    billingAliasView.setText("Please provide a billing address");
                }
            } else {
                billingAliasView.setText("Please provide a billing address");
            }
        }else{
            billingCard.setVisibility(View.GONE);
        }

        //Showing Shipping Details
        if(product.isRequestShipping()){
            shippingCard.setVisibility(View.VISIBLE);
            // The shipping id comes from config value 4 and is handled the same way as billing.
            shippingId = LocalDatabase.getConfigValue(4);
            shippingAddress = DataCache.findShippingSummary(shippingId);
            if (shippingId != 0) {
                if (shippingAddress != null) {
                    shippingAliasView.setText(shippingAddress.alias);
                } else {
                    shippingAliasView.setText("Please provide a shipping address");
                }
            } else {
                shippingAliasView.setText("Please provide a shipping address");
            }
        }else{
            shippingCard.setVisibility(View.GONE);
        }

        //Show Extra Reference
        if(product.getExtraReferenceName()!=null){
            extraRefLayout.setVisibility(View.VISIBLE);
            extraRefTitleView.setText(product.getExtraReferenceName());
        }else{
            extraRefLayout.setVisibility(View.GONE);
        }

        // A tip percentage takes precedence over a fixed tip. In that case the tip field is
        // disabled and computed from the amount, the amount watcher is given this activity, and a
        // focus listener is attached to the amount field. A fixed tip is prefilled and disabled.
        // With neither, the tip field stays editable. All of this is reapplied on every resume.
        if(product.isRequestTip()) {
            tipLayout.setVisibility(View.VISIBLE);
            tipField.requestFocus();
            if(product.getTipPercentage() != null){
                tipCurrencyView.setVisibility(View.INVISIBLE);
                tipTitleView.setText("Tip(" + product.getTipPercentage() + "%)");
                tipField.setEnabled(false);
                amountWatcher.setHostActivity(this, true);
                updateTip();
                amountField.setOnFocusChangeListener(new ProductFocusListener(this));
            }else if(product.getTipFixed() != null){
                tipField.setText(product.getTipFixed());
                tipField.setEnabled(false);
            }
        }else{
            tipLayout.setVisibility(View.GONE);
        }
    }

    public void purchaseNow(View view) {
        Intent intent;

        Card defaultCard = LocalDatabase.getDefaultCard();
        // As in changeCard, having no cards or no default card sends the user to AddCardActivity
        // with "intx" set to true instead of paying.
        if (LocalDatabase.getAllCards().size() != 0 && defaultCard != null) {
            if (!AppUtils.matchesCardFilter(defaultCard, this, product.getAcceptedCards(), product.getAcceptedPayments(), product.isOnUs())) {
                try {
                    AppUtils.showSnackbar(findViewById(android.R.id.content), "Card not supported", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else {
            intent = new Intent(ProductActivity.this, AddCardActivity.class);
            intent.putExtra("intx", true);
            startActivity(intent);
            return;
        }

        //Validate extra input
        if(product.getExtraInput() != null){
            if(!validateExtraInput(product))
                return;
        }

        // Amount bounds are checked only when the product carries amount options. Otherwise no
        // range applies.
        if(product.getAmountOptions() != null){
            if(!validateAmount())
                return;
        }

        // This writes to the same extra reference value as the extra input above. When a product
        // has both, the extra reference field overwrites the extra input's value.
        if(product.getExtraReferenceName()!=null){
            if (extraRefField.getText().length()<1){
                extraRefField.setError("Please enter a value");
                extraRefField.requestFocus();
                return;
            }else{
                product.setExtraReferenceValue(extraRefField.getText().toString());
            }
        }

        // The contact, billing and shipping checks use the values captured in the last onResume,
        // not a fresh lookup.
        if(product.isRequestContact() && contactDetails == null){
            try {
                AppUtils.showSnackbar(findViewById(android.R.id.content), "Please provide contact details", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if(product.isRequestBilling() && billingAddress == null){
            try {
                AppUtils.showSnackbar(findViewById(android.R.id.content), "Please provide billing details", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if(product.isRequestShipping() && shippingAddress == null){
            try {
                AppUtils.showSnackbar(findViewById(android.R.id.content), "Please provide shipping details", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Amount and tip are taken from the screen only when there is no masterpass data. Without
        // an amount string the typed amount is required. With a partial payment it is required as
        // well and replaces the prefilled amount.
        if (!product.hasMasterpassData()) {
            if(product.getAmountString() == null){
                if (amountField.getText().length()<1){
                    amountField.setError(getString(R.string.please_enter_an_amount));
                    amountField.requestFocus();
                    return;
                }else{
                    product.setAmount(amountField.getText().toString());
                }
            }

            if (product.isRequestPartialPayment()) {
                if (amountField.getText().length() < 1) {
                    amountField.setError(getString(R.string.please_enter_an_amount));
                    amountField.requestFocus();
                    return;
                } else {
                    product.setAmount(amountField.getText().toString());
                }
            }

            if(product.isRequestTip()){
                try{
                    if(tipField.getText().length()>0){
                        // BigDecimal requires plain numeric text, so anything else lands in the
                        // NumberFormatException branch. An empty tip field counts as a tip of
                        // zero.
                        BigDecimal tipAmount = new BigDecimal(tipField.getText().toString());
                        product.setTipAmount(tipAmount);
                    }else{
                        product.setTipAmount(new BigDecimal(0));
                    }
                }catch (NumberFormatException nfe){
                    tipField.setError(getString(R.string.please_enter_an_amount));
                    tipField.requestFocus();
                    return;
                }
            }

        }

        // With masterpass data and onUs false, a verified card goes straight to PinActivity with
        // the product. An unverified card goes to AuthInfoActivity, whose intent gets no product
        // extra. With onUs true, an authMode of AMT or CNP goes to PinActivity and SECURE_CODE
        // goes to SecureCodeActivity. Any other mode returns without starting anything.
        if (product.hasMasterpassData()) {
            if (!product.isOnUs()) {
                if (defaultCard.verified) {
                    intent = new Intent(ProductActivity.this, PinActivity.class);
                    intent.putExtra("product", product);
                    startActivity(intent);
                    return;
                } else {
                    intent = new Intent(ProductActivity.this, AuthInfoActivity.class);
                }
            } else {
                if (defaultCard.authMode == AuthMode.AMT) {
                    intent = new Intent(ProductActivity.this, PinActivity.class);
                } else if (defaultCard.authMode == AuthMode.SECURE_CODE) {
                    intent = new Intent(ProductActivity.this, SecureCodeActivity.class);
                } else if (defaultCard.authMode == AuthMode.CNP) {
                    intent = new Intent(ProductActivity.this, PinActivity.class);
                } else {
                    return;
                }
                intent.putExtra("product", product);
            }
        } else {
            // When the onlyAMT string resource equals "YES" ignoring case, every card goes to
            // PinActivity whatever its authMode.
            if ("YES".equalsIgnoreCase(getString(R.string.onlyAMT))) {
                intent = new Intent(ProductActivity.this, PinActivity.class);
            } else if (defaultCard.authMode == AuthMode.AMT) {
                intent = new Intent(ProductActivity.this, PinActivity.class);
            } else if (defaultCard.authMode == AuthMode.SECURE_CODE) {
                intent = new Intent(ProductActivity.this, SecureCodeActivity.class);
                // On this path SecureCodeActivity is told that no password is required.
                intent.putExtra("password_required", false);
            } else if (defaultCard.authMode == AuthMode.CNP) {
                intent = new Intent(ProductActivity.this, PinActivity.class);
            } else {
                return;
            }
            intent.putExtra("product", product);
        }
        startActivity(intent);
    }

    public void showDateDialog(View view) {
        // Shows the date picker dialog under the fragment tag "timePicker".
        DialogFragment datePickerDialog = new DatePickerDOBFragment();
        datePickerDialog.show(getSupportFragmentManager(), "timePicker");
    }
}
