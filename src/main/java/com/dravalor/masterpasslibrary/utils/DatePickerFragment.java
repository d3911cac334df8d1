/*
 * Date picker that opens on today's day and month in 1980 and writes the pick into
 * CardInfoActivity twice: as text in its dob input, and as separate day, one-based month and year
 * in its static cardInfo.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.dravalor.masterpasslibrary.CardInfoActivity;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        // Only the year changes; day and month stay today's.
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
        CardInfoActivity.dobInput.setText(day+"/"+(month+1)+"/"+year);
        CardInfoActivity.cardInfo.dobDay=day;
        // The picker's months are zero-based; storing month+1 gives 1 to 12, which matches the
        // displayed text.
        CardInfoActivity.cardInfo.dobMonth=(month+1);
        CardInfoActivity.cardInfo.dobYear=year;
    }

}
