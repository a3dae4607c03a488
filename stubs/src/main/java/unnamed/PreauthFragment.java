// Stand-in for the Velvetec eCom SDK fragment PreauthFragment: the saved-card result.
package unnamed;

public class PreauthFragment extends PaymentResultFragment {
    public static PreauthFragment newInstance(CardTransaction transaction) {
        PreauthFragment fragment = new PreauthFragment();
        fragment.setArguments(createArguments(transaction));
        return fragment;
    }
}
