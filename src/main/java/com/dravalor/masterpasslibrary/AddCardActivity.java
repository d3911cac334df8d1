/*
 * Collects a card number, checks only its length and starts AddCardTask on it. addCard takes a
 * View, so it serves as a click handler: it strips whitespace, rejects anything outside 12 to 19
 * characters with an error on the field, and otherwise puts the number in a fresh CardInfo and the
 * first nine characters in cardBin before running the task with this activity.
 */
package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.dravalor.masterpasslibrary.data.CardInfo;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

/**
 * Takes the number of a new card. Its first nine digits are looked up by AddCardTask, which links
 * the card or asks CardInfoActivity for the details the bank needs.
 */
public class AddCardActivity extends AppCompatActivity {

    EditText cardNumberInput;
    String cardBin;
    CardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared services are set up here whenever either static is still null, so the task
        // started later can rely on them.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);

        setContentView(R.layout.activity_add_card);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cardNumberInput = findViewById(R.id.cardNumber);
    }

    public void addCard(View view) {
        // Spaces typed between groups are removed before the length check, so "4000 1234 5678
        // 9010" counts as 16 characters.
        String number = cardNumberInput.getText().toString().replaceAll("\\s", "");
        if (number.length() < 12 || number.length() > 19) {
            cardNumberInput.setError("Invalid card number");
            cardNumberInput.requestFocus();
            return;
        }
        cardInfo = new CardInfo();
        cardInfo.cardNumber = number;
        // The length check above guarantees at least 12 characters, so taking the first nine never
        // fails.
        cardBin = number.substring(0, 9);
        AppUtils.hideKeyboard(this);
        new AddCardTask(this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
