/*
 * Dialog that pages through pending messages, one PopupNewsFragment per message, with a tab strip
 * tied to the pager. Messages come from MessageDb.loadPending in onViewCreated; entries that are
 * null or have a local id of 0 are dropped, and each remaining id is handed to its page as an
 * argument. A checkbox writes its state through PreferenceStore.setBooleanFlag, and both close
 * views dismiss the dialog.
 */
package loyalty.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.view.HeightWrappingViewPager;

import java.util.ArrayList;
import java.util.List;

import app.data.model.VoucherRecord;
import app.loyalty.list.FragmentListAdapter;
import app.promotion.PopupNewsFragment;
import cache.PreferenceStore;
import data.db.MessageDb;

public final class NewsPopupFragment extends DialogFragment {
    public Context context;
    public TabLayout tabLayout;
    public HeightWrappingViewPager viewPager;
    public ArrayList fragments;

    public NewsPopupFragment() {
    }

    /**
     * Takes the context up front; the no-argument constructor relies on onAttach to fill it in
     * instead.
     */
    public NewsPopupFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills context when the constructor did not, so a context passed in is kept.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Window features are requested here, before the inflated view becomes the dialog's
            // content, because the window rejects feature requests after content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_dialog);
        }
        View rootView = inflater.inflate(R.layout.dialog_news_popup, container, false);

        // Touches outside the dialog no longer dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // pager and title
        viewPager = view.findViewById(R.id.dialogViewPager);
        tabLayout = view.findViewById(R.id.dialogTabLayout);

        View closeButton = view.findViewById(R.id.dialogBtnClose);
        View iconClose = view.findViewById(R.id.dialogIconClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AppCompatCheckBox checkBox = view.findViewById(R.id.popupCheckbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each check or uncheck overwrites the stored flag, so the last state left on
                // screen is the one that persists.
                if (isChecked == true) {
                    PreferenceStore.setBooleanFlag(context, true);
                }
                else {
                    PreferenceStore.setBooleanFlag(context, false);
                }
            }
        });

        List<VoucherRecord> messages = MessageDb.loadPending();
        ArrayList<VoucherRecord> messageList = new ArrayList<>();

        for (VoucherRecord message : messages) {
            // The local id is what each page receives, so entries without one are filtered out
            // before any pages are built.
            if (message != null && message.getLocalId() != 0) {
                messageList.add(message);
            }
        }

        fragments = new ArrayList<>();
        // With no messages left, the adapter gets an empty list and the pager shows no pages.
        if (messageList.size() > 0) {
            for (VoucherRecord message : messageList) {
                Fragment fragment = new PopupNewsFragment();
                Bundle args = new Bundle();
                args.putLong("ARG_MESSAGE_PARENT_ID", message.getLocalId());
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }

        FragmentManager fm = getChildFragmentManager();
        // Pages are created through the child fragment manager, so they belong to this dialog
        // rather than to the host activity.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(fm, fragments);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentListAdapter);
        viewPager.x(0);
        tabLayout.o(viewPager,false);

        viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
