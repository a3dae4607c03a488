/*
 * View contract for showing scanned card data and starting scanning.
 */
package unnamed;

public interface PaymentCardView {
  void showCardData(String formattedCardNumber, String expiry);

  default void startCardScan() {
    setupScanButton();
  }

  default void setupScanButton() {
  }
}
