// Stand-in for the Velvetec eCom SDK class GooglePayManager: Google Pay on the card screen. Google Pay is not served here,
// so it is never available.
package unnamed;

public class GooglePayManager {
    public boolean available;

    public void startPayment() {
    }
}
