/*
 * Screen for topping up membership credit: it picks a payment backend from the fragment arguments,
 * loads the member card number and billing details, lets the user choose an amount and submits a
 * top-up request. onAttach must run first, since it installs the shared membership collection, the
 * connection factory and the three presenters that later steps use. onViewCreated binds the views
 * and calls populateForm, which starts the card load and prefills billing fields from cached
 * values or from the profile. submitTopUp validates every field, saves the billing details to
 * shared preferences and subscribes the collection's top-up request. The presenters get this
 * fragment as their view, and its callbacks switch the page between its loading, error and content
 * states.
 */
package app.loyalty.history;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.collection.bravedex.impl.BraveDexCollectionImpl;
import com.obtevia.loyalty2.collection.bravedex.impl.repository.service.BraveDexPaymentService;
import com.obtevia.loyalty2.collection.ipay.impl.IPayCollectionImpl;
import com.obtevia.loyalty2.collection.ipay.impl.repository.service.IPayPaymentService;
import com.obtevia.loyalty2.collection.revenuemonster.impl.RevenueMonsterCollectionImpl;
import com.obtevia.loyalty2.collection.revenuemonster.impl.repository.service.RevenueMonsterPaymentService;

import base.BaseFragment;
import billing.PrefsCache;
import callbacks.ResultCallback;
import config.AppConstants;
import connection.ConnectionFactory;
import app.error.AppException;
import app.error.SignInRequiredException;
import formatting.MoneyFormatter;
import app.auth.ui.Helpers;
import io.reactivex.rxjava3.core.Single;
import app.loyalty.DisplayMode;
import app.loyalty.HistoryEntry;
import app.loyalty.LoyaltyRepositoryProvider;
import dradevo.ProfileView;
import loyalty.network.LoyaltyApi;
import payment.MembershipCollection;
import app.rx.observer.ParcelUtils;
import app.rx.observer.PaymentGateway;
import quarelio.DialogView;
import quarelio.MemberCardView;
import app.loyalty.presenter2.DialogPresenter;
import app.loyalty.presenter2.PointsPresenter;
import app.loyalty.presenter2.DialogErrorObserver;
import app.loyalty.presenter2.DialogShowObserver;
import profile.ServiceLocator;
import profile.UserProfile;
import app.loyalty.presenter.ProfileReloadSubscription;
import config.RemoteConfig;
import servicecache.ServiceCache;
import session2.UserSession;
import io.reactivex.rxjava3.core.Scheduler;
import app.validation.ValidationPatterns;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TopUpCreditFragment extends BaseFragment
    implements MemberCardView, ProfileView, DialogView {
  /**
   * Serves both as the index of the first card entry in showItems and as the fallback amount when
   * there is no amount input.
   */
  public static final int ZERO_VALUE = 0;
  // view reference
  public TextInputLayout topUpAmountChipLayout;
  public TextInputEditText topUpAmountChipInput;
  public ProgressDialog loadingDialog;
  public ResultCallback callback;
  public PointsPresenter paymentPresenter;
  public ProfileReloadSubscription memberCardPresenter;
  public DialogPresenter submitSubscriber;
  public ScrollView scrollView;
  public LinearLayout contentContainer;
  public AlertView alertView;
  public ContentLoadingProgressBar progressLoader;
  public TextView cardNumberText;
  public LinearLayout topUpAmountListContainer;
  public TextInputLayout topUpAmountListLayout;
  public MaterialAutoCompleteTextView topUpAmountListInput;
  public TextInputLayout billingEmailLayout;
  public TextInputEditText billingEmailInput;
  public TextInputLayout billingNameLayout;
  public TextInputEditText billingNameInput;
  public TextInputLayout billingContactLayout;
  public TextInputEditText billingContactInput;
  public LinearLayout topUpAmountChipContainer;
  public GridLayout topUpAmountChipGroup;
  // fields
  public List<Double> topUpAmounts =
      Arrays.asList(RemoteConfig.get(
          ":loyalty:membership:creditTopUpAmount-list", AppConstants.amountOptions));
  /**
   * BUTTON shows the amount button grid with the chip text input; any other mode shows the
   * dropdown list instead.
   */
  public DisplayMode topUpInputMode = RemoteConfig.get(
      ":loyalty:membership:creditTopUpAmount-method", AppConstants.displayMode);
  /**
   * May be null; button labels and the amount error message then leave the currency out.
   */
  public final String currency = RemoteConfig.get(
      ":loyalty:membership:creditTopUpAmount-currency", null);

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates without attaching to the container; the views are looked up later in onViewCreated.
    return inflater.inflate(R.layout.loyalty_membership_fragment_top_up_credit, container, false);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The arguments must carry the gateway under ARG_PAYMENT_GATEWAY; a missing bundle or missing
    // value fails during attach.
    if (getArguments() == null) {
      throw new IllegalArgumentException(
          "fragment should be instantiated with valid nonnull paymentGateway");
    }

    PaymentGateway paymentGateway =
        (PaymentGateway) getArguments().getSerializable("ARG_PAYMENT_GATEWAY");
    if (paymentGateway == null) {
      throw new IllegalArgumentException(
          "fragment should be instantiated with valid nonnull paymentGateway");
    }

    // Each supported gateway value installs its collection, built on a Retrofit service from the
    // shared loyalty API client, as the process-wide membership collection; any other value
    // throws.
    switch (paymentGateway) {
      case BraveDex:
        ParcelUtils.setMembershipCollectionInstance(
            new BraveDexCollectionImpl(LoyaltyApi.getInstance().getRetrofit().create(
                BraveDexPaymentService.class)));
        break;
      case IPay88:
        ParcelUtils.setMembershipCollectionInstance(new IPayCollectionImpl(
            LoyaltyApi.getInstance().getRetrofit().create(IPayPaymentService.class)));
        break;
      case RevenueMonster:
        ParcelUtils.setMembershipCollectionInstance(
            new RevenueMonsterCollectionImpl(LoyaltyApi.getInstance().getRetrofit().create(
                RevenueMonsterPaymentService.class)));
        break;
      default:
        throw new UnsupportedOperationException("Selected payment gateway is not supported");
    }
    MembershipCollection collection;
    // Reads the installed collection back under a lock on the ParcelUtils class and fails if it is
    // still null.
    synchronized (ParcelUtils.class) {
      collection = ParcelUtils.membershipCollection;
      if (collection == null) {
        throw new IllegalStateException(
            "MembershipCollection is not initialized. Initialize by calling setMembershipCollectionInstance");
      }
    }
    // the factory is created for the chosen gateway's collection and shared afterwards
    ServiceCache.connectionFactory = new ConnectionFactory(collection, 21);
    ConnectionFactory factory = ServiceCache.connectionFactory;
    // submitSubscriber sends top-ups through the shared factory, paymentPresenter drives the card
    // load in retryLoad, and memberCardPresenter loads the profile for billing prefill.
    submitSubscriber = new DialogPresenter(this, factory);
    paymentPresenter = new PointsPresenter(this, LoyaltyRepositoryProvider.getRepository());
    memberCardPresenter =
        new ProfileReloadSubscription(ServiceLocator.provideProfileRepository(), this);

    // The callback is optional: it is set only when the host implements ResultCallback, and
    // onDetach clears it again.
    if (context instanceof ResultCallback) {
      callback = (ResultCallback) context;
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Disposing both presenters ties their subscriptions to the attach lifetime; the null checks
    // cover an onAttach that threw before creating them.
    if (paymentPresenter != null) {
      paymentPresenter.dispose();
    }
    if (submitSubscriber != null) {
      submitSubscriber.dispose();
    }

    callback = null;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // findViewById returns null for ids missing from the layout, which is why later methods
    // null-check these views.
    scrollView = view.findViewById(R.id.vTopUpCreditPage);
    contentContainer = view.findViewById(R.id.vContentContainer);
    alertView = view.findViewById(R.id.vAlertView);
    progressLoader = view.findViewById(R.id.vProgressLoader);
    cardNumberText = view.findViewById(R.id.vCardNumber);

    topUpAmountListContainer = view.findViewById(R.id.vTopUpAmountListContainer);
    topUpAmountListLayout = view.findViewById(R.id.vTopUpAmountListInputLayout);
    topUpAmountListInput = view.findViewById(R.id.vTopUpAmountListInput);

    topUpAmountChipContainer = view.findViewById(R.id.vTopUpAmountChipContainer);
    topUpAmountChipGroup = view.findViewById(R.id.vTopUpAmountChipGroupLayout);

    topUpAmountChipLayout = view.findViewById(R.id.vTopUpAmountChipInputLayout);
    topUpAmountChipInput = view.findViewById(R.id.vTopUpAmountChipInput);

    billingEmailLayout = view.findViewById(R.id.vBillingEmailInputLayout);
    billingEmailInput = view.findViewById(R.id.vBillingEmailInput);

    billingNameLayout = view.findViewById(R.id.vBillingNameInputLayout);
    billingNameInput = view.findViewById(R.id.vBillingNameInput);

    billingContactLayout = view.findViewById(R.id.vBillingContactNumberInputLayout);
    billingContactInput = view.findViewById(R.id.vBillingContactNumberInput);

    // The dialog cannot be dismissed with back or an outside tap.
    loadingDialog = new ProgressDialog(requireContext());
    loadingDialog.setCancelable(false);
    loadingDialog.setMessage(getString(R.string.loyalty_membership_topUpCredit_paymentRequest_loadingMessage));

    Button vConfirmAction = view.findViewById(R.id.vConfirmAction);
    if (vConfirmAction != null) {
      vConfirmAction.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          submitTopUp();
        }
      });
    }
    // Runs only after every view is bound, because populateForm writes into the inputs and adds
    // amount buttons to the grid.
    populateForm();
  }

  /**
   * Every check writes or clears its own error, and each failure overwrites focusViewRequest and
   * scrolls, so the last invalid field in form order ends up focused; for example, an empty email
   * plus an empty contact number leave focus on the contact layout. Billing details are saved and
   * the request is sent only when no check recorded a failure.
   */
  public final void submitTopUp() {
    // Amount format rule from remote config; it is applied only to the chip text input, never to
    // the dropdown.
    Pattern amountPattern =
        RemoteConfig.get(":loyalty:membership:creditTopUpAmount-pattern", AppConstants.accountNumberPattern);
    View focusViewRequest = null;

    // In button mode the chip input holds either a tapped amount or typed text, so it is checked
    // for presence and then against the amount pattern.
    if (topUpInputMode == DisplayMode.BUTTON) {
      final String chipAmount =
          topUpAmountChipInput != null && topUpAmountChipInput.getText() != null
          ? Helpers.getTrimmedText(topUpAmountChipInput)
          : null;

      if (TextUtils.isEmpty(chipAmount)) {
        if (topUpAmountChipLayout != null) {
          topUpAmountChipLayout.setErrorEnabled(true);
          topUpAmountChipLayout.setError(getString(R.string.required_with_asterisk));
          focusViewRequest = topUpAmountChipLayout;
          scrollToView(focusViewRequest);
        }
      } else if (!amountPattern.matcher(chipAmount).matches()) {
        if (topUpAmountChipLayout != null) {
          topUpAmountChipLayout.setErrorEnabled(true);
          // The message is formatted with the currency, or with an empty string when none is
          // configured.
          topUpAmountChipLayout.setError(getString(
              R.string.loyalty_membership_topUpCredit_amount_inputValidationError,
              currency == null ? "" : currency));
          focusViewRequest = topUpAmountChipLayout;
          scrollToView(focusViewRequest);
        }
      } else {
        if (topUpAmountChipLayout != null) {
          // Turning errorEnabled off removes the error view that an earlier failed attempt
          // switched on.
          topUpAmountChipLayout.setErrorEnabled(false);
          topUpAmountChipLayout.setError(null);
        }
      }
    }

    // Dropdown mode only checks that some amount text is present; that text is parsed as a double
    // later.
    if (topUpInputMode == DisplayMode.DROPDOWN_LIST) {
      String amount =
          topUpAmountListInput != null ? topUpAmountListInput.getText().toString().trim() : null;
      if (TextUtils.isEmpty(amount)) {
        if (topUpAmountListLayout != null) {
          topUpAmountListLayout.setError(getString(R.string.required_with_asterisk));
          focusViewRequest = topUpAmountListLayout;
          scrollToView(focusViewRequest);
        }
      } else {
        if (topUpAmountListLayout != null) {
          topUpAmountListLayout.setError(null);
        }
      }
    }

    // Email, name and contact number each follow the same steps: required, then matched against
    // their shared pattern, then their error is cleared when valid.
    final String email = billingEmailInput != null && billingEmailInput.getText() != null
        ? Helpers.getTrimmedText(billingEmailInput)
        : null;
    if (TextUtils.isEmpty(email)) {
      if (billingEmailLayout != null) {
        billingEmailLayout.setError(getString(R.string.required_with_asterisk));
        focusViewRequest = billingEmailLayout;
        scrollToView(focusViewRequest);
      }
    } else if (!ValidationPatterns.emailPattern.matcher(email).matches()) {
      if (billingEmailLayout != null) {
        billingEmailLayout.setError(
            getString(R.string.loyalty_membership_topUpCredit_billingEmail_inputValidationError));
        focusViewRequest = billingEmailLayout;
        scrollToView(focusViewRequest);
      }
    } else {
      if (billingEmailLayout != null) {
        billingEmailLayout.setError(null);
      }
    }

    final String name = billingNameInput != null && billingNameInput.getText() != null
        ? Helpers.getTrimmedText(billingNameInput)
        : null;
    if (TextUtils.isEmpty(name)) {
      if (billingNameLayout != null) {
        billingNameLayout.setError(getString(R.string.required_with_asterisk));
        focusViewRequest = billingNameLayout;
        scrollToView(focusViewRequest);
      }
    } else if (!ValidationPatterns.namePattern.matcher(name).matches()) {
      if (billingNameLayout != null) {
        billingNameLayout.setError(
            getString(R.string.loyalty_membership_topUpCredit_billingName_inputValidationError));
        focusViewRequest = billingNameLayout;
        scrollToView(focusViewRequest);
      }
    } else {
      if (billingNameLayout != null) {
        billingNameLayout.setError(null);
      }
    }

    final String contactNumber = billingContactInput != null && billingContactInput.getText() != null
        ? Helpers.getTrimmedText(billingContactInput)
        : null;
    if (TextUtils.isEmpty(contactNumber)) {
      if (billingContactLayout != null) {
        billingContactLayout.setError(getString(R.string.required_with_asterisk));
        focusViewRequest = billingContactLayout;
        scrollToView(focusViewRequest);
      }
    } else if (!ValidationPatterns.phonePattern.matcher(contactNumber).matches()) {
      if (billingContactLayout != null) {
        billingContactLayout.setError(
            getString(R.string.loyalty_membership_topUpCredit_billingContactNumber_inputValidationError));
        focusViewRequest = billingContactLayout;
        scrollToView(focusViewRequest);
      }
    } else {
      if (billingContactLayout != null) {
        billingContactLayout.setError(null);
      }
    }

    // The scroll already happened in the failing branch; here focus moves to the last failing
    // layout.
    if (focusViewRequest != null) {
      focusViewRequest.requestFocus();
    } else {
      // Reads the fields again and writes them to the membership shared preferences with commit,
      // which writes synchronously, so the values are stored before the request starts.
      final String fEmail = billingEmailInput != null && billingEmailInput.getText() != null
          ? Helpers.getTrimmedText(billingEmailInput)
          : null;
      // The email is written when nothing is cached or the cached value differs from the field.
      if (PrefsCache.getEmail(requireContext()) == null
          || !Objects.equals(PrefsCache.getEmail(requireContext()), fEmail)) {
        SharedPreferences.Editor editor = requireContext()
            .getSharedPreferences("com.obtevia.loyalty2.membership.presentation", 0).edit();
        editor.putString("sp.k.e.a", fEmail);
        editor.commit();
      }

      final String fName = billingNameInput != null && billingNameInput.getText() != null
          ? Helpers.getTrimmedText(billingNameInput)
          : null;
      // The name follows the same rule against its own cached value.
      if (PrefsCache.getName(requireContext()) == null
          || !Objects.equals(PrefsCache.getName(requireContext()), fName)) {
        SharedPreferences.Editor editor = requireContext()
            .getSharedPreferences("com.obtevia.loyalty2.membership.presentation", 0).edit();
        editor.putString("sp.k.b.n", fName);
        editor.commit();
      }

      final String fContactNumber = billingContactInput != null && billingContactInput.getText() != null
          ? Helpers.getTrimmedText(billingContactInput)
          : null;
      if (PrefsCache.getContactNumber(requireContext()) == null
          || !Objects.equals(PrefsCache.getName(requireContext()), fContactNumber)) {
        SharedPreferences.Editor editor = requireContext()
            .getSharedPreferences("com.obtevia.loyalty2.membership.presentation", 0).edit();
        editor.putString("sp.k.c.n", fContactNumber);
        editor.commit();
      }

      // The amount comes from whichever input the display mode uses; with no input view it stays
      // null and parses as 0.0 through ZERO_VALUE.
      String topUpAmount = null;
      if (topUpInputMode == DisplayMode.BUTTON) {
        topUpAmount = topUpAmountChipInput != null ? topUpAmountChipInput.getText().toString().trim()
                                                   : null;
      }
      if (topUpInputMode == DisplayMode.DROPDOWN_LIST) {
        topUpAmount = topUpAmountListInput != null ? topUpAmountListInput.getText().toString().trim()
                                                   : null;
      }
      double amount = Double.parseDouble(topUpAmount == null ? String.valueOf(ZERO_VALUE) : topUpAmount);

      // The card number text set by showItems is sent with the request; null text throws here
      // before any network call.
      CharSequence cardNumber = cardNumberText.getText();
      Objects.requireNonNull(cardNumber);
      Objects.requireNonNull(cardNumber.toString());

      // subscribe the collection's top-up request and keep it in the presenter's disposables
      DialogPresenter presenter = submitSubscriber;
      getAccount();
      CompositeDisposable disposables = presenter.disposables;
      // The presenter's host value is cast to the membership collection; the request carries the
      // account token, card number and amount and is subscribed on the IO scheduler.
      Single request = ((MembershipCollection) presenter.host.value).requestTopUp(getAccount().getToken(), cardNumber.toString(), amount)
          .subscribeOn(Schedulers.io());
      // startConsumer runs on the calling thread when the subscription starts, before the switch
      // to IO, and resultObserver receives the outcome on the main thread after observeOn.
      DialogShowObserver startConsumer = new DialogShowObserver(presenter);
      Scheduler mainScheduler = AndroidSchedulers.mainThread();
      DialogErrorObserver resultObserver = new DialogErrorObserver(presenter);
      Objects.requireNonNull(resultObserver, "observer is null");
      // NullPointerExceptions pass through unchanged; any other non-fatal throwable is rethrown as
      // a NullPointerException with the message subscribeActual failed and the original as its
      // cause.
      try {
        try {
          request.doOnSubscribe(startConsumer).observeOn(mainScheduler).subscribe(resultObserver);
        } catch (NullPointerException ex) {
          throw ex;
        } catch (Throwable ex) {
          Exceptions.throwIfFatal(ex);
          NullPointerException failure = new NullPointerException("subscribeActual failed");
          failure.initCause(ex);
          throw failure;
        }
      } catch (NullPointerException ex) {
        throw ex;
      } catch (Throwable ex) {
        throw Helpers.npeWithCause(ex, "subscribeActual failed", ex);
      }
      // Once the observer is in the set, disposing the set cancels the pending request and drops
      // its result.
      disposables.add(resultObserver);
    }
  }

  public final void retryLoad() {
    // Signed-out users get the sign-in error screen instead; otherwise the card load starts with
    // the current account token. The error view's retry action also lands here.
    if (!isLoggedIn()) {
      showError(new SignInRequiredException());
      return;
    }
    if (paymentPresenter != null) {
      paymentPresenter.load(getAccount().getToken());
    }
  }

  public final void scrollToView(View view) {
    if (scrollView != null) {
      // The offset comes from getTop, which is relative to the view's direct parent; without a
      // scroll view nothing moves.
      int top = view.getTop();
      scrollView.smoothScrollTo(0, top);
    }
  }

  public final void populateForm() {
    // Sign-in is checked before anything else, so a signed-out user sees the error screen and no
    // amount controls are set up.
    if (!isLoggedIn()) {
      showError(new SignInRequiredException());
      return;
    }
    retryLoad();
    // Billing fields are prefilled from the cache only when email, name and contact number are all
    // cached; otherwise the profile presenter loads the profile with the account token.
    if (PrefsCache.getEmail(requireContext()) != null
        && PrefsCache.getName(requireContext()) != null
        && PrefsCache.getContactNumber(requireContext()) != null) {
      if (billingEmailInput != null) {
        billingEmailInput.setText(PrefsCache.getEmail(requireContext()));
      }
      if (billingNameInput != null) {
        billingNameInput.setText(PrefsCache.getName(requireContext()));
      }
      if (billingContactInput != null) {
        billingContactInput.setText(PrefsCache.getContactNumber(requireContext()));
      }
    } else if (isLoggedIn()) {
      if (memberCardPresenter != null) {
        memberCardPresenter.load(getAccount().getToken());
      }
    }
    // BUTTON shows the grid and hides the dropdown; every other mode takes the default branch and
    // does the reverse.
    switch (topUpInputMode) {
      case BUTTON:
        if (topUpAmountChipContainer != null) {
          topUpAmountChipContainer.setVisibility(View.VISIBLE);
        }
        if (topUpAmountListContainer != null) {
          topUpAmountListContainer.setVisibility(View.GONE);
        }
        // Column count from remote config, default 3; for example, six amounts in three columns
        // form two rows of buttons.
        final int columnCount =
            RemoteConfig
                .get(":loyalty:membership:creditTopUpAmount-totalGridColumn", 3).intValue();

        // Each amount inflates one button into the grid; the column count is set again on every
        // pass with the same value.
        for (Double amount : topUpAmounts) {
          MaterialButton amountButton =
              (MaterialButton) getLayoutInflater().inflate(
                  R.layout.loyalty_membership_topup_amount_button, (ViewGroup) getView(), false);
          // A generated id per button keeps the inflated views from sharing the layout's id.
          amountButton.setId(View.generateViewId());

          GridLayout.n_2 amountParam = new GridLayout.n_2();
          amountParam.b = GridLayout.o(
              Integer.MIN_VALUE, 1, GridLayout.q, 1f);
          amountButton.setLayoutParams(amountParam);

          if (topUpAmountChipGroup != null) {
            topUpAmountChipGroup.setColumnCount(columnCount);
            topUpAmountChipGroup.addView(amountButton);
          }

          // The tag keeps the bare formatted amount that AmountClickListener copies into the chip
          // input, while the label puts the currency, then a space, before that amount when a
          // currency is configured.
          amountButton.setTag(MoneyFormatter.format(amount));
          amountButton.setText(
              currency == null ? String.format("%s", MoneyFormatter.format(amount))
                               : String.format("%s %s", currency, MoneyFormatter.format(amount)));
          amountButton.setOnClickListener(new AmountClickListener(this, amountButton));
        }

        break;
      default:
        if (topUpAmountChipContainer != null) {
          topUpAmountChipContainer.setVisibility(View.GONE);
        }
        if (topUpAmountListContainer != null) {
          topUpAmountListContainer.setVisibility(View.VISIBLE);
        }
        if (topUpAmountListLayout != null) {
          // The adapter lists the raw Double values, so picking one puts its toString text, such
          // as 50.0 for fifty, into the input that submitTopUp parses.
          ArrayAdapter arrayAdapter =
              new ArrayAdapter<Double>(requireContext(),
                  android.R.layout.simple_list_item_1, topUpAmounts);
          ((AutoCompleteTextView) topUpAmountListLayout.getEditText()).setAdapter(arrayAdapter);
        }
        break;
    }
  }

  @Override
  public final void showItems(List<HistoryEntry> items) {
    // Switches to the content state first, then decides what the card field shows.
    if (alertView != null) {
      alertView.setVisibility(View.GONE);
    }
    if (progressLoader != null) {
      progressLoader.setVisibility(View.GONE);
    }
    if (contentContainer != null) {
      contentContainer.setVisibility(View.VISIBLE);
    }

    // The first entry's title becomes the card number; an empty list or a null first entry
    // switches to the no-member-card error instead.
    if (items.size() != 0 && items.get(ZERO_VALUE) != null) {
      if (cardNumberText != null) {
        cardNumberText.setText(items.get(ZERO_VALUE).title);
      }
    } else {
      showError(new AppException(getString(R.string.loyalty_membership_topUpCredit_noMemberCardError), null));
    }
  }

  @Override
  public final void showError(Throwable ex) {
    // Hides the loader and content and shows the error message with Retry, which reruns retryLoad,
    // and Back, which goes through the activity's back handling.
    if (progressLoader != null) {
      progressLoader.setVisibility(View.GONE);
    }
    if (contentContainer != null) {
      contentContainer.setVisibility(View.GONE);
    }
    if (alertView != null) {
      alertView.showPositiveAndNegative(ex.getMessage(), getString(R.string.general_retry),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              retryLoad();
            }
          }, getString(R.string.general_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              requireActivity().onBackPressed();
            }
          });
    }
  }

  @Override
  public final void showLoading() {
    // Loading state: the progress loader is the only one of the three areas left visible.
    if (alertView != null) {
      alertView.setVisibility(View.GONE);
    }
    if (progressLoader != null) {
      progressLoader.setVisibility(View.VISIBLE);
    }
    if (contentContainer != null) {
      contentContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onLoginStateChanged(UserSession session) {
    // Rebuilds the form for the new session, checking sign-in again before loading anything.
    populateForm();
  }

  public final void onSessionCleared() {}

  public final void onSessionError(Throwable ex) {}

  /** The card list is loading: the same state as the profile loading. */
  @Override
  public final void showCardLoading() {
    showLoading();
  }

  /** A failed profile load is shown like any other load error. */
  @Override
  public final void showProfileError(Throwable ex) {
    showError(ex);
  }

  @Override
  public final void showContent(UserProfile profile) {
    // Each profile value overwrites its billing field only when it is non-empty; the name is the
    // first name, a space, then the last name.
    final String email = profile.email;
    final String name = profile.firstName + " " + profile.lastName;
    final String contactNumber = profile.contactNumber;

    if (!TextUtils.isEmpty(email)) {
      if (billingEmailInput != null) {
        billingEmailInput.setText(email);
      }
    }

    if (!TextUtils.isEmpty(name)) {
      if (billingNameInput != null) {
        billingNameInput.setText(name);
      }
    }

    if (!TextUtils.isEmpty(contactNumber)) {
      if (billingContactInput != null) {
        billingContactInput.setText(contactNumber);
      }
    }
  }
}
