/*
 * Sends the terms-and-conditions acceptance on a worker thread and then moves the user on from the
 * current screen. doInBackground stores either the update result or the exception in a
 * TaskResponse, and onPostExecute, on the UI thread, either offers a retry or continues into the
 * app.
 */
package com.dravalor.masterpasslibrary.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dravalor.sdk.messages.TcResponse;
import com.dravalor.masterpasslibrary.App2AppActivity;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.SplashActivity;
import com.dravalor.masterpasslibrary.data.TaskResponse;
import com.dravalor.masterpasslibrary.utils.AppUtils;

public class AcceptTermsTask extends AsyncTask<Void, Void, TaskResponse> {

    private Context context;
    private Activity activity;
    private TaskResponse taskResponse = new TaskResponse();

    public AcceptTermsTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskResponse doInBackground(Void... params) {
        try {
            TcResponse accept = HomeActivity.environment.updateTc();
            taskResponse.setData(accept);
        } catch (Exception e) {
            taskResponse.setException(e);
            e.printStackTrace();
        }
        return taskResponse;
    }

    @Override
    protected void onPostExecute(TaskResponse result) {
        if (result.getException() != null) {
            // An AsyncTask instance runs only once, so the retry dialog is given a fresh task
            // built from the same activity.
            AppUtils.showRetryDialog(activity, new AcceptTermsTask(activity), true);
        } else {
            // App2App flows restart in place instead of opening HomeActivity.
            if (activity instanceof App2AppActivity) {
                ((App2AppActivity) activity).restart();
            } else {
                AppUtils.initialize(activity, false);
                SplashActivity.instance = null;
                Intent homeIntent = new Intent(activity, HomeActivity.class);
                // CLEAR_TASK combined with NEW_TASK removes every activity already in the task, so
                // HomeActivity becomes its only screen.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(homeIntent);
                activity.finish();
            }
        }
    }
}
