/*
 * Shows a product payment screen inside a non-cancelable AlertDialog, built from the ResponseBean
 * passed in the launching intent under "product". onCreate inflates the layout, looks up the views
 * and sets up the extra input widget. onResume then refreshes the default card, contact, billing
 * and shipping summaries, the amount and tip sections, and rebinds the cancel and pay listeners,
 * so returning from the card, profile or password screens shows current data. validateAmount and
 * validateExtraInput check the user's entries, validateExtraInput stores the chosen value on the
 * product, and launchPaymentActivity forwards the product to the PIN or secure code screen picked
 * from the card.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.CurrencyTextWatcher;
import com.dravalor.masterpasslibrary.utils.DatePickerDOBFragment;
import com.dravalor.vodapay.masterpass.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends AppCompatActivity but never calls setContentView; all visible UI lives in the dialog
 * field, whose view is rootView.
 */
public class ProductDialogActivity extends AppCompatActivity {

    private TextView productTitle;
    private TextView amountTitle;
    private TextView merchantText;
    /**
     * Built in onCreate with setCancelable(false) and shown again at the end of each onResume, so
     * pressing back or touching outside it does not dismiss it.
     */
    AlertDialog dialog;
    private Button submitButton;
    /**
     * Read from the intent extra "product" in onCreate; validateExtraInput writes the extra
     * reference into it and launchPaymentActivity passes it on to the next screen.
     */
    ResponseBean product;
    /**
     * Inflated from activity_product_dialog and set as the dialog's view; every view field below
     * is looked up inside it, not in the activity's own content.
     */
    public View rootView;
    private TextView variableCurrency;
    private TextView tipCurrency;
    private LinearLayout variableLayout;
    private LinearLayout extraRefLayout;
    private LinearLayout tipLayout;
    private CardView contactLayout;
    private CardView billingLayout;
    private CardView shippingLayout;
    private TextView cardNumberText;
    private TextView cardNameText;
    private ImageView cardImage;
    private TextView contactText;
    private TextView billingAliasText;
    private TextView shippingAliasText;
    private Button cancelButton;

    /**
     * Taken from DataCache.contactFullName on each resume, and only when the product asks for
     * contact details.
     */
    String contactDetails;
    private TextView tipTitle;
    EditText amountInput;
    EditText extraRefInput;
    private TextView extraRefTitle;
    EditText tipInput;
    /**
     * Both addresses are looked up on each resume from ids stored in the local config; they stay
     * null when the product does not ask for them or no cached summary matches the id.
     */
    Address shippingAddress;
    Address billingAddress;
    private long shippingAddressId;
    private long billingAddressId;
    /**
     * Kept in a field, unlike the tip watcher, because onResume later calls setHostActivity on it
     * when the tip is a percentage.
     */
    private CurrencyTextWatcher amountWatcher;
    private FirebaseAnalytics analytics;

    private LinearLayout dateLayout;
    private LinearLayout spinnerLayout;
    private EditText extraInputField;
    private Spinner extraInputSpinner;
    private TextView extraInputLabel;

    /**
     * Set true in onCreate and back to false in onDestroy.
     */
    public static boolean isVisible = false;
    /**
     * Assigned the newest instance in onCreate and not cleared in onDestroy.
     */
    public static ProductDialogActivity instance;
    /**
     * Static, unlike the other views, and bound in onCreate; validateExtraInput reads the chosen
     * date from its text for DATE inputs.
     */
    public static TextView dateText;

