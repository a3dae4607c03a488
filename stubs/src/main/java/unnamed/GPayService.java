// Stand-in for the Velvetec eCom SDK interface GPayService: confirms a Google Pay transaction.
package unnamed;

import com.velvetec.ecomsdk.data.GooglePaymentParams;

public interface GPayService {
    default void confirmGooglePay(GooglePaymentTransaction transaction, GooglePaymentParams params,
                                  TransactionCallback callback) {
        ((GooglePayPresenter) this).confirmGooglePay(new GooglePayTransaction(transaction), params,
                GooglePayListener.of(callback));
    }

    void dispose();
}
