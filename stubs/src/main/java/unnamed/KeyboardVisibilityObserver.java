// Stand-in for the Velvetec eCom SDK class KeyboardVisibilityObserver: KeyboardUtils under the name the token screen uses.
package unnamed;

public class KeyboardVisibilityObserver extends KeyboardUtils {
}
