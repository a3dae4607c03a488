/*
 * Callback that receives either a finished transaction of type T or an error.
 */
package unnamed;

public interface ResultListener<T extends BasePaymentTransaction> extends ErrorHandler {

    void onResult(T transaction);

    @Override
    void onError(Throwable error);

}
