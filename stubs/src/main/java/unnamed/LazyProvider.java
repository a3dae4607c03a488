// Stand-in for the Velvetec eCom SDK class LazyProvider: a Lazy2 under the name the card screen uses.
package unnamed;

import java.util.concurrent.Callable;

public class LazyProvider<T> extends Lazy2<T> {
    public LazyProvider(Callable<?> supplier) {
        super(supplier);
    }
}
