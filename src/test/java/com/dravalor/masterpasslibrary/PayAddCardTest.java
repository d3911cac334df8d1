package com.dravalor.masterpasslibrary;

import android.content.Intent;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: a card number typed in, then the details its bank asks for, is linked and the card stored. */
public class PayAddCardTest extends PayTestBase {

    @Test
    public void typedCardIsLinkedAndStored() throws Exception {
        start(HomeActivity.class, new Intent(context, HomeActivity.class));
        AddCardActivity addCard = start(AddCardActivity.class, new Intent(context, AddCardActivity.class).putExtra("intx", true));
        addCard.cardNumberInput.setText(MAESTRO);
        addCard.addCard(null);
        CardInfoActivity details = start(CardInfoActivity.class, next(addCard, CardInfoActivity.class));
        details.expMonthInput.setText("12");
        details.expYearInput.setText("35");
        details.submitCardInfo(null);
        waitFor(() -> !LocalDatabase.getAllCards().isEmpty());
        assertEquals(1, LocalDatabase.getAllCards().size());
        assertTrue(LocalDatabase.getAllCards().get(0).cardType.endsWith("0611"));
    }
}
