/*
 * Builds the provider choice screen at run time from the LoginSession in its arguments.
 * onViewCreated adds views to rootView in a fixed order: an optional logo, an outlined Xilnex
 * email button and a Facebook LoginButton, each only when the configuration calls for it. Both
 * buttons report the chosen provider through ProviderSelectionListener. The listener is set in
 * onAttach when the host implements it and cleared in onDetach.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.facebook.login.widget.LoginButton;
import com.obtevia.llaollao.R;

import auth.AuthResultParser;
import accessibility.f0_2;
import app.util.MapUtils;

public class ProviderSelectionFragment extends Fragment {

    /**
     * Null when the host does not implement the interface or after detach; both click handlers
     * check it, so clicks then do nothing.
     */
    public ProviderSelectionListener listener;
    public AuthResultParser.LoginSession configuration;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProviderSelectionListener) {
            listener = (ProviderSelectionListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read under CONFIGURATION_PAYLOAD; it stays null when the fragment has no arguments.
            configuration = getArguments().getParcelable("CONFIGURATION_PAYLOAD");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, inflate returns the layout itself for the fragment manager to
        // attach.
        return inflater.inflate(R.layout.loyalty_fragment_auth_provider_selection,container,false);
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        LinearLayout rootView = v.findViewById(R.id.rootView);
        // configuration must be non-null here; id is used as an image resource, and 0 means no
        // logo.
        if(configuration.id != 0){
            ImageView imageView = new ImageView(getActivity());
            imageView.setAdjustViewBounds(true);
            LinearLayout.LayoutParams imageParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 24 dp on both sides, none on top and 144 dp below, each converted by
            // MapUtils.dpToPx.
            imageParams.setMargins(MapUtils.dpToPx(this.getContext(), 24),DEFAULT_VALUE,MapUtils.dpToPx(this.getContext(),24),MapUtils.dpToPx(this.getContext(),144));
            imageView.setLayoutParams(imageParams);
            imageView.setImageResource(configuration.id);
            rootView.addView(imageView);
        }
        if (configuration.entries.contains(AuthResultParser.LoginProvider.XILNEX_PROVIDER)) {
            TypedValue tv = new TypedValue();
            TypedArray ta = getActivity().obtainStyledAttributes(tv.data, new int[] {io.evdezo.R.attr.colorAccent});
            ta.getColor(0, DEFAULT_VALUE);
            // TypedArray objects must be recycled once read.
            ta.recycle();

            Button button = new Button(getActivity());
            button.setText(R.string.auth_provider_xilnexEmail);
            LinearLayout.LayoutParams buttonParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // bottomMargin holds the 1 dp used for left and right; largeMargin holds the 8 dp used
            // below.
            int bottomMargin = MapUtils.dpToPx(this.getContext(), 1);
            int largeMargin = MapUtils.dpToPx(this.getContext(), 8);
            buttonParams.setMargins(bottomMargin, DEFAULT_VALUE, bottomMargin, largeMargin);
            button.setLayoutParams(buttonParams);

            int bkColor = getResources().getColor(R.color.buttonOutlineBackgroundColor);
            int borderColor = getResources().getColor(R.color.buttonOutlineBorderColor);
            // Outlined look: fill from buttonOutlineBackgroundColor, a 1 dp border in
            // buttonOutlineBorderColor and a 2 dp corner radius.
            GradientDrawable gDrawable = new GradientDrawable();
            gDrawable.setShape(GradientDrawable.RECTANGLE);
            gDrawable.setColor(bkColor);
            gDrawable.setStroke(MapUtils.dpToPx(button.getContext(), 1), borderColor);
            gDrawable.setCornerRadius(MapUtils.dpToPx(button.getContext(), 2));
            f0_2.d_2.q(button, gDrawable);
            button.setTextColor(button.getResources().getColor(R.color.buttonOutlineTextColor));
            // LoyaltyAuthActivity answers XILNEX_PROVIDER by opening UsernameFragment.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onProviderSelected(AuthResultParser.LoginProvider.XILNEX_PROVIDER);
                    }
                }
            });
            rootView.addView(button);
        }

        // Checked independently of the Xilnex entry, so both buttons appear when both providers
        // are listed, Xilnex first whatever their order in entries.
        if(configuration.entries.contains(AuthResultParser.LoginProvider.FACEBOOK_PROVIDER)){

            LoginButton loginButton = new LoginButton(getActivity(), null, 0, 0, "fb_login_button_create",
                    "fb_login_button_did_tap");
            LinearLayout.LayoutParams buttonParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            int largeMargin = MapUtils.dpToPx(this.getContext(), 8);
            buttonParams.setMargins(0,0,0,largeMargin);
            // Padding is 10 dp left and right and 13 dp top and bottom.
            loginButton.setPadding(MapUtils.dpToPx(getActivity(),10), MapUtils.dpToPx(getActivity(),13),MapUtils.dpToPx(getActivity(),10),MapUtils.dpToPx(getActivity(),13));
            loginButton.setAllCaps(true);
            // LoyaltyAuthActivity answers FACEBOOK_PROVIDER by building its own LoginButton and
            // registering the login callback there.
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onProviderSelected(AuthResultParser.LoginProvider.FACEBOOK_PROVIDER);
                    }
                }
            });
            rootView.addView(loginButton);
        }
    }

    public interface ProviderSelectionListener {
        void onProviderSelected(AuthResultParser.LoginProvider provider);
    }
}
