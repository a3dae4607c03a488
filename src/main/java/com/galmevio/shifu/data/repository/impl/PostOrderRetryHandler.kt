/*
 * Filters the error stream that retryWhen passes in, so that each error it lets through
 * resubscribes to postOrder.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.HttpException

internal class PostOrderRetryHandler(private val request: PostOrderRequest) : Function<Observable<Throwable>, ObservableSource<*>> {

    // Retries only on HTTP 500, while the remaining attempt count stays positive.
    override fun apply(handler: Observable<Throwable>) =
        handler.takeWhile { throwable ->
            if (throwable is HttpException && throwable.code() == 500) {
                // The decrement comes before the check, so a starting count of 3 allows two
                // retries: the counts 2 and 1 pass, and 0 stops.
                request.repeatCount--
                return@takeWhile request.repeatCount > 0
            }
            // Ending takeWhile completes the retried source, and firstOrError then fails with
            // NoSuchElementException.
            false
        }
}
