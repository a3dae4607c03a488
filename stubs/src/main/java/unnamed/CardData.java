// Stand-in for the Velvetec eCom SDK class CardData: the card fields typed on a screen.
package unnamed;

public class CardData {
    public final String cardNumber;
    public final String expirationDate;
    public final String cvv;

    public CardData(String cardNumber, String expirationDate, String cvv) {
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
        this.cvv = cvv;
    }
}
