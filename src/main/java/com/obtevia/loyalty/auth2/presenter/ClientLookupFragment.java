/*
 * Lets a user enter one identifier, checks it against the identifier kind named by
 * configuration.settings, and sends it as a client lookup. newInstance packs the session, username
 * and identifier type into arguments. onCreate unpacks them, and onViewCreated binds the views,
 * shapes the input field for the configured kind and wires the two buttons. A successful lookup is
 * handled by LookupResponseListener, which reads this fragment's lookupType and
 * prefilledIdentifier and hands them, with the returned serial number, to the host through
 * ClientLookupListener. The host activity must implement that interface for any navigation to
 * happen; otherwise the navigation calls are skipped.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.List;

import account.LoginCredentials;
import account.LookupRequest;
import account.LookupRequest.LookupType;
import accountapi.AccountApi;
import auth.AuthResultParser;
import lookup.LookupIdentifierType;
import app.session.AppConfig;
import app.auth.ui.RegisterErrorDialogListener;
import validation.InputValidator;

public class ClientLookupFragment extends Fragment {

    /**
     * Login session read from the arguments. onViewCreated uses its id as a drawable resource for
     * the logo and its settings to pick hint, input type, validation and lookup selection, so it
     * must be non-null by then.
     */
    public AuthResultParser.LoginSession configuration;
    /**
     * Identifier type from the arguments; this fragment does not read it itself, and
     * LookupResponseListener passes it on to openClientVerification.
     */
    public LookupIdentifierType lookupType;
    /**
     * Set from username in onViewCreated when one was given. It pre-fills the field in the EMAIL
     * case and goes as the identifier in the LoginCredentials of the lookup, so it stays null when
     * no username was passed.
     */
    public String prefilledIdentifier;
    public String username;

    public TextView description;
    public TextInputLayout identifierLayout;
    public TextInputEditText identifierInput;

    /**
     * Host callback, set in onAttach only when the context implements the interface and cleared in
     * onDetach. Every use checks for null because a network response can arrive after detach.
     */
    public ClientLookupListener listener;


    /**
     * Navigation hooks the host activity implements: one goes on to verification with the lookup
     * result, the other skips lookup and opens registration.
     */
    public interface ClientLookupListener {
        void openClientVerification(final LookupIdentifierType identifierType,
                            final String prefilledIdentifier,
                            final String serialNumber,
                            final String lookupValue);
        void openRegisterPage();
    }


    public ClientLookupFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the inputs in the argument bundle rather than in fields, so a fragment the system
     * recreates gets the same values back through onCreate.
     */
    public static ClientLookupFragment newInstance(
            AuthResultParser.LoginSession configuration,
            final String username,
            LookupIdentifierType identifierType) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
        args.putString("ARG_USERNAME", username);
        args.putSerializable("ARG_XILNEX_LOOKUP_IDENTIFIER_TYPE", identifierType);

        ClientLookupFragment fragment = new ClientLookupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this check, a host that does not implement the interface would throw
        // ClassCastException. Instead listener stays null, and the skip and navigation calls are
        // skipped.
        if (context instanceof ClientLookupListener) {
            listener = (ClientLookupListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; without them configuration stays null, and
        // onViewCreated dereferences it.
        if (getArguments() != null) {
            this.configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            this.username = getArguments().getString("ARG_USERNAME");
            this.lookupType = (LookupIdentifierType) getArguments().getSerializable("ARG_XILNEX_LOOKUP_IDENTIFIER_TYPE");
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
        return inflater.inflate(R.layout.loyalty_fragment_auth_xilnex_client_lookup, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A late network callback then finds a null listener and does nothing instead of calling
        // into a detached activity.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoImageView = view.findViewById(R.id.logoImageView);
        // configuration.id is used as a drawable resource id; zero leaves the layout's own image
        // in place.
        int logoResId = configuration.id;
        if (logoResId != 0) {
            logoImageView.setImageResource(logoResId);
        }

        TextView vTitle = view.findViewById(R.id.vTitle);
        description = view.findViewById(R.id.vCaption);

        identifierLayout = view.findViewById(R.id.vXilnexIdentifierInputLayout);
        identifierInput = view.findViewById(R.id.vXilnexIdentifierInput);

        // When username is null, prefilledIdentifier keeps whatever value it had, which may be
        // null.
        if (username != null) {
            prefilledIdentifier = username;
        }

        // Skip goes straight to registration without any lookup request.
        Button skipLookup = view.findViewById(R.id.vSkipLookup);
        skipLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.openRegisterPage();
                }
            }
        });

        Button lookupButton = view.findViewById(R.id.vLookupButton);
        lookupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lookupValue = identifierInput.getText().toString();

                // Whitespace-only input counts as empty: for example, "  " passes
                // TextUtils.isEmpty but trims to length 0, so the error shows and no request is
                // sent.
                if (TextUtils.isEmpty(lookupValue) || lookupValue.trim().length() == 0) {
                    identifierLayout.setErrorEnabled(true);
                    identifierLayout.setError(getString(
                            R.string.auth_xilnexLookup_identifier_error_empty
                    ));
                } else {
                    // Checks and request type follow configuration.settings. The
                    // lookupType argument is only forwarded to the listener on success.
                    switch (configuration.settings) {
                        case IC:
                            // For IC, EMAIL and MOBILE, the trimmed value is validated and a
                            // failure returns early, leaving the request unsent. The error is set
                            // on the EditText itself, not on the layout.
                            if (!InputValidator.isValidNric(lookupValue.trim())) {
                                identifierInput.setError(
                                        getString(R.string.account_nric_error)
                                );
                                return;
                            }
                            break;

                        case EMAIL:
                            if (!InputValidator.isValidEmail(lookupValue.trim())) {
                                identifierInput.setError(
                                        getString(R.string.account_username_invalid)
                                );
                                return;
                            }
                            break;

                        case MOBILE:
                            if (!InputValidator.isValidMobile(lookupValue.trim())) {
                                identifierInput.setError(
                                        getString(R.string.account_contact_no_error)
                                );
                                return;
                            }
                            break;

                        default:
                            if (!InputValidator.isValidEmail(lookupValue.trim())) {
                                identifierInput.setError(
                                        getString(R.string.account_username_invalid)
                                );
                            }
                    }

                    // Clears an earlier empty-input error that was set on the layout.
                    identifierLayout.setErrorEnabled(false);
                    identifierLayout.setError(null);

                    // The request carries one value and one selection in parallel lists. The
                    // selection is chosen by the same settings switch as validation, and any other
                    // setting maps to ALTERNATELOOKUP.
                    LookupRequest lookupRequest = new LookupRequest();

                    List<String> values = new ArrayList<>();
                    List<LookupType> selections = new ArrayList<>();

                    values.add(lookupValue.trim());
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

                    // Not cancelable, so the user cannot start a second lookup while one is
                    // pending. Both listeners receive the dialog, and LookupResponseListener
                    // dismisses it first thing.
                    final ProgressDialog progressDialog = ProgressDialog.show(getContext(),
                            null,
                            getString(R.string.general_pleaseWait), false, false);

                    // A success goes to LookupResponseListener with the untrimmed input text; a
                    // failure goes to RegisterErrorDialogListener.
                    AccountApi.lookupClient(
                            getActivity(),
                            AppConfig.loadConfig(getActivity()),
                            new LoginCredentials(prefilledIdentifier, lookupRequest),
                            new LookupResponseListener(
                                    ClientLookupFragment.this,
                                    progressDialog,
                                    lookupValue
                            ),
                            new RegisterErrorDialogListener(
                                    ClientLookupFragment.this,
                                    progressDialog
                            ),
                            ClientLookupFragment.this
                    );
                }
            }
        });

        // The button starts enabled only if the field already holds text, and the watcher then
        // keeps it in step with every edit. The EMAIL pre-fill below runs after this line, and the
        // watcher enables the button at that point.
        identifierInput.addTextChangedListener(new LookupButtonWatcher(lookupButton));
        lookupButton.setEnabled(identifierInput.length() != 0);

        // Only the EMAIL branch pre-fills the field. IC and MOBILE switch to a numeric keyboard,
        // and other settings reuse the email texts with the layout's input type.
        switch (configuration.settings) {
            case IC:
                description.setText(R.string.auth_xilnexLookup_description_nric);

                identifierInput.setHint(R.string.auth_xilnexLookup_hint_nric);
                identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
                break;

            case EMAIL:
                description.setText(R.string.auth_xilnexLookup_description_email);

                identifierInput.setHint(R.string.auth_xilnexLookup_hint_email);
                if (!TextUtils.isEmpty(prefilledIdentifier)) {
                    identifierInput.setText(prefilledIdentifier);
                }
                break;

            case MOBILE:
                description.setText(R.string.auth_xilnexLookup_description_contactno);

                identifierInput.setHint(R.string.auth_xilnexLookup_hint_contactno);
                identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_VARIATION_NORMAL);
                break;

            default:
                description.setText(R.string.auth_xilnexLookup_description_email);
                identifierInput.setHint(R.string.auth_xilnexLookup_hint_email);
        }
    }


}
