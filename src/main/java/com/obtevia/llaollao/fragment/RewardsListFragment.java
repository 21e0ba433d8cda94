/*
 * Shows one tab of rewards. newInstance packs a voucher list and a RewardsType into the fragment
 * arguments, onCreate unpacks them, and onViewCreated picks the layout and adapter mode from the
 * type before handing the list to a VoucherAdapter. ACTIVE vouchers appear in a two-column grid
 * and INACTIVE ones in a vertical list. Keeping the data in arguments lets the system recreate the
 * fragment with its list.
 */
package com.obtevia.llaollao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import app.loyalty.list.VoucherAdapter;
import app.loyalty2.Voucher;
import app.network.ApiRequestQueue;

import java.util.ArrayList;
import java.util.List;

public class RewardsListFragment extends Fragment {

    private static final String ARG_REWARDS_LIST = "ARG_REWARDS_LIST";
    private static final String ARG_REWARDS_TYPE = "ARG_REWARDS_TYPE";

    /**
     * The same list object is given to the adapter as both vouchers and items; it is null when no
     * list was passed.
     */
    public ArrayList rewards;
    public RewardsType type;

    public Context context;

    public RecyclerView recyclerView;
    public VoucherAdapter adapter;

    public RewardsListFragment() {
        // Required empty public constructor
    }

    /**
     * The cast needs an ArrayList of Parcelable vouchers, which is what loadVouchers builds; any
     * other List type would throw. A null list passes through and leaves the tab empty.
     */
    public static RewardsListFragment newInstance(List<Voucher> rewards, RewardsType type) {

        RewardsListFragment fragment = new RewardsListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_REWARDS_LIST, (ArrayList<? extends Parcelable>) rewards);
        args.putSerializable(ARG_REWARDS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // context is kept only when an activity is present; the layout managers below are built
        // with it.
        if (getActivity() != null) {
            this.context = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            rewards = getArguments().getParcelableArrayList(ARG_REWARDS_LIST);
            type = (RewardsType) getArguments().getSerializable(ARG_REWARDS_TYPE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.reward_recyclerView);

        // The type read from the arguments picks both the layout manager and the adapter mode.
        switch (type) {
            case ACTIVE -> {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new VoucherAdapter(VoucherAdapter.VoucherStatus.Active);
            }
            case INACTIVE -> {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new VoucherAdapter(VoucherAdapter.VoucherStatus.Inactive);
            }
        }

        recyclerView.setAdapter(adapter);

        // With no list, the adapter is installed but never filled.
        if (rewards != null) {
            adapter.vouchers = rewards;
            adapter.items = rewards;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_reward, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        getContext();
        // Cancels any requests queued under this fragment.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }

    /**
     * The two tab kinds RewardsFragment creates, with active first and history second.
     */
    public enum RewardsType {
        ACTIVE, INACTIVE
    }
}
