// Stand-in for the Velvetec eCom SDK interface CodeVerificationPresenter: the code screen presenter.
package unnamed;

public interface CodeVerificationPresenter extends MvpPresenter {
    void verifyCode(String code);
}
