// Stand-in for the Velvetec eCom SDK class TokenPaymentService: the token payment service the SDK hands out.
package unnamed;

public class TokenPaymentService extends TokenPaymentPresenterImpl implements TokenPaymentInteractor {
    public TokenPaymentService(CardPaymentService service) {
        super(service);
    }
}
