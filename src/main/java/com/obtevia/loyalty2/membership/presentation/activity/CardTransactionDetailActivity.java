/*
 * Shows one card transaction that arrives in the launch intent as a Parcelable. onCreate binds six
 * views and copies status, amount, transaction number, card number and remarks straight into them.
 * It also converts the transaction's UTC timestamp string into a day-first, 12-hour display
 * string. The home item returns through onBackPressed.
 */
package com.obtevia.loyalty2.membership.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.obtevia.llaollao.R;

import card.CardTransaction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CardTransactionDetailActivity extends AppCompatActivity {

    public static final int NONE = 0;

    public TextView amountView;

    public Chip statusChip;

    public TextView dateTimeView;

    public TextView transactionNumberView;

    public TextView cardNumberView;

    public TextView remarksView;

    public CardTransaction transaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loyalty_membership_activity_card_transaction_history_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u("Details");
        }

        amountView = findViewById(R.id.vTransactionAmount);
        statusChip = findViewById(R.id.vTransactionStatus);
        dateTimeView = findViewById(R.id.vDateTime);
        transactionNumberView = findViewById(R.id.vTransactionNumber);
        cardNumberView = findViewById(R.id.vMemberShipCardNumber);
        remarksView = findViewById(R.id.vRemarksDetail);

        // The whole screen depends on this extra, since every later step reads a field of
        // transaction.
        transaction = getIntent().getParcelableExtra("extra.membercardtransaction");

        // The Z is matched as literal text, so the parser's time zone is set to UTC explicitly.
        DateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        originalDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The display pattern is day-month-year, two spaces, then a 12-hour clock with an AM/PM
        // marker. No zone is set on it, so it renders in the device's default time zone: an
        // instant parsed as 13:05 UTC shows as 09:05 PM on a device at UTC+8.
        DateFormat targetDateFormat = new SimpleDateFormat("dd-MM-yyyy  hh:mm aaa");
        Date date = null;

        // A malformed dateTime only prints the stack trace, so date stays null while the remaining
        // fields are still filled below.
        try {
            date = originalDateFormat.parse(transaction.dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        statusChip.setText(transaction.status);
        amountView.setText(transaction.amount);
        transactionNumberView.setText(transaction.transactionNumber);
        cardNumberView.setText(transaction.cardNumber);
        remarksView.setText(transaction.remarks);
        // A date that could not be parsed leaves the field empty
        if (date != null) {
            dateTimeView.setText(String.format("%s", targetDateFormat.format(date)));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        // Home goes through onBackPressed rather than finish() and consumes the event; other items
        // go to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
