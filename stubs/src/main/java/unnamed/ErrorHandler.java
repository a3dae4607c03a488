// Stand-in for the Velvetec eCom SDK interface ErrorHandler: receives a failed call's error.
package unnamed;

public interface ErrorHandler {
    void onError(Throwable error);
}
