/*
 * Sends an order by passing every argument unchanged to the service object held by ClientPanda's
 * shared instance, then runs the request on the IO scheduler and delivers its result on the
 * Android main thread, so subscribers may update views directly.
 */
package com.galmevio.shifu.data.net.api.pandaAPI.impl

import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.domain.model.panda.pojo.ClientPanda
import com.galmevio.shifu.domain.model.panda.pojo.ResponsePostOrderToPanda

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostOrderToPanda : IApiPanda {
    override fun postOrderToPanda(product: Map<String, String>, product_kol: Map<String, String>, secret: String, name: String, datetime: String, pay: String, descr: String, phone: String): Observable<ResponsePostOrderToPanda> {
        return ClientPanda.getInstance().apiPandaInterface.postOrderToPanda(product, product_kol, secret, name, datetime, pay, descr, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