    /**
     * Chooses the screen that collects the card's authentication and hands it the product; from
     * the card only its issuer and authMode are read, and the card itself is not forwarded.
     */
    void launchPaymentActivity(Card card) {

        // This branch is taken only when the capitecToCapitec string resource is "YES" and both
        // the card's issuer and the product's acquirer equal "CAPITEC", ignoring case. It then
        // opens PinDialogActivity whatever the card's auth mode is.
        if ("YES".equalsIgnoreCase(getString(R.string.capitecToCapitec)) && card.issuer != null && product.getAcquirer() != null
            && "CAPITEC".equalsIgnoreCase(card.issuer) && "CAPITEC".equalsIgnoreCase(product.getAcquirer())) {
            Intent pinActivityIntent = new Intent(ProductDialogActivity.this, PinDialogActivity.class);
            pinActivityIntent.putExtra("product", product);
            startActivity(pinActivityIntent);
        } else {
            Intent cardParamsIntent;
            // The card's authMode picks the next screen. AMT
            // and CNP both open PinDialogActivity, and SECURE_CODE opens SecureCodeActivity. Any
            // other mode returns without starting anything, so the payment does not go on.
            if (card.authMode == AuthMode.AMT) {
                cardParamsIntent = new Intent(ProductDialogActivity.this, PinDialogActivity.class);
            } else if (card.authMode == AuthMode.SECURE_CODE) {
                cardParamsIntent = new Intent(ProductDialogActivity.this, SecureCodeActivity.class);
                // Only the secure code path sets this flag, and always to false.
                cardParamsIntent.putExtra("password_required", false);
            } else if (card.authMode == AuthMode.CNP) {
                cardParamsIntent = new Intent(ProductDialogActivity.this, PinDialogActivity.class);
            } else {
                return;
            }

            // Both the AMT/CNP and secure code paths attach the product under the same key the
            // Capitec branch uses.
            cardParamsIntent.putExtra("product", product);
            startActivity(cardParamsIntent);

        }
    }

