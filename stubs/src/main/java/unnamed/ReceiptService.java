// Stand-in for the Velvetec eCom SDK interface ReceiptService: sends receipts.
package unnamed;

public interface ReceiptService {
    void dispose();
}
