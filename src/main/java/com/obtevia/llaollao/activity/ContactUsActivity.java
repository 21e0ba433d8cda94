/*
 * Turns the user's name, phone, chosen subject and message into an email draft for an outside mail
 * app. onCreate fills the subject spinner from the subjectItems array and makes this activity the
 * send button's click handler. onClick checks the three text fields, then reads the account type
 * from a cached profile JSON and the user id from the stored session. It builds the body and picks
 * a recipient, then starts a mailto intent. onStop passes this activity to cancelAll on the shared
 * ApiRequestQueue.
 */
package com.obtevia.llaollao.activity;

import app.network.ApiRequestQueue;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import account.Profile;
import app.session.AppAccount;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText messageField, nameField, phoneField;

    public Spinner subjectSpinner;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().u("contact us");
            getSupportActionBar().n(true);
        }

        nameField = findViewById(R.id.nameInput);
        phoneField = findViewById(R.id.phoneInput);
        messageField = findViewById(R.id.messageInput);

        subjectSpinner = findViewById(R.id.subjectItems);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.subjectItems, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner items come from R.array.subjectItems. The chosen text later picks the
        // recipient and also becomes the email subject.
        subjectSpinner.setAdapter(adapter);

        ((Button) findViewById(R.id.btnSendMessage)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSendMessage) {
            boolean cancel = false;
            // Focus goes to the last field that failed, checked in the order name, phone, message.
            // Each field is trimmed before its empty test.
            View focusView = null;

            if (!nameField.getText().toString().trim().isEmpty()) {
                nameField.setError(null);
            } else {
                nameField.setError(getString(R.string.required));
                focusView = nameField;
                cancel = true;
            }

            if (!phoneField.getText().toString().trim().isEmpty()) {
                phoneField.setError(null);
            } else {
                phoneField.setError(getString(R.string.required));
                focusView = phoneField;
                cancel = true;
            }

            if (!messageField.getText().toString().trim().isEmpty()) {
                messageField.setError(null);
            } else {
                messageField.setError(getString(R.string.required));
                focusView = messageField;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {

                SharedPreferences sharedPreferences = getSharedPreferences("com.obtevia.llaollao.cache", MODE_PRIVATE);
                // Reads the profile JSON from the shared cache preferences file; if the entry is
                // missing, the result is null.
                String profileString = sharedPreferences.getString("s.k.u.p.e", null);

                Profile profile = null;
                try {
                    // Gson returns null for a null string, and any parse error is ignored. A bad
                    // or missing profile therefore leaves profile null and the account type an
                    // empty string.
                    profile = new Gson().fromJson(profileString, Profile.class);
                } catch (Exception e) {
                    // Ignore if somehow can't get current user
                }
                String accountType = profile != null ? profile.getAccountType() : "";

                String from = String.format("%s", nameField.getText().toString());
                if (AppAccount.loadUser(this) != null) {
                    // With a stored user the sender line becomes "name (userId)", for example "Ann
                    // (42)". Without one it is the name alone.
                    from = String.format("%s (%s)", nameField.getText().toString(), AppAccount.loadUser(this).getUserId());
                }

                String subject = subjectSpinner.getSelectedItem().toString();
                String[] to = {};
                // The recipient is chosen by a substring match on the subject. If neither phrase
                // appears, to stays an empty array and no address is filled in.
                if (subject.contains("Myllaollaoclub Support")) {
                    to = new String[]{"support@mail.example"};
                } else if (subject.contains("Product & Service")) {
                    to = new String[]{"feedback@mail.example"};
                }
                // The body is the message, a blank line, the sender line, the phone and the
                // account type. For example, message "Hi", sender "Ann", phone "0123" and no
                // profile give "Hi\n\nAnn\n0123\n".
                String text = String.format("%s\n\n%s\n%s\n%s", messageField.getText().toString(), from, phoneField.getText().toString(), accountType);

                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, to);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No email app is installed, so the user stays on this screen.
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Runs every time the screen stops, not only when it is destroyed.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }
}
