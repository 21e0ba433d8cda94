/*
 * Host screen that sets the frame layout and titles the action bar "Instagram". It then places a
 * new JalsaRaFragment in frameContainer with the hard-coded "ARG_INSTA_HANDLE" argument. Up
 * navigation is routed through onBackPressed.
 */
package com.obtevia.loyalty.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.obtevia.llaollao.R;

import jalsara.JalsaRaFragment;

/**
 * Hosts JalsaRaFragment for a fixed handle.
 */
public class FrameActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_frame);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Instagram");
		}

		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle args = new Bundle();
		Fragment fragment = new JalsaRaFragment();
		args.putString("ARG_INSTA_HANDLE", "myfrostee");
		fragment.setArguments(args);
		transaction.replace(R.id.frameContainer, fragment);
		transaction.commit();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				// No back-stack entry is added when the fragment is placed, so onBackPressed
				// finishes the activity.
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
