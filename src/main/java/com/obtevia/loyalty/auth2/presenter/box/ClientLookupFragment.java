/*
 * Lets a user find their account by an email, mobile, IC, code or alternate identifier, then
 * reports the match to the host activity. newInstance packs a LoginSession and an optional
 * username into the arguments, and onCreate reads them back. onViewCreated uses the session's
 * settings to pick the caption, hint, keyboard, input check and lookup type. A lookup click
 * validates the trimmed text and sends a one-value LookupRequest through AccountApi under a
 * blocking progress dialog, and ClientLookupResponseListener then hands the result to the host's
 * ClientLookupListener. The host listener is kept only between onAttach and onDetach.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.obtevia.llaollao.R;

import java.util.ArrayList;

import accountapi.AccountApi;
import account.LoginCredentials;
import account.LookupRequest;
import app.session.AppConfig;
import auth.AuthResultParser;
import authresponse.PresenterErrorListener;
import logging.NativeLibLoader;
import lookup.LookupIdentifierType;
import validation.InputValidator;

public class ClientLookupFragment extends Fragment {
    /**
     * Session payload from the arguments: its id picks the logo, settings picks the lookup kind
     * and theme picks the alternate hint. It must be set before onViewCreated, which reads it
     * without a null check.
     */
    public AuthResultParser.LoginSession configuration;
    public TextView captionView;
    /**
     * Copy of savedUsername that is sent with every lookup request and passed back as the first
     * onLookupSuccess argument; it stays null when no username was given.
     */
    public String identifierPrefix;
    public TextInputEditText identifierInput;
    /**
     * The host activity when it implements the interface, else null; cleared again in onDetach.
     */
    public ClientLookupListener listener;
    public String savedUsername;

    static {
        NativeLibLoader.register("XilnexBoxClientLookupFragment");
    }

    /**
     * Callbacks to the host: onLookupSkipped comes from the skip button, and onLookupSuccess comes
     * from ClientLookupResponseListener with identifierPrefix, the response's serial number and
     * the text as typed.
     */
    public interface ClientLookupListener {
        void onLookupSkipped();

        void onLookupSuccess(String str, String str2, String str3);
    }

    /**
     * Keeps the lookup button enabled only while the field holds at least one character; spaces
     * count as characters, so whitespace-only input is caught by the click handler instead.
     */
    public final class LookupButtonTextWatcher implements TextWatcher {
        public final Button button;

        public LookupButtonTextWatcher(Button button2) {
            button = button2;
        }

        @Override // android.text.TextWatcher
        public final void afterTextChanged(Editable editable) {
        }

        @Override // android.text.TextWatcher
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Uses the length of the whole new text, so clearing the field disables the button
            // again.
            button.setEnabled(charSequence.length() != 0);
        }
    }

    /**
     * Stores both values under the keys that onCreate reads; str may be null, which means no
     * username is prefilled.
     */
    public static ClientLookupFragment newInstance(AuthResultParser.LoginSession loginSession, String str) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_CONFIGURATION_PAYLOAD", loginSession);
        bundle.putString("ARG_USERNAME", str);
        ClientLookupFragment fragment = new ClientLookupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ClientLookupListener leaves listener null, and both
        // callbacks are then skipped silently.
        if (context instanceof ClientLookupListener) {
            this.listener = (ClientLookupListener) context;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.configuration = (AuthResultParser.LoginSession) getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            this.savedUsername = getArguments().getString("ARG_USERNAME");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference stops a lookup that finishes after detach from calling into the
        // old host.
        this.listener = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ImageView imageView = (ImageView) view.findViewById(R.id.logoImageView);
        // A zero id leaves the layout's own logo in place, since zero is never a valid resource
        // id.
        if (this.configuration.id != 0) {
            imageView.setImageResource(this.configuration.id);
        }
        TextView textView = (TextView) view.findViewById(R.id.vTitle);
        this.captionView = (TextView) view.findViewById(R.id.vCaption);
        this.identifierInput = (TextInputEditText) view.findViewById(R.id.vXilnexIdentifierInput);
        // For EMAIL lookups a known username is shown and locked so it cannot be changed; for
        // every lookup kind it becomes the identifierPrefix sent with the request.
        if (savedUsername != null) {
            if (configuration.settings == LookupIdentifierType.EMAIL) {
                identifierInput.setText(savedUsername);
                identifierInput.setEnabled(false);
            }
            identifierPrefix = savedUsername;
        }
        ((Button) view.findViewById(R.id.vSkipLookup)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLookupSkipped();
                }
            }
        });
        Button button = (Button) view.findViewById(R.id.vLookupButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The raw text is kept for the success callback, while the checks and the request
                // use the trimmed copy.
                String obj = identifierInput.getText().toString();
                // isEmpty catches null and "", and the trim test catches whitespace-only input
                // such as "   ".
                if (TextUtils.isEmpty(obj) || obj.trim().length() == 0) {
                    identifierInput.setError(getString(R.string.auth_xilnexLookup_identifier_error_empty));
                    return;
                }
                // A failing check of the email, mobile or IC type stops here; any other check
                // leaves the switch.
                switch (configuration.settings) {
                    case EMAIL:
                        if (!InputValidator.isValidEmail(obj.trim())) {
                            identifierInput.setError(getString(R.string.account_username_invalid));
                            return;
                        }
                        break;
                    case MOBILE:
                        if (!InputValidator.isValidContactNumber(obj.trim())) {
                            identifierInput.setError(getString(R.string.account_contact_no_error));
                            return;
                        }
                        break;
                    case IC:
                        if (!InputValidator.isValidNric(obj.trim())) {
                            identifierInput.setError(getString(R.string.account_nric_error));
                            return;
                        }
                        break;
                    default:
                        if (!InputValidator.isValidEmail(obj.trim())) {
                            identifierInput.setError(getString(R.string.account_username_invalid));
                            break;
                        }
                        break;
                }
                // Clears any error left over from an earlier failed attempt.
                identifierInput.setError(null);
                LookupRequest lookupRequest = new LookupRequest();
                // The request carries parallel lists, with one value and one selection at the same
                // index; for example, a MOBILE session with " 0123 " typed sends values ["0123"]
                // and selections [MOBILE].
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                arrayList.add(obj.trim());
                switch (configuration.settings) {
                    case EMAIL:
                        arrayList2.add(LookupRequest.LookupType.EMAIL);
                        break;
                    case MOBILE:
                        arrayList2.add(LookupRequest.LookupType.MOBILE);
                        break;
                    case IC:
                        arrayList2.add(LookupRequest.LookupType.IC);
                        break;
                    case CODE:
                        arrayList2.add(LookupRequest.LookupType.CODE);
                        break;
                    // ALTERNATELOOKUP and any setting not listed above both send ALTERNATELOOKUP.
                    default:
                        arrayList2.add(LookupRequest.LookupType.ALTERNATELOOKUP);
                        break;
                }
                lookupRequest.setLookupValues(arrayList);
                lookupRequest.setLookupSelections(arrayList2);
                // The dialog is non-cancelable, so the screen stays blocked while the lookup is
                // pending. ClientLookupResponseListener dismisses it on success, and
                // PresenterErrorListener also receives it.
                ProgressDialog show = ProgressDialog.show(getContext(), null, getString(R.string.general_pleaseWait), false, false);
                // The success listener gets the untrimmed text in obj, while the request holds the
                // trimmed value and identifierPrefix.
                AccountApi.lookupClient(getActivity(), AppConfig.loadConfig(getActivity()), new LoginCredentials(identifierPrefix, lookupRequest), new ClientLookupResponseListener(ClientLookupFragment.this, show, obj), new PresenterErrorListener(ClientLookupFragment.this, show), ClientLookupFragment.this);
            }
        });
        // The watcher fires only on later edits, so the next line sets the starting state,
        // including for an email already placed by setText above.
        this.identifierInput.addTextChangedListener(new LookupButtonTextWatcher(button));
        button.setEnabled(this.identifierInput.length() != 0);
        // Picks the caption, hint and keyboard for the lookup kind. MOBILE, IC and CODE use the
        // number input type; the email cases keep the layout's input type.
        switch (this.configuration.settings) {
            case EMAIL:
                this.captionView.setText(R.string.auth_xilnexLookup_description_email);
                this.identifierInput.setHint(R.string.auth_xilnexLookup_hint_email);
                return;
            case MOBILE:
                this.captionView.setText(R.string.auth_xilnexLookup_description_contactno);
                this.identifierInput.setHint(R.string.auth_xilnexLookup_hint_contactno);
                this.identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                return;
            case IC:
                this.captionView.setText(R.string.auth_xilnexLookup_description_nric);
                this.identifierInput.setHint(R.string.auth_xilnexLookup_hint_nric);
                this.identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                return;
            case CODE:
                this.captionView.setText(getString(R.string.auth_xilnexLookup_cardNumberDesc));
                this.identifierInput.setHint(getString(R.string.auth_xilnexLookup_cardNumberHint));
                this.identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                return;
            case ALTERNATELOOKUP:
                // Alternate lookups read theme instead of settings. The caption fills the
                // alternate-lookup template with the matching hint; for example, theme MOBILE
                // formats it with the alternate mobile hint, which also becomes the field hint.
                switch (this.configuration.theme) {
                    case EMAIL:
                        this.captionView.setText(String.format(getString(R.string.auth_xilnexLookup_description_alternateLookup), getString(R.string.auth_xilnexLookup_alternateEmailHint)));
                        this.identifierInput.setHint(getString(R.string.auth_xilnexLookup_alternateEmailHint));
                        return;
                    case MOBILE:
                        this.captionView.setText(String.format(getString(R.string.auth_xilnexLookup_description_alternateLookup), getString(R.string.auth_xilnexLookup_alternateMobileHint)));
                        this.identifierInput.setHint(getString(R.string.auth_xilnexLookup_alternateMobileHint));
                        this.identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        return;
                    case CODE:
                        this.captionView.setText(String.format(getString(R.string.auth_xilnexLookup_description_alternateLookup), getString(R.string.auth_xilnexLookup_alternateCodeHint)));
                        this.identifierInput.setHint(getString(R.string.auth_xilnexLookup_alternateCodeHint));
                        this.identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        return;
                    case IC:
                        this.captionView.setText(String.format(getString(R.string.auth_xilnexLookup_description_alternateLookup), getString(R.string.auth_xilnexLookup_alternateNricHint)));
                        this.identifierInput.setHint(getString(R.string.auth_xilnexLookup_alternateNricHint));
                        this.identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        return;
                    case CARD_NUMBER:
                        this.captionView.setText(String.format(getString(R.string.auth_xilnexLookup_description_alternateLookup), getString(R.string.auth_xilnexLookup_alternateCardNumberHint)));
                        this.identifierInput.setHint(getString(R.string.auth_xilnexLookup_alternateCardNumberHint));
                        this.identifierInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        return;
                    // Themes not listed above fall back to the email wording and keep the layout's
                    // input type.
                    default:
                        this.captionView.setText(String.format(getString(R.string.auth_xilnexLookup_description_alternateLookup), getString(R.string.auth_xilnexLookup_alternateEmailHint)));
                        this.identifierInput.setHint(getString(R.string.auth_xilnexLookup_alternateEmailHint));
                        return;
                }
            // Settings outside the listed kinds get the email caption and hint.
            default:
                this.captionView.setText(R.string.auth_xilnexLookup_description_email);
                this.identifierInput.setHint(R.string.auth_xilnexLookup_hint_email);
                return;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching the view to the fragment manager.
        return layoutInflater.inflate(R.layout.loyalty_box_fragment_auth_xilnex_client_lookup, viewGroup, false);
    }
}
