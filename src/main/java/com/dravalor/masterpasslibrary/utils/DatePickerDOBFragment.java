/*
 * The fragment is both the dialog's creator and its date listener, and it writes into static
 * TextViews held by the product screens.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.ProductActivity;
import com.dravalor.masterpasslibrary.ProductDialogActivity;

import java.util.Calendar;

/**
 * Date picker that opens on today's day and month in 1980 and writes the pick into the date field
 * of the product screen that opened it.
 */
public class DatePickerDOBFragment  extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        // Only the year is replaced, so opening on 15 March shows 15 March 1980 (month index 2).
        c.set(Calendar.YEAR, 1980);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),android.R.style.Theme_Holo_Dialog_MinWidth, this, year, month, day);
        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return datePickerDialog;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Any host other than ProductDialogActivity gets ProductActivity.dateField.
        TextView dateView = getActivity() instanceof ProductDialogActivity ? ProductDialogActivity.dateText : ProductActivity.dateField;
        // The picker's month is zero-based, hence the +1. There is no zero padding, so 5 January
        // 1980 becomes 5/1/1980.
        dateView.setText(day+"/"+(month+1)+"/"+year);
    }

}
