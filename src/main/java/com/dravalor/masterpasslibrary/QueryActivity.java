/*
 * Takes a query code and an optional callback URL from intent extras and hands the work to
 * QueryCodeTask, which is given this activity and its code, method and callbackUrl fields. When
 * the code equals switchCode, it asks the user to confirm a switch between the live and test
 * systems instead. QueryResetClickListener handles both buttons of that switch dialog. Both
 * dialogs are non-cancelable, so the user must press a button.
 */
package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

/**
 * Handles an incoming query code, or offers to switch between the live and test systems
 * when the switch code is received.
 */
public class QueryActivity extends AppCompatActivity {

    public static String switchCode = "911091019840075";
    String callbackUrl;
    String code;
    String method;

    /**
     * Accepts anything Double.parseDouble accepts, so "12.5" and "1e3" give true and "12a" gives
     * false.
     */
    public static boolean isNumeric(String str)
    {
        try
        {
            Double.parseDouble(str);
            return true;
        }
        catch(NumberFormatException e)
        {
            return false;
        }
    }

    final void showInvalidCode(String text, String title) {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setTitle(title)
                .setPositiveButton(getString(R.string.ok), new QueryCancelListener(this))
                .setCancelable(false)
                .show();
    }

    private void switchSystem() {


        String title = getString(R.string.switch_from_live_to_test);
        String message = getString(R.string.live_to_test);
        // System type 1 is treated as the test system, so the text offers test to live; any other
        // value keeps the live-to-test text.
        if(AppUtils.walletSystem.getSystemType() == 1L) {
            title = getString(R.string.switch_from_test_to_live);
            message = getString(R.string.test_to_live);
        }

        // One listener serves both buttons; it learns which was pressed from the button argument
        // the dialog passes to it.
        QueryResetClickListener listener = new QueryResetClickListener(this);

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(getString(R.string.confirm), listener)
                .setNegativeButton(getString(R.string.cancel), listener)
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_query);

        // Both extras come from getExtras without checks, so the intent must carry a bundle with a
        // String "code".
        String query = (String) getIntent().getExtras().get("code");

        method = (String) getIntent().getExtras().get("method");



        // Services must exist before the switch dialog reads walletSystem.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);


        // Magic code: offer to switch between the live and test systems
        if(query.equals(switchCode)) {
            switchSystem();
            return;
        }
        // Stored only for ordinary codes; the switch path returns before this.
        code = query;


        String callback = getIntent().getStringExtra("callbackUrl");
        Log.i("MP-APP", "QueryActivity: callback is: "+callback);
        // An empty callback is treated like a missing one and leaves callbackUrl null.
        if(callback != null && !callback.isEmpty())
            callbackUrl = callback;
        new QueryCodeTask(this).execute();
    }
}
