// Stand-in for the Velvetec eCom SDK class Transaction: a payment transaction of the code and transfer screens.
package unnamed;

public class Transaction extends BasePaymentTransaction {
    public Transaction() {
        super(null, null, null, null, null);
    }
}
