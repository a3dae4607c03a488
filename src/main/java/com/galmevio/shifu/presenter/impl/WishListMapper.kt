/*
 * Ignores its argument and emits each wish list id from the presenter's database; WishMarker flags
 * the matching loaded product as each id passes.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class WishListMapper(val presenter: SplashLoadingPresenter) : Function<List<Product>, Observable<String>> {
    override fun apply(product: List<Product>): Observable<String> {
        return Observable.fromIterable<String>(presenter.mWishListDataBase.productList).doOnNext(WishMarker(this))
    }
}
