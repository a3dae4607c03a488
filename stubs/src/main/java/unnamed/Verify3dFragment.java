// Stand-in for the Velvetec eCom SDK fragment Verify3dFragment: the 3-D Secure page of the bank, posted in a WebView.
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class Verify3dFragment extends Fragment {
    public static Verify3dFragment newInstance(BasePaymentTransaction transaction) {
        Verify3dFragment fragment = new Verify3dFragment();
        fragment.setArguments(PaymentResultFragment.createArguments(transaction));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        BasePaymentTransaction transaction = (BasePaymentTransaction) getArguments().getSerializable("TRANSACTION");
        if (transaction.fees != null) {
            webView.loadData(transaction.fees.toString(), "text/html", "UTF-8");
        }
        return webView;
    }
}
