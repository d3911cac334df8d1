/*
 * Shows a contact form with first name, last name, email and country, and submits it through
 * ContactUpdateTask. onCreateView takes contactData from DataCache and loads the country code
 * list. onResume binds the views and fills them, showing the update button when contact data
 * exists and the create button otherwise. updateContact and createContact each set updateMode,
 * check the input with validateInput, copy the fields into contactData and start the task with
 * this fragment. The static instance points at the fragment whose view was created last.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dravalor.sdk.api.model.ContactData;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.adapter.SpinnerAdapter;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.regex.Pattern;

public class ContactFragment extends Fragment
{
    /**
     * Set in onCreateView to the most recently created fragment; nothing in this class clears it.
     */
    public static ContactFragment instance = null;

    private View rootView;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private Spinner countrySpinner;
    Button updateButton;
    Button createButton;

    /**
     * Holds the DataCache.contactData object after onCreateView; createContact replaces this
     * reference with a new object and does not touch DataCache.contactData here.
     */
    ContactData contactData;
    /**
     * Codes that run parallel to the R.array.countries names shown in the spinner, so a spinner
     * position indexes into this array.
     */
    private String[] countryCodes;
    /**
     * Records which action, update or create, ran last; each public action sets it before
     * validating, so it changes even when validation fails.
     */
    boolean updateMode = true;

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one field gets an
     * error and the focus. Names must be 1 to 44 characters long, so a 45-character first name
     * fails. The email must match the pattern (a local part, @, a domain, and a final dot part of
     * two or more letters, so "name@host" fails) before its length is checked.
     */
    private boolean validateInput()
    {
        boolean passed = false;
        //test the firstName
        EditText focusArea = null;

        if (firstNameField.getText().length() < 1)
        {
            firstNameField.setError("Please enter a first name");
            focusArea = firstNameField;
        }
        else if (firstNameField.getText().length() >= 45)
        {
            firstNameField.setError("Please enter less than 45 characters");
            focusArea = firstNameField;
        }
        else if (lastNameField.getText().length() < 1)
        {
            lastNameField.setError("Please enter a last name");
            focusArea = lastNameField;
        }
        else if (lastNameField.getText().length() >= 45)
        {
            lastNameField.setError("Please enter less than 45 characters");
            focusArea = lastNameField;
        }
        else if (!Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(emailField.getText().toString()).matches())
        {
            emailField.setError("Please enter a valid email");
            focusArea = emailField;
        }
        else if (emailField.getText().length() >= 45)
        {
            emailField.setError("Please enter less than 45 characters");
            focusArea = emailField;
        }
        else
        {
            passed = true;
        }

        if (focusArea != null)
        {
            focusArea.requestFocus();
        }
        return passed;
    }

    /**
     * Edits the existing contactData object in place, which is the same object as
     * DataCache.contactData. The flag is set even if validation fails.
     */
    public void updateContact()
    {
        updateMode = true;
        if(validateInput())
        {
            contactData.firstName = firstNameField.getText().toString();
            contactData.lastName = lastNameField.getText().toString();
            contactData.email = emailField.getText().toString();
            // The selected item id is used as an index, so the codes must line up with the spinner
            // entries; for example, id 3 reads countryCodes[3].
            contactData.countryCode = countryCodes[(int)countrySpinner.getSelectedItemId()];

            AppUtils.hideKeyboard(getActivity());
            ContactUpdateTask contactUpdateTask = new ContactUpdateTask(this);
            contactUpdateTask.execute();
        }
    }

    public void createContact()
    {
        updateMode = false;
        if(validateInput())
        {
            // A new object, so the create path never edits the cached contact in place.
            contactData = new ContactData();
            contactData.firstName = firstNameField.getText().toString();
            contactData.lastName = lastNameField.getText().toString();
            contactData.email = emailField.getText().toString();
            contactData.countryCode = countryCodes[(int)countrySpinner.getSelectedItemId()];

            AppUtils.hideKeyboard(getActivity());
            ContactUpdateTask contactUpdateTask = new ContactUpdateTask(this);
            contactUpdateTask.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.instance = this;
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Loaded here, before onResume, because the country lookup and both submit methods read
        // it.
        countryCodes = getResources().getStringArray(R.array.countries_code);
        contactData = DataCache.contactData;

        // Services are set up only when either shared global is still missing.
        if(AppUtils.walletSystem == null || HomeActivity.environment == null)
        {
            AppUtils.initServices(getActivity());
        }

        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * The views are looked up again on every resume and refilled from contactData, so text that
     * was typed but not submitted is replaced when the fragment resumes.
     */
    @Override
    public void onResume() {
        firstNameField = (EditText) rootView.findViewById(R.id.firstName);
        lastNameField = (EditText) rootView.findViewById(R.id.lastName);
        emailField = (EditText) rootView.findViewById(R.id.emailAddress);
        countrySpinner = (Spinner) rootView.findViewById(R.id.country);
        updateButton = (Button) rootView.findViewById(R.id.updateButton);
        createButton = (Button) rootView.findViewById(R.id.createButton);

        String[] spinnerArray = getResources().getStringArray(R.array.countries);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(),
                R.layout.custom_spinner, spinnerArray);

        // A new adapter is set on each resume, which is why the country selection is chosen again
        // below.
        countrySpinner.setAdapter(spinnerAdapter);

        if(contactData != null)
        {
            updateButton.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);

            firstNameField.setText(contactData.firstName);
            lastNameField.setText(contactData.lastName);
            emailField.setText(contactData.email);

            // Picks the first country code that equals the stored one, ignoring case; if none
            // matches, no selection is made here.
            if(contactData.countryCode != null && !contactData.countryCode.equals(""))
            {
                for(int i = 0; i < countryCodes.length; i++)
                {
                    if(contactData.countryCode.equalsIgnoreCase(countryCodes[i]))
                    {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            }
            else
            {
                try
                {

                    // The default position comes from a string resource; if the resource is
                    // missing or is not a number, the fixed position 159 is used instead.
                    countrySpinner.setSelection(Integer.parseInt(getString(R.string.default_country_index_full)));
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    countrySpinner.setSelection(159);
                }
            }
        }
        else
        {
            updateButton.setVisibility(View.GONE);
            createButton.setVisibility(View.VISIBLE);

            try
            {
                // Uses the same default as the branch above, since there is no stored contact to
                // take a country from.
                countrySpinner.setSelection(Integer.parseInt(getString(R.string.default_country_index_full)));
            }
            catch(Exception ex){
                ex.printStackTrace();
                countrySpinner.setSelection(159);
            }
        }

        super.onResume();
    }


}
