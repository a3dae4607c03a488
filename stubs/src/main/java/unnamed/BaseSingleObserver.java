// Stand-in for the Velvetec eCom SDK class BaseSingleObserver: an untyped CallbackSingleObserver.
package unnamed;

public abstract class BaseSingleObserver extends CallbackSingleObserver<Object> {
    public BaseSingleObserver(ErrorHandler callback) {
        super(callback);
    }
}
