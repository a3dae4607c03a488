/*
 * Single action that starts a payment; each implementer decides what paying involves.
 */
package unnamed;

public interface Payable {
    void pay();
}
