/*
 * Base fragment that requires a host activity implementing ResultConsumer, checked in onCreate,
 * and passes itself to that activity's accept on each onStart. Subclasses report through
 * handleBackPressed whether they consumed a back press.
 */
package app.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.callback.ResultConsumer;

public abstract class BaseBackHandlingFragment extends Fragment {

    public abstract boolean handleBackPressed();

    public ResultConsumer backHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof ResultConsumer)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (ResultConsumer) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        backHandler.accept(this);
    }
}
