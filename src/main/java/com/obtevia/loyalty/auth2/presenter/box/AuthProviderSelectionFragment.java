/*
 * Lets the user choose an auth provider, wiring up only the buttons for providers listed in the
 * configuration passed as fragment arguments. Picks go to the hosting context through
 * ProviderSelectionListener, which is held only between onAttach and onDetach, so clicks after
 * detach are dropped. The Facebook button is handed to FacebookLoginClickListener, which either
 * forwards the Facebook pick or offers a logout. Its label here depends on whether a_2.a() returns
 * non-null.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import auth.AuthResultParser;
import com.obtevia.llaollao.R;
import app.listeners.a_2;

/**
 * A fragment that presents the available auth providers to the user.
 */
public class AuthProviderSelectionFragment extends Fragment
{
    public static final int NONE = 0;
    /**
     * Set only when attached to an activity; FacebookLoginClickListener builds its dialog from it.
     */
    public Context context;
    public AuthResultParser.LoginSession configuration;
    /**
     * Null unless the host implements ProviderSelectionListener, and reset to null on detach.
     */
    public ProviderSelectionListener listener;

    /**
     * Implemented by the hosting activity to receive the provider picked by the user.
     */
    public interface ProviderSelectionListener
    {
        /**
         * To handle on login provider selected
         *
         * @param provider the selected provider
         */
        void onProviderSelected(AuthResultParser.LoginProvider provider);
    }

    public AuthProviderSelectionFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if( context instanceof ProviderSelectionListener )
        {
            this.listener = (ProviderSelectionListener) context;
        }
        if( getActivity() != null ) this.context = context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onViewCreated reads configuration with no null check, so this fragment must be created
        // with a LoginSession under CONFIGURATION_PAYLOAD.
        if( getArguments() != null )
            this.configuration = getArguments().getParcelable("CONFIGURATION_PAYLOAD");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.loyalty_box_fragment_auth_provider_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // An id of 0 means no logo, leaving the layout's default image.
        if( configuration.id != 0 ) ((ImageView) view.findViewById(R.id.vLogoImage)).setImageResource(configuration.id);
        Button xilnexLoginButton;
        // The email button gets a click handler only when XILNEX_PROVIDER is listed; its
        // visibility is not changed here.
        if( configuration.entries.contains(AuthResultParser.LoginProvider.XILNEX_PROVIDER) )
        {
            xilnexLoginButton = view.findViewById(R.id.vBtnEmail);
            xilnexLoginButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is checked again at click time because onDetach clears it.
                    if( listener != null ) listener.onProviderSelected(AuthResultParser.LoginProvider.XILNEX_PROVIDER);
                }
            });
        }

        // setup facebook button
        if( configuration.entries.contains(AuthResultParser.LoginProvider.FACEBOOK_PROVIDER) )
        {
            // A NoSuchFieldError from reading R.id.vBtnFb is caught and ignored so that the custom
            // button below is still set up.
            try
            {
                View facebookButton = view.findViewById(R.id.vBtnFb);
                if( facebookButton != null ) facebookButton.setVisibility(View.GONE);
            }
            catch(NoSuchFieldError ignored) {}

            // The custom button is made visible and takes over Facebook clicks.
            final Button btnFacebookCustom = view.findViewById(R.id.vBtnFbCustom);
            btnFacebookCustom.setVisibility(View.VISIBLE);

            btnFacebookCustom.setAllCaps(true);

            btnFacebookCustom.setOnClickListener(new FacebookLoginClickListener(this, btnFacebookCustom));

            // set button text to logout if an access token is active
            if( a_2.a() != null ) btnFacebookCustom.setText(getString(R.string.account_logout_action));
        }
    }
}
