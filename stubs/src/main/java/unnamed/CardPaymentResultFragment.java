// Stand-in for the Velvetec eCom SDK fragment CardPaymentResultFragment: the card payment result.
package unnamed;

public class CardPaymentResultFragment extends PaymentResultFragment {
}
