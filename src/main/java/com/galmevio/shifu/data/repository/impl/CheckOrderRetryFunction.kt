/*
 * Turns a stream of errors into a stream that keeps passing errors on only while each is an HTTP
 * 500 and the shared counter, decremented first, stays above zero.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.Flowable
import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

import org.reactivestreams.Publisher

import retrofit2.HttpException

internal class CheckOrderRetryFunction(private val repeatCount: Ref.IntRef) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(handler: Flowable<Throwable>): Flowable<Throwable> {
        return handler.takeWhile {
            return@takeWhile if (it is HttpException && it.code() == 500) {
                // The counter is shared by reference, so starting at 3 the first two 500s pass (2,
                // 1) and the third ends the stream (0).
                repeatCount.element--
                repeatCount.element > 0
            } else {
                false
            }
        }
    }
}
