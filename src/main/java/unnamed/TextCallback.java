/*
 * Single-method callback that receives a string.
 */
package unnamed;

public interface TextCallback {
    void onText(String s);
}
