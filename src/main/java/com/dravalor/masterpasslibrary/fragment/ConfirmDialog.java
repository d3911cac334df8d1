/*
 * Shows a titleless, non-cancelable prompt with a message and two buttons: proceed dismisses it
 * and runs the supplied callback, while the other button finishes the host activity.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    Context context;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proceed) {
            this.dismiss();
            // Dismissal comes first, so the callback runs with the dialog already closed;
            // setOnProceed must have been called before a tap.
            this.onProceed.run();

        } else if (v.getId() == R.id.no_thanks) {
            if (this.context != null){
                new FinishActivityRunnable(ConfirmDialog.this).run();
            }
        }
    }

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * The message is read only here, when the dialog is first created, so setMessage must come
     * before show.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_alert);
        this.setCancelable(false);
        this.findViewById(R.id.proceed).setOnClickListener(this);
        this.findViewById(R.id.no_thanks).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.textView)).setText(this.message);
    }

    private Runnable onProceed;

    public void setOnProceed(Runnable runnable) {
        this.onProceed = runnable;
    }

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
