/*
 * Drives the switch code through QueryActivity and checks its effects. The setup is a linked card,
 * config value 2 set to 1 and HomeActivity open. Confirming the dialog must then lead to
 * SplashActivity, an empty card list, config value 2 at 0 and Home finishing.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24: the switch code clears cards and receipts, flips the live/test setting and restarts the app. */
public class PayLiveTestSwitchTest extends PayTestBase {

    @Test
    public void switchCodeResetsAndRestarts() throws Exception {
        linkCard(MAESTRO);
        // Set to 1 first, so that reading 0 afterwards shows the switch changed it.
        LocalDatabase.setConfigValue(2, 1L);
        HomeActivity home = start(HomeActivity.class, new Intent(context, HomeActivity.class));
        // The dialog confirmed below is the latest one shown, so it must be the one QueryActivity
        // raised for the switch code.
        QueryActivity query = start(QueryActivity.class, new Intent(context, QueryActivity.class)
                .putExtra("code", QueryActivity.switchCode));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        next(query, SplashActivity.class);
        assertTrue(LocalDatabase.getAllCards().isEmpty());
        assertEquals(0, LocalDatabase.getConfigValue(2));
        assertTrue(home.isFinishing());
    }
}
