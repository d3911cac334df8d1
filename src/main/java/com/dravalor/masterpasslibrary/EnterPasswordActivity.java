/*
 * Asks for the wallet password, with a button that switches between hidden and plain text.
 * validatePassword needs at least six characters, stores the text in the password field and then
 * starts a PasswordValidateTask with this activity. The forgot-password button and the reset menu
 * item both open a confirmation whose answer EnterPasswordDialogListener handles. profileTab comes
 * from the "profile_tab" extra and is 0 when the extra is absent.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dravalor.vodapay.masterpass.R;

public class EnterPasswordActivity extends AppCompatActivity {

    private boolean passwordVisible;
    private EnterPasswordActivity self = this;
    private ImageButton showPasswordButton;
    EditText passwordInput;
    String password;
    int profileTab;

    /*
    * Confirm if want to reset profile or not
    */
    private void confirmProfileReset() {
        DialogInterface.OnClickListener dialogClickListener = new EnterPasswordDialogListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("Confirm resetting your profile, this will delete all your profile data")
                .setTitle("Reset Profile")
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener);
        builder.show();
    }

    private void closeScreen() {
        finish();
    }

    public void forgotPassword(View v) {
        confirmProfileReset();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showPasswordButton = (ImageButton) findViewById(R.id.showPasswordImage);
        passwordInput = (EditText) findViewById(R.id.password);

        // Kept on the activity so code holding a reference to it can read which tab to use; it
        // defaults to 0.
        profileTab = getIntent().getIntExtra("profile_tab", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            closeScreen();
            return true;
        } else if (id == R.id.reset_profile) {
            confirmProfileReset();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips between the password mask and plain text and swaps the icon to match.
     */
    public void togglePassword(View v) {
        if (passwordVisible) {
            showPasswordButton.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            passwordVisible = false;
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            showPasswordButton.setImageResource(R.drawable.ic_visibility_black_24dp);
            passwordVisible = true;
            passwordInput.setTransformationMethod(null);
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        passwordInput.setSelection(passwordInput.getText().length());
        passwordInput.requestFocus();
    }

    public void validatePassword(View v) {
        // Assigned before the length check, so the field always holds the latest typed text; with
        // five characters the error shows and the task does not start, with six it starts.
        password = passwordInput.getText().toString();
        if (passwordInput.getText().length() < 6) {
            passwordInput.setError("Password must be 6 characters long");
            passwordInput.requestFocus();
        } else {
            new PasswordValidateTask(this).execute();
        }
    }
}
