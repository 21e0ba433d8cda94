/*
 * Shows a card's membership history by hosting MembershipHistoryFragment, which receives the
 * "cd.nr" intent extra under the key "arg.cd.nr". A missing or empty extra shows an error toast
 * and closes the activity before any layout is set.
 */
package com.obtevia.loyalty.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import app.message.MembershipHistoryFragment;

import com.obtevia.llaollao.R;

public class CardTransactionHistoryActivity extends AppCompatActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String cdNr = getIntent().getStringExtra("cd.nr");
		if (TextUtils.isEmpty(cdNr)) {
			Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		setContentView(R.layout.loyalty_activity_transaction_history);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.membership_history);
		}

		// replace runs on every onCreate, including recreation, so a fresh fragment displaces any
		// restored one.
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle args = new Bundle();
		Fragment fragment = new MembershipHistoryFragment();
		args.putString("arg.cd.nr", cdNr);
		fragment.setArguments(args);
		transaction.replace(R.id.loyalty_transaction_history_frame, fragment);
		transaction.commit();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				// Up simply finishes and returns to the launching screen.
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
