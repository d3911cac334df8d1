/*
 * Screen for creating a password, or changing it when config entry 6 in LocalDatabase equals 1.
 * The mode decides which button and rows onCreate shows. Each button's handler checks the fields,
 * stops at the first failure with an error on that field, and on success stores the values in
 * fields and starts an async task given this activity. Each of the three fields has a toggle that
 * switches between masked and plain text.
 */
package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class PasswordActivity extends AppCompatActivity {

    Button createButton, updateButton;
    /**
     * Filled only after validation passes, just before the matching task starts; the tasks receive
     * only the activity.
     */
    String newPassword, oldPassword;
    private EditText confirmPasswordField, newPasswordField, oldPasswordField;
    private TextView titleView;
    /**
     * All false at start, matching fields that start masked; each flag tracks its own field's
     * state.
     */
    private boolean newPasswordVisible, confirmPasswordVisible, oldPasswordVisible;
    private LinearLayout oldPasswordRow;
    private ImageButton newPasswordToggle, confirmPasswordToggle, oldPasswordToggle;

    private void closeScreen() {
        finish();
    }

    /**
     * Checks the new password length, then the confirm length, then that they match. For example,
     * "abc12" (5 characters) fails the first check and the later checks are skipped.
     */
    public void createPassword(View v) {

        String newPass = newPasswordField.getText().toString();
        String confirmPass = confirmPasswordField.getText().toString();

        if (newPass.length() < 6) {
            newPasswordField.setError("Password must be 6 characters long ");
            newPasswordField.requestFocus();
            return;
        }

        if (confirmPass.length() < 6) {
            confirmPasswordField.setError("Password must be 6 characters long");
            confirmPasswordField.requestFocus();
            return;
        }

        if (!confirmPass.equals(newPass)) {
            confirmPasswordField.setError("Passwords do not match");
            confirmPasswordField.requestFocus();
            return;
        }

        AppUtils.hideKeyboard(this);
        newPassword = newPass;

        // Runs only after every check has passed and the keyboard is hidden.
        new CreatePasswordTask(PasswordActivity.this).execute();

    }

    @Override
    public void onBackPressed() {
        closeScreen();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        oldPasswordField = findViewById(R.id.old_password);
        newPasswordField = findViewById(R.id.newPassword);
        confirmPasswordField = findViewById(R.id.confirmPassword);

        titleView = findViewById(R.id.passwordTitle);

        oldPasswordToggle = findViewById(R.id.showOldPasswordImage);
        newPasswordToggle = findViewById(R.id.showNewPasswordImage);
        confirmPasswordToggle = findViewById(R.id.showConfirmPasswordImage);
        oldPasswordRow = findViewById(R.id.oldpl);
        createButton = findViewById(R.id.createPassword);
        updateButton = findViewById(R.id.updatePassword);


        // Update mode shows the old-password row and the update button; any other value shows only
        // the new and confirm fields with the create button.
        if (LocalDatabase.getConfigValue(6) == 1) {
            oldPasswordRow.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            titleView.setText("UPDATE YOUR PASSWORD");
        } else {
            createButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            oldPasswordRow.setVisibility(View.GONE);
            titleView.setText("CREATE YOUR PASSWORD");
        }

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

    /**
     * Switches the confirm field between masked and plain text; the icon shows the state being
     * switched to.
     */
    public void toggleConfirmPassword(View v) {

        if (confirmPasswordVisible) {
            confirmPasswordToggle.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            confirmPasswordVisible = false;
            confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            confirmPasswordToggle.setImageResource(R.drawable.ic_visibility_black_24dp);
            confirmPasswordVisible = true;
            confirmPasswordField.setTransformationMethod(null);
        }

        // Puts the caret back at the end of the text after the display change and keeps focus on
        // the field.
        confirmPasswordField.setSelection(confirmPasswordField.getText().length());
        confirmPasswordField.requestFocus();

    }

    /**
     * Same toggle as toggleConfirmPassword, applied to the new-password field.
     */
    public void toggleNewPassword(View v) {

        if (newPasswordVisible) {
            newPasswordToggle.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            newPasswordVisible = false;
            newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            newPasswordToggle.setImageResource(R.drawable.ic_visibility_black_24dp);
            newPasswordVisible = true;
            newPasswordField.setTransformationMethod(null);
        }

        newPasswordField.setSelection(newPasswordField.getText().length());
        newPasswordField.requestFocus();

    }

    /**
     * Same toggle again, for the old-password field shown only in update mode.
     */
    public void toggleOldPassword(View v) {

        if (oldPasswordVisible) {
            oldPasswordToggle.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            oldPasswordVisible = false;
            oldPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            oldPasswordToggle.setImageResource(R.drawable.ic_visibility_black_24dp);
            oldPasswordVisible = true;
            oldPasswordField.setTransformationMethod(null);
        }

        oldPasswordField.setSelection(oldPasswordField.getText().length());
        oldPasswordField.requestFocus();

    }

    /**
     * Checks in order the old, new and confirm lengths, then that the new and confirm values
     * match; the old password is only length-checked here.
     */
    public void updatePassword(View v) {

        String oldPass = oldPasswordField.getText().toString();
        String newPass = newPasswordField.getText().toString();
        String confirmPass = confirmPasswordField.getText().toString();

        if (oldPass.length() < 6) {
            oldPasswordField.setError("Password must be 6 characters long");
            oldPasswordField.requestFocus();
            return;
        }

        if (newPass.length() < 6) {
            newPasswordField.setError("Password must be 6 characters long");
            newPasswordField.requestFocus();
            return;
        }

        if (newPass.length() < 6) {
            newPasswordField.setError("Password must be 6 characters long");
            newPasswordField.requestFocus();
            return;
        }

        if (confirmPass.length() < 6) {
            confirmPasswordField.setError("Password must be 6 characters long");
            confirmPasswordField.requestFocus();
            return;
        }

        if (!newPass.equals(confirmPass)) {
            confirmPasswordField.setError("Passwords do not match");
            confirmPasswordField.requestFocus();
            return;
        }

        AppUtils.hideKeyboard(this);
        newPassword = newPass;
        // Both values are kept for the update task, which is given only the activity.
        oldPassword = oldPass;

        new UpdatePasswordTask(PasswordActivity.this).execute();

    }


}
