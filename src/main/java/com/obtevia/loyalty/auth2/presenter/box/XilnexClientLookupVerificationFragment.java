/*
 * Collects a verification code for a client that has been looked up, and submits it, with an
 * option to resend. onCreate copies the lookup identifier, serial number, card number and login
 * session from the fragment arguments, and onViewCreated needs that session to be non-null. Verify
 * builds a DeviceLoginRequest and calls AccountApi.lookupVerification behind a modal progress
 * dialog; VerificationResponseListener closes the dialog and hands the profile to mListener.
 * Resend calls AccountApi.lookupClient again and locks its button for resendDelayMs. mListener is
 * set in onAttach only when the host context implements OnVerifiedListener and is cleared in
 * onDetach, so every use checks it for null.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.obtevia.llaollao.R;
import account.DeviceLoginRequest;
import account.LoginCredentials;
import account.LookupRequest;
import account.Profile;
import accountapi.AccountApi;
import app.session.AppConfig;
import auth.AuthResultParser;
import authresponse.FragmentErrorListener;
import authresponse.FragmentProgressErrorListener;
import authresponse.VerificationSuccessListener;
import logging.NativeLibLoader;
import lookup.LookupIdentifierType;

import java.util.ArrayList;

public class XilnexClientLookupVerificationFragment extends Fragment {

    /**
     * Compared with configuration.id; zero means there is no logo resource, so the layout's own
     * image stays.
     */
    public static final int ZERO = 0;

    static {
        // Runs once, when the class is first loaded, passing this class's tag string to
        // NativeLibLoader.createTag.
        NativeLibLoader.createTag("XilnexBoxClientLookupVerificationFragment");
    }

    /**
     * Login session read from the arguments; its id picks the logo, and its settings pick the
     * lookup type for both the verify and the resend request.
     */
    public AuthResultParser.LoginSession configuration;
    /**
     * Sent as the username in both the verification and the resend request, and shown in the
     * caption.
     */
    public String lookupIdentifier;
    /**
     * Optional; when it is empty the verification request carries no LookupRequest, while resend
     * always adds it as the lookup value.
     */
    public String cardNumber;
    /**
     * Time the resend button stays disabled after a resend, in milliseconds; 30000 is 30 seconds.
     */
    public long resendDelayMs = 30000;

    public LinearLayout rootView;
    public TextView captionView;
    public TextInputEditText verificationCodeInput;
    public Button resendButton;
    /**
     * Sent as the code argument of DeviceLoginRequest and shown in the caption next to the
     * identifier.
     */
    public String serialNumber;


    public XilnexClientLookupVerificationFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.loyalty_box_fragment_auth_xilnex_client_lookup_verification, container, false);
    }

    /**
     * Binds the views and wires the verify and resend buttons; it reads configuration set in
     * onCreate, so without ARG_CONFIGURATION_PAYLOAD the id check below throws
     * NullPointerException.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoView = view.findViewById(R.id.logoImageView);
        if (configuration.id != ZERO) {
            logoView.setImageResource(configuration.id);
        }

        rootView = view.findViewById(R.id.vRootView);
        TextView titleView = view.findViewById(R.id.vTitle);
        captionView = view.findViewById(R.id.vCaption);
        verificationCodeInput = view.findViewById(R.id.vVerificationCodeInput);
        Button verificationButton = view.findViewById(R.id.vClientLookupVerificationButton);
        verificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String xilnexUsername = lookupIdentifier;
                String xilnexCode = serialNumber;
                String xilnexVerification = verificationCodeInput.getText().toString();
                // Whitespace-only input counts as empty: "  " trims to length 0, so an error is
                // shown and no request is sent.
                if (xilnexVerification.trim().length() == 0) {
                    verificationCodeInput.setError(getString(R.string.auth_xilnexLookup_verification_invalid));
                } else {
                    // Clears an error left by an earlier empty attempt before the request goes
                    // out.
                    verificationCodeInput.setError(null);

                    // Attempt verification
                    LookupRequest obj = new LookupRequest();

                    // The card number becomes the only lookup value, and the switch below adds one
                    // matching lookup type.
                    ArrayList<String> lookupValuesCard = new ArrayList<String>();
                    ArrayList<LookupRequest.LookupType> lookupSelectionsCard = new ArrayList<LookupRequest.LookupType>();
                    if (!TextUtils.isEmpty(cardNumber)) {
                        lookupValuesCard.add(cardNumber);
                    }
                    // MOBILE, EMAIL, IC and CODE map to the LookupType of the same name, and any
                    // other setting maps to ALTERNATELOOKUP; a null settings value throws
                    // NullPointerException, as any switch on a null enum does.
                    switch (configuration.settings) {
                        case MOBILE:
                            lookupSelectionsCard.add(LookupRequest.LookupType.MOBILE);
                            break;
                        case EMAIL:
                            lookupSelectionsCard.add(LookupRequest.LookupType.EMAIL);
                            break;
                        case IC:
                            lookupSelectionsCard.add(LookupRequest.LookupType.IC);
                            break;
                        case CODE:
                            lookupSelectionsCard.add(LookupRequest.LookupType.CODE);
                            break;
                        default:
                            lookupSelectionsCard.add(LookupRequest.LookupType.ALTERNATELOOKUP);
                            break;
                    }
                    obj.setLookupValues(lookupValuesCard);
                    obj.setLookupSelections(lookupSelectionsCard);

                    obj.setLookupValues(lookupValuesCard);
                    obj.setLookupSelections(lookupSelectionsCard);
                    // Username, code and typed verification go in that order; the lookup is
                    // attached only when a card number exists, so with an empty cardNumber the
                    // fourth argument is null.
                    DeviceLoginRequest deviceLoginRequest =
                            new DeviceLoginRequest(xilnexUsername, xilnexCode, xilnexVerification, TextUtils.isEmpty(cardNumber) ? null : obj);

                    // The last argument makes the dialog non-cancelable, so only the response or
                    // error listener, which both receive it, closes it.
                    ProgressDialog progressDialog = ProgressDialog.show(getContext(),
                            null,
                            getString(R.string.general_pleaseWait),
                            false,
                            false);
                    // The fragment is passed with both listeners; a success flows through
                    // VerificationResponseListener to mListener.onVerified.
                    AccountApi.lookupVerification(
                            getActivity(),
                            AppConfig.loadConfig(getActivity()),
                            deviceLoginRequest,
                            new VerificationResponseListener(XilnexClientLookupVerificationFragment.this, progressDialog),
                            new FragmentProgressErrorListener( XilnexClientLookupVerificationFragment.this, progressDialog),
                            XilnexClientLookupVerificationFragment.this);

                }
            }
        });

        resendButton = view.findViewById(R.id.vResendVerificationCodeButton);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!resendButton.isEnabled()) {
                    Toast.makeText(getContext(), "Kindly try again later", Toast.LENGTH_SHORT).show();


                } else {

                    // Builds the same request shape as verify: the identifier as username, the
                    // card number as the single lookup value, and the settings as the lookup type.
                    LookupIdentifierType lookupIdentifierType = configuration.settings;
                    String clinetUsername = lookupIdentifier;
                    String clinetPassword = cardNumber;

                    LookupRequest obj = new LookupRequest();

                    ArrayList<String> lookupValues = new ArrayList<String>();
                    ArrayList<LookupRequest.LookupType> lookupSelections = new ArrayList<LookupRequest.LookupType>();

                    // Added even when cardNumber is null or empty, unlike the verify path, which
                    // then omits the lookup.
                    lookupValues.add(clinetPassword);
                    switch (lookupIdentifierType) {
                        case MOBILE:
                            lookupSelections.add(LookupRequest.LookupType.MOBILE);
                            break;
                        case EMAIL:
                            lookupSelections.add(LookupRequest.LookupType.EMAIL);
                            break;
                        case IC:
                            lookupSelections.add(LookupRequest.LookupType.IC);
                            break;
                        case CODE:
                            lookupSelections.add(LookupRequest.LookupType.CODE);
                            break;
                        default:
                            lookupSelections.add(LookupRequest.LookupType.ALTERNATELOOKUP);
                            break;
                    }
                    obj.setLookupValues(lookupValues);
                    obj.setLookupSelections(lookupSelections);

                    // Runs the client lookup again; VerificationSuccessListener receives the
                    // fragment and the username, and FragmentErrorListener handles failure without
                    // any progress dialog.
                    AccountApi.lookupClient(
                            getActivity(),
                            AppConfig.loadConfig(getActivity()),
                            new LoginCredentials(clinetUsername, obj),
                            new VerificationSuccessListener(XilnexClientLookupVerificationFragment.this, clinetUsername),
                            new FragmentErrorListener(XilnexClientLookupVerificationFragment.this),
                            XilnexClientLookupVerificationFragment.this);

                    // Disabled right after the request is sent and re-enabled by a Handler after
                    // resendDelayMs, so with the default delay the next resend is possible 30
                    // seconds later.
                    resendButton.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            resendButton.setEnabled(true);
                        }
                    }, resendDelayMs);
                }
            }
        });


        // Fills the caption format string with serialNumber first and lookupIdentifier second;
        // swapping them changes which value lands in which placeholder.
        captionView.setText(getString(R.string.auth_xilnexLookup_verification_description, serialNumber, lookupIdentifier));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing saves the fields, so they are filled from the arguments on every creation,
        // restored ones included.
        if (getArguments() != null) {
            // Extract from fragment arguments
            configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            // Keys that are missing leave these fields null; a null cardNumber is treated as
            // absent by the verify path.
            lookupIdentifier = getArguments().getString("ARG_LOOKUP_IDENTIFIER");
            serialNumber = getArguments().getString("ARG_SERIAL_NUMBER");
            cardNumber = getArguments().getString("ARG_CARD_NUMBER");
        }
    }

    /**
     * Host callback set in onAttach; it is null when the host does not implement
     * OnVerifiedListener or after onDetach, and a verified profile is then dropped.
     */
    public OnVerifiedListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted without error, leaving
        // mListener null.
        if (context instanceof OnVerifiedListener) {
            mListener = (OnVerifiedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that responses arriving after detach do not reach the old host.
        mListener = null;
    }

    /**
     * Implemented by the host activity; VerificationResponseListener calls it once per response
     * that carries a non-null profile.
     */
    public interface OnVerifiedListener {
        void onVerified(Profile profile);
    }
}
