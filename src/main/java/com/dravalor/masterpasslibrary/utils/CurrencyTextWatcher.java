/*
 * Reformats an amount field as the user types, treating the digits as cents shifted in from the
 * right. After each change it can also tell the hosting product screen to recompute its tip, once
 * setHostActivity has enabled that.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dravalor.masterpasslibrary.ProductActivity;
import com.dravalor.masterpasslibrary.ProductDialogActivity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class CurrencyTextWatcher implements TextWatcher {

    /**
     * Held weakly so the watcher does not keep the field alive after its screen is gone.
     */
    private final WeakReference<EditText> editTextRef;
    private Activity activity;
    private boolean refreshOnChange = false;

    public CurrencyTextWatcher(EditText editText) {
        editTextRef = new WeakReference<EditText>(editText);
    }

    public void setHostActivity(Activity activity, boolean refreshOnChange){
        this.activity = activity;
        this.refreshOnChange = refreshOnChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        EditText editText = editTextRef.get();
        if (editText == null) return;
        String s = editable.toString();
        // Detached while rewriting, because setText would otherwise call this method again and
        // loop.
        editText.removeTextChangedListener(this);
        // Strips "$", commas and dots, then reads the digits as cents. "1.234" becomes "1234",
        // then 1234.00 after setScale, then 12.34 after dividing by 100; empty input gives "0.00".
        // Any other non-digit character makes BigDecimal throw.
        String cleanString = s.replaceAll("[$,.]", "");
        if (cleanString.isEmpty()) {
            cleanString = "0";
        }
        BigDecimal parsed = new BigDecimal(cleanString);
        String formatted = parsed.setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR).toString();
        editText.setText(formatted);
        // Moves the caret to the end so typing keeps appending digits.
        editText.setSelection(formatted.length());

        editText.addTextChangedListener(this);


        // Skipped until setHostActivity enables it; hosts of other types are not notified.
        if(refreshOnChange){
            if(activity instanceof ProductActivity) {
                ((ProductActivity) activity).updateTip();
            }else if(activity instanceof ProductDialogActivity){
                ((ProductDialogActivity) activity).updateTipAmount();
            }
        }
    }


}
