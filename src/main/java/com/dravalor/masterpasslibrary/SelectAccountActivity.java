/*
 * Lists the accounts from the "product" extra so the user can pick one to pay from. AccountAdapter
 * shows them with the product's currency, and SelectAccountItemClickListener, given this activity,
 * receives the taps. showErrorDialog shows a message with a single OK button bound to
 * SelectAccountDialogClickListener.
 */
package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dravalor.masterpasslibrary.adapter.AccountAdapter;
import com.dravalor.masterpasslibrary.data.Account;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class SelectAccountActivity extends AppCompatActivity{

    ResponseBean product;
    String currency;
    List<Account> accounts;

    /**
     * Non-cancelable, so the OK listener is the only way to leave the dialog.
     */
    final void showErrorDialog(String text, String title) {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setTitle(title)
                .setPositiveButton(getString(R.string.ok), new SelectAccountDialogClickListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the menu layout; its title and list views are filled in below.
        setContentView(R.layout.activity_menu);

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView mainTitle = (TextView) findViewById(R.id.menuTitle);

        product = (ResponseBean) getIntent().getExtras().get("product");

        // Used as given: an empty list shows no rows, and the extras must carry a bundle with
        // "product".
        accounts = product.getAccountList();

        mainTitle.setText("Please select an account to pay");

        AccountAdapter accountAdapter = new AccountAdapter(this, accounts, product.getCurrency());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.menuList);
        recyclerView.setAdapter(accountAdapter);

        // Row taps go to this listener, which is given this activity.
        accountAdapter.setClickListener(new SelectAccountItemClickListener(this));
        // A RecyclerView lays out no rows until it has a layout manager; here it is a vertical
        // linear list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
