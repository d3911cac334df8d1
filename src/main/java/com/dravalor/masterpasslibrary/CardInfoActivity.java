/*
 * Collects the extra card details that the CardInfo passed in the "cardinfo" extra marks as
 * required: expiry, account type, birth date and card holder name. onCreate shows only the layouts
 * whose flags are set. submitCardInfo validates just those fields, writes them into the shared
 * cardInfo and then starts a SubmitCardInfoTask with this activity. Back and the up button both
 * ask for confirmation through CardInfoDialogListener instead of closing straight away.
 */
package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.adapter.SpinnerAdapter;
import com.dravalor.masterpasslibrary.data.CardInfo;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DatePickerFragment;
import com.dravalor.vodapay.masterpass.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CardInfoActivity extends AppCompatActivity {

    /**
     * Public and static, so every instance shares them and other classes can reach them without a
     * reference to the activity; submitCardInfo reads the birth date fields from cardInfo rather
     * than from a view.
     */
    public static CardInfo cardInfo;
    public static TextView dobInput;
    TextView expYearInput;
    TextView expMonthInput;
    private TextView cardHolderInput;

    private Spinner accountTypeSpinner;

    private CoordinatorLayout mainContent;

    private void confirmCancel() {
        CardInfoDialogListener listener = new CardInfoDialogListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.are_you_sure_you_wish_to_cancel_adding_a_new_card_))
                .setPositiveButton(getString(R.string.yes), listener)
                .setNegativeButton(getString(R.string.no), listener);
        builder.show();
    }

    /**
     * Parses the text as two-digit year, dash, month, which gives the first day of that month at
     * midnight. It is compared with the current time moved back one month: a card expiring this
     * month is after that point and passes, while one that expired last month falls before it and
     * fails.
     */
    private boolean isExpiryValid(String date) {
        String pattern = "yy-MM";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Calendar previousMonth = Calendar.getInstance();
            previousMonth.add(Calendar.MONTH, -1);
            Date formattedDate = format.parse(date);
            if (formattedDate.before(previousMonth.getTime())) {
                return false;
            }
            System.out.println(formattedDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so pressing back only opens the confirmation dialog and the
        // listener decides what happens next.
        confirmCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because its flags are read below without a null check.
        cardInfo = (CardInfo) getIntent().getExtras().get("cardinfo");
        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }
        setContentView(R.layout.activity_card_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        LinearLayout expLayout = (LinearLayout) findViewById(R.id.cardExp);
        LinearLayout accLayout = (LinearLayout) findViewById(R.id.acc_layout);
        LinearLayout dobLayout = (LinearLayout) findViewById(R.id.dob_layout);
        LinearLayout chnLayout = (LinearLayout) findViewById(R.id.chnlayout);
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content2);
        dobInput = (TextView) findViewById(R.id.cardDob);
        expYearInput = (TextView) findViewById(R.id.cardExpYear);
        expMonthInput = (TextView) findViewById(R.id.cardExpMonth);
        accountTypeSpinner = (Spinner) findViewById(R.id.cardAcc);
        cardHolderInput = (TextView) findViewById(R.id.cardHolderName);

        String[] accountTypes = getResources().getStringArray(R.array.account_types);
        accountTypeSpinner.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner, accountTypes));

        // Each section is shown only when its flag asks for it, and submitCardInfo checks only
        // those same flags, so hidden fields are never validated.
        if (cardInfo.expiryRequired) {
            expLayout.setVisibility(View.VISIBLE);
        } else {
            expLayout.setVisibility(View.GONE);
        }

        if (cardInfo.accountTypeRequired) {
            accLayout.setVisibility(View.VISIBLE);
        } else {
            accLayout.setVisibility(View.GONE);
        }

        if (cardInfo.dobRequired) {
            dobLayout.setVisibility(View.VISIBLE);
        } else {
            dobLayout.setVisibility(View.GONE);
        }

        if (cardInfo.cardHolderNameRequired) {
            chnLayout.setVisibility(View.VISIBLE);
        } else {
            chnLayout.setVisibility(View.GONE);
        }

        expMonthInput.addTextChangedListener(new ExpiryMonthWatcher(this));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            confirmCancel();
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

    public void showDateDialog(View v) {
        new DatePickerFragment().show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * The checks run in the same order as the form, and each failure returns early with an error
     * on that field. The order is card holder name, expiry month 1 to 12, a two-digit year, expiry
     * against the current month, and then the birth date.
     */
    public void submitCardInfo(View view) {
        if (cardInfo.cardHolderNameRequired) {
            if (cardHolderInput.getText().length() == 0) {
                cardHolderInput.setError("Provide Card Holder Name");
                cardHolderInput.requestFocus();
                return;
            }
            cardInfo.cardHolderName = cardHolderInput.getText().toString();
        }
        if (cardInfo.expiryRequired) {
            if (expMonthInput.getText().length() == 0) {
                expMonthInput.setError(getString(R.string.must_be_2_digits));
                expMonthInput.requestFocus();
                return;
            } else if (Integer.parseInt(expMonthInput.getText().toString()) > 12 || Integer.parseInt(expMonthInput.getText().toString()) < 1) {
                expMonthInput.setError(getString(R.string.month_between_1_and_12));
                expMonthInput.requestFocus();
                return;
            }
            if (expYearInput.getText().length() < 2) {
                expYearInput.setError(getString(R.string.must_be_2_digits));
                expYearInput.requestFocus();
                return;
            }
            cardInfo.expiryMonth = expMonthInput.getText().toString();
            cardInfo.expiryYear = expYearInput.getText().toString();
            // Builds the text in the year-dash-month form that isExpiryValid parses.
            String yearMonthExpiry = cardInfo.expiryYear + "-" + cardInfo.expiryMonth;
            if (!isExpiryValid(yearMonthExpiry)) {
                expYearInput.setError(getString(R.string.card_expired_invalid_date));
                return;
            }
        }
        if (cardInfo.accountTypeRequired)
            cardInfo.accountType = "" + (accountTypeSpinner.getSelectedItemPosition() + 1);

        AppUtils.hideKeyboard(this);

        if (cardInfo.dobRequired) {
            // A value below 1 in any part means no birth date has been picked yet; a birth year
            // equal to or later than the current calendar year is rejected below.
            if (cardInfo.dobDay < 1 || cardInfo.dobMonth < 1 || cardInfo.dobYear < 1) {
                AppUtils.showDismissSnackbar(mainContent, getString(R.string.please_choose_a_birth_date), Snackbar.LENGTH_INDEFINITE);
                return;
            }
            Calendar date = Calendar.getInstance();
            if (cardInfo.dobYear >= date.get(Calendar.YEAR)) {
                AppUtils.showDismissSnackbar(mainContent, getString(R.string.invalid_birth_date), Snackbar.LENGTH_INDEFINITE);
                return;
            }
        }
        new SubmitCardInfoTask(this).execute();
    }
}
