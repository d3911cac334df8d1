/*
 * Fetches a 3-D Secure validation page for a card and shows it in a supplied WebView.
 * doInBackground asks HomeActivity.environment.getValidateUrl for the card. onPostExecute then
 * offers a retry, reports an unsupported card in a dialog whose OK starts ValidateCancelTask, or
 * binds a JSValidate3DsObject as "Nix" and loads the page. The ResponseBean made in onPreExecute
 * carries the secure code id, and the card id is passed to the JavaScript object as well.
 */
package com.dravalor.masterpasslibrary.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.dravalor.api.messages.SecureCodeResponse;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.SecureCodeActivity;
import com.dravalor.masterpasslibrary.data.JSValidate3DsObject;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.data.TaskResponse;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class Validate3DsTask extends AsyncTask<Void, Void, TaskResponse> {

    private Context context;
    Activity activity;
    /**
     * Used for the server request, the cancel task and the JavaScript object, and copied into any
     * retry task.
     */
    long cardId;
    private ResponseBean product;
    private WebView webView;
    private TaskResponse taskResponse = new TaskResponse();

    public Validate3DsTask(Activity activity, Context context, long cardId, WebView webView) {
        this.activity = activity;
        this.context = context;
        this.cardId = cardId;
        this.webView = webView;
    }

    @Override
    protected void onPreExecute() {
        // Created on the UI thread before the request, so the success branch can fill it.
        product = new ResponseBean();
        super.onPreExecute();
    }

    @Override
    protected TaskResponse doInBackground(Void... params) {
        try {
            SecureCodeResponse info = HomeActivity.environment.getValidateUrl(cardId);
            taskResponse.setData(info);
        } catch (Exception e) {
            taskResponse.setException(e);
            e.printStackTrace();
        }
        return taskResponse;
    }

    @Override
    protected void onPostExecute(TaskResponse result) {
        if (result.getException() != null) {
            // The retry uses a new task with the same arguments, since an AsyncTask instance runs
            // only once.
            AppUtils.showRetryDialog(activity, new Validate3DsTask(activity, context, cardId, webView), true);
        } else {
            SecureCodeResponse info = (SecureCodeResponse) result.getData();
            String html = null;
            if (!info.getCardSupported()) {
                if (SecureCodeActivity.loadingDialog != null && SecureCodeActivity.loadingDialog.isShowing()) {
                    try {
                        SecureCodeActivity.loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Unlike the other 3-D Secure tasks, an unsupported card does not finish the
                // activity here; the non-cancelable dialog waits for OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button is handled, and it is the only button set, so
                        // OK always starts ValidateCancelTask for this card.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                new ValidateCancelTask(activity, cardId).execute();
                                break;
                        }
                    }
                };

                builder.setTitle(context.getString(R.string.app_name))
                        .setMessage(context.getString(R.string.card_not_supported))
                        .setPositiveButton("Ok", dialogClickListener)
                        .setCancelable(false);
                builder.show();
            } else {
                product.setSecureCodeId(info.getSecureCodeId());
                // The interface must be added before loadData because WebView exposes new
                // interfaces only from the next page load.
                webView.addJavascriptInterface(new JSValidate3DsObject(activity, product, cardId), "Nix");
                // The server's HTML is used only when the flag is set and true. Otherwise the
                // fallback form posts to the ACS url, with TermUrl set to the wallet base url plus
                // "/secure_code.jsp".
                if (info.hasUseHtml() && info.getUseHtml()) {
                    html = info.getHtml();
                } else {
                    // Self-submitting form that posts the PaReq to the ACS url
                    html = String.format("<HTML>" +
                            "<head>" +
                            "<meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                            "</head>" +
                            "<BODY onload='document.frmLaunch.submit();'>" +
                            " Redirecting..." +
                            "<FORM name='frmLaunch' method='POST' action='%s'>" +
                            "<input type=hidden name='PaReq' value='%s'>" +
                            "<input type=hidden name='TermUrl' value='%s'>" +
                            "<input type=hidden name='MD' value=''>" +
                            "</FORM>" +
                            "</BODY></HTML>", info.getAcsUrl(), info.getPaReq(), AppUtils.walletSystem.getBaseUrl() + "/secure_code.jsp");
                }

                webView.loadData(html, "text/html", "utf-8");
            }
        }
    }
}
