/*
 * Lets the user type a code by hand and sends it to the query screen. onCreate inflates the layout
 * and wires the cancel and submit buttons to small listeners that call back into dismissDialog and
 * submitCode, and adds a text watcher to the input.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.QueryActivity;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class ManualCodeDialog extends Dialog implements View.OnClickListener {
    EditText manualCodeInput;
    private Context context;

    public ManualCodeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    final void dismissDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
    }

    final void submitCode() {
        // The keyboard is hidden only while a view has focus; the context must be a HomeActivity
        // for this cast.
        if (this.getCurrentFocus() != null) {
            AppUtils.hideKeyboard((HomeActivity) context);
        }
        manualCodeInput = (EditText)findViewById(R.id.manualCode);

        // Codes shorter than ten characters are refused: a nine-character entry shows the required
        // error and keeps focus, while a ten-character one goes through.
        if (manualCodeInput.getText().length() < 10) {
            manualCodeInput.setError(this.context.getString(R.string.required));
            manualCodeInput.requestFocus();
        } else {
            Intent intent = new Intent(this.context, QueryActivity.class);
            intent.putExtra("code", manualCodeInput.getText().toString());
            // The method extra marks the code as typed, as the menu path marks its codes with
            // MENU.
            intent.putExtra("method", "MANUAL");
            context.startActivity(intent);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Enter code Manual");
        setContentView(R.layout.fragment_dialog_qr_manaul);

        manualCodeInput = (EditText)findViewById(R.id.manualCode);
        Button cancel_btn = (Button)findViewById(R.id.cancel_btn);
        Button submit_btn = (Button)findViewById(R.id.submit_btn);
        cancel_btn.setOnClickListener(new CancelClickListener(this));
        submit_btn.setOnClickListener(new SubmitClickListener(this));
        manualCodeInput.addTextChangedListener(new ManualCodeTextWatcher(this));

    }
}
