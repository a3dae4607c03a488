/*
 * Stand-in for OperatorSum of kongpf8848's RxJava 2 math operators (not served by any registry
 * here): sums the items of an Observable and emits the total once it completes.
 */
package com.github.kongpf8848.rx.math.operators;

import io.reactivex.Observable;

public final class OperatorSum {

    private OperatorSum() {
    }

    /** Emits the sum of all items (0 for an empty source) when the source completes. */
    public static Observable<Integer> sumIntegers(Observable<Integer> source) {
        return source.reduce(0, (sum, item) -> sum + item).toObservable();
    }
}
