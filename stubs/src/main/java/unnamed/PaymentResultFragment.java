// Stand-in for the Velvetec eCom SDK fragment PaymentResultFragment: the paid result. It hands the transaction to the
// host, which returns the bill to the caller and shows the receipt or finishes.
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PaymentResultFragment extends Fragment {
    public static Bundle createArguments(BasePaymentTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TRANSACTION", transaction);
        return bundle;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TransactionView) getActivity()).showPending((BasePaymentTransaction) getArguments().getSerializable("TRANSACTION"));
    }
}
