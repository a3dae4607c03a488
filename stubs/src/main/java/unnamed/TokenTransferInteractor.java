// Stand-in for the Velvetec eCom SDK interface TokenTransferInteractor: starts and pays transfers.
package unnamed;

public interface TokenTransferInteractor {
}
