// Stand-in for the Velvetec eCom SDK class ReceiptRepository: holds the receipt-sending API.
package unnamed;

public class ReceiptRepository {
    public final TransferApi api;

    public ReceiptRepository(TransferApi api) {
        this.api = api;
    }
}
