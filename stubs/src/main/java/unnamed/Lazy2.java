// Stand-in for the Velvetec eCom SDK class Lazy2: builds its value on the first get().
package unnamed;

import java.util.concurrent.Callable;

public class Lazy2<T> {
    private final Callable<?> supplier;
    private T value;

    public Lazy2(Callable<?> supplier) {
        this.supplier = supplier;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (value == null) {
            try {
                value = (T) supplier.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }

    public synchronized boolean hasValue() {
        return value != null;
    }
}
