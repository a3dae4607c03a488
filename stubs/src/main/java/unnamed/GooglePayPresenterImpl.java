// Stand-in for the Velvetec eCom SDK class GooglePayPresenterImpl: the Google Pay presenter of the token screen.
package unnamed;

public class GooglePayPresenterImpl extends GooglePayPresenter {
    public GooglePayPresenterImpl(GooglePayService service) {
        super(service.executor, service.schedulers, service.errorFactory, service);
    }
}
