// Stand-in for the Velvetec eCom SDK class TokenCommissionFragment, which is TokenPaymentFragment2 under another name.
package unnamed;

public class TokenCommissionFragment extends TokenPaymentFragment2 {
}
