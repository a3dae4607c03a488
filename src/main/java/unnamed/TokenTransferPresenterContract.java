/*
 * Presenter contract for a TokenTransferView, adding no methods of its own.
 */
package unnamed;

public interface TokenTransferPresenterContract extends Presenter<TokenTransferView> {
}