    /**
     * Any exception from the setter is printed and swallowed, so validateExtraInput still returns
     * true even if the value was not stored.
     */
    private void saveExtraReference(String extraRefValue) {
        try {
            product.setExtraReferenceValue(extraRefValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Fills the profile placeholders of a template with the cached profile values.
    private String replacePlaceholders(String value) {
        // A null contactData leaves the template unchanged. If a replacement throws, replacements
        // already made are kept and the rest stay as placeholders.
        try {
            if (DataCache.contactData != null) {
                if (value.contains("{{name}}")) {
                    // String.replace swaps every occurrence; with firstName Ann and lastName Lee,
                    // "Dear {{name}} {{surname}}" becomes "Dear Ann Lee".
                    value = value.replace("{{name}}", DataCache.contactData.firstName);
                }
                if (value.contains("{{surname}}")) {
                    value = value.replace("{{surname}}", DataCache.contactData.lastName);
                }
                if (value.contains("{{email}}")) {
                    value = value.replace("{{email}}", DataCache.contactData.email);
                }
                if (value.contains("{{phoneNumber}}")) {
                    value = value.replace("{{phoneNumber}}", DataCache.contactData.phoneNumber);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * Reveals the widget matching the extra input's type, compared ignoring case: the free text
     * field for TEXT, EMAIL, MSISDN and NUMBER, the spinner for DROPDOWN and the date row for
     * DATE; any other type shows only the label. With no extra input nothing is changed, so the
     * widgets keep the visibility the layout gives them.
     */
    private void showExtraInput(final ResponseBean responseBean) {
        if (responseBean.getExtraInput() != null) {
            ExtraInput extraInput = responseBean.getExtraInput();
            extraInputLabel.setVisibility(View.VISIBLE);
            extraInputLabel.setText(extraInput.getTitle());
            if (extraInput.getType().equalsIgnoreCase("TEXT") || extraInput.getType().equalsIgnoreCase("EMAIL") || extraInput.getType().equalsIgnoreCase("MSISDN")) {
                extraInputField.setVisibility(View.VISIBLE);
                extraInputField.setInputType(InputType.TYPE_CLASS_TEXT);
                // A default value becomes a hint, so the field stays empty; only with no default
                // does a template fill the field as text, and with neither the title becomes the
                // hint.
                if (extraInput.getDefaultValue() != null) {
                    extraInputField.setHint(extraInput.getDefaultValue());
                } else if (extraInput.getTemplate() != null) {
                    extraInputField.setText(extraInput.getTemplate());
                } else {
                    extraInputField.setHint(extraInput.getTitle());
                }

                // A template turns the field into a scrolling three to four line box and replaces
                // the raw template text set above with the version whose profile placeholders are
                // filled in.
                if (extraInput.getTemplate() != null) {
                    extraInputField.setSingleLine(false);
                    extraInputField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    extraInputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    extraInputField.setLines(3);
                    extraInputField.setMaxLines(4);
                    extraInputField.setVerticalScrollBarEnabled(true);
                    extraInputField.setMovementMethod(ScrollingMovementMethod.getInstance());
                    extraInputField.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                    extraInputField.setText(replacePlaceholders(extraInput.getTemplate()));

                } else {
                    // setHeight takes pixels, so the single line field is fixed at 45 pixels high.
                    extraInputField.setSingleLine(true);
                    extraInputField.setHeight(45);
                    extraInputField.setMaxLines(1);
                }

                // Set last, so for EMAIL and MSISDN this input type replaces the text and
                // multi-line types set above.
                if (extraInput.getType().equalsIgnoreCase("EMAIL")) {
                    extraInputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (extraInput.getType().equalsIgnoreCase("MSISDN")) {
                    extraInputField.setInputType(InputType.TYPE_CLASS_PHONE);
                }
            } else if (extraInput.getType().equalsIgnoreCase("NUMBER")) {
                extraInputField.setVisibility(View.VISIBLE);
                extraInputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (extraInput.getDefaultValue() != null) {
                    extraInputField.setHint(extraInput.getDefaultValue());
                } else {
                    extraInputField.setHint(extraInput.getTitle());
                }
            } else if (extraInput.getType().equalsIgnoreCase("DROPDOWN")) {
                spinnerLayout.setVisibility(View.VISIBLE);
                // The template is split on commas and a prompt is put at index 0, so
                // "Red,Green,Blue" gives Tap to choose, Red, Green, Blue; validateExtraInput
                // treats position 0 as no choice. Items are not trimmed, so spaces after commas
                // stay in the labels.
                String[] items = extraInput.getTemplate().split(",");
                List<String> dropDownItems = new ArrayList<>(Arrays.asList(items));
                dropDownItems.add(0, "Tap to choose");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dropDownItems);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                extraInputSpinner.setAdapter(adapter);
                if (extraInput.getDefaultValue() != null) {
                    // getPosition searches the list built above, so a default of Green in that
                    // example selects position 2.
                    int defaultIndex = adapter.getPosition(extraInput.getDefaultValue());
                    extraInputSpinner.setSelection(defaultIndex);
                }
            } else if (extraInput.getType().equalsIgnoreCase("DATE")) {
                dateLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Accepts an amount equal to either limit: with minimum 10 and maximum 500, an entry of 5 sets
     * "Amount should be more than R 10.0" and returns false, while 10 and 500 both pass. Any
     * exception, such as from an empty or non-numeric entry, is printed and the method returns
     * true.
     */
    final boolean validateAmount() {
        try {
            double requestAmount = Double.parseDouble(amountInput.getText().toString());
            if (product.getAmountOptions().getMinimum().doubleValue() > requestAmount) {
                amountInput.setError("Amount should be more than R " + product.getAmountOptions().getMinimum().doubleValue());
                return false;
            }
            if (product.getAmountOptions().getMaximum().doubleValue() < requestAmount) {
                amountInput.setError("Amount should be less than R " + product.getAmountOptions().getMaximum().doubleValue());
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    final void confirmCancel() {
        // The same listener instance serves both the yes and no buttons.
        final DialogInterface.OnClickListener listener = new ProductDialogCancelListener(ProductDialogActivity.this);


        final AlertDialog.Builder builder = new AlertDialog.Builder(ProductDialogActivity.this);
        builder.setMessage(getString(R.string.cancel_tx)).setPositiveButton(getString(R.string.yes), listener)
            .setNegativeButton(getString(R.string.no), listener).show();
    }

    /**
     * The tip is the amount divided by 100 times the percentage, formatted with Locale.US so the
     * decimal separator is a dot: an amount of 200 and a percentage of "10" give "20.00". If
     * either text fails to parse, the exception is printed and the tip field keeps its previous
     * text.
     */
    public void updateTipAmount() {
        try {
            double tipPercentage = Double.parseDouble(product.getTipPercentage());
            double amount = Double.parseDouble(amountInput.getText().toString());
            double tipAmount = (amount / 100) * tipPercentage;
            tipInput.setText(String.format(Locale.US, "%.2f", tipAmount));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the widget shown by showExtraInput for the same type, checks it and, on success,
     * passes the value to saveExtraReference. Returns false after putting an error on the widget,
     * and returns true without saving when there is no extra input or its type is none of those
     * handled below.
     */
    public boolean validateExtraInput(final ResponseBean responseBean) {
        if (responseBean.getExtraInput() != null) {
            ExtraInput extraInput = responseBean.getExtraInput();
            String value = "";
            if (extraInput.getType().equalsIgnoreCase("TEXT") || extraInput.getType().equalsIgnoreCase("EMAIL") || extraInput.getType().equalsIgnoreCase("MSISDN")) {
                // Only more than 45 characters fails, so exactly 45 passes; the limit also applies
                // to text filled in from a template.
                if (extraInputField.getText().length() > 45) {
                    extraInputField.setError("Characters should be less than 45.");
                    return false;
                }

                if(extraInput.getRegex() != null) {
                    // String.matches must match the whole text, so an empty entry passes if the
                    // pattern matches an empty string; a mismatch clears the field before showing
                    // the configured message.
                    if (extraInputField.getText().toString().matches(extraInput.getRegex())) {
                        value = extraInputField.getText().toString();
                    } else {
                        extraInputField.setText("");
                        extraInputField.setError(extraInput.getRegexErrorMessage());
                        return false;
                    }
                } else {
                    // Without a pattern, any non-empty text is accepted as it stands.
                    if (extraInputField.getText().toString().isEmpty()) {
                        extraInputField.setError("Please enter a value");
                        return false;
                    }

                    value = extraInputField.getText().toString();
                }
            } else if (extraInput.getType().equalsIgnoreCase("NUMBER")) {
                if (extraInputField.getText().toString().isEmpty()) {
                    extraInputField.setError("Please enter a value");
                    return false;
                }

                value = extraInputField.getText().toString();

            } else if (extraInput.getType().equalsIgnoreCase("DROPDOWN")) {
                // Position 0 is the prompt inserted by showExtraInput; the error is written into
                // the spinner's selected view as red text rather than through setError.
                if (extraInputSpinner.getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) extraInputSpinner.getSelectedView();
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Please select a value");

                    return false;
                } else {
                    value = extraInputSpinner.getSelectedItem().toString();
                }
            } else if (extraInput.getType().equalsIgnoreCase("DATE")) {
                if (dateText.getText().toString().isEmpty()) {
                    dateText.setError("Please enter a value");
                    return false;
                } else {
                    // With a template, the shown text is parsed as dd/MM/yyyy and reformatted with
                    // the template's pattern; without one the shown text is saved unchanged.
                    if (extraInput.getTemplate() != null) {
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        Date date = null;
                        try {
                            date = format.parse(dateText.getText().toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Converts the configured date pattern into SimpleDateFormat letters.
                        SimpleDateFormat postDateFormat = new SimpleDateFormat(extraInput.getTemplate().replaceAll("D","d").replaceAll("m","M").replaceAll("Y","y"));
                        // For example a template of DD-mm-YYYY becomes dd-MM-yyyy, so a shown
                        // 05/03/1990 is saved as 05-03-1990.
                        value = postDateFormat.format(date);
                    } else {
                        value = dateText.getText().toString();
                    }
                }
            } else {
                return true;
            }


            saveExtraReference(value);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The product must be in the launching intent's extras under "product"; everything below
        // reads from it.
        product = (ResponseBean) getIntent().getExtras().get("product");
        isVisible = true;
        instance = this;

        // Non-cancelable, so the back key and outside touches do not dismiss the dialog built from
        // this builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductDialogActivity.this);
        builder.setCancelable(false);

        LayoutInflater inflater = this.getLayoutInflater();
        rootView = inflater.inflate(R.layout.activity_product_dialog, (ViewGroup) this.getCurrentFocus());
        builder.setView(rootView);

        analytics = FirebaseAnalytics.getInstance(this);

        // The view event records the product code under QR and marks the launch as App2App.
        Bundle event = new Bundle();
        event.putString("QR", product.getCode());
        event.putString("App2App", "true");

        analytics.logEvent("View_Product", event);

        // The dialog is shown before the views are looked up; this works because they are found in
        // rootView, which is already inflated.
        dialog = builder.create();
        dialog.show();

        cancelButton = rootView.findViewById(R.id.cancel_btn);
        submitButton = rootView.findViewById(R.id.submit_btn);
        productTitle = rootView.findViewById(R.id.productTitle);
        amountTitle = rootView.findViewById(R.id.amountTitle);
        merchantText = rootView.findViewById(R.id.merchant);
        variableCurrency = rootView.findViewById(R.id.variablecurrency);
        variableLayout = rootView.findViewById(R.id.variableLayout);
        extraRefLayout = rootView.findViewById(R.id.extraRefLayout);
        tipLayout = rootView.findViewById(R.id.tipLayout);
        extraRefInput = rootView.findViewById(R.id.extraRef);
        extraRefTitle = rootView.findViewById(R.id.extraRefTitle);
        amountInput = rootView.findViewById(R.id.amount);
        cardNumberText = rootView.findViewById(R.id.cardNumber);
        cardNameText = rootView.findViewById(R.id.cardName);
        cardImage = rootView.findViewById(R.id.card_image);
        contactText = rootView.findViewById(R.id.contactContent);
        billingAliasText = rootView.findViewById(R.id.billing_alias);
        shippingAliasText = rootView.findViewById(R.id.shipping_alias);
        tipTitle = rootView.findViewById(R.id.tipTitle);
        contactLayout = rootView.findViewById(R.id.contactLayout);
        billingLayout = rootView.findViewById(R.id.billingLayout);
        shippingLayout = rootView.findViewById(R.id.shippingLayout);
        tipCurrency = rootView.findViewById(R.id.tipCurrency);
        tipInput = rootView.findViewById(R.id.tipAmount);
        extraInputLabel = rootView.findViewById(R.id.txtExtraInputField);
        dateText = rootView.findViewById(R.id.txtDate);
        extraInputField = rootView.findViewById(R.id.edtExtraInputField);
        extraInputSpinner = rootView.findViewById(R.id.spnExtraInput);
        dateLayout = rootView.findViewById(R.id.layout_date);
        spinnerLayout = rootView.findViewById(R.id.layout_spinner);
        // Has to run after the lookups above, since it writes to the extra input views and
        // layouts.
        showExtraInput(product);
        // Services are set up here if either the wallet system or the environment is not set yet.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }

        amountWatcher = new CurrencyTextWatcher(amountInput);
        amountInput.addTextChangedListener(amountWatcher);

        tipInput.addTextChangedListener(new CurrencyTextWatcher(tipInput));

        // When the launcher asks for it, the add card screen opens on top at once with the intx
        // flag.
        if (getIntent().getBooleanExtra("add_card_on_register", false)) {
            Intent addCardIntent = new Intent(this, AddCardActivity.class);
            addCardIntent.putExtra("intx", true);
            startActivity(addCardIntent);
        }

    }

    @Override
    protected void onDestroy() {
        isVisible = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // All of this is rebuilt on every resume, so a card, contact or address changed on a
        // screen opened from this dialog shows when the user comes back.
        final Card defaultCard = LocalDatabase.getDefaultCard();
        int cardsTotal = LocalDatabase.getAllCards().size();
        productTitle.setText(product.getShortDescription());
        merchantText.setText(product.getMerchantName());

        if (cardsTotal != 0 && defaultCard != null) {
            // The default card is shown only if it passes the product's accepted cards, payments
            // and on-us filter; otherwise a not-supported message replaces it and the card name
            // and image are hidden.
            boolean accepted = AppUtils.matchesCardFilter(defaultCard, this, product.getAcceptedCards(), product.getAcceptedPayments(), product.isOnUs());
            if (accepted) {
                // The card_stars string followed by the stored card hint forms the masked number.
                String maskedNumber = getString(R.string.card_stars) + defaultCard.cardHint;
                cardNumberText.setText(maskedNumber);
                cardNameText.setVisibility(View.VISIBLE);
                cardNameText.setText(defaultCard.cardName);
                cardImage.setVisibility(View.VISIBLE);

                // An imageId of 0 means there is no stored card image, so a built-in logo
                // is picked from the cardType text. Anything other than VISA or MAESTRO gets the mc
                // logo.
                if (defaultCard.imageId == 0) {
                    if (defaultCard.cardType.equalsIgnoreCase("VISA")) {
                        ProductDialogActivity.this.cardImage.setImageResource(R.drawable.visa);
                    } else if (defaultCard.cardType.equalsIgnoreCase("MAESTRO")) {
                        ProductDialogActivity.this.cardImage.setImageResource(R.drawable.maestro);
                    } else {
                        ProductDialogActivity.this.cardImage.setImageResource(R.drawable.mc);
                    }
                } else {
                    // An image id with no stored bytes falls back to the mc logo, as unknown card
                    // types do above.
                    byte[] cardImage = LocalDatabase.getCardImage(defaultCard.imageId);
                    if (cardImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(cardImage, 0, cardImage.length);
                        ProductDialogActivity.this.cardImage.setImageBitmap(bitmap);
                    } else {
                        ProductDialogActivity.this.cardImage.setImageResource(R.drawable.mc);
                    }
                }
            } else {
                cardNumberText.setText("This card is not supported");
                cardNameText.setVisibility(View.GONE);
                cardImage.setVisibility(View.GONE);
            }


        } else {
            cardNumberText.setText(getString(R.string.no_default_card_please_select_one));
            cardNameText.setVisibility(View.GONE);
            cardImage.setVisibility(View.GONE);
        }

        // With contact requested but no cached full name, the section asks the user to set up
        // contact details.
        if (product.isRequestContact()) {
            contactLayout.setVisibility(View.VISIBLE);
            contactDetails = DataCache.contactFullName;
            if (contactDetails == null) {
                contactText.setText("Please setup your contact details");
            } else {
                contactText.setText(contactDetails);
            }
        } else {
            contactLayout.setVisibility(View.GONE);
        }

        if (product.isRequestBilling()) {
            billingLayout.setVisibility(View.VISIBLE);

            // The config value under key 3 is used as the billing address id; 0, or an id with no
            // cached summary, shows the prompt instead of an alias.
            billingAddressId = LocalDatabase.getConfigValue(3);
            billingAddress = DataCache.findBillingSummary(billingAddressId);
            if (billingAddressId == 0 || billingAddress == null) {
                billingAliasText.setText("Please provide a billing address");
            } else {
                billingAliasText.setText(billingAddress.alias);
            }
        } else {
            billingLayout.setVisibility(View.GONE);
        }

        if (product.isRequestShipping()) {
            shippingLayout.setVisibility(View.VISIBLE);
            // Same as billing, with the shipping address id read from config key 4.
            shippingAddressId = LocalDatabase.getConfigValue(4);
            shippingAddress = DataCache.findShippingSummary(shippingAddressId);
            if (shippingAddressId == 0 || shippingAddress == null) {
                shippingAliasText.setText("Please provide a shipping address");
            } else {
                shippingAliasText.setText(shippingAddress.alias);
            }
        } else {
            shippingLayout.setVisibility(View.GONE);
        }

        if (product.getExtraReferenceName() != null) {
            extraRefLayout.setVisibility(View.VISIBLE);
            extraRefTitle.setText(product.getExtraReferenceName());
        } else {
            extraRefLayout.setVisibility(View.GONE);
        }

        // Three amount modes: masterpass data shows only the fixed amount string or nothing,
        // partial payment shows the amount due plus an editable field prefilled with the product
        // amount, and otherwise the editable field appears only when there is no fixed amount
        // string.
        if (product.hasMasterpassData()) {
            if (product.getAmountString() == null) {
                variableLayout.setVisibility(View.GONE);
                amountTitle.setVisibility(View.GONE);
            } else {
                amountTitle.setVisibility(View.VISIBLE);
                amountTitle.setText(product.getAmountString());
                variableLayout.setVisibility(View.GONE);
            }
        } else if (product.isRequestPartialPayment()) {
            if (product.getAmountString() != null) {
                amountTitle.setText("Amount Due: " + product.getAmountString());
            } else {
                // INVISIBLE keeps the title's space in the layout, unlike the GONE used in the
                // other modes.
                amountTitle.setVisibility(View.INVISIBLE);
            }

            variableLayout.setVisibility(View.VISIBLE);
            variableCurrency.setText(product.getCurrency());
            tipCurrency.setText(product.getCurrency());
            amountInput.setText(product.getAmount());
        } else {
            if (product.getAmountString() == null) {
                amountTitle.setVisibility(View.GONE);
                variableLayout.setVisibility(View.VISIBLE);
                variableCurrency.setText(product.getCurrency());
                tipCurrency.setText(product.getCurrency());
            } else {
                amountTitle.setVisibility(View.VISIBLE);
                amountTitle.setText(product.getAmountString());
                variableLayout.setVisibility(View.GONE);
            }
        }

        // Both listeners are recreated on each resume, so the pay listener gets the card count and
        // default card just read.
        cancelButton.setOnClickListener(new ProductDialogClickListener(ProductDialogActivity.this));

        submitButton.setOnClickListener(new ProductPayClickListener(ProductDialogActivity.this, cardsTotal, defaultCard));


        // The dialog is shown again after super.onResume so it is on screen each time the activity
        // returns.
        super.onResume();
        dialog.show();


        // A percentage tip locks the tip field, hides its currency label, hands this activity to
        // the amount watcher and computes the first tip from the current amount; a fixed tip is
        // copied in and locked; with neither, the field stays editable.
        if (product.isRequestTip()) {
            tipLayout.setVisibility(View.VISIBLE);
            tipInput.requestFocus();
            if (product.getTipPercentage() != null) {
                tipCurrency.setVisibility(View.INVISIBLE);
                tipTitle.setText("Tip(" + product.getTipPercentage() + "%)");

                tipInput.setEnabled(false);
                amountWatcher.setHostActivity(ProductDialogActivity.this, true);
                updateTipAmount();
            } else if (product.getTipFixed() != null) {
                tipInput.setText(product.getTipFixed());
                tipInput.setEnabled(false);
            }
        } else {
            tipLayout.setVisibility(View.GONE);
        }

    }

    /**
     * If config key 6 is 0 this opens PasswordActivity with no tab; otherwise it opens
     * ProfileTabsActivity when the authed preference is set, or EnterPasswordActivity when it is
     * not, with profile_tab 1 for billing.
     */
    public void changeBilling(View view) {
        Intent intent;
        if (LocalDatabase.getConfigValue(6) == 0) {
            intent = new Intent(ProductDialogActivity.this, PasswordActivity.class);
        } else {
            if (AppUtils.getBooleanPreference(this, "authed")) {
                intent = new Intent(ProductDialogActivity.this, ProfileTabsActivity.class);
            } else {
                intent = new Intent(ProductDialogActivity.this, EnterPasswordActivity.class);
            }
            intent.putExtra("profile_tab", 1);
        }

        startActivity(intent);
    }

    /**
     * Opens the card picker; onResume reads the default card again when this screen comes back to
     * the front.
     */
    public void changeCard(View view) {
        Intent selectCardActivity = new Intent(ProductDialogActivity.this, SelectCardActivity.class);
        // The accepted cards, payments and on-us flag are passed on so the picker can filter with the same
        // rules as the check in onResume.
        selectCardActivity.putExtra("acceptedCards", product.getAcceptedCards());
        selectCardActivity.putExtra("acceptedPayments", product.getAcceptedPayments());
        selectCardActivity.putExtra("onUs", product.isOnUs());
        startActivity(selectCardActivity);
    }

    /**
     * Same routing as changeBilling, with profile_tab 2 for shipping.
     */
    public void changeShipping(View view) {
        Intent intent;
        if (LocalDatabase.getConfigValue(6) == 0) {
            intent = new Intent(ProductDialogActivity.this, PasswordActivity.class);
        } else {
            if (AppUtils.getBooleanPreference(this, "authed")) {
                intent = new Intent(ProductDialogActivity.this, ProfileTabsActivity.class);
            } else {
                intent = new Intent(ProductDialogActivity.this, EnterPasswordActivity.class);
            }
            intent.putExtra("profile_tab", 2);
        }

        startActivity(intent);
    }

    /**
     * Same routing as changeBilling, with profile_tab 0 for contact details.
     */
    public void editContact(View view) {
        Intent intent;
        if (LocalDatabase.getConfigValue(6) == 0) {
            intent = new Intent(ProductDialogActivity.this, PasswordActivity.class);
        } else {
            if (AppUtils.getBooleanPreference(this, "authed")) {
                intent = new Intent(ProductDialogActivity.this, ProfileTabsActivity.class);
            } else {
                intent = new Intent(ProductDialogActivity.this, EnterPasswordActivity.class);
            }
            intent.putExtra("profile_tab", 0);
        }

        startActivity(intent);
    }

    /**
     * Shows a DatePickerDOBFragment through the support fragment manager under the tag timePicker.
     */
    public void showDateDialog(View view) {
        DialogFragment newFragment = new DatePickerDOBFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }
}
