/*
 * Collects the card's CVV to finish a 3-D Secure authorisation for the card in the cardId extra,
 * with the product passed in the intent. onCreate asks for fine location permission with request
 * code 3, or starts location tracking when it is already granted. It then restores services if
 * needed and loads the card. authProceed checks the CVV length and fills the shared authRequest
 * with the CVV, the location when permitted and the card id, then starts
 * Validate3DsCompleteAuthTask. Back and the toolbar home button both lead to confirmCancel.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dravalor.sdk.api.model.AuthRequest;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.masterpasslibrary.utils.LocationHelper;
import com.dravalor.vodapay.masterpass.R;

public class Validate3DsCompleteActivity extends AppCompatActivity {
    Long transactionId;
    ResponseBean product;
    private EditText cvvInput;
    /**
     * Created with the activity and filled in place by authProceed, so each attempt overwrites the
     * fields of the same object.
     */
    AuthRequest authRequest = new AuthRequest();
    Card card;

    private void confirmCancel() {
        DialogInterface.OnClickListener deleteListener = new Validate3DsCompleteCancelListener(this);
        new AlertDialog.Builder(this).setMessage("Warning: Canceling will remove this card from your profile")
                .setPositiveButton(R.string.yes, deleteListener)
                .setNegativeButton(R.string.no, deleteListener).show();
    }

    @SuppressWarnings("unused")
    public void authProceed(View view) {

        // Only a minimum is enforced: 12 is rejected, while 123 and 1234 both pass.
        if (cvvInput.getText().length() < 3) {
            cvvInput.setError(getString(R.string.min_cvv_length));
            cvvInput.requestFocus();
            return;
        }
        authRequest.cvv = cvvInput.getText().toString();

        AppUtils.hideKeyboard(this);
        // Location is attached only when fine location is granted; otherwise the location field is
        // left as it was.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            authRequest.location = LocationHelper.getLocationInfo(this);
        }
        authRequest.cardId = card.cardId;
        new Validate3DsCompleteAuthTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The returned location is discarded; only the call is made before the cancel prompt.
            LocationHelper.getLocationInfo(this);
        }
        confirmCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        // Tracking starts here only when permission was already granted; after a fresh request
        // this method does not start it.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        else
            LocationHelper.startLocationTracking(this);
        setContentView(R.layout.activity_auth3ds);
        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Long cardId = getIntent().getLongExtra("cardId", 0);
        card = LocalDatabase.getCard(cardId);
        // The intent must carry extras with a product entry, which is cast to ResponseBean.
        product = (ResponseBean) getIntent().getExtras().get("product");
        cvvInput = (EditText) findViewById(R.id.cvv_input);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmCancel();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
