/*
 * Lists the cards held in LocalDatabase in a RecyclerView so the user can pick one. The
 * accepted-card string, accepted-payment string and onUs flag come from the launching intent in
 * onCreate and go to every CardAdapter built. onResume rebuilds the list on each resume.
 * rebuildAdapter does the same for code that reaches the screen through the static activeInstance,
 * and it works only after the first resume.
 */
package com.dravalor.masterpasslibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.dravalor.masterpasslibrary.adapter.CardAdapter;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class SelectCardActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared when that instance is destroyed.
     */
    public static SelectCardActivity activeInstance;

    private CardAdapter cardAdapter;
    private RecyclerView cardList;
    private CoordinatorLayout mainContent;
    /**
     * Replaced with a freshly loaded list on every rebuild rather than updated in place.
     */
    List<Card> cards;
    /**
     * Copied from the intent in onCreate. onUs defaults to true when its extra is absent, and the
     * two strings stay null when theirs are absent.
     */
    boolean onUs;
    String acceptedCards;
    String acceptedPayments;

    private void closeScreen() {
        // Shared by back and the Up arrow, so both only finish this activity.
        finish();
    }

    /**
     * Does nothing until onResume has built the first adapter, which is also when cardList is
     * assigned. Like onResume, it reloads the cards and sets the click listener.
     */
    public void rebuildAdapter(Context context) {
        if (cardAdapter != null) {
            cards = LocalDatabase.getAllCards();
            cardAdapter = new CardAdapter(context, cards, acceptedCards, acceptedPayments, onUs);
            cardList.setAdapter(cardAdapter);
            cardAdapter.setClickListener(new SelectCardItemClickListener(this));
            cardList.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Shows a Snack Bar with a message.
     *
     * @param snackbarText The text to show.
     * @param length       The length of time to show it (look at Snackbar.LENGTH_* in docs).
     */
    public void showSnackbar(final String snackbarText, final int length) {
        // Needs onCreate to have run, because mainContent is looked up there. Tapping "Dismiss" is
        // handled by SelectCardClickListener.
        Snackbar.make(mainContent, snackbarText, length).setAction("Dismiss", new SelectCardClickListener(this)).show();
    }

    public void addCard(View view) {
        Intent addCardIntent = new Intent(this, AddCardActivity.class);
        // The list picks up any card added on that screen, because onResume reloads from
        // LocalDatabase when this screen returns to the front.
        addCardIntent.putExtra("intx", true);
        startActivity(addCardIntent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back behaves exactly like the Up arrow.
        closeScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);
        // Lets other code reach this screen while it exists. onDestroy clears the reference only
        // if it still points here, so an older instance being destroyed cannot clear a newer one.
        activeInstance = this;

        Toolbar toolbarObj = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarObj);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        acceptedCards = getIntent().getStringExtra("acceptedCards");
        acceptedPayments = getIntent().getStringExtra("acceptedPayments");
        onUs = getIntent().getBooleanExtra("onUs", true);

        this.mainContent = (CoordinatorLayout) this.findViewById(R.id.main_content2);

        // Services are set up again when either static is null, for example in a new process
        // started directly on this screen.
        if (AppUtils.walletSystem == null || HomeActivity.environment == null) {
            AppUtils.initServices(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeScreen();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        // Looked up here rather than in onCreate, which is why rebuildAdapter does nothing before
        // the first resume.
        cardList = (RecyclerView) (findViewById(R.id.rvSelectCards));

        cards = LocalDatabase.getAllCards();
        cardAdapter = new CardAdapter(this, cards, acceptedCards, acceptedPayments, onUs);
        cardList.setAdapter(cardAdapter);
        cardAdapter.setClickListener(new SelectCardItemClickListener(this));
        cardList.setLayoutManager(new LinearLayoutManager(this));

        // super.onResume runs after the list is built.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (activeInstance == this) activeInstance = null;
        super.onDestroy();
    }
}
