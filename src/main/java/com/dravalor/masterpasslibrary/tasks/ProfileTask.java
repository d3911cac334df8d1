/*
 * Loads the user's profile on a worker thread behind a "Fetching Profile" loading dialog, then
 * opens ProfileTabsActivity on the requested tab. doInBackground keeps any of the four caught SDK
 * exceptions in the except field. onPostExecute dismisses the dialog and then either offers a
 * retry or copies the packet's parts into DataCache before switching screens.
 */
package com.dravalor.masterpasslibrary.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.messages.Packet;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.ProfileTabsActivity;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class ProfileTask extends AsyncTask<Void, Void, Packet> {

    private Activity activity;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes writes done in
     * doInBackground visible to the UI-thread callback.
     */
    private Exception except;
    /**
     * Tab index handed to ProfileTabsActivity as the "profile_tab" extra.
     */
    private int tab;
    private AlertDialog dialog;

    public ProfileTask(Activity activity, AlertDialog dialog, int tab) {
        this.activity = activity;
        this.dialog = dialog;
        this.tab = tab;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setView(R.layout.loading_dialog);
        dialogBuilder.setTitle("Fetching Profile");
        dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    protected Packet doInBackground(Void... params) {
        Packet profilePacket = null;

        try {
            // Only the four listed exception types are caught; any other exception escapes
            // doInBackground. On a caught one the method returns null.
            profilePacket = HomeActivity.environment.getProfile();
        } catch (AuthRequiredException e) {
            except = e;
        } catch (ConnectionException e) {
            except = e;
        } catch (NetworkException e) {
            except = e;
        } catch (ApiException e) {
            except = e;
        }

        return profilePacket;
    }

    @Override
    protected void onPostExecute(Packet result) {
        if (dialog.isShowing())
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (except != null) {
            // A fresh ProfileTask is needed for the retry because an AsyncTask instance runs only
            // once.
            AppUtils.showRetryDialog(activity, new ProfileTask(activity, dialog, tab));
        } else if (result != null) {
            if (result.hasLoginRequest() && result.getLoginRequest() != null)
                LocalDatabase.setConfigValue(6, 1L);
            // Each part is copied only when present: the header becomes contact data, the payload
            // billing addresses and the extra shipping addresses.
            if (result.hasHeader())
                DataCache.setContactData(result.getHeader());

            if (result.hasPayload())
                DataCache.setBillingAddresses(result.getPayload());

            if (result.hasExtra())
                DataCache.setShippingAddresses(result.getExtra());

            Intent profileIntent = new Intent(activity, ProfileTabsActivity.class);
            profileIntent.putExtra("profile_tab", tab);
            activity.startActivity(profileIntent);
            activity.finish();
        }
    }
}
