package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravalor.masterpasslibrary.data.CardInfo;
import com.dravalor.masterpasslibrary.utils.AppUtils;

/**
 * Takes the number of a new card. Its first nine digits are looked up by AddCardTask, which links
 * the card or asks CardInfoActivity for the details the bank needs.
 */
public class AddCardActivity extends AppCompatActivity {

    EditText cardNumberInput;
    String cardBin;
    CardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.walletSystem == null || HomeActivity.environment == null)
            AppUtils.initServices(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        cardNumberInput = new EditText(this);
        cardNumberInput.setHint("Card number");
        cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(cardNumberInput);
        Button addButton = new Button(this);
        addButton.setText("Add card");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCard(view);
            }
        });
        layout.addView(addButton);
        setContentView(layout);
    }

    public void addCard(View view) {
        String number = cardNumberInput.getText().toString().replaceAll("\\s", "");
        if (number.length() < 12 || number.length() > 19) {
            cardNumberInput.setError("Invalid card number");
            cardNumberInput.requestFocus();
            return;
        }
        cardInfo = new CardInfo();
        cardInfo.cardNumber = number;
        cardBin = number.substring(0, 9);
        AppUtils.hideKeyboard(this);
        new AddCardTask(this).execute();
    }
}
