/*
 * Loads one receipt by id in onCreate and renders its HTML in a WebView. A missing receipt leaves
 * the view empty and the save button disabled. Saving goes through ReceiptSaveClickListener, and a
 * granted storage request with code 1 ends in saveReceipt, which writes the same HTML to a file
 * named after the id.
 */
package com.dravalor.masterpasslibrary;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows one stored receipt (extra receiptId, the receipt's id in LocalDatabase) and saves its HTML
 * to the public downloads folder.
 */
public class ReceiptActivity extends AppCompatActivity {

    WebView webView;
    BillingAddress receipt;
    /**
     * Kept from the intent so the saved file is named after the same id that was looked up.
     */
    private long receiptId;

    /**
     * Writes the receipt's HTML to receipt_ID.html in the downloads folder. ReceiptSaveClickListener
     * calls it once storage write permission is granted.
     */
    void saveReceipt() {
        if (receipt == null) {
            return;
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // If the folder cannot be made, opening the stream throws IOException, which is printed,
        // and no toast is shown.
        folder.mkdirs();
        // Example: receipt id 42 is written to receipt_42.html, replacing an earlier save of the
        // same receipt.
        File file = new File(folder, "receipt_" + receiptId + ".html");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The HTML is encoded as UTF-8 to match the charset used when displaying it; the toast
            // shows only after the write succeeded.
            out.write(receipt.getHtml().getBytes("UTF-8"));
            Toast.makeText(this, getString(R.string.receipt_saved), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.receipt));

        // -1 is the value used when the extra is absent; whatever the lookup returns for it, a
        // null receipt is handled below.
        receiptId = getIntent().getLongExtra("receiptId", -1);
        receipt = LocalDatabase.getReceipt(receiptId);

        webView = (WebView) findViewById(R.id.receiptView);
        Button saveButton = (Button) findViewById(R.id.saveReceipt);
        // The listener is set even when there is no receipt; the button is then disabled below,
        // and saveReceipt also returns early on null.
        saveButton.setOnClickListener(new ReceiptSaveClickListener(this));

        if (receipt != null) {
            webView.loadData(receipt.getHtml(), "text/html; charset=utf-8", "UTF-8");
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Request code 1 is the storage request made by ReceiptSaveClickListener; on a grant the
     * receipt is saved.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request was interrupted, so its length is checked
        // before the first result is read.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveReceipt();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
