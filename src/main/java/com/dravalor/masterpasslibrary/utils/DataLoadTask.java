/*
 * Runs DataSyncHelper.syncData on a background thread with the context saved by
 * AppUtils.initialize, then continues on the main thread. onPreExecute clears AppUtils.loggedIn,
 * so it stays false for the whole run. On success, any open card list and receipts screens are
 * refreshed, registration completes or Home opens from the splash screen, and loggedIn is set. On
 * failure, a retry dialog offers a fresh task.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.RegisterActivity;
import com.dravalor.masterpasslibrary.SplashActivity;
import com.dravalor.masterpasslibrary.fragment.CardListFragmentNew;
import com.dravalor.masterpasslibrary.fragment.ReceiptsFragmentNew;

class DataLoadTask extends AsyncTask<Void, String, Void> {
    /**
     * Set only when syncData returns without throwing.
     */
    private boolean synced;

    protected Void loadInBackground(Void... args) {
        // Every exception is printed; a failed sync leaves synced false, so completion handling
        // offers a retry instead.
        try {
            DataSyncHelper.syncData(AppUtils.appContext);
            synced = true;
            publishProgress("Data");
        } catch (AuthRequiredException are) {
            are.printStackTrace();
        } catch (ConnectionException ce) {
            ce.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onDataLoaded(Void data) {
        if (!synced) {
            // A screen that has already finished can't hold the dialog; Home, once open, does.
            boolean gone = AppUtils.appContext instanceof Activity && AppUtils.isActivityGone((Activity) AppUtils.appContext);
            // A new task is built because an AsyncTask instance can be executed only once. If
            // HomeActivity.instance is null, showRetryDialog returns without showing anything.
            AppUtils.showRetryDialog(gone ? HomeActivity.instance : AppUtils.appContext, (AsyncTask) new DataLoadTask());
            return;
        }
        // Only fragments whose static instance is currently set are refreshed.
        if (CardListFragmentNew.instance != null) {
            CardListFragmentNew.instance.refresh(AppUtils.appContext);
        }
        if (ReceiptsFragmentNew.instance != null) {
            ReceiptsFragmentNew.instance.refreshReceipts(AppUtils.appContext);
        }
        // Started from registration, the task tells that screen it finished; otherwise the splash
        // screen, if present, opens Home.
        if (AppUtils.appContext instanceof RegisterActivity) {
            ((RegisterActivity) AppUtils.appContext).onRegistrationComplete();
        } else {
            if (SplashActivity.instance != null) {
                SplashActivity.instance.openHome(AppUtils.appContext);
            }
        }
        AppUtils.loggedIn = true;
    }

    /**
     * Forwards progress values such as "Data" to AsyncTask's base onProgressUpdate.
     */
    protected void publishLoadProgress(String ...s){
        super.onProgressUpdate(s);
    }


    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onDataLoaded(aVoid);
    }

    @Override
    protected void onPreExecute() {
        AppUtils.loggedIn = false;
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        publishLoadProgress(values);
    }
}
