/*
 * First screen of the lucky draw. Its start button and terms label both route through onClick,
 * which reports to the host activity through LuckyDrawEntryListener. On start it checks a boolean
 * flag in the app's private preferences file, the flag LuckyDrawFinishFragment sets, and reports
 * either an earlier entry or a fresh one.
 */
package app.promotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;

import logging.NativeLibLoader;

public class LuckyDrawEntryFragment extends Fragment implements View.OnClickListener {

    static {
        NativeLibLoader.register("LuckyDrawEntryFragment");
    }

    /**
     * Set only when onAttach finds an activity; onClick reads preferences through it, so clicks
     * depend on that earlier attach.
     */
    public Context context;
    /**
     * Stays null unless the host context implements the listener interface; every callback is
     * skipped while null.
     */
    public LuckyDrawEntryListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.getActivity() != null) {
            this.context = context;
        }
        if (context instanceof LuckyDrawEntryListener) {
            this.listener = (LuckyDrawEntryListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lucky_draw_entry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Button buttonStart = view.findViewById(R.id.btnStart);
        final TextView tvLuckyDrawTncLabel = view.findViewById(R.id.luckyDrawTncLabel);
        // The label text is a string resource parsed as HTML, so markup in it renders as styled
        // text.
        tvLuckyDrawTncLabel.setText(Html.fromHtml(getString(R.string.lucky_draw_tnc_label)));
        buttonStart.setOnClickListener(this);
        // Both views share this fragment as listener, so onClick tells them apart by view id.
        tvLuckyDrawTncLabel.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnStart:
                final SharedPreferences sharedPref = this.context.getSharedPreferences(
                        "com.obtevia.llaollao.cache", Context.MODE_PRIVATE);
                // Defaults to false when the key has never been written, so a first-time user
                // reaches onEntryStarted.
                boolean didEnter = sharedPref.getBoolean("s.k.l.d.p.n", false);
                if (didEnter) {
                    if (listener != null) {
                        listener.onAlreadyEntered();
                    }
                } else {
                    if (listener != null) {
                        listener.onEntryStarted();
                    }
                }
                break;

            case R.id.luckyDrawTncLabel:
                if (listener != null) {
                    listener.onTermsClicked();
                }
                break;
        }
    }

    public interface LuckyDrawEntryListener {
        void onEntryStarted();
        void onTermsClicked();
        void onAlreadyEntered();
    }
}
