/*
 * Shows the reward list and a code-redemption field. onAttach creates two presenters that report
 * back to this fragment through MessageListView and RedemptionView, and onDetach disposes them.
 * Rewards load on every onStart and on each session change. showRewards keeps only the rewards
 * that statusFilter accepts. Signed out, the list is replaced by a sign-in prompt.
 */
package app.reward.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardContentActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import app.error.SignInRequiredException;
import app.message.presenter.MessageListPresenter;
import app.message.presenter.RedemptionPresenter;
import base.BaseFragment;
import config.RemoteConfig;
import core.ServiceLocator;
import rewards.Reward;
import session2.UserSession;
import views.MessageListView;
import views.RedemptionView;

/**
 * Reward list page: the member's rewards of the statuses in statusFilter (all when it is empty),
 * with a field to redeem a code. A reward opens its content screen with its code.
 */
public class RedemptionDialogFragment extends BaseFragment implements MessageListView, RedemptionView {

    /**
     * Empty by default, so every reward is listed until addStatus is called.
     */
    public final StatusFilter statusFilter = new StatusFilter();

    public EditText inputField;
    public Button redeemButton;
    public AlertView alertView;
    public ContentLoadingProgressBar loadingIndicator;
    public RecyclerView rewardList;
    public final RewardAdapter adapter = new RewardAdapter();
    /**
     * Created on first use and reused afterwards. The shown code dismisses it only in onDetach.
     */
    public Dialog progressDialog;

    public MessageListPresenter presenter;
    public RedemptionPresenter redemptionPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new MessageListPresenter(this, null, null, ServiceLocator.getRepository());
        // Both presenters are made on each attach and disposed on the matching detach, and both
        // receive this fragment as their view.
        redemptionPresenter = new RedemptionPresenter(ServiceLocator.getRepository(), this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The dialog is dismissed before detaching ends, so no window is left open for a screen
        // that has gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        presenter.dispose();
        // dispose() clears the presenter's view, so results that arrive later do not reach this
        // detached fragment.
        redemptionPresenter.dispose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_reward_fragment_reward_listing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputField = view.findViewById(R.id.vRedemptionCode);
        redeemButton = view.findViewById(R.id.vRedemptionAction);
        alertView = view.findViewById(R.id.vAlertView);
        loadingIndicator = view.findViewById(R.id.vLoadingIcon);
        rewardList = view.findViewById(R.id.vRewardList);
        rewardList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rewardList.setAdapter(adapter);
        redeemButton.setOnClickListener(v -> redeem());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the page becomes visible, so returning from a reward screen shows fresh
        // statuses.
        refresh();
    }

    @Override
    public void onRefreshEvent(UserSession session) {
        refresh();
    }

    /** Loads the member's rewards again; signed out, asks to sign in instead. */
    public void refresh() {
        if (getSession() == null) {
            onProfileFailed(new SignInRequiredException());
            return;
        }
        // Only called when a session exists, because the token comes from that session.
        presenter.loadPopupMessages(getSession().getToken());
    }

    public void redeem() {
        // Surrounding spaces are trimmed. A code made only of spaces counts as empty and shows the
        // required error.
        String code = inputField.getText().toString().trim();
        if (code.isEmpty()) {
            inputField.setError(getString(R.string.required));
            return;
        }
        // Clears an error left over from an earlier empty submission.
        inputField.setError(null);
        // The code is checked before the session, so a blank field shows its error even when the
        // member is signed out.
        if (getSession() == null) {
            RemoteConfig.signInHandler.requestSignIn();
            return;
        }
        redemptionPresenter.redeem(getSession().getToken(), code);
    }

    @Override
    public void showRedemptionProgress() {
        if (progressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(requireContext());
            // Not cancelable, so the member cannot dismiss it while a redemption is under way.
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.loyalty_reward_redemptionInProgress));
            progressDialog = dialog;
        }
        progressDialog.show();
    }

    @Override
    public void onRewardReset() {
        rewardList.setVisibility(View.GONE);
        alertView.hide();
        loadingIndicator.b();
    }

    @Override
    public void showRewards(List<Reward> rewards) {
        loadingIndicator.a();
        alertView.hide();
        rewardList.setVisibility(View.VISIBLE);
        // The list is rebuilt from scratch, so rewards from an earlier load do not stay. A null
        // list leaves it empty.
        adapter.items.clear();
        if (rewards != null) {
            for (Reward reward : rewards) {
                if (statusFilter.matches(reward)) {
                    adapter.items.add(reward);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Counted after filtering. Rewards that exist but are all filtered out also show the
        // no-content message.
        if (adapter.getItemCount() == 0) {
            alertView.showMessage(getString(R.string.loyalty_reward_noContent));
        }
    }

    @Override
    public void onProfileFailed(Throwable e) {
        loadingIndicator.a();
        rewardList.setVisibility(View.GONE);
        // A missing session offers sign-in. Any other failure offers a retry that calls refresh().
        if (e instanceof SignInRequiredException) {
            alertView.showPositive(e.getMessage(), getString(R.string.general_signIn), v -> RemoteConfig.signInHandler.requestSignIn());
        } else {
            alertView.showPositive(e.getMessage(), getString(R.string.general_retry), v -> refresh());
        }
    }

    /** The statuses a page lists; empty lists every reward. */
    public static final class StatusFilter {

        public final EnumSet<Reward.Status> statuses = EnumSet.noneOf(Reward.Status.class);

        public void addStatus(Reward.Status status) {
            statuses.add(status);
        }

        public boolean matches(Reward reward) {
            // EnumSet.contains returns false for null, so a reward without a status is listed only
            // when no statuses are set.
            return statuses.isEmpty() || statuses.contains(reward.status);
        }
    }

    /** Rows of the listed rewards; a row opens the reward's content with its code. */
    public static final class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardHolder> {

        public final ArrayList<Reward> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RewardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_view_item_reward_voucher_test, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RewardHolder holder, int position) {
            Reward reward = items.get(position);
            // Stored so that a tap on the row knows which reward to open.
            holder.reward = reward;
            holder.title.setText(reward.title);
            holder.description.setText(reward.description);
            // Shows the enum constant's name, or empty text when there is no status.
            holder.status.setText(reward.status == null ? null : reward.status.name());
        }

        public static final class RewardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public final TextView title;
            public final TextView description;
            public final TextView status;
            public Reward reward;

            public RewardHolder(View view) {
                super(view);
                title = view.findViewById(R.id.vVoucherTitle);
                description = view.findViewById(R.id.vVoucherDescription);
                status = view.findViewById(R.id.vVoucherStatus);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (reward != null) {
                    Intent intent = new Intent(v.getContext(), RewardContentActivity.class);
                    // The reward itself and QR_CODE travel as extras, so the content screen draws
                    // this reward's code as a QR code.
                    intent.putExtra("__rwd", reward);
                    intent.putExtra("__brc_fmt", BarcodeFormat.QR_CODE);
                    v.getContext().startActivity(intent);
                }
            }
        }
    }
}
