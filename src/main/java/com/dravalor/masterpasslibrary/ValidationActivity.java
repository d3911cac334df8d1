/*
 * Confirms a newly added card by one of three methods named by the validationMethod extra: SIMPLE,
 * DOB or 3DS, compared ignoring case. onCreate loads the card, sets the prompt text and shows the
 * date input only for DOB. validateCard checks the static birth-date fields for DOB, hands 3DS
 * over to Validate3DsActivity, and otherwise marks validation as started and runs ValidationTask.
 * showResultDialog displays an outcome with an OK button wired to ValidationErrorListener.
 * Cancelling from back, home or the decline button clears validationStarted and asks for
 * confirmation.
 */
package com.dravalor.masterpasslibrary;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.messages.ValidationResponse;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.DobPickerFragment;
import com.dravalor.vodapay.masterpass.R;

import java.util.Calendar;

public class ValidationActivity extends AppCompatActivity {
    Card card;
    /**
     * Read from the intent once; any other value leaves the prompt text unchanged and lets
     * validateCard run ValidationTask directly.
     */
    String validationMethod;
    /**
     * Static, so the values are shared across instances and are not reset in onCreate; a value
     * below 1 in any of them means no date has been chosen.
     */
    public static int birthDay;
    public static int birthMonth;
    public static int birthYear;
    /**
     * Static view references, replaced by each onCreate with the views of the newest instance.
     */
    public static TextView cardDobView;
    private static CoordinatorLayout mainContent;
    /**
     * Set true only just before ValidationTask starts and cleared by confirmCancel;
     * showResultDialog uses it to choose the failure image.
     */
    boolean validationStarted;

    private void confirmCancel() {
        // Cleared before the prompt opens, so a result dialog arriving afterwards shows the
        // failure image even if the user answers no.
        validationStarted = false;
        DialogInterface.OnClickListener deleteListener = new ValidationCancelListener(this);
        new AlertDialog.Builder(this).setMessage("Warning: Canceling will remove this card from your profile")
                .setPositiveButton(R.string.yes, deleteListener)
                .setNegativeButton(R.string.no, deleteListener).show();
    }

    /**
     * The failure image appears whenever validation was not started or was cancelled. The extra
     * message needs both the wallet id and the card's issuer to equal CAPITEC, ignoring case.
     */
    final void showResultDialog(String message, final ValidationResponse response) {

        // Cannot be cancelled, so only the OK button, handled with the response by
        // ValidationErrorListener, acts on it.
        final Dialog dialog = new Dialog(ValidationActivity.this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.message);
        text.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
        dialogButton.setOnClickListener(new ValidationErrorListener(this, dialog, response));
        if (!validationStarted) {
            ImageView iView = (ImageView) dialog.findViewById(R.id.imageStatus);
            iView.setImageResource(R.drawable.unsuccess);
        } else if ("CAPITEC".equalsIgnoreCase(getString(R.string.wallet_id))
                && "CAPITEC".equalsIgnoreCase(card.issuer)) {
            dialog.findViewById(R.id.txtCapitecMessage).setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    @SuppressWarnings("unused")
    public void declineCard(View view) {
        AppUtils.hideKeyboard(this);
        confirmCancel();
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation);
        cardDobView = (TextView) findViewById(R.id.cardDob);
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content2);
        TextView dobText = (TextView) findViewById(R.id.validateMessage);
        LinearLayout dobInputLayout = (LinearLayout) findViewById(R.id.validationInputLayout);
        Long cardId = getIntent().getLongExtra("cardId", 0);
        card = LocalDatabase.getCard(cardId);
        validationMethod = getIntent().getStringExtra("validationMethod");
        // Matching ignores case, so for example "dob" also shows the date input.
        if (validationMethod.equalsIgnoreCase("SIMPLE")) {
            dobText.setText("Confirm " + card.cardName + " Ending *" + card.cardHint);
            dobInputLayout.setVisibility(View.GONE);

        } else if (validationMethod.equalsIgnoreCase("DOB")) {
            dobText.setText("Enter your date of birth to add your " + card.cardName + " ending " + card.cardHint);
            dobInputLayout.setVisibility(View.VISIBLE);

        } else if (validationMethod.equalsIgnoreCase("3DS")) {
            dobText.setText("You will need to confirm this " + card.cardName + " card ending *" + card.cardHint + " by completing a R1.00 3D-Secure transaction. This transaction will then be automatically reversed.");
            dobInputLayout.setVisibility(View.GONE);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shared services are rebuilt when either static reference is missing, before any
        // validation task can run.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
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

    @SuppressWarnings("unused")
    public void showDateDialog(View view) {
        // Shown under the tag "timePicker" in the support fragment manager.
        DialogFragment newFragment = new DobPickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    @SuppressWarnings("unused")
    public void validateCard(View v) {
        if (validationMethod.equalsIgnoreCase("DOB")) {
            // All three parts must be at least 1; for example day 15 with month 0 is treated as no
            // date chosen.
            if (birthDay < 1 || birthMonth < 1 || birthYear < 1) {
                AppUtils.showDismissSnackbar(mainContent, getString(R.string.please_choose_a_birth_date), Snackbar.LENGTH_INDEFINITE);
                return;
            }
            Calendar c = Calendar.getInstance();
            // Only the year is compared: the current year itself is rejected, while the year
            // before passes whatever the month and day.
            if (birthYear >= c.get(Calendar.YEAR)) {
                AppUtils.showDismissSnackbar(mainContent, getString(R.string.invalid_birth_date), Snackbar.LENGTH_INDEFINITE);
                return;
            }
        } else if (validationMethod.equalsIgnoreCase("3DS")) {
            // 3DS never reaches ValidationTask: the card id is passed on and this activity
            // finishes, so Back does not return here.
            Intent intent = new Intent(ValidationActivity.this, Validate3DsActivity.class);
            intent.putExtra("cardId", card.cardId);
            startActivity(intent);
            finish();
            return;
        }
        AppUtils.hideKeyboard(this);
        // Set before the task starts, so a result dialog shown for this attempt does not use the
        // failure image.
        validationStarted = true;
        new ValidationTask(this).execute();
    }
}
