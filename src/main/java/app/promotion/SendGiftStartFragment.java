/*
 * Start screen of the gift-sending flow: it inflates a single button and, when tapped, reports
 * onSendGift to the host activity through SendGiftListener.
 */
package app.promotion;

import android.app.Activity;
import android.content.Context;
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

public class SendGiftStartFragment extends Fragment implements View.OnClickListener {

    static {
        NativeLibLoader.register("SendGiftStartFragment");
    }

    /**
     * Set in onAttach only when the host context implements SendGiftListener; otherwise taps do
     * nothing.
     */
    public SendGiftListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity attachingActivity = this.getActivity();
        if (context instanceof SendGiftListener) {
            this.listener = (SendGiftListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, leaving the fragment manager to add the view to the
        // container.
        return inflater.inflate(R.layout.fragment_send_gift_prep, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Button button = view.findViewById(R.id.btnSendGift);
        // The fragment itself is the click listener, so onClick dispatches on the view id.
        button.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Views with other ids fall through without effect; only btnSendGift is registered here.
        switch (v.getId()) {
            case R.id.btnSendGift:
                if (listener != null) {
                    listener.onSendGift();
                }
                break;
        }
    }

    public interface SendGiftListener {
        void onSendGift();
    }
}
