/*
 * Collects a CVV for the default card and, once it passes a length check, fills a shared
 * AuthRequest with the CVV, the card id and, if fine location is granted, the location, then runs
 * Auth3DsCompleteTask. onCreate either requests fine location or starts location tracking, and
 * reads the product extra. Back and up both leave through exitFlow.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dravalor.sdk.api.model.AuthRequest;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.LocationHelper;
import com.dravalor.vodapay.masterpass.R;

public class Auth3DsCompleteActivity extends AppCompatActivity{
    private EditText cvvInput;

    ResponseBean product;

    private com.dravalor.masterpasslibrary.data.Card defaultCard;

    Long transactionId;

    /**
     * Built once per activity and updated in place by each authProceed call, so a retry reuses the
     * same object.
     */
    AuthRequest request = new AuthRequest();

    private void exitFlow(){
        // Calls getLocationInfo and discards its result before finishing.
        LocationHelper.getLocationInfo(this);
        finish();
    }

    /**
     * Takes a View so it can act as a click handler. Input shorter than 3 characters, e.g. "12",
     * shows min_cvv_length on the field and stops before anything is sent.
     */
    public void authProceed(View v){
        if (cvvInput.getText().length() < 3){
            cvvInput.setError(getString(R.string.min_cvv_length));
            cvvInput.requestFocus();
            return;
        }


        request.cvv = cvvInput.getText().toString();

        AppUtils.hideKeyboard(this);

        // Location is attached only with fine-location permission; otherwise request.location
        // keeps whatever it held before.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            request.location = LocationHelper.getLocationInfo(this);
        }

        request.cardId = defaultCard.cardId;

        // The task gets this activity, so it reads the request, product and card from here.
        new Auth3DsCompleteTask(this).execute();
    }

    @Override
    public void onBackPressed(){
        exitFlow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, as in the other activity.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

         super.onCreate(savedInstanceState);

        // When permission is already held, tracking starts at once; otherwise this only sends the
        // request with code 3.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        }else {
            LocationHelper.startLocationTracking(this);
        }

        setContentView(R.layout.activity_auth3ds);

        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        defaultCard = LocalDatabase.getDefaultCard();

        // The launching intent must carry extras; getExtras is dereferenced directly and the
        // product entry is cast to ResponseBean.
        product = (ResponseBean)getIntent().getExtras().get("product");

        cvvInput = (EditText)findViewById(R.id.cvv_input);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                this.exitFlow();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

}
