// Stand-in for the Velvetec eCom SDK interface MvpPresenter: a screen presenter.
package unnamed;

public interface MvpPresenter<V extends BaseView> extends Presenter<V> {
}
