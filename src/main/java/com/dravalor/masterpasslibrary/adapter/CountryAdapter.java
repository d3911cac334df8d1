/*
 * Spinner adapter over an array of CountryCellCode that uses item_country_drop for both states.
 * The closed spinner shows only the arrow icon, with the name and code views blanked and gone.
 * Each drop-down row shows the name and code and hides the arrow. Both kinds of view are inflated
 * fresh on every call, and convertView is not reused.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.data.CountryCellCode;
import com.dravalor.vodapay.masterpass.R;

public class CountryAdapter extends ArrayAdapter<CountryCellCode> {
    private LayoutInflater inflater;
    /**
     * The same array given to the superclass; positions passed in by the spinner index it
     * directly.
     */
    private CountryCellCode[] countries;

    public CountryAdapter(Context context, int textViewResourceId, CountryCellCode[] countries) {
        super(context, textViewResourceId, countries);
        this.countries = countries;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * position is not used here, so the closed spinner looks the same whichever item is selected.
     */
    public View createView(int position, View convertView, final ViewGroup parent){
        final View view = inflater.inflate(R.layout.item_country_drop, parent, false);
        final TextView main_text = (TextView) view.findViewById(R.id.country_name);

        main_text.setVisibility(View.GONE);
        main_text.setText("");

        final TextView cellCode = (TextView) view.findViewById(R.id.country_code);

        cellCode.setText("");
        cellCode.setVisibility(View.GONE);

        ImageView arrow= (ImageView) view.findViewById(R.id.spinner_icon);

        arrow.setVisibility(View.VISIBLE);

        return view;
    }

    public View createDropDownView(int position, View convertView, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_country_drop, parent, false);

        final TextView main_text = (TextView) view.findViewById(R.id.country_name);
        // position is below the array length, as the spinner passes it.
        main_text.setText(countries[position].getName());
        main_text.setVisibility(View.VISIBLE);

        final TextView cellCode = (TextView) view.findViewById(R.id.country_code);

        cellCode.setText(countries[position].getCode());
        cellCode.setVisibility(View.VISIBLE);

        ImageView arrow= (ImageView) view.findViewById(R.id.spinner_icon);

        // The arrow appears only in the closed view built by createView, never in list rows.
        arrow.setVisibility(View.GONE);

        return view;
    }
}
