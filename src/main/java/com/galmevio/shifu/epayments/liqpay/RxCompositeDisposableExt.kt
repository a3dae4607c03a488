/*
 * Lets `disposables += d` add a Disposable through RxCompositeDisposable's add.
 */
package com.galmevio.shifu.epayments.liqpay

import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable

import io.reactivex.disposables.Disposable

operator fun RxCompositeDisposable.plusAssign(disposable: Disposable) = add(disposable)
