// Stand-in for the Velvetec eCom SDK interface TokenPaymentInteractor: pays a token transaction.
package unnamed;

import com.velvetec.ecomsdk.data.TokenPaymentParams;

public interface TokenPaymentInteractor {
    void payWithToken(TokenPaymentTransaction transaction, TokenPaymentParams params, ErrorListener listener);

    void dispose();
}
