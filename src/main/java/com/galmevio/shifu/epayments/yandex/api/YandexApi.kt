/*
 * Forwards each payment call to the API object from ClientYandex.getInstance() and gives all four
 * calls the same threading. Each request is subscribed on the RxJava io scheduler, and its result
 * arrives on the Android main thread, so subscribers can update the UI without switching threads.
 */
package com.galmevio.shifu.epayments.yandex.api

import com.galmevio.shifu.domain.model.yandex.createPay.Amount
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay
import com.galmevio.shifu.domain.model.yandex.responseCreatedPayment.ResponseCreatedPayment
import com.galmevio.shifu.domain.model.yandex.responsePay.ReponsePay

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YandexApi : IYandexKassaAPI {
    /**
     * ClientYandex.getInstance() is looked up on every call, before subscription, and is not
     * cached in this class.
     */
    override fun confirmPay(
        id: String,
        idempotenceKey: String,
        amount: Amount
    ): Single<ResponseCreatedPayment> =
        ClientYandex.getInstance()
            .getiYandexKassaAPI().confirmPay(id, idempotenceKey, amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun checkStatus(id: String): Single<ResponseCreatedPayment> =
        ClientYandex.getInstance()
            .getiYandexKassaAPI().checkStatus(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun createPay(
        idempotenceKey: String,
        createPay: CreatePay
    ): Single<ResponseCreatedPayment> =
        ClientYandex.getInstance()
            .getiYandexKassaAPI().createPay(idempotenceKey, createPay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike the other three calls, this one returns a ReponsePay rather than a
     * ResponseCreatedPayment.
     */
    override fun getStatusPayment(
        idempotenceKey: String,
        idShop: String
    ): Single<ReponsePay> =
        ClientYandex.getInstance()
            .getiYandexKassaAPI().getStatusPayment(idempotenceKey, idShop)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
