/*
 * Spinner adapter over a String array that builds both the closed view and the drop-down rows from
 * custom_spinner. The closed view shows the selected string in the primary color unless
 * keepTextColor was set, and shows the arrow only when there is more than one choice. Drop-down
 * rows use white text and no arrow. Views are inflated anew on each call.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private String[] items;
    /**
     * False by default, so the three-argument constructor always recolors the closed view's text.
     */
    private boolean keepTextColor=false;


    public SpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.items=objects;
        inflater=LayoutInflater.from(context);
    }

    public SpinnerAdapter(Context context, int textViewResourceId, String[] objects, boolean keepTextColor) {
        super(context, textViewResourceId, objects);
        this.items=objects;
        this.keepTextColor=keepTextColor;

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

    public View createView(int position, View convertView, final ViewGroup parent){
        final View view = inflater.inflate(R.layout.custom_spinner, parent, false);
        final TextView main_text = (TextView) view.findViewById(R.id.spinner_string);
        main_text.setText(this.items[position]);
        // With keepTextColor true, the layout's own text color is kept.
        if(!keepTextColor) {
            main_text.setTextColor(getContext().getResources().getColor(R.color.primary));
        }
        ImageView arrow= (ImageView) view.findViewById(R.id.spinner_icon);
        // A single item leaves nothing to choose, so the arrow is hidden; for example, {"A"} hides
        // it and {"A","B"} shows it.
        if(this.items.length>1) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
        return view;
    }

    public View createDropDownView(int position, View convertView, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.custom_spinner, parent, false);
        final TextView main_text = (TextView) view.findViewById(R.id.spinner_string);
        // Drop-down text is always white, regardless of keepTextColor.
        main_text.setTextColor(getContext().getResources().getColor(R.color.white));
        main_text.setText(this.items[position]);

        ImageView arrow= (ImageView) view.findViewById(R.id.spinner_icon);
        arrow.setVisibility(View.GONE);

        return view;
    }
}
