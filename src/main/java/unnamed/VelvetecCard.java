/*
 * Serializable holder for a card number with optional expiry date and CVV. The one-argument
 * constructor leaves expiry and CVV null. toString prints all three fields as quoted values.
 */
package unnamed;

import java.io.Serializable;

public class VelvetecCard implements Serializable {
  public String cardNumber;

  public String expirationDate;

  public String cvv;

  public VelvetecCard(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public VelvetecCard(String cardNumber, String expirationDate, String cvv) {
    this.cardNumber = cardNumber;
    this.expirationDate = expirationDate;
    this.cvv = cvv;
  }

  @Override
  public String toString() {
    return "VelvetecCard{"
        + "cardNumber='"
        + cardNumber
        + '\''
        + ", expirationDate='"
        + expirationDate
        + '\''
        + ", cvv='"
        + cvv
        + '\''
        + '}';
  }
}
