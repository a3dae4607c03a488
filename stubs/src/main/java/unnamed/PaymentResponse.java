// Stand-in for the Velvetec eCom SDK class PaymentResponse: a gateway payment answer.
package unnamed;

public class PaymentResponse extends ShopBill {
}
