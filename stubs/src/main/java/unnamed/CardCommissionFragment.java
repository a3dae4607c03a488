// Stand-in for the Velvetec eCom SDK class CardCommissionFragment, which is CardPaymentFragment2 under another name.
package unnamed;

public class CardCommissionFragment extends CardPaymentFragment2 {
}
