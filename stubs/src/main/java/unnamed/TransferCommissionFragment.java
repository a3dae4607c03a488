// Stand-in for the Velvetec eCom SDK class TransferCommissionFragment, which is TokenTransferFragment2 under another name.
package unnamed;

public class TransferCommissionFragment extends TokenTransferFragment2 {
}
