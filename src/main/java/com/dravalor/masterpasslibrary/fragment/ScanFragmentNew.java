/*
 * Shows the home layout with an underlined manual-entry link whose clicks go to
 * ManualEntryClickListener. It also has a "just for you" button that is made visible only when
 * showJustForYou is true at view creation. On pause it clears any error left on the manual code
 * field.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class ScanFragmentNew extends Fragment
{
    private View rootView;
    private Button justForYouButton;
    private boolean showJustForYou = false;

    private void showJustForYouButton()
    {
        justForYouButton.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        this.rootView = rootView;

        justForYouButton = (Button) rootView.findViewById(R.id.btnJustForYou);
        if(showJustForYou)
        {
            showJustForYouButton();
        }

        TextView manualLink = (TextView)rootView.findViewById(R.id.manual_link);
        // OR-ing in the underline flag keeps the text's existing paint flags.
        manualLink.setPaintFlags(manualLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        manualLink.setOnClickListener(new ManualEntryClickListener(this));
        return rootView;
    }

    @Override
    public void onPause()
    {
        // Looked up from the saved root view; if the layout has no such field, nothing is cleared.
        EditText manual = (EditText) rootView.findViewById(R.id.manualCode);
        if(manual != null)
        {
            manual.setError(null);
        }

        super.onPause();
    }
}
