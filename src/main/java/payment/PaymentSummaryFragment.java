/*
 * Shows the outcome of a finished payment and hands the home button back to the host. onCreate
 * must run first, because it rebuilds paymentResult from the JSON string stored under
 * "ARG_PAYMENT_SUCCESS" in the fragment arguments. onViewCreated then fills the reference, amount
 * and remark labels from that result. onAttach keeps the host as a listener only if it implements
 * OnHomeClickListener, and onDetach drops it, so home clicks reach the host only while it is
 * attached.
 */
package payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import app.format.NumberFormatUtils;
import paymentdata.PaymentResult;

/**
 * Implementation of {@code fragment} to display the payment information
 */
public class PaymentSummaryFragment extends Fragment implements View.OnClickListener {

    @NonNull public PaymentResult paymentResult;

    public OnHomeClickListener listener;

    public PaymentSummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // A fragment created without any arguments Bundle fails here, before any view is built.
        if(args == null) {
            throw new IllegalArgumentException("fragment should be instantiated with payment method/+json");
        }

        paymentResult = new Gson().fromJson(args.getString("ARG_PAYMENT_SUCCESS"), PaymentResult.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.liveorder_fragment_payment_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvPaymentReference  = view.findViewById(R.id.paymentReferenceLabel);
        TextView tvPaymentInfo = view.findViewById(R.id.paymentInfoLabel);
        TextView tvPaymentRemark = view.findViewById(R.id.paymentRemarkLabel);
        Button btnHome = view.findViewById(R.id.btnHome);


        btnHome.setOnClickListener(this);

        tvPaymentReference.setText(String.valueOf(paymentResult.getReference()));
        tvPaymentInfo.setText(String.format("Transaction amount paid: RM %s", NumberFormatUtils.format(paymentResult.getAmount())));

        // TextUtils.isEmpty treats null and "" the same, so both show as "-".
        String remark = TextUtils.isEmpty(paymentResult.getRemark()) ? "-" : paymentResult.getRemark();
        tvPaymentRemark.setText(remark);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host that does not implement the interface leaves listener null, so the home button
        // then does nothing.
        if(context instanceof OnHomeClickListener) {
            listener = (OnHomeClickListener)context;
        }

    }

    @Override
    public void onClick(View view) {
        // The fragment is registered only on btnHome, but the id check keeps other views from
        // triggering navigation.
        if (view.getId() == R.id.btnHome) {
            if(listener != null) {
                listener.onHomeClick();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding a detached host and makes later
        // clicks no-ops.
        listener = null;
    }

    public interface OnHomeClickListener {
        void onHomeClick();
    }
}
