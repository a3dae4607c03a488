// Stand-in for the Velvetec eCom SDK class TokenPaymentStartFragment, which is TokenPaymentFragment3 under another name.
package unnamed;

public class TokenPaymentStartFragment extends TokenPaymentFragment3 {
}
