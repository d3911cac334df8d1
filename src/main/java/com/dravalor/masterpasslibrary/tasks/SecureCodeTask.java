/*
 * Requests a 3-D Secure page for paying for a product with a chosen card and amount, and loads it
 * into a supplied WebView. doInBackground calls HomeActivity.environment.getScUrl with the card
 * id, product code and amount string. onPostExecute, on the UI thread, picks one of four outcomes:
 * retry on failure, show the server error and close, show "card not supported" and close, or bind
 * a JSObject as "Nix" and load the page. The ResponseBean passed in is updated with the secure
 * code id, so the JavaScript object shares it.
 */
package com.dravalor.masterpasslibrary.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.webkit.WebView;
import android.widget.Toast;

import com.dravalor.api.messages.SecureCodeResponse;
import com.dravalor.masterpasslibrary.App2AppActivity;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.ProductActivity;
import com.dravalor.masterpasslibrary.SecureCodeActivity;
import com.dravalor.masterpasslibrary.data.JSObject;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.data.TaskResponse;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

public class SecureCodeTask extends AsyncTask<Void, Void, TaskResponse> {

    private Context context;
    private Activity activity;
    private long cardId;
    private ResponseBean product;
    /**
     * Passed to the server unchanged as a string; nothing here parses or checks it.
     */
    private String amount;
    private WebView webView;
    /**
     * Holds either the response data or the exception, with one instance per task run.
     */
    private TaskResponse taskResponse = new TaskResponse();

    public SecureCodeTask(Activity activity, Context context, long cardId, ResponseBean product, String amount, WebView webView) {
        this.activity = activity;
        this.context = context;
        this.cardId = cardId;
        this.amount = amount;
        this.product = product;
        this.webView = webView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskResponse doInBackground(Void... params) {
        try {
            SecureCodeResponse secureCodeInfo = HomeActivity.environment.getScUrl(cardId, product.getCode(), amount);
            taskResponse.setData(secureCodeInfo);
        } catch (Exception e) {
            taskResponse.setException(e);
            e.printStackTrace();
        }
        return taskResponse;
    }

    @Override
    protected void onPostExecute(TaskResponse result) {
        if (result.getException() != null) {
            // A new task carries the same arguments because an AsyncTask instance cannot be
            // executed twice.
            AppUtils.showRetryDialog(activity, new SecureCodeTask(activity, context, cardId, product, amount, webView), true);
        } else {
            SecureCodeResponse secureCodeInfo = (SecureCodeResponse) result.getData();
            // The error message is checked before card support, so a response that has both
            // reports only the error.
            if (secureCodeInfo.hasErrorMessage()) {
                if (SecureCodeActivity.loadingDialog != null && SecureCodeActivity.loadingDialog.isShowing()) {
                    try {
                        SecureCodeActivity.loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Messages go to a Toast while App2AppActivity.instance reports inProgress,
                    // and otherwise to a snackbar on ProductActivity.instance's content view. The
                    // try keeps any failure there from stopping finish().
                    if (App2AppActivity.instance != null && App2AppActivity.instance.inProgress) {
                        Toast.makeText(context, secureCodeInfo.getErrorMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        AppUtils.showSnackbar(ProductActivity.instance.findViewById(android.R.id.content), secureCodeInfo.getErrorMessage(), Snackbar.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            } else if (!secureCodeInfo.getCardSupported()) {
                try {
                    if (App2AppActivity.instance != null && App2AppActivity.instance.inProgress) {
                        Toast.makeText(context, context.getString(R.string.card_not_supported), Toast.LENGTH_LONG).show();
                    } else {
                        AppUtils.showSnackbar(ProductActivity.instance.findViewById(android.R.id.content), context.getString(R.string.card_not_supported), Snackbar.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (SecureCodeActivity.loadingDialog != null && SecureCodeActivity.loadingDialog.isShowing()) {
                    try {
                        SecureCodeActivity.loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.finish();
            } else {
                product.setSecureCodeId(secureCodeInfo.getSecureCodeId());

                // Interfaces added to a WebView take effect on the next page load, so this call
                // comes before loadData.
                webView.addJavascriptInterface(new JSObject(activity, product), "Nix");

                String html;

                // Server HTML is used only when the flag is both set and true. Otherwise the
                // fallback form sends TermUrl as the wallet base url plus "/secure_code.jsp", with
                // an empty MD.
                if (secureCodeInfo.hasUseHtml() && secureCodeInfo.getUseHtml()) {
                     html = secureCodeInfo.getHtml();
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
                            "</BODY></HTML>", secureCodeInfo.getAcsUrl(), secureCodeInfo.getPaReq(), AppUtils.walletSystem.getBaseUrl() + "/secure_code.jsp");
                }

                webView.loadData(html, "text/html", "utf-8");
            }
        }

    }
}
