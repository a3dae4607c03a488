/*
 * Contract for running a card payment with the entered expiry and CVV, and for releasing its work.
 */
package unnamed;

public interface CardPaymentContract {
    void pay(CardPaymentTransaction transaction, com.velvetec.ecomsdk.data.CardPaymentParams params, String expirationDate, String cvv, CardTransactionCallback callback);

    void dispose();
}
