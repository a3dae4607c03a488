// Stand-in for the Velvetec eCom SDK class TokenService: pays with a saved card token.
package unnamed;

public class TokenService extends TokenPaymentPresenter2 {
    public TokenService(CardPaymentService service) {
        super(service.executor, service.schedulers, service.errorFactory, service);
    }
}
