/*
 * Sends an order to the Panda API through IApiPanda, authenticated by the tokenAPI from the
 * inherited constants stream. createOrder turns a PostOrderData into a FrontPadOrderData;
 * postOrder sends that order, and createOrderForReserveServer only wraps it in a Single.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.pandaAPI.impl.PostOrderToPanda
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.TimeParser
import io.reactivex.Single

class FrontPadDataRepository : FirebaseDataRepository() {

    private val pandaApi: IApiPanda = PostOrderToPanda()

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        // Built before the stream, so a null phone or firstName throws here on the caller's thread
        // instead of failing the Single.
        val order = createOrder(postOrderData)

        // Only the first constants value is used; an empty stream makes the Single fail with
        // NoSuchElementException.
        return constants.firstOrError()
            .map { it.tokenAPI }
            .flatMap {
                pandaApi.postOrderToPanda(
                    order.products,
                    order.productsKol,
                    it,
                    order.name,
                    order.time,
                    order.pay,
                    order.comment,
                    order.phone
                ).firstOrError()
                    .map { responsePostOrderToPanda ->
                        PostOrderResponse(
                            true,
                            responsePostOrderToPanda.orderId.toInt().toString(),
                            postOrderData.money,
                            postOrderData
                        )
                    }
            }
    }

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Single<Any> {
        // Nothing is sent; the order is built at once and emitted unchanged.
        return Single.just(createOrder(postOrderData))
    }

    protected fun createOrder(postOrderData: PostOrderData): FrontPadOrderData {
        val phone = "+${TextHelper.formatPhoneNumber(postOrderData.user.phone!!)}"
        // The order's date and time of day, and ":00" adds the seconds.
        val time =
            "${TimeParser.getDateWithDays(postOrderData.date)}:00"
        // Keys carry the list index, so two items give product[0] and product[1], with
        // product_kol[0] and product_kol[1] holding their amounts. No products gives two empty
        // maps.
        val products = postOrderData.products.mapIndexed { index, item ->
            "product[${index}]" to item.id
        }.toMap()
        val productsKol = postOrderData.products.mapIndexed { index, item ->
            "product_kol[${index}]" to item.amount.toString()
        }.toMap()

        return FrontPadOrderData(
            phone = phone,
            name =  postOrderData.user.firstName!!,
            time = time,
            comment = postOrderData.comment ?: "",
            products = products,
            productsKol = productsKol
        )
    }

    /**
     * createOrder never sets pay, so every order it builds has pay "1".
     */
    data class FrontPadOrderData(
        val phone: String,
        val name: String,
        val time: String,
        val comment: String,
        val pay: String = "1",
        val products: Map<String, String>,
        val productsKol: Map<String, String>
    )
}
