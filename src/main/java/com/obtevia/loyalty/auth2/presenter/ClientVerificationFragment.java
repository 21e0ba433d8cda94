/*
 * Second step after lookup: shows the serial number and identifier in a caption, takes a
 * verification code, submits it for device login, and can request the code again. newInstance
 * packs session, identifier type, identifier, serial number and card number into arguments, which
 * onCreate copies to the fields that both click handlers read. The submit path builds a
 * DeviceLoginRequest and routes a returned Profile through VerificationResponseListener to the
 * host's VerificationListener. The resend path repeats the client lookup with its own success and
 * error listeners and no progress dialog.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.List;

import account.DeviceLoginRequest;
import account.LoginCredentials;
import account.LookupRequest;
import account.LookupRequest.LookupType;
import account.Profile;
import accountapi.AccountApi;
import auth.AuthResultParser;
import lookup.LookupIdentifierType;
import app.session.AppConfig;
import app.auth.ui.LookupErrorDialogListener;
import app.auth.ui.LookupErrorListener;
import app.auth.ui.LookupSuccessListener;

public class ClientVerificationFragment extends Fragment {

    /**
     * configuration.settings picks the lookup selection for both requests and configuration.id the
     * logo. Both are read in onViewCreated, so the fragment must come from newInstance.
     */
    public AuthResultParser.LoginSession configuration;
    public LookupIdentifierType lookupType;
    public String lookupIdentifier;
    /**
     * Serial number returned by the lookup. It is shown in the caption and sent with the code, and
     * a blank one blocks submission.
     */
    public String serialNumber;
    /**
     * Sent as the only lookup value in both requests; when it is null, the submit request leaves
     * out the LookupRequest entirely.
     */
    public String cardNumber;

    public LinearLayout rootView;
    public TextView caption;
    public TextInputLayout verificationLayout;
    public TextInputEditText verificationInput;

    /**
     * Set in onAttach only when the host implements VerificationListener and cleared in onDetach;
     * VerificationResponseListener checks it for null.
     */
    public VerificationListener listener;


    public interface VerificationListener {
        void onVerified(Profile profile);
    }


    public ClientVerificationFragment() {
        // Required empty public constructor
    }

    public static ClientVerificationFragment newInstance(
            final AuthResultParser.LoginSession configuration,
            final LookupIdentifierType identifierType,
            final String identifier,
            final String serialNumber,
            final String cardNumber) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
        args.putSerializable("ARG_XILNEX_LOOKUP_IDENTIFIER_TYPE", identifierType);
        args.putString("ARG_LOOKUP_IDENTIFIER", identifier);
        args.putString("ARG_SERIAL_NUMBER", serialNumber);
        args.putString("ARG_CARD_NUMBER", cardNumber);

        ClientVerificationFragment fragment = new ClientVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VerificationListener) {
            listener = (VerificationListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing saves the fields, so they are read from the arguments on every creation,
        // restored ones included.
        if (getArguments() != null) {
            configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            lookupType = (LookupIdentifierType) getArguments().getSerializable("ARG_XILNEX_LOOKUP_IDENTIFIER_TYPE");
            lookupIdentifier = getArguments().getString("ARG_LOOKUP_IDENTIFIER");
            serialNumber = getArguments().getString("ARG_SERIAL_NUMBER");
            cardNumber = getArguments().getString("ARG_CARD_NUMBER");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.loyalty_fragment_auth_xilnex_client_lookup_verification, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoImageView = view.findViewById(R.id.logoImageView);
        // A zero id leaves the layout's own logo; otherwise it is used as a drawable resource.
        int logoResId = configuration.id;
        if (logoResId != 0) {
            logoImageView.setImageResource(logoResId);
        }

        rootView = view.findViewById(R.id.vRootView);

        TextView vTitle = view.findViewById(R.id.vTitle);
        caption = view.findViewById(R.id.vCaption);

        verificationLayout = view.findViewById(R.id.vVerificationCodeInputLayout);
        verificationInput = view.findViewById(R.id.vVerificationCodeInput);

        Button clientLookupVerification = view.findViewById(R.id.vClientLookupVerificationButton);
        clientLookupVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String identifier = lookupIdentifier;
                final String sn = serialNumber;
                String verificationCode = verificationInput.getText().toString();

                // A blank serial number, for example "  " after trimming, shows the invalid
                // message and sends nothing.
                if (sn.trim().length() == 0) {
                    verificationLayout.setError(
                            getString(R.string.auth_xilnexLookup_verification_invalid)
                    );
                    verificationLayout.setErrorEnabled(true);
                } else {
                    verificationLayout.setErrorEnabled(false);
                    verificationLayout.setError(null);

                    LookupRequest lookupRequest = new LookupRequest();

                    List<String> values = new ArrayList<>();
                    List<LookupType> selections = new ArrayList<>();

                    // Same value and selection shape as the first lookup, but the value is
                    // cardNumber. Settings other than IC, EMAIL and MOBILE map to ALTERNATELOOKUP.
                    values.add(cardNumber);
                    switch (configuration.settings) {
                        case IC:
                            selections.add(LookupType.IC);
                            break;

                        case EMAIL:
                            selections.add(LookupType.EMAIL);
                            break;

                        case MOBILE:
                            selections.add(LookupType.MOBILE);
                            break;

                        default:
                            selections.add(LookupType.ALTERNATELOOKUP);
                    }

                    lookupRequest.setLookupValues(values);
                    lookupRequest.setLookupSelections(selections);

                    // The lookup request is attached only when cardNumber is non-null; otherwise
                    // the login carries only the identifier, serial number and code.
                    DeviceLoginRequest deviceLoginRequest = new DeviceLoginRequest(
                            identifier,
                            sn,
                            verificationCode,
                            cardNumber == null ? null : lookupRequest
                    );

                    // Not cancelable. VerificationResponseListener dismisses it on success, and
                    // LookupErrorDialogListener also receives it for the failure path.
                    final ProgressDialog progressDialog = ProgressDialog.show(
                            getContext(),
                            null,
                            getString(R.string.general_pleaseWait),
                            false,
                            false
                    );

                    // Only a non-null Profile reaches the host, through onVerified.
                    AccountApi.lookupVerification(
                            getActivity(),
                            AppConfig.loadConfig(getActivity()),
                            deviceLoginRequest,
                            new VerificationResponseListener(
                                    ClientVerificationFragment.this,
                                    progressDialog
                            ),
                            new LookupErrorDialogListener(
                                    ClientVerificationFragment.this,
                                    progressDialog
                            ),
                            ClientVerificationFragment.this
                    );
                }

            }
        });

        Button resendVerification = view.findViewById(R.id.vResendVerificationCodeButton);
        // Resend repeats the client lookup with the stored identifier and card number, without a
        // progress dialog. Outcomes go to LookupSuccessListener, which also receives the
        // identifier, and to LookupErrorListener.
        resendVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LookupIdentifierType identifierType = lookupType;
                final String identifier = lookupIdentifier;

                LookupRequest lookupRequest = new LookupRequest();

                List<String> values = new ArrayList<>();
                List<LookupType> selections = new ArrayList<>();

                values.add(cardNumber);
                switch (configuration.settings) {
                    case IC:
                        selections.add(LookupType.IC);
                        break;

                    case EMAIL:
                        selections.add(LookupType.EMAIL);
                        break;

                    case MOBILE:
                        selections.add(LookupType.MOBILE);
                        break;

                    default:
                        selections.add(LookupType.ALTERNATELOOKUP);
                }

                lookupRequest.setLookupValues(values);
                lookupRequest.setLookupSelections(selections);

                AccountApi.lookupClient(
                        getActivity(),
                        AppConfig.loadConfig(getActivity()),
                        new LoginCredentials(identifier, lookupRequest),
                        new LookupSuccessListener(ClientVerificationFragment.this, identifier),
                        new LookupErrorListener(ClientVerificationFragment.this),
                        ClientVerificationFragment.this
                );
            }
        });

        // Filled last, with the serial number then the identifier as format arguments.
        caption.setText(
                getString(
                        R.string.auth_xilnexLookup_verification_description,
                        serialNumber,
                        lookupIdentifier
                )
        );
    }


}
