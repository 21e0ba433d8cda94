/*
 * Closing screen of the lucky draw. Building its view marks the draw as entered by writing true to
 * the boolean flag in the app's private preferences file, the same flag LuckyDrawEntryFragment
 * checks before letting a user start again. Its home button reports to the host activity through
 * LuckyDrawFinishListener.
 */
package app.promotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;

import logging.NativeLibLoader;

public class LuckyDrawFinishFragment extends Fragment {

    static {
        NativeLibLoader.register("LuckyDrawFinishFragment");
    }

    /**
     * Assigned in onAttach only when an activity is present; onViewCreated needs it to reach
     * preferences.
     */
    public Context context;
    public LuckyDrawFinishListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.getActivity() != null) {
            this.context = context;
        }
        if (context instanceof LuckyDrawFinishListener) {
            this.listener = (LuckyDrawFinishListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lucky_draw_finish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button buttonHome = view.findViewById(R.id.btnToHome);
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReturnHome();
                }
            }
        });
        final SharedPreferences sharedPrefs = this.context.getSharedPreferences(
                "com.obtevia.llaollao.cache", Context.MODE_PRIVATE);
        boolean didEnter = sharedPrefs.getBoolean("s.k.l.d.p.n", false);
        // The write happens only while the flag is still false, so reopening this screen causes no
        // extra disk write.
        if (!didEnter) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences(
                    "com.obtevia.llaollao.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("s.k.l.d.p.n", true);
            // commit writes synchronously before returning, unlike apply, so the flag is stored
            // before the user can return to the entry screen.
            editor.commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface LuckyDrawFinishListener {
        void onReturnHome();
    }
}
